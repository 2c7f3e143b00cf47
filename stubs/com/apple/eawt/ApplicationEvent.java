/*
 * Stand-in for Apple's Mac-only com.apple.eawt.ApplicationEvent, which only a Mac's JVM supplies:
 * the event that the host hands to the application's listeners.
 */
package com.apple.eawt;

import java.util.EventObject;

public class ApplicationEvent extends EventObject
{
    ApplicationEvent(Object source)
    {
        super(source);
    }
}
