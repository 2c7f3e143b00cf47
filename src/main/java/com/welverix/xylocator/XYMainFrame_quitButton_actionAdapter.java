package com.welverix.xylocator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions of the "Quit" button to the main frame.
 */
class XYMainFrame_quitButton_actionAdapter implements ActionListener
{

    private XYMainFrame adaptee;

    /**
     * Keeps the frame so each action is forwarded to quitButton_actionPerformed, which ends the
     * process through the controller.
     */
    XYMainFrame_quitButton_actionAdapter(XYMainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.quitButton_actionPerformed(e);
    }
}
