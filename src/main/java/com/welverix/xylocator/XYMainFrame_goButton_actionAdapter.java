package com.welverix.xylocator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions of the "Get X/Y" button to the main frame.
 */
class XYMainFrame_goButton_actionAdapter implements ActionListener
{

    private XYMainFrame adaptee;

    /**
     * Keeps the frame so each action is forwarded to goButton_actionPerformed, which starts the
     * x/y and color capture.
     */
    XYMainFrame_goButton_actionAdapter(XYMainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.goButton_actionPerformed(e);
    }
}
