/*
 * Stand-in for Apple's Mac-only com.apple.eawt.Application, which only a Mac's JVM supplies. It
 * lets XYLocator run off a Mac: it keeps the listeners it is given, so that the host's side can
 * hand them the application menu's events as a Mac would.
 */
package com.apple.eawt;

import java.util.ArrayList;
import java.util.List;

public class Application
{
    private static final Application application = new Application();

    final List<ApplicationListener> listeners = new ArrayList<ApplicationListener>();

    public static Application getApplication()
    {
        return application;
    }

    public void addApplicationListener(ApplicationListener listener)
    {
        listeners.add(listener);
    }
}
