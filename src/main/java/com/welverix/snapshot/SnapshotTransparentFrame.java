package com.welverix.snapshot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

/**
 * Undecorated, always-on-top, screen-sized frame that shows a frozen screen capture and takes two
 * left clicks as opposite corners of the region to cut out.
 */
public class SnapshotTransparentFrame extends JFrame {
    
    protected BufferedImage background;
    private JLabel jlabel = new JLabel();
    
    private int yOffset = 0;
    
    private JPanel contentPane;
    
    private int x1;
    private int y1;
    private int x2;
    private int y2;
    
    private BufferedImage snapshot;
    /**
     * 0 means waiting for the first corner. It is never reset, so every later left click outside the
     * first corner's row and column completes a rectangle.
     */
    private int clickCount=0;
    
    // a reference to the controller
    Snapshot controller;

	Graphics2D g2d;
	BufferedImage mouseCursorImage;
	Cursor myCursor;
	Toolkit toolkit;
	Point cursorPoint;
	private boolean isMac;


    public SnapshotTransparentFrame(Snapshot controller, boolean isMac){
    	this.controller = controller;
    	this.isMac = isMac;
    	
        contentPane = (JPanel)this.getContentPane();
        contentPane.setDoubleBuffered(true);
        this.getContentPane().setLayout(new BorderLayout());
        this.setAlwaysOnTop(true);
        this.setUndecorated(true);

        // set the size of the window
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        int width = screenSize.width;
        int height = screenSize.height;
        // The capture sets yOffset, so the frame is as tall as the captured image.
        getBackgroundImage();
        this.setSize(width, (height-yOffset)); // subtract for the mac screen menu
        // Calls this class's no-argument overload, not Component.addMouseListener(MouseListener).
        this.addMouseListener(); // add our mouse listener
        
        this.getContentPane().add("North", jlabel);
    
        // Draws the pointer's coordinates. It sits in the DRAG_LAYER so the text paints above the
        // screenshot label.
        class AlsMouseLabel extends JComponent {
            public int x, y;
            public AlsMouseLabel() {
                setBackground(Color.blue);
            }
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                String s = x+", "+y;
                g.setColor(Color.red);            
                g.drawString(s, x, y+20);  // plus 20 so it paints below my mouse cursor
            }            
        }
        
        final AlsMouseLabel mouseLabel = new AlsMouseLabel();
    
        JLayeredPane layeredPane = getRootPane().getLayeredPane();
        layeredPane.add(mouseLabel, JLayeredPane.DRAG_LAYER);
        // Covers the whole frame so the coordinates can be drawn wherever the pointer is.
        mouseLabel.setBounds(0, 0, getWidth(), getHeight());
   
        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent me) {
            	int x = me.getX();
            	int y = me.getY();
                mouseLabel.x = x;
                mouseLabel.y = y;
                mouseLabel.repaint();
            }
        });
        
        // change the mouse cursor
        this.setCursor(Cursor.CROSSHAIR_CURSOR);

    }

    
    void addMouseListener()
    {
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                int button = e.getButton();
                
                // do stuff for left mouse button
                if(button == MouseEvent.BUTTON1)
                {
                    if(clickCount == 0){
                        x1 = e.getX();
                        y1 = e.getY();
                        clickCount++;
                    }else{
                        x2 = e.getX();
                        y2 = e.getY();
                        // a corner in the first one's row or column gives no region; wait for another
                        if (x2 == x1 || y2 == y1) return;

                        // allow the two points to be clicked in any order
                        if (x2 < x1) { int tmp = x1; x1 = x2; x2 = tmp; }
                        if (y2 < y1) { int tmp = y1; y1 = y2; y2 = tmp; }
                        
                        // get the subimage from the screen grab
                        snapshot = background.getSubimage(getX(), getY(), getW(), getH());
                      	// Arguments follow the controller's parameter order, with h before w.
                      	controller.doSaveImageAction(getX(),getY(),getH(),getW(),snapshot);
  
                    }
                }
            }
        });
    }   

    @Override
    public void paint(Graphics g)
    {
        // Drawn after the children, so "OVERLAY" appears on top of the screenshot.
        super.paint(g);
        g.setColor(Color.ORANGE);
        g.drawString("OVERLAY",10,20);
    }

    public void getBackgroundImage()
    {
        try { 
            Robot rbt = new Robot();
            
            Toolkit tk = Toolkit.getDefaultToolkit();

            Dimension dim = tk.getScreenSize();

            // skip the mac screen menu when grabbing the screen
            if (isMac)
            {
            	// On a 1440x900 Mac screen, the capture is the rectangle (0, 22, 1440, 878).
            	yOffset = 22;
            }
            
            background=rbt.createScreenCapture(new Rectangle(0, yOffset, dim.width, dim.height-yOffset));
            jlabel.setIcon(new ImageIcon(background));
        }catch(Exception ex) {
        	// If the capture fails, background stays null and jlabel gets no icon.
        	ex.printStackTrace(); 
        }
    }
    
    /**
     * Non-negative only after the corners have been swapped in mouseClicked.
     */
    public int getH(){
        return y2-y1;
    }
    
    public BufferedImage getSnapshot(){
        return snapshot;
    }
    
    public int getW(){
        return x2-x1;
    }
    
    /**
     * Overrides Component.getX, so this returns the selection's left edge rather than the frame's
     * position on screen.
     */
    @Override
    public int getX(){
        return x1;
    }
 
    /**
     * Overrides Component.getY, so this returns the selection's top edge rather than the frame's
     * position on screen.
     */
    @Override
    public int getY(){
        return y1;
    }
    
}
