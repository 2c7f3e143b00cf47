package com.welverix.xylocator;

import com.apple.eawt.Application;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Find the (x,y) coordinate of a click on the screen, and find the
 * RGB color at the clicked location.
 */
public class XYLocator {
    
    private static final String APP_NAME = "XYLocator";
    private boolean isMac;
    
    /**
     * Lets the anonymous Runnable in doGetXYAndColorAction pass this controller to the overlay.
     */
    XYLocator thisController = this;
    XYMainFrame mainFrame;
    TransparentOverlayFrame shield;
    
    public static void main(String[] args) {
        new XYLocator();
    }
    
    /**
     * Check the system properties to see if we are running on Mac OS X.
     * If not, print an error message and exit.
     */
    private void dieIfNotRunningOnMacOsX() {
        // mrj.version is null on systems that aren't MacOS X
        boolean mrjVersionExists = System.getProperty("mrj.version") != null;
        boolean osNameExists = System.getProperty("os.name").startsWith("Mac OS");
        // Both checks must pass, or the process exits with status 1, so isMac is true whenever
        // construction completes.
        if (mrjVersionExists && osNameExists) {
            isMac = true;
        } else {
            System.err.println("Not running on a Mac OS X system.");
            System.exit(1);
        }
    }

    public XYLocator() {
        // Runs first so that a non-Mac system exits before configureForMacOSX touches
        // com.apple.eawt classes.
        dieIfNotRunningOnMacOsX();
        // The system properties are set before any frame is created, because the look and feel
        // reads them at startup.
        configureForMacOSX();
        mainFrame = new XYMainFrame(this);
        mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        mainFrame.setLocationRelativeTo(null);
        // The main frame is shown on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                mainFrame.setVisible(true);
            }
        });
    }
    
    private void configureForMacOSX()
    {
        // tell the application where the menu bar is located
        System.setProperty("apple.laf.useScreenMenuBar", "true");
        // set the name of the application menu item
        System.setProperty("com.apple.mrj.application.apple.menu.about.name", APP_NAME); //$NON-NLS-1$
        // enable anti-aliased text
        System.setProperty("apple.awt.graphics.EnableQ2DX", "true"); //$NON-NLS-1$
        
        Application macApplication = com.apple.eawt.Application.getApplication();
        MyApplicationAdapter macAdapter = new MyApplicationAdapter(this);
        macApplication.addApplicationListener(macAdapter);
    }
    
    
    // -------------------------------------------------------------------------------------------
    // ---------------------------------------------------------------- CONTROLLER METHODS
    // -------------------------------------------------------------------------------------------

    public void doQuitAction()
    {
        System.exit(0);
    }
    
    public void doPreferencesAction()
    {
    }
    
    /**
     * Puts the text on the clipboard, closes the overlay, then shows the main frame with the same
     * text. shield must be non-null, which holds when the overlay's click handler calls this.
     */
    public void doRecordCoordinatesAction(int x, int y, Color c)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("x, y: " + x + ", " + y + "\n");
        if (c != null)
        {
            sb.append("RGB: " + c.getRed() + ", " + c.getGreen() + ", " + c.getBlue() + "\n");            
        }
        else
        {
            sb.append("could not obtain color information");
        }
        String s = sb.toString();
        XYLocator.writeToClipboard(s);
        shield.setVisible(false);
        shield.dispose();
        // Cleared so the next Get X/Y builds a new overlay with a fresh screen capture.
        shield = null;
        mainFrame.setCoordinateInformation(s);
        mainFrame.setStatus("x/y and color placed on clipboard");
        mainFrame.setVisible(true);
    }
    
    /**
     * Used when no color could be read; the text then says so instead of giving RGB values.
     */
    public void doRecordCoordinatesAction(int x, int y)
    {
        doRecordCoordinatesAction(x, y, null);
    }
    
    public void doRecordCoordinatesAction()
    {
        System.exit(0);
    }
    
    
    public void doExitAction()
    {
        System.exit(0);
    }
    
    
    /**
     * Places the given text on the system clipboard.
     */
    public static void writeToClipboard(String clipString)
    {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable transferable = new StringSelection(clipString);
        // A null owner means no notice is sent when another application replaces the contents.
        clipboard.setContents(transferable, null);
    }
    
    
    public void doGetXYAndColorAction()
    {

      // hide the main JFrame (so we can take an image of the desktop without
      // having to skip over pixels from the picglass overlay)
      mainFrame.setVisible(false);
      
      // give the application time to disappear
      try
      {
          Thread.sleep(1000);
      }
      catch (InterruptedException ignored)
      {
      }
      
      // The overlay is built after the sleep, so the screen capture in its constructor happens
      // after the main frame is hidden.
      SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            // show the transparent overlay window; it takes an image of the
            // screen so it can show the screen underneath transparently
            shield = new TransparentOverlayFrame(thisController, isMac);
            shield.setVisible(true);
            shield.repaint();
          }
      });
    }


}
