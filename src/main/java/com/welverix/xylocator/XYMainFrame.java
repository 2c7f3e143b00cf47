/*
 * Builds the startup window: a header, a "Get X/Y" and "Quit" button bar, a scrolling text area
 * and a status line, laid out in one JGoodies form column. Button clicks reach the two
 * actionPerformed methods through the adapter classes and go on to the XYLocator controller. The
 * controller later writes results back through setCoordinateInformation and setStatus.
 */
package com.welverix.xylocator;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Defines the simple UI that is displayed on startup.
 *
 */
public class XYMainFrame extends JFrame {

    private JButton goButton = new JButton("Get X/Y");
    private JButton quitButton = new JButton("Quit");
    private JTextArea textArea = new JTextArea(5, 30);
    private JScrollPane scrollPane = new JScrollPane(textArea);
    /**
     * The single space keeps the label one text line tall when pack runs, so the first status
     * message does not have to grow the layout.
     */
    private JLabel statusLabel = new JLabel(" ");
    
    XYLocator controller;


    /**
     * Construct the frame.
     */
    public XYMainFrame(XYLocator controller) {
        this.controller = controller;
        setTitle("sample-site.example :: get x/y & color");
        // Each adapter keeps this frame and calls the matching public handler below, so renaming a
        // handler means changing its adapter class too.
        goButton.addActionListener(new XYMainFrame_goButton_actionAdapter(this));
        quitButton.addActionListener(new XYMainFrame_quitButton_actionAdapter(this));
        
        getContentPane().add(buildPanel(), BorderLayout.CENTER);
        // pack sets the frame size from the panel; XYLocator centers the frame after this returns,
        // and that centering needs the size already set.
        pack();
    }


    /**
     * Construct the panel from a JGoodies panel builder.
     */
    private JComponent buildPanel() {
        JLabel header = new JLabel("Get X/Y Coordinates and Color");
        // Odd rows hold the header, buttons, text area and status, and even rows are fixed gaps.
        // Only row 5 grows, so the cc.xy row numbers below must stay 1, 3, 5, 7.
        FormLayout layout = new FormLayout (
            "pref:grow",      // one col, grows as window grows; Default left/center alignment
            "pref, 6dlu,pref,3dlu,pref:grow,3dlu,pref"
        );

        DefaultFormBuilder builder = new DefaultFormBuilder(layout);
        builder.setDefaultDialogBorder();

        CellConstraints cc = new CellConstraints();

        // first row
        builder.add(header, cc.xy(1, 1)); // col, row

        // second row (buttons)
        builder.add(ButtonBarFactory.buildOKCancelBar(goButton, quitButton), cc.xy(1,3));
        
        // third row (text area)
        builder.add(scrollPane, cc.xy(1,5));
        
        // fourth row (status, messages)
        builder.add(statusLabel, cc.xy(1,7));
        
        return builder.getPanel();
    }


    // --------------------------------------------------------------------------------------- LISTENERS
    
    public void goButton_actionPerformed(ActionEvent e)
    {
        // The controller hides this frame and opens the overlay, and shows this frame again after
        // a click is recorded.
        controller.doGetXYAndColorAction();
    }
    
    public void quitButton_actionPerformed(ActionEvent e)
    {
        controller.doExitAction();
    }
    
    
    // --------------------------------------------------------------------------------------- SETTERS
    
    public void setCoordinateInformation(String s)
    {
        // Replaces earlier text with the same lines the controller put on the clipboard.
        textArea.setText(s);
    }
    
    public void setStatus(String s)
    {
        statusLabel.setText(s);
    }



}
