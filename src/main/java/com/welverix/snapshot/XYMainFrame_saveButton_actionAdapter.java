/*
 * Forwards each Save Image button click to the main frame, whose handler opens a save dialog and
 * writes the captured image as PNG.
 */
package com.welverix.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class XYMainFrame_saveButton_actionAdapter implements ActionListener
{
    private SnapshotMainFrame adaptee;
    
    XYMainFrame_saveButton_actionAdapter(SnapshotMainFrame adaptee)
    {
        this.adaptee = adaptee;
    }
    
    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
        // The button stays disabled until a snapshot is shown, so an image is stored by then.
        adaptee.saveButton_actionPerformed(e);
    }
}
