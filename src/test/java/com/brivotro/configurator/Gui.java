package com.brivotro.configurator;

import com.brivotro.logging.ApplicationLogger;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Test helper: the device stand-in on a pseudo-terminal, and a user's hands on the main window and
 * its dialogs.
 */
public final class Gui implements AutoCloseable {

    private static final long TIMEOUT_MS = 90000;
    private static boolean loggerSetUp = false;
    public final String port;
    private final Process process;

    private Gui(String port, String... command) throws Exception {
        this.port = port;
        process = new ProcessBuilder(command).inheritIO().start();
        waitUntil("the port " + port, () -> new File(port).exists());
    }

    /** The device stand-in with these records (stubs/device.py's format). */
    public static Gui device(File folder, String... records) throws Exception {
        File recordsFile = new File(folder, "records.txt");
        Files.write(recordsFile.toPath(), Arrays.asList(records));
        String script = new File(System.getProperty("basedir", ".."), "stubs/device.py").getPath();
        return new Gui(new File(folder, "tty").getPath(), "python3", script, new File(folder, "tty").getPath(), recordsFile.getPath());
    }

    /** A serial line where nothing answers. */
    public static Gui silentPort(File folder) throws Exception {
        String port = new File(folder, "silent").getPath();
        return new Gui(port, "python3", "-c",
                "import os, sys, time; m, s = os.openpty(); os.symlink(os.ttyname(s), sys.argv[1]); time.sleep(300)", port);
    }

    /** Stops or resumes the stand-in, as a device that goes quiet. */
    public void pause(boolean paused) throws Exception {
        new ProcessBuilder("sh", "-c", "kill -" + (paused ? "STOP " : "CONT ") + process.pid()).start().waitFor();
    }

    /** Whether this program holds the stand-in's serial line open. */
    public boolean held() throws Exception {
        File tty = new File(port).getCanonicalFile();
        for (File fd : new File("/proc/self/fd").listFiles()) {
            if (tty.equals(fd.getCanonicalFile())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void close() throws Exception {
        process.destroy();
        process.waitFor(10, TimeUnit.SECONDS);
    }

    /** The main window, shown, with the logging it needs set up once. */
    public static WindowMain window() throws Exception {
        return onEdt(() -> {
            if (!loggerSetUp) {
                ApplicationLogger.setup("logs");
                loggerSetUp = true;
            }
            WindowMain window = WindowMain.getInstance();
            window.setVisible(true);
            return window;
        });
    }

    public static <T> T onEdt(Callable<T> call) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            return call.call();
        }
        FutureTask<T> task = new FutureTask<>(call);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    /** Runs it later on the event thread, as a click does, since it may open a modal dialog. */
    public static void click(Runnable action) {
        SwingUtilities.invokeLater(action);
    }

    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!onEdt(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            Thread.sleep(100);
        }
    }

    /** Waits for a showing dialog whose title or labels contain the text. */
    public static Dialog dialog(String text) throws Exception {
        Dialog[] found = new Dialog[1];
        waitUntil("a dialog showing \"" + text + "\"", () -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && texts((Dialog) w).contains(text)) {
                    found[0] = (Dialog) w;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public static String texts(Dialog dialog) {
        StringBuilder sb = new StringBuilder(String.valueOf(dialog.getTitle()));
        for (JLabel label : all(dialog, JLabel.class)) {
            sb.append('\n').append(label.getText());
        }
        return sb.toString();
    }

    /** Presses the dialog's button with this text. */
    public static void press(Dialog dialog, String button) {
        click(() -> all(dialog, AbstractButton.class).stream()
                .filter(b -> button.equals(b.getText())).findFirst()
                .orElseThrow(() -> new AssertionError("No button " + button)).doClick());
    }

    /** Answers the dialog that shows the text with the button. */
    public static void answer(String text, String button) throws Exception {
        press(dialog(text), button);
    }

    public static <T extends Component> List<T> all(Container container, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                result.add(type.cast(c));
            }
            if (c instanceof Container) {
                result.addAll(all((Container) c, type));
            }
        }
        return result;
    }

    /** The value the main window shows beside a property, such as "Device Serial Number". */
    public static String shown(String property) throws Exception {
        return onEdt(() -> {
            for (JTable table : all(WindowMain.getInstance().getContentPane(), JTable.class)) {
                for (int row = 0; row < table.getRowCount(); row++) {
                    if (property.equals(table.getValueAt(row, 0))) {
                        return (String) table.getValueAt(row, 1);
                    }
                }
            }
            throw new AssertionError("No property " + property);
        });
    }

    /** The Record Log table. */
    public static JTable records() throws Exception {
        return onEdt(() -> all(WindowMain.getInstance().getContentPane(), JTable.class).stream()
                .filter(t -> t.getColumnCount() > 2 && "Record Index".equals(t.getColumnName(0)))
                .findFirst().get());
    }

    /** Connects as a user does: Connect, then the port typed in the dialog and OK. */
    public static void connect(String port) throws Exception {
        click(() -> com.brivotro.configurator.action.ActionConnect.getInstance().actionPerformed(null));
        Dialog dialog = dialog("Serial port");
        onEdt(() -> {
            all(dialog, JComboBox.class).get(0).getEditor().setItem(port);
            return null;
        });
        press(dialog, "OK");
    }

    /** Leaves no dialog open and the window disconnected, for the next test. */
    public static void reset() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog) {
                    w.dispose();
                }
            }
            com.brivotro.configurator.action.ActionDisconnect.Disconnect();
            WindowMain.getInstance().SetUiState(WindowMain.UiState.Disconnected);
            return null;
        });
    }
}
