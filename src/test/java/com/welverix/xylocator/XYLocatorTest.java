/*
 * Runs XYLocator in this JVM with a Mac's system properties, set when the class loads. It checks
 * its window, its clipboard reading and the listener it registers with Application. Child JVMs
 * started with or without those flags check that it refuses to run off a Mac. They also check that
 * both the Quit button and the application menu's Quit end the process cleanly.
 */
package com.welverix.xylocator;

import static com.welverix.Desktop.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Test;

import com.apple.eawt.ApplicationListener;
import com.apple.eawt.MacHost;
import com.welverix.Desktop;

/**
 * XYLocator's jobs, on the screen under Xvfb and the stand-in for the Mac host, as XYLocator.main
 * starts it.
 */
public class XYLocatorTest
{
    /**
     * What a Mac's JVM has; set before anything in this JVM reads them.
     */
    private static final String[] MAC = { "-Dos.name=Mac OS X", "-Dmrj.version=stand-in",
        "-Dsun.awt.fontconfig=stubs/fontconfig.properties" };

    static {
        // Each flag loses its "-D" and splits at its first "=" only, so a value may itself contain
        // "=".
        for (String flag : MAC) {
            String[] property = flag.substring(2).split("=", 2);
            System.setProperty(property[0], property[1]);
        }
    }

    @After
    public void close()
    {
        for (Window w : Window.getWindows()) w.dispose();
    }

    private XYLocator start() throws Exception
    {
        XYLocator locator = new XYLocator();
        await(() -> locator.mainFrame.isShowing());
        return locator;
    }

    @Test
    public void startShowsTheWindowOnAMacAndRefusesElsewhere() throws Exception
    {
        start();
        assertNotNull(find(JLabel.class, l -> "Get X/Y Coordinates and Color".equals(l.getText())));
        assertNotNull(button("Get X/Y"));
        assertNotNull(button("Quit"));
        List<ApplicationListener> listeners = MacHost.listeners();
        // The shared Application keeps the listeners from every earlier start in this JVM, so only
        // the last one belongs to this start.
        assertTrue(listeners.get(listeners.size() - 1) instanceof MyApplicationAdapter);

        // Without the Mac flags the child JVM reports its real os.name, so XYLocator.main must
        // exit with status 1. Its error stream is merged into this output.
        Process elsewhere = launch(new String[0], XYLocator.class.getName());
        assertEquals(1, exitStatus(elsewhere));
        assertEquals("Not running on a Mac OS X system.", new String(elsewhere.getInputStream().readAllBytes()).trim());
    }

    /**
     * Clicks Get X/Y, then the point on the overlay; gives the text that the window then shows.
     */
    private String getXY(XYLocator locator, int x, int y) throws Exception
    {
        click(button("Get X/Y"));
        click(await(() -> locator.shield), x, y);
        await(() -> locator.shield == null && locator.mainFrame.isShowing());
        // The first text area found is taken as the window's reading.
        return find(JTextArea.class, t -> true).getText();
    }

    @Test
    public void getXYPutsTheClickedPointAndItsColourOnTheClipboard() throws Exception
    {
        XYLocator locator = start();
        // the overlay shows the screen from y = 22 down, so the patch stands 22 pixels higher on it
        patch(Color.RED, 40, 40, 80, 80);
        // The click at overlay point (60, 25) lies on screen at (60, 47), inside the patch from 40
        // to 120, so it reads red.
        String reading = getXY(locator, 60, 25);
        assertEquals("x, y: 60, 25\nRGB: 255, 0, 0\n", reading);
        assertEquals(reading, Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        assertNotNull(find(JLabel.class, l -> "x/y and color placed on clipboard".equals(l.getText())));

        // A new colour and a point one pixel over make the second reading differ from the first,
        // so an unchanged text cannot pass.
        patch(Color.BLUE, 40, 40, 80, 80);
        assertEquals("x, y: 61, 26\nRGB: 0, 0, 255\n", getXY(locator, 61, 26));
    }

    @Test
    public void quitButtonEndsTheProcessWithStatusZero() throws Exception
    {
        // The Mac flags let XYLocator start in the child JVM, and the launcher then clicks its
        // Quit button.
        assertEquals(0, exitStatus(launch(MAC, Desktop.class.getName(), XYLocator.class.getName(), "Quit")));
    }

    @Test
    public void applicationMenuQuitEndsTheProcessWithStatusZero() throws Exception
    {
        // MacHost starts XYLocator and hands Quit to each listener, which MyApplicationAdapter
        // forwards to doQuitAction.
        assertEquals(0, exitStatus(launch(MAC, MacHost.class.getName())));
    }
}
