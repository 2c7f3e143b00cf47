package com.welverix.snapshot;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Snapshot is a Java/Swing program that takes selected snapshots of the screen.
 * 
 * The snapshots can be saved as PNG images.
 */
public class Snapshot {
	
	SnapshotMainFrame mainFrame;
	SnapshotTransparentFrame shield;

	/**
	 * Holds this instance so the anonymous Runnable in doDisplayShieldAction can hand the
	 * controller to the shield frame.
	 */
	final Snapshot thisController;
	
	// keep a copy of the current image for the save method
	private BufferedImage currentImage;

	// i made fc a class level fc so that once they pick the directory the next time it opens they don't have to find it again
	JFileChooser fc = null;

	private boolean isMac;


    public static void main(String[] args) {
        new Snapshot();
    }

    public Snapshot() {
        this.thisController = this;

        // determine if we're running on a mac
        boolean mrjVersionExists = System.getProperty("mrj.version")!= null;
        // isMac is true only when both mrj.version is set and os.name starts with "Mac OS"; the
        // shield uses it to skip the top 22 pixels of the screen.
        boolean osNameExists =  System.getProperty("os.name").startsWith("Mac OS");
        if ((mrjVersionExists == true) && (osNameExists == true)) {
            isMac = true;
        } else {
            isMac = false;
        }

    	// build the main frame
		mainFrame = new  SnapshotMainFrame(this);
		mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		mainFrame.setLocationRelativeTo(null); // center on the screen
		mainFrame.setVisible(true);
    }
    
    public void saveImageAsFileAction()
    {
	    // display a file chooser so the user can choose the output file
		if (fc==null) fc = new JFileChooser();
		int returnVal = fc.showSaveDialog(this.mainFrame);

		// if they approved the dialog, write the image
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File f = fc.getSelectedFile();

			try {

				// Writes PNG data to exactly the chosen file, with no extension added. The save
				// button stays disabled until a snapshot exists.
				ImageIO.write(currentImage, "png", f);
			} catch (IOException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(this.mainFrame, new JLabel("An error occurred"));
			}

		}
	    
    }

    public void doSaveImageAction(int x, int y, int h, int w, BufferedImage image)
	{
	    // Requires a live shield, so this is only reached after doDisplayShieldAction has created
	    // one; a second call would find shield null.
	    this.disposeShield();
	    mainFrame.setSnapshot(image);
	    mainFrame.validate();
	    mainFrame.setVisible(true);

	    // keep a copy of the current image for the save method
	    currentImage = image;
	}

	/**
	 * Hides and disposes the shield, then drops the reference to it.
	 */
	private void disposeShield()
	{
		shield.setVisible(false);
		shield.dispose();
		shield = null;
	}

	public void doExitAction()
	{
	    System.exit(0);	    
	}
	    
	public void doDisplayShieldAction()
	{
	    this.mainFrame.setVisible(false);
	    // Blocks the calling thread for 500 ms so the main frame has time to disappear before the
	    // shield's constructor captures the screen; an interrupt just ends the wait early.
	    try { Thread.sleep(500); } catch (InterruptedException ie){};
	    
	    // The shield is built on a later event, and its constructor takes the screen capture
	    // before it is made visible.
	    SwingUtilities.invokeLater(new Runnable() {
	        public void run() {
	            shield = new SnapshotTransparentFrame(thisController, isMac);
	            shield.setVisible(true);
	            shield.repaint();
	        }
	    });        
	}  
   
}
