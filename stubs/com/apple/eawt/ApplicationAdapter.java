/*
 * Stand-in for Apple's Mac-only com.apple.eawt.ApplicationAdapter, which only a Mac's JVM
 * supplies: a listener that ignores every event until a subclass overrides it.
 */
package com.apple.eawt;

public class ApplicationAdapter implements ApplicationListener
{
    public void handleQuit(ApplicationEvent event)
    {
    }

    public void handlePreferences(ApplicationEvent event)
    {
    }
}
