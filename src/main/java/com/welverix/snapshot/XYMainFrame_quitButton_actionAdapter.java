/*
 * Forwards each Quit button click to the main frame's handler, which asks the controller to end
 * the whole process through System.exit(0).
 */
package com.welverix.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class XYMainFrame_quitButton_actionAdapter implements ActionListener
{
    private SnapshotMainFrame adaptee;
    
    XYMainFrame_quitButton_actionAdapter(SnapshotMainFrame adaptee)
    {
        this.adaptee = adaptee;
    }
    
    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
        adaptee.quitButton_actionPerformed(e);
    }
}
