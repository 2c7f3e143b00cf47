package com.welverix.snapshot;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * The main JFrame for the Snapshot program.
 */
public class SnapshotMainFrame extends JFrame
{
    private JButton goButton = new JButton("Take Snapshot");
    private JButton quitButton = new JButton("Quit");
    private JButton saveButton = new JButton("Save Image");

	// a reference to our controller
	Snapshot controller;
	
	// this is the currently displayed image
	Image currentImage;
	
	// this is a reference to the JLabel that contains my image
	JLabel imageLabel;
      
    public SnapshotMainFrame(Snapshot controller) {

    	this.controller = controller;
        this.setTitle("Snapshot Creator");
        goButton.addActionListener(new XYMainFrame_goButton_actionAdapter(this));
        quitButton.addActionListener(new XYMainFrame_quitButton_actionAdapter(this));
        saveButton.addActionListener(new XYMainFrame_saveButton_actionAdapter(this));
        // Stays disabled until setSnapshot, because the controller has no image to write before
        // the first snapshot.
        saveButton.setEnabled(false);
        getContentPane().add(buildPanel(), BorderLayout.CENTER);
        this.pack();
    }
    
    /**
     * Show the given image in the panel
     */
    public void setSnapshot(Image image) {    	
    	this.currentImage = image;
    	this.saveButton.setEnabled(true);

    	// Clears the placeholder text so the label shows only the image.
    	this.imageLabel.setText("");
    	this.imageLabel.setIcon(new ImageIcon(currentImage));
    	this.getContentPane().validate();
    	// pack resizes the frame to fit the new image, so it must be re-centred afterwards.
    	this.pack();
    	this.setLocationRelativeTo(null); // center on the screen    	
    }

    /**
	 * Build the main jpanel
	 */
    private JComponent buildPanel() {

    	// build the FormLayout
    	FormLayout layout = new FormLayout ("pref:grow","pref, 6dlu,pref,3dlu,pref,3dlu,pref:grow,3dlu,pref");
    	// One growing column. Rows 1, 3, 5, 7 and 9 hold components and the even rows are gaps.
    	// Row 7 grows, so extra height goes to the image.
    	DefaultFormBuilder builder = new DefaultFormBuilder(layout);
    	builder.setDefaultDialogBorder();
    	
    	// build the header
        CellConstraints cc = new CellConstraints();
   	    JLabel header = new JLabel("Snapshot Creator");
   	    builder.add(header, cc.xy(1,1));
        
        // add some explanatory text
   		JLabel helpText1 = new JLabel("After starting the process select two points on the screen");
   		builder.add(helpText1, cc.xy(1,3));
   		
   		// add some explanatory text
   		JLabel helpText2 = new JLabel("to select your rectangle, then save your file.");
   		builder.add(helpText2, cc.xy(1,5));
   		
   		// this JLabel will display the image retrieved by the snapshot
   		if (this.currentImage==null)
   		    imageLabel = new JLabel("<no image to display>");
   		else
   		    imageLabel = new JLabel(new ImageIcon(currentImage));
   		   		
   		// imageLabel is kept in a field so setSnapshot can later swap in the captured image.
   		builder.add(imageLabel, cc.xy(1,7));

   		// add the three JButtons to a centered bar
   	    builder.add(ButtonBarFactory.buildCenteredBar(
		        		 this.goButton,
		        		 this.saveButton,
		        		 this.quitButton),
		             cc.xy(1,9));
   		   		      
        return builder.getPanel();
    }

    /**
     * Called when the take snapshot button is pushed.
     */
    public void goButton_actionPerformed(ActionEvent e) {
    	// The controller hides this frame and sleeps 500 ms before the shield appears.
    	controller.doDisplayShieldAction();
    }

    /**
     * Called when the quit button is pushed.
     */
    public void quitButton_actionPerformed(ActionEvent e) {
		controller.doExitAction();
    }
    
    /**
     * Called when the save button is pushed.
     */
    public void saveButton_actionPerformed(ActionEvent e) {
		controller.saveImageAsFileAction();
    }
    
    
}
