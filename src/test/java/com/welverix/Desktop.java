package com.welverix;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * What the tests share: finding the programs' components on screen, clicking them with
 * java.awt.Robot as a user would, bounded waits, and a JVM of its own for a program that ends the
 * process. Run as a main class it is that JVM's launcher.
 */
public class Desktop
{
    public static final Robot robot = newRobot();

    private static Robot newRobot()
    {
        try {
            Robot robot = new Robot();
            robot.setAutoDelay(50);
            return robot;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Polls until the call gives a value other than null or false; fails after ten seconds.
     */
    public static <T> T await(Callable<T> call) throws Exception
    {
        return await(call, 10000);
    }

    private static <T> T await(Callable<T> call, long millis) throws Exception
    {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            T value = call.call();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out waiting on the screen");
    }

    /**
     * The first showing component of the type that passes the test, in any window, or null.
     */
    public static <T extends Component> T find(Class<T> type, Predicate<T> test)
    {
        List<Component> todo = new ArrayList<Component>(Arrays.asList(Window.getWindows()));
        while (!todo.isEmpty()) {
            Component c = todo.remove(0);
            if (type.isInstance(c) && c.isShowing() && test.test(type.cast(c))) return type.cast(c);
            if (c instanceof Container) todo.addAll(Arrays.asList(((Container) c).getComponents()));
        }
        return null;
    }

    public static JButton button(String text)
    {
        return find(JButton.class, b -> text.equals(b.getText()));
    }

    /**
     * Clicks at the point on the screen, once the X server has the component there under the
     * pointer.
     */
    public static void click(Component c, int x, int y) throws Exception
    {
        robot.mouseMove(x, y);
        await(() -> c.getMousePosition() != null);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }

    /**
     * Clicks the component's centre. With no window manager, AWT can take a late configure event
     * and keep a wrong place for a window it has just shown; while the pointer doesn't reach the
     * component, the window is moved a pixel and back, so that the X server has it where AWT does.
     */
    public static void click(Component c) throws Exception
    {
        Window w = SwingUtilities.getWindowAncestor(c);
        for (int tries = 1; ; tries++) {
            Point p = c.getLocationOnScreen();
            robot.mouseMove(p.x + c.getWidth() / 2, p.y + c.getHeight() / 2);
            try {
                await(() -> c.getMousePosition() != null, 1000);
                break;
            } catch (AssertionError e) {
                if (tries == 10) throw e;
            }
            SwingUtilities.invokeAndWait(() -> {
                w.setLocation(w.getX() + 1, w.getY());
                w.setLocation(w.getX() - 1, w.getY());
            });
        }
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }

    /**
     * Shows a patch of one colour on the screen, above what is there, for a program to read back.
     */
    public static void patch(Color color, int x, int y, int w, int h) throws Exception
    {
        JWindow patch = new JWindow();
        patch.getContentPane().setBackground(color);
        patch.setBounds(x, y, w, h);
        patch.setVisible(true);
        await(() -> robot.getPixelColor(x + w / 2, y + h / 2).equals(color));
    }

    /**
     * Starts the main class in a new JVM with this one's classpath and the flags.
     */
    public static Process launch(String[] flags, String mainClass, String... args) throws Exception
    {
        List<String> command = new ArrayList<String>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        command.addAll(Arrays.asList(flags));
        command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), mainClass));
        command.addAll(Arrays.asList(args));
        return new ProcessBuilder(command).redirectErrorStream(true).start();
    }

    /**
     * The process's exit status; a process still running after thirty seconds is ended and fails.
     */
    public static int exitStatus(Process process) throws Exception
    {
        if (!process.waitFor(30, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            throw new AssertionError("the program did not end");
        }
        return process.exitValue();
    }

    /**
     * Runs the program's main class, given first, and clicks the button named second.
     */
    public static void main(String[] args) throws Exception
    {
        Class.forName(args[0]).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        click(await(() -> button(args[1])));
    }
}
