/*
 * Drives Snapshot through its own window with Desktop's robot clicks. Each test builds a fresh
 * Snapshot, waits for its frame, and disposes every window afterwards. Capture tests first lay a
 * coloured patch on the screen, click Take Snapshot and then the corners on the shield, and read
 * the frame's currentImage. Save tests drive the chooser held in fc directly. The quit test runs
 * in a separate JVM, so the program ending its process cannot end the test run.
 */
package com.welverix.snapshot;

import static com.welverix.Desktop.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.welverix.Desktop;

/**
 * Snapshot's jobs, on the screen under Xvfb, as Snapshot.main starts it.
 */
public class SnapshotTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Snapshot snapshot;

    @Before
    public void start() throws Exception
    {
        snapshot = new Snapshot();
        // Clicks land only once the frame is really on screen; clicking before it shows could miss
        // the buttons.
        await(() -> snapshot.mainFrame.isShowing());
    }

    @After
    public void close()
    {
        // Disposing the windows removes patches, dialogs and frames, so find in the next test
        // cannot reach a button left over from this one.
        for (Window w : Window.getWindows()) w.dispose();
    }

    @Test
    public void startShowsTheWindowWithSaveDisabled()
    {
        assertEquals("Snapshot Creator", snapshot.mainFrame.getTitle());
        assertTrue(button("Take Snapshot").isEnabled());
        assertFalse(button("Save Image").isEnabled());
        assertTrue(button("Quit").isEnabled());
    }

    /**
     * Clicks Take Snapshot, then each x, y point on the frozen screen; gives what the window then
     * shows.
     */
    private BufferedImage takeSnapshot(int... points) throws Exception
    {
        click(button("Take Snapshot"));
        // await returns the shield as soon as the field stops being null.
        SnapshotTransparentFrame shield = await(() -> snapshot.shield);
        // The points come in x, y pairs, so an odd count would read past the array's end.
        for (int i = 0; i < points.length; i += 2) click(shield, points[i], points[i + 1]);
        // The shield going back to null while the frame shows again is the sign that the cut is
        // finished.
        await(() -> snapshot.shield == null && snapshot.mainFrame.isShowing());
        return (BufferedImage) snapshot.mainFrame.currentImage;
    }

    @Test
    public void takeSnapshotCutsTheRegionBetweenTwoClicksInEitherOrder() throws Exception
    {
        patch(Color.RED, 40, 40, 80, 80);
        // The corners (100, 110) and (30, 20) span x 30 to 100 and y 20 to 110, giving 70 by 90.
        // The patch covers 40 to 120, so an image pixel is red exactly when x + 30 >= 40 and y +
        // 20 >= 40.
        BufferedImage image = takeSnapshot(100, 110, 30, 20);
        assertEquals(70, image.getWidth());
        assertEquals(90, image.getHeight());
        for (int x = 0; x < 70; x++) {
            for (int y = 0; y < 90; y++) {
                boolean onPatch = x + 30 >= 40 && y + 20 >= 40;
                assertEquals("pixel " + x + ", " + y, onPatch, image.getRGB(x, y) == Color.RED.getRGB());
            }
        }
        assertTrue(button("Save Image").isEnabled());
    }

    @Test
    public void takeSnapshotWaitsOnAClickInTheFirstCornersColumn() throws Exception
    {
        patch(Color.GREEN, 50, 80, 40, 20);
        // The click at (50, 20) shares the first corner's x, and the expected 40 by 20 cut from
        // (50, 80) to (90, 100) shows it is passed over.
        BufferedImage image = takeSnapshot(50, 80, 50, 20, 90, 100);
        assertEquals(40, image.getWidth());
        assertEquals(20, image.getHeight());
        assertEquals(Color.GREEN.getRGB(), image.getRGB(0, 0));
    }

    /**
     * Clicks Save Image and picks the file in the chooser.
     */
    private void save(File file) throws Exception
    {
        click(button("Save Image"));
        // Returning null until the chooser shows keeps await polling.
        JFileChooser chooser = await(() -> snapshot.fc != null && snapshot.fc.isShowing() ? snapshot.fc : null);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        SwingUtilities.invokeAndWait(() -> { }); // runs once the save handler has ended
    }

    @Test
    public void saveImageWritesThePngOrTellsOfTheError() throws Exception
    {
        patch(Color.BLUE, 10, 10, 30, 30);
        // The corners (0, 0) and (20, 50) give a 20 by 50 cut whose top-left part holds the blue
        // patch.
        BufferedImage image = takeSnapshot(0, 0, 20, 50);

        File file = new File(folder.getRoot(), "cut.png");
        save(file);
        // In a PNG signature, bytes 1 to 3 are the ASCII letters "PNG".
        assertEquals("PNG", new String(Files.readAllBytes(file.toPath()), 1, 3, StandardCharsets.US_ASCII));
        BufferedImage written = ImageIO.read(file);
        assertEquals(image.getWidth(), written.getWidth());
        assertEquals(image.getHeight(), written.getHeight());
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                assertEquals(image.getRGB(x, y), written.getRGB(x, y));
            }
        }

        // The missing parent folders make the write fail, so an error dialog must appear and no
        // file may be left.
        File missing = new File(folder.getRoot(), "no/such/folder/cut.png");
        save(missing);
        JLabel error = await(() -> find(JLabel.class, l -> "An error occurred".equals(l.getText())));
        click(button("OK"));
        await(() -> !error.isShowing());
        assertFalse(missing.exists());
    }

    @Test
    public void quitEndsTheProcessWithStatusZero() throws Exception
    {
        // The launcher runs Snapshot.main in a new JVM and clicks Quit; exitStatus fails if the
        // process lasts over thirty seconds.
        assertEquals(0, exitStatus(launch(new String[0], Desktop.class.getName(), Snapshot.class.getName(), "Quit")));
    }
}
