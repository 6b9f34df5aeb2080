/*
 * Runs each configurator job end to end by calling the action a button runs and answering the
 * dialogs it raises, against a device that serves the three RECORDS on a port. Before each test,
 * setUp gives a fresh window and device in a new temporary folder, and tearDown resets Gui and
 * closes the device. Most tests begin with connected(), which waits for the Connected state.
 * download() and downloaded() start a record download, pick a choice in the dialog that names the
 * last record downloaded, and wait for three rows with the task finished. Results are read back
 * from the window's fields, the records table, dialog texts and the port's state.
 */
package com.brivotro.configurator;

import static com.brivotro.configurator.Gui.all;
import static com.brivotro.configurator.Gui.answer;
import static com.brivotro.configurator.Gui.click;
import static com.brivotro.configurator.Gui.dialog;
import static com.brivotro.configurator.Gui.onEdt;
import static com.brivotro.configurator.Gui.press;
import static com.brivotro.configurator.Gui.records;
import static com.brivotro.configurator.Gui.shown;
import static com.brivotro.configurator.Gui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivotro.RulesTest;
import com.brivotro.configurator.action.ActionClearLog;
import com.brivotro.configurator.action.ActionConfigure;
import com.brivotro.configurator.action.ActionDiagnostic;
import com.brivotro.configurator.action.ActionDisconnect;
import com.brivotro.configurator.action.ActionDownloadRecords;
import com.brivotro.configurator.action.ActionRecordsLogSaveToFile;
import com.brivotro.configurator.action.ActionResetReportingIndex;
import com.brivotro.product.packet.LogRecordResponsePacket;
import com.brivotro.product.packet.PacketGenerator;
import com.brivotro.serial.ProductSerialCommPort;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * One test a job, through the actions the buttons run, against the device stand-in.
 */
public class JobsTest {

    /**
     * Each entry gives a time and an event code, and the second also gives a position. The codes
     * come back in decimal in the CSV: 0x02 as 2 (POWER_UP_EVENT), 0xEA as 234 (POSITION) and 0x20
     * as 32, which no description matches.
     */
    private static final String[] RECORDS = {
        "2026-03-01T08:00:00 0x02",
        "2026-03-01T08:10:00 0xEA 44.651200 -63.580100 3 4 12",
        "2026-03-01T08:20:00 0x20"};

    /**
     * JUnit creates a new folder for each test and deletes it afterwards, so every device starts
     * from these records.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private WindowMain window;
    private Gui device;

    @Before
    public void setUp() throws Exception {
        window = Gui.window();
        // Every test gets its own device, built from RECORDS, so "Total Record Count" starts at 3.
        device = Gui.device(folder.getRoot(), RECORDS);
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs this even after a failed test, so a test that breaks mid-dialog still leaves
        // the next one a reset Gui and a closed device.
        Gui.reset();
        device.close();
    }

    private void connected() throws Exception {
        Gui.connect(device.port);
        // Connecting runs in the background, so the test polls the window's state instead of
        // checking it at once.
        waitUntil("Connected", () -> window.GetUiState() == WindowMain.UiState.Connected);
    }

    private void download(String lastDownloaded, String choice) throws Exception {
        click(() -> ActionDownloadRecords.getInstance().actionPerformed(null));
        // The dialog shows the last record downloaded: "0" before any download in a session, "3"
        // once all three have come.
        answer("Last Record Downloaded: " + lastDownloaded, choice);
    }

    private void downloaded() throws Exception {
        // The row count alone can be reached while the task is still running, so the test also
        // waits for the task to stop before the next action starts.
        waitUntil("the records", () -> records().getRowCount() == 3 && !ActionDownloadRecords.getInstance().IsTaskRunning());
    }

    @Test
    public void connectShowsTheDevice() throws Exception {
        connected();
        assertEquals("TRACKER-1", shown("Device Model Id"));
        assertEquals("1001", shown("Device Serial Number"));
        assertEquals("1.2.300", shown("Device Firmware Revision"));
        assertEquals("300234010001001", shown("Iridium IMEI Number"));
        assertEquals("3.6 V", shown("Battery Voltage"));
        // The sign of the position becomes a hemisphere letter: 44.651200 shows as "N 44.651200"
        // and -63.580100 as "W 63.580100".
        assertEquals("N 44.651200", shown("Latitude"));
        assertEquals("W 63.580100", shown("Longitude"));
        assertEquals("3", shown("Total Record Count"));
        // The menu bar exists only in production mode, as ProductionModeTest shows.
        assertNull("no production menu in normal mode", window.getJMenuBar());
    }

    @Test
    public void connectToAPortWhereNothingAnswersEndsDisconnected() throws Exception {
        try (Gui silent = Gui.silentPort(folder.getRoot())) {
            Gui.connect(silent.port);
            answer("Unable to connect!", "OK");
            waitUntil("Disconnected", () -> window.GetUiState() == WindowMain.UiState.Disconnected);
            // A failed connect must leave no port instance behind.
            assertNull(ProductSerialCommPort.getInstance());
        }
    }

    @Test
    public void connectCanceledAfterTheDeviceAnsweredLeavesThePortClosed() throws Exception {
        Gui.connect(device.port);
        Dialog progress = dialog("Trying to communicate with device");
        Thread.sleep(1400); // the device has answered; the task pauses before it reports so
        press(progress, "Cancel");
        waitUntil("Disconnected", () -> window.GetUiState() == WindowMain.UiState.Disconnected);
        // Cancelling after the device answered must still release the port, as held() shows.
        waitUntil("the port closed", () -> !device.held());
    }

    @Test
    public void readStatusAndAutoRefreshReadTheClockAgain() throws Exception {
        connected();
        String first = shown("Current GPS Time");
        // Waiting more than a second lets the next clock read differ from the first one.
        Thread.sleep(1100);
        click(() -> ActionDiagnostic.getInstance().actionPerformed(null));
        waitUntil("a new status", () -> !first.equals(shown("Current GPS Time")));

        String second = shown("Current GPS Time");
        // The first check box in the window is taken as the auto-refresh switch, and the wait
        // proves that a status arrives without another button press.
        click(() -> all(window.getContentPane(), JCheckBox.class).get(0).doClick());
        waitUntil("an automatic status", () -> !second.equals(shown("Current GPS Time")));
    }

    @Test
    public void configureWritesTheSettingsAndReadsThemBack() throws Exception {
        connected();
        click(() -> ActionConfigure.getInstance().actionPerformed(null));
        Dialog dialog = dialog("Mailbox Check Interval");
        List<JTextField> fields = all(dialog, JTextField.class);
        assertEquals("10", fields.get(0).getText());
        assertEquals("1", fields.get(1).getText());

        // Swing components are changed on the event thread, and onEdt takes a value-returning
        // body, hence return null.
        onEdt(() -> { fields.get(1).setText("abc"); return null; });
        press(dialog, "OK");
        Dialog error = dialog("Each interval must be a number.");
        press(error, "OK");
        waitUntil("the error closed", () -> !error.isShowing());
        // A rejected entry keeps the dialog open with its fields, so the corrected value can be
        // sent from the same dialog.
        assertTrue("the dialog stays open", dialog.isShowing());
        onEdt(() -> { fields.get(1).setText("2"); return null; });
        press(dialog, "OK");
        answer("Device configuration has been updated", "OK");

        click(() -> ActionConfigure.getInstance().actionPerformed(null));
        Dialog again = dialog("Mailbox Check Interval");
        // Reopening reads the settings from the device again: the second interval is now 2 and the
        // first stays 10.
        assertEquals("2", all(again, JTextField.class).get(1).getText());
        assertEquals("10", all(again, JTextField.class).get(0).getText());
        press(again, "Cancel");
    }

    @Test
    public void downloadAllThenNew() throws Exception {
        connected();
        // A record left from a download that was canceled while records were arriving
        ActionDownloadRecords.offerLogRecord((LogRecordResponsePacket) PacketGenerator.parse(
                RulesTest.frame(RulesTest.join(new int[]{0x09, 0xFF, 0, 0x80, 0, 0, 5}, RulesTest.POSITION))));
        // downloaded() waits for exactly three rows, so the leftover record offered above must not
        // be added to the table.
        download("0", "Download All");
        downloaded();
        // Row 1 holds the second record, whose code 0xEA is shown as POSITION.
        assertEquals("POSITION", records().getValueAt(1, 3));
        assertEquals("N 44.651200", records().getValueAt(1, 4));

        download("3", "Download New");
        // With all three records already downloaded, asking for new ones ends in this error.
        answer("Unable to initiate download!", "OK");
    }

    @Test
    public void saveToFileWritesTheRecordsAsCsv() throws Exception {
        connected();
        download("0", "Download All");
        downloaded();
        File csv = new File(folder.getRoot(), "records.csv");
        click(() -> ActionRecordsLogSaveToFile.getInstance().actionPerformed(null));
        Dialog chooser = dialog("Save");
        // The file is set inside the chooser on the event thread, as typing into it would be.
        onEdt(() -> { all(chooser, JFileChooser.class).get(0).setSelectedFile(csv); return null; });
        press(chooser, "Save");
        answer("Downloaded logs are saved to file", "OK");

        List<String> lines = Files.readAllLines(csv.toPath());
        // One header line plus one line for each of the three records.
        assertEquals(4, lines.size());
        assertTrue(lines.get(0).startsWith("INDEX,GPS_DATE,GPS_TIME,EVENT_CODE,DESCRIPTION,LATITUDE"));
        assertTrue(lines.get(1).startsWith("1,2026-Mar-01,08:00:00 GMT,2,POWER_UP_EVENT"));
        assertEquals("2,2026-Mar-01,08:10:00 GMT,234,POSITION,N 44.651200,W 63.580100,3,8,1.0,4,12", lines.get(2));
        // The third record has no position of its own, yet its row repeats the position fields of
        // the second record.
        assertEquals("3,2026-Mar-01,08:20:00 GMT,32,UNRECOGNIZED_EVENT: 32,N 44.651200,W 63.580100,3,8,1.0,4,12", lines.get(3));
    }

    @Test
    public void clearRecordsEmptiesTheDeviceLog() throws Exception {
        connected();
        click(() -> ActionClearLog.getInstance().actionPerformed(null));
        answer("Are you sure you want to clear the device logs?", "Yes");
        answer("The device memory has been cleared", "OK");
        // A fresh status read shows the count as the device now holds it.
        click(() -> ActionDiagnostic.getInstance().actionPerformed(null));
        waitUntil("an empty log", () -> "0".equals(shown("Total Record Count")));
    }

    @Test
    public void clearWhoseCompletionNeverArrivesEndsInAnError() throws Exception {
        connected();
        click(() -> ActionClearLog.getInstance().actionPerformed(null));
        answer("Are you sure you want to clear the device logs?", "Yes");
        // Waiting for the progress dialog first makes the pause fall while the clear is under way,
        // so its completion never comes.
        dialog("Clearing Memory. Please wait...");
        device.pause(true);
        try {
            answer("Unable to clear the log in device!", "OK");
        } finally {
            // The device is unpaused even when the error dialog never appears.
            device.pause(false);
        }
    }

    @Test
    public void resetReportingIndexMakesNewSendEveryRecordAgain() throws Exception {
        connected();
        download("0", "Download New");
        downloaded();
        click(() -> ActionResetReportingIndex.getInstance().actionPerformed(null));
        answer("Are you sure you want to reset the reporting index?", "Yes");
        answer("Reporting index has been reset", "OK");
        // Emptying the table makes downloaded() wait for rows from the second download, not the
        // first.
        onEdt(() -> { window.ShowRecordsLog(new java.util.ArrayList<>()); return null; });

        // After the reset the dialog shows "0" again, and Download New brings all three records
        // once more.
        download("0", "Download New");
        downloaded();
    }

    @Test
    public void disconnectReturnsToDisconnected() throws Exception {
        connected();
        click(() -> ActionDisconnect.getInstance().actionPerformed(null));
        answer("This will disconnect the device", "OK");
        waitUntil("Disconnected", () -> window.GetUiState() == WindowMain.UiState.Disconnected);
        // Disconnecting must also drop the port instance.
        assertNull(ProductSerialCommPort.getInstance());
    }
}
