/*
 * Stand-in for Apple's Mac-only com.apple.eawt.ApplicationListener, which only a Mac's JVM
 * supplies: the application menu's events that XYLocator handles.
 */
package com.apple.eawt;

public interface ApplicationListener
{
    void handleQuit(ApplicationEvent event);

    void handlePreferences(ApplicationEvent event);
}
