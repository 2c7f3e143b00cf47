package com.welverix.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adapter to connect the main JFrame ButtonClick event with its method.
 */
class XYMainFrame_goButton_actionAdapter implements ActionListener
{
    /**
     * Frame whose handler receives the button's events; it is set once in the constructor.
     */
    private SnapshotMainFrame adaptee;
    
    XYMainFrame_goButton_actionAdapter(SnapshotMainFrame adaptee)
    {
        this.adaptee = adaptee;
    }
    
    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
        // Forwards the take-snapshot click unchanged to the frame's handler.
        adaptee.goButton_actionPerformed(e);
    }
}
