package com.welverix.xylocator;

import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;

/**
 * Forwards the Mac application menu's Quit and Preferences events to the controller.
 */
class MyApplicationAdapter extends ApplicationAdapter
{

    private XYLocator adaptee;

    MyApplicationAdapter(XYLocator adaptee)
    {
        this.adaptee = adaptee;
    }

    public void handleQuit(ApplicationEvent e)
    {
        adaptee.doQuitAction();
    }

    public void handlePreferences(ApplicationEvent e)
    {
        adaptee.doPreferencesAction();
    }
}
