/*
 * Holds the single main frame, created on the first getInstance call, with four tabs, a three-part
 * status line and, in production mode only, a menu to write a serial number. SetUiState records
 * the connection state and RefreshControls passes it on to the two kept panels and the menu item.
 * Every InterfaceDataDisplay call is forwarded unchanged, the records log to PanelRecordsLog and
 * all others to PanelMainControls. Closing the window disconnects, saves the settings, closes the
 * logger and ends the process.
 */
package com.brivotro.configurator;

import com.brivotro.configurator.action.ActionDisconnect;
import com.brivotro.configurator.action.TaskApplySerialNumber;
import com.brivotro.configurator.action.TaskReadIdentity;
import com.brivotro.data.FlasherIntensityType;
import com.brivotro.data.FlasherNumFlashesType;
import com.brivotro.data.FlasherTimeBetweenType;
import com.brivotro.data.LightSensorSettingType;
import com.brivotro.data.SurfacingSettingType;
import com.brivotro.logging.ApplicationLogger;
import com.brivotro.report.Report;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;

/**
 * The main window: one tab per panel and a status line. Values read from the device are handed on
 * to the panel that shows them.
 */
public class WindowMain extends JFrame implements InterfaceDataDisplay {

    /**
     * Drives which controls are enabled; changed only through SetUiState.
     */
    public enum UiState { Connecting, Connected, Disconnected }

    private static WindowMain TheInstance = null;

    private UiState TheUiState = UiState.Disconnected;
    private final PanelMainControls ThePanelMainControls;
    private final PanelRecordsLog ThePanelRecordsLog;
    private final JLabel jLabelStatusText = new JLabel(" ");
    private final JLabel jLabelUiState = new JLabel(" ");
    private final JLabel jLabelElapsedTime = new JLabel(" ");
    /**
     * Stays null unless production mode was on when the window was built, so RefreshControls
     * checks for null.
     */
    private JMenuItem jMenuItemApplySerialNumber;

    /**
     * The first state is set only once the instance is stored, because the panels call
     * getInstance() back while they refresh.
     */
    public static WindowMain getInstance() {
        if (TheInstance == null) {
            TheInstance = new WindowMain();
            TheInstance.SetUiState(UiState.Disconnected);
        }
        return TheInstance;
    }

    private WindowMain() {
        // Must run before IsProductionMode is checked below, which decides whether the menu
        // exists.
        ApplicationSettings.ReadFromFile();

        // A missing "version" bundle or NAME key throws while the window is built.
        setTitle(ResourceBundle.getBundle("version").getString("NAME"));
        // Closing does nothing by itself, so the listener below alone decides shutdown.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                ActionDisconnect.Disconnect();
                ApplicationSettings.StoreToFile();
                ApplicationLogger.close();
                // Exits the process, so settings and log must be handled before this line.
                System.exit(0);
            }
        });

        // Kept in fields because RefreshControls and the Show methods need them; the debug and
        // about panels are not kept.
        ThePanelMainControls = new PanelMainControls();
        ThePanelRecordsLog = new PanelRecordsLog();
        JTabbedPane tabs = new JTabbedPane();
        for (JPanel panel : new JPanel[]{ThePanelMainControls, ThePanelRecordsLog, new PanelDebugLog(), new PanelAbout()}) {
            // Each tab's title is the panel's own getName value.
            tabs.addTab(panel.getName(), panel);
        }

        // One row of three equal cells: status text, connection state, elapsed time.
        JPanel statusLine = new JPanel(new GridLayout(1, 3));
        statusLine.setBorder(BorderFactory.createLoweredBevelBorder());
        statusLine.add(jLabelStatusText);
        statusLine.add(jLabelUiState);
        statusLine.add(jLabelElapsedTime);

        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(statusLine, BorderLayout.SOUTH);

        if (ApplicationSettings.IsProductionMode()) {
            jMenuItemApplySerialNumber = new JMenuItem("Apply Serial Number...");
            jMenuItemApplySerialNumber.addActionListener(evt -> ApplySerialNumber());
            JMenu menu = new JMenu("Production");
            menu.add(jMenuItemApplySerialNumber);
            JMenuBar menuBar = new JMenuBar();
            menuBar.add(menu);
            setJMenuBar(menuBar);
        }

        setSize(1100, 720);
    }

    /**
     * Production mode only: writes a new serial number to the device, then reads the identity
     * again so the new number is shown.
     */
    private void ApplySerialNumber() {
        // Returns null on Cancel or close, which ends the action without a message.
        String text = JOptionPane.showInputDialog(this, "New serial number:", "Apply Serial Number", JOptionPane.QUESTION_MESSAGE);
        if (text == null) {
            return;
        }
        long serialNumber;
        try {
            // Surrounding spaces are trimmed, so " 1234 " gives 1234; anything Long.parseLong
            // rejects shows the error below and nothing is sent.
            serialNumber = Long.parseLong(text.trim());
        } catch (NumberFormatException exc) {
            MessageDialogs.ShowError("The serial number must be a number.");
            return;
        }
        final TaskApplySerialNumber task = new TaskApplySerialNumber(serialNumber);
        task.addPropertyChangeListener(evt -> {
            // Only the switch of the worker's state to DONE counts, so other property events such
            // as progress are ignored.
            if ("state".equals(evt.getPropertyName()) && evt.getNewValue() == SwingWorker.StateValue.DONE) {
                if (task.GetResult()) {
                    MessageDialogs.ShowInfo("The serial number has been applied");
                    // The identity is read again in a fresh task, so the shown serial number comes
                    // from the device, not from the typed text.
                    new TaskReadIdentity().execute();
                } else {
                    MessageDialogs.ShowError("Unable to apply the serial number!");
                }
            }
        });
        task.execute();
    }

    public void SetUiState(UiState state) {
        // Stored before RefreshControls so panels asking GetUiState see the new state.
        TheUiState = state;
        jLabelUiState.setText(state.name());
        RefreshControls();
    }

    public UiState GetUiState() {
        return TheUiState;
    }

    public void RefreshControls() {
        ThePanelMainControls.RefreshControls();
        ThePanelRecordsLog.RefreshControls();
        if (jMenuItemApplySerialNumber != null) {
            // The serial number item can be used only while Connected.
            jMenuItemApplySerialNumber.setEnabled(TheUiState == UiState.Connected);
        }
    }

    public void DisplayStatusText(String statusText) {
        jLabelStatusText.setText(statusText);
    }

    public void DisplayElapsedTime(long seconds) {
        // Hours are not wrapped at 24; 3725 seconds gives 3725 / 3600 = 1, 3725 / 60 % 60 = 2 and
        // 3725 % 60 = 5, shown as 01:02:05.
        jLabelElapsedTime.setText(String.format("Elapsed time %02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    /**
     * These forwarders pass every value unchanged to PanelMainControls, which formats and shows
     * it.
     */
    @Override public void ShowDateTime(long value) { ThePanelMainControls.ShowDateTime(value); }
    @Override public void ShowGpsStatus(int value) { ThePanelMainControls.ShowGpsStatus(value); }
    @Override public void ShowBatteryVoltage(double value) { ThePanelMainControls.ShowBatteryVoltage(value); }
    @Override public void ShowTemperature(int value) { ThePanelMainControls.ShowTemperature(value); }
    @Override public void ShowRecordCount(long value) { ThePanelMainControls.ShowRecordCount(value); }
    @Override public void ShowLastRecordDownloaded(long value) { ThePanelMainControls.ShowLastRecordDownloaded(value); }
    @Override public void ShowLastPositionTimestamp(long value) { ThePanelMainControls.ShowLastPositionTimestamp(value); }
    @Override public void ShowLastPositionLatitude(double value) { ThePanelMainControls.ShowLastPositionLatitude(value); }
    @Override public void ShowLastPositionLongitude(double value) { ThePanelMainControls.ShowLastPositionLongitude(value); }
    @Override public void ShowLastPositionSpeed(int value) { ThePanelMainControls.ShowLastPositionSpeed(value); }
    @Override public void ShowLastPositionMotionStatus(boolean value) { ThePanelMainControls.ShowLastPositionMotionStatus(value); }
    @Override public void ShowLastPositionNumSatellites(int value) { ThePanelMainControls.ShowLastPositionNumSatellites(value); }
    @Override public void ShowLastPositionHdop(double value) { ThePanelMainControls.ShowLastPositionHdop(value); }
    @Override public void ShowLastPositionFixAccuracy(int value) { ThePanelMainControls.ShowLastPositionFixAccuracy(value); }
    @Override public void ShowLastPositionTimeToFix(int value) { ThePanelMainControls.ShowLastPositionTimeToFix(value); }
    @Override public void ShowModelId(String value) { ThePanelMainControls.ShowModelId(value); }
    @Override public void ShowSerialNumber(long value) { ThePanelMainControls.ShowSerialNumber(value); }
    @Override public void ShowFirmwareRevision(String value) { ThePanelMainControls.ShowFirmwareRevision(value); }
    @Override public void ShowIridiumFirmwareRevision(String value) { ThePanelMainControls.ShowIridiumFirmwareRevision(value); }
    @Override public void ShowIridiumImei(String value) { ThePanelMainControls.ShowIridiumImei(value); }
    @Override public void ShowGpsFirmwareRevision(String value) { ThePanelMainControls.ShowGpsFirmwareRevision(value); }
    @Override public void ShowGpsSamplingInterval(long value) { ThePanelMainControls.ShowGpsSamplingInterval(value); }
    @Override public void ShowNumFixesPerTransmission(long value) { ThePanelMainControls.ShowNumFixesPerTransmission(value); }
    @Override public void ShowTransmissionOptions(short value) { ThePanelMainControls.ShowTransmissionOptions(value); }
    @Override public void ShowMailboxCheckInterval(long value) { ThePanelMainControls.ShowMailboxCheckInterval(value); }
    @Override public void ShowSurfacingSetting(SurfacingSettingType value) { ThePanelMainControls.ShowSurfacingSetting(value); }
    @Override public void ShowLightSensorSetting(LightSensorSettingType value) { ThePanelMainControls.ShowLightSensorSetting(value); }
    @Override public void ShowFlasherNumFlashes(FlasherNumFlashesType value) { ThePanelMainControls.ShowFlasherNumFlashes(value); }
    @Override public void ShowFlasherIntensity(FlasherIntensityType value) { ThePanelMainControls.ShowFlasherIntensity(value); }
    @Override public void ShowFlasherTimeBetween(FlasherTimeBetweenType value) { ThePanelMainControls.ShowFlasherTimeBetween(value); }
    /**
     * Only the records log goes to the records panel.
     */
    @Override public void ShowRecordsLog(ArrayList<Report> reports) { ThePanelRecordsLog.ShowRecordsLog(reports); }
}
