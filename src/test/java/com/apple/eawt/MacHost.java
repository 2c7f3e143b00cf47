package com.apple.eawt;

import static com.welverix.Desktop.*;

import java.util.List;

import com.welverix.xylocator.XYLocator;

/**
 * The Mac host's side in the tests: reads the listeners that the stand-in Application keeps and,
 * run as a main class, starts XYLocator and picks Quit from the application menu as a Mac would.
 */
public class MacHost
{
    public static List<ApplicationListener> listeners()
    {
        return Application.getApplication().listeners;
    }

    public static void main(String[] args) throws Exception
    {
        XYLocator.main(args);
        await(() -> button("Quit"));
        for (ApplicationListener listener : listeners()) {
            listener.handleQuit(new ApplicationEvent(Application.getApplication()));
        }
    }
}
