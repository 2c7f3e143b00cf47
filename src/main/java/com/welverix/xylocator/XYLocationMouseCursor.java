package com.welverix.xylocator;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Responsible for drawing the (x,y) coordinates next to the current
 * location of the mouse/cursor.
 */
class XYLocationMouseCursor extends JComponent 
{

    /**
     * Mouse position, which the overlay sets before each repaint.
     */
    public int x;

    public int y;

    public XYLocationMouseCursor() {
        setBackground(Color.blue);
    }


    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        String s = x + ", " + y;
        g.setColor(Color.red);
        // Drawn 5 px right of and 20 px below the pointer; at (100, 50) the text starts at (105,
        // 70).
        g.drawString(s, x + 5, y + 20);
    }
}
