package com.welverix.xylocator;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

/**
 * Responsible for creating a transparent overlay screen that lets
 * the user select an x/y position on the screen.
 */
public class TransparentOverlayFrame extends JFrame
{
    /**
     * The captured screen. It is set only when the capture succeeds and stays null if
     * createImageOfDesktop throws.
     */
    protected BufferedImage background; // image of the system desktop
    private JLabel jlabel = new JLabel();

    /**
     * Number of pixels skipped at the top of the capture; createImageOfDesktop sets it to 22 on a
     * Mac.
     */
    private int yOffset = 0;
    private JPanel contentPane;
    private XYLocator mainController;
    private boolean isMac;

    public TransparentOverlayFrame(XYLocator mainController, boolean isMac)
    {
        this.mainController = mainController;
        this.isMac = isMac;
        contentPane = (JPanel) getContentPane();
        contentPane.setDoubleBuffered(true);
        getContentPane().setLayout( new BorderLayout( ) );
        setAlwaysOnTop(true);
        setUndecorated(true);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // createImageOfDesktop sets yOffset, so the frame is as tall as the captured image
        createImageOfDesktop();
        setSize(screenSize.width, screenSize.height - yOffset);
        addMouseListener();
        
        // set up the (x,y) coordinates that follow the mouse
        final XYLocationMouseCursor alsXYMouseLabel = new XYLocationMouseCursor();
        final JLayeredPane layeredPane = getRootPane().getLayeredPane();
        // DRAG_LAYER is above the content pane's layer, so the coordinate text paints over the
        // desktop image in the label.
        layeredPane.add(alsXYMouseLabel, JLayeredPane.DRAG_LAYER);
        // The label covers the whole frame from (0, 0), so mouse positions from the frame can be
        // drawn without translation.
        alsXYMouseLabel.setBounds(0, 0, this.getWidth(), this.getHeight());
        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent me) {
                alsXYMouseLabel.x = me.getX();
                alsXYMouseLabel.y = me.getY();
                alsXYMouseLabel.repaint();
            }
        });

        getContentPane( ).add( "North", jlabel );
        setCursor(Cursor.CROSSHAIR_CURSOR);
    }

    /**
     * Records the x/y position and pixel color of a left click.
     */
    void addMouseListener() {
        // Only left clicks are recorded. A new Robot is created for each click.
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int button = e.getButton();
                if (button == MouseEvent.BUTTON1)
                {
                    Robot r = null;
                    Color c = null;
                    try {
                        // The Robot constructor throws AWTException where the platform does not
                        // allow low-level input control.
                        r = new Robot();
                        c = r.getPixelColor(e.getX(), e.getY());
                        mainController.doRecordCoordinatesAction(e.getX(), e.getY(), c);
                    } catch (AWTException ex) {
                        System.out.println(ex.getMessage());
                        // on an exception, we'll have the x,y without the color
                        mainController.doRecordCoordinatesAction(e.getX(), e.getY());
                    }
                }
            }
        });
    }

    /**
     * Draws the text over the painted children, 50 px left of center and 40 px above the bottom;
     * e.g. on 1440x900 it is drawn at (670, 860).
     */
    public void paint(Graphics g) {
        super.paint(g);
        g.setColor(Color.ORANGE);
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension dim = tk.getScreenSize();
        g.drawString("OVERLAY", dim.width / 2 - 50, dim.height - 40);
    }

    /**
     * Captures an image of the screen (below the Mac menu bar when on a Mac)
     * and shows it in the overlay's label.
     */

    public void createImageOfDesktop() {
        try {
          Robot rbt = new Robot( );
          Toolkit tk = Toolkit.getDefaultToolkit( );
          Dimension dim = tk.getScreenSize( );

          if (isMac)
          {
              yOffset = 22; // the Mac OS X menu bar is (always?) this tall/wide
          }
          
          // The capture starts yOffset pixels down and is that much shorter; with 22 on a 1440x900
          // screen the image is 1440x878, taken from y = 22.
          background = rbt.createScreenCapture(new Rectangle(0, yOffset, dim.width, dim.height - yOffset));
          jlabel.setIcon(new ImageIcon(background));
        } catch ( Exception ex ) {
            // On any failure the label gets no icon and background stays null.
            ex.printStackTrace();
      }
    }
}
