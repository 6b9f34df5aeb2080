/*
 * Shows a connected device's identification, operational readings, last position fix and
 * record-log counts in four read-only two-column tables, and drives the connect, configure and
 * status-read controls. Each Show method stores its value in DiagnosticsInfo, IdentificationInfo
 * or the ConfigurationInfo singleton, and most also write formatted text into column 1 of a table
 * row picked by one of the row enums. The constructor binds the buttons to shared actions and
 * turns connect/disconnect progress events into WindowMain UI states. RefreshControls reads that
 * state to enable controls and to start or stop a 100 ms Swing timer. The timer drives the
 * elapsed-time display and, every ten seconds, an automatic status read.
 */
package com.brivotro.configurator;

import com.brivotro.configurator.action.ActionConfigure;
import com.brivotro.configurator.action.ActionConnect;
import com.brivotro.configurator.action.ActionDiagnostic;
import com.brivotro.configurator.action.ActionDisconnect;
import com.brivotro.data.ConfigurationInfo;
import com.brivotro.data.DiagnosticsInfo;
import com.brivotro.data.FlasherIntensityType;
import com.brivotro.data.FlasherNumFlashesType;
import com.brivotro.data.FlasherTimeBetweenType;
import com.brivotro.data.IdentificationInfo;
import com.brivotro.data.LightSensorSettingType;
import com.brivotro.data.SurfacingSettingType;
import com.brivotro.util.DateUtil;
import com.brivotro.util.StringUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;

import javax.swing.Timer;

public class PanelMainControls extends javax.swing.JPanel {

    /**
     * Row indexes into jTableOperationalParameters; each id must equal the position of the
     * matching row in the model built in initComponents, or values land beside the wrong label.
     */
    private enum OperationalParams {

        GPS_DATE(0),
        GPS_TIME(1),
        BATTERY_VOLTAGE(2),
        TEMPERATURE(3);
        /**
         * Zero-based table row index handed to JTable.setValueAt by the Show methods.
         */
        private final int TheId;

        private OperationalParams(int id) {
            this.TheId = id;
        }

        public int GetId() {
            return TheId;
        }
    };
    /**
     * Row indexes into jTableRecordLogStatus, in the same order as its two model rows ("Total
     * Record Count" is row 0).
     */
    private enum RecordLogStatus {

        RECORD_COUNT(0),
        LAST_DOWNLOADED(1);
        private final int TheId;

        private RecordLogStatus(int id) {
            this.TheId = id;
        }

        public int GetId() {
            return TheId;
        }
    };
    /**
     * Row indexes into jTableLastPosition; the nine ids 0 to 8 follow the nine model rows from
     * "GPS Date" down to "TTF".
     */
    private enum LastKnownFix {

        GPS_DATE(0),
        GPS_TIME(1),
        LATITUDE(2),
        LONGITUDE(3),
        SPEED(4),
        NUM_SATS(5),
        HDOP(6),
        ACCURACY(7),
        TIME_TO_FIX(8);
        private final int TheId;

        private LastKnownFix(int id) {
            this.TheId = id;
        }

        public int GetId() {
            return TheId;
        }
    };
    /**
     * Row indexes into jTableIdentity; the six ids follow the six model rows, so adding a row
     * means adding a constant with the next id in both places.
     */
    private enum Identification {

        MODEL_ID(0),
        SERIAL_NO(1),
        DEVICE_FW_REV(2),
        IRIDIUM_FW_REV(3),
        IRIDIUM_IMEI(4),
        GPS_FW_REV(5);
        private final int TheId;

        private Identification(int id) {
            this.TheId = id;
        }

        public int GetId() {
            return TheId;
        }
    };

    /**
     * Takes a time in seconds on the GPS epoch, records it, and splits it into separate date and
     * time strings, both formatted in GMT so the display does not shift with the local zone.
     */
    public void ShowDateTime(long value) {
        DiagnosticsInfo.SetDateTime(value);

        Calendar dt = DateUtil.getCalendarFromGpsEpochSecondsInUtc(value);
        String dateText = DateUtil.format(dt, DateUtil.GMT_TIMEZONE, DateUtil.DateFormat.DATE_FULL);
        String timeText = DateUtil.format(dt, DateUtil.GMT_TIMEZONE, DateUtil.DateFormat.TIME_FULL);
        // Column 1 is the "Value" column; column 0 holds the fixed property labels.
        this.jTableOperationalParameters.setValueAt(dateText, OperationalParams.GPS_DATE.GetId(), 1);
        this.jTableOperationalParameters.setValueAt(timeText, OperationalParams.GPS_TIME.GetId(), 1);
    }

    /**
     * Stored only; no table row shows GPS status.
     */
    public void ShowGpsStatus(int value) {
        DiagnosticsInfo.SetGpsStatus(value);
    }

    public void ShowBatteryVoltage(double value) {

        DiagnosticsInfo.SetBatteryVoltage(value);

        // String.valueOf on a double prints Java's default form, so 3.6 shows as "3.6 V" and 4.0
        // as "4.0 V", with no fixed number of decimals.
        this.jTableOperationalParameters.setValueAt(String.valueOf(value) + " V", OperationalParams.BATTERY_VOLTAGE.GetId(), 1);
    }

    public void ShowTemperature(int value) {

        DiagnosticsInfo.SetTemperature(value);

        // An int temperature of 21 shows as "21 C".
        this.jTableOperationalParameters.setValueAt(String.valueOf(value) + " C", OperationalParams.TEMPERATURE.GetId(), 1);
    }

    /**
     * Record counts are shown as plain numbers with no unit suffix.
     */
    public void ShowRecordCount(long value) {
        DiagnosticsInfo.SetRecordCount(value);

        this.jTableRecordLogStatus.setValueAt(String.valueOf(value), RecordLogStatus.RECORD_COUNT.GetId(), 1);
    }

    public void ShowLastRecordDownloaded(long value) {
        DiagnosticsInfo.SetLastRecordDownloaded(value);

        this.jTableRecordLogStatus.setValueAt(String.valueOf(value), RecordLogStatus.LAST_DOWNLOADED.GetId(), 1);
    }

    /**
     * Same GPS-epoch conversion as ShowDateTime, but written to the date and time rows of the
     * last-position table.
     */
    public void ShowLastPositionTimestamp(long value) {

        DiagnosticsInfo.SetLastPositionTimestamp(value);

        Calendar dt = DateUtil.getCalendarFromGpsEpochSecondsInUtc(value);
        String dateText = DateUtil.format(dt, DateUtil.GMT_TIMEZONE, DateUtil.DateFormat.DATE_FULL);
        String timeText = DateUtil.format(dt, DateUtil.GMT_TIMEZONE, DateUtil.DateFormat.TIME_FULL);
        this.jTableLastPosition.setValueAt(dateText, LastKnownFix.GPS_DATE.GetId(), 1);
        this.jTableLastPosition.setValueAt(timeText, LastKnownFix.GPS_TIME.GetId(), 1);
    }

    public void ShowLastPositionLatitude(double value) {

        DiagnosticsInfo.SetLastPositionLatitude(value);

        // StringUtil.FormatLat decides how the latitude is printed; only its result is put in the
        // cell.
        this.jTableLastPosition.setValueAt(StringUtil.FormatLat(value), LastKnownFix.LATITUDE.GetId(), 1);
    }

    public void ShowLastPositionLongitude(double value) {

        DiagnosticsInfo.SetLastPositionLongitude(value);

        this.jTableLastPosition.setValueAt(StringUtil.FormatLon(value), LastKnownFix.LONGITUDE.GetId(), 1);
    }

    /**
     * Speed arrives as an int, so whole metres per second only, e.g. 3 shows as "3 m/s".
     */
    public void ShowLastPositionSpeed(int value) {
        DiagnosticsInfo.SetLastPositionSpeed(value);

        this.jTableLastPosition.setValueAt(String.valueOf(value) + " m/s", LastKnownFix.SPEED.GetId(), 1);
    }

    /**
     * Stored only; the last-position table has no motion row.
     */
    public void ShowLastPositionMotionStatus(boolean value) {
        DiagnosticsInfo.SetLastPositionMotionStatus(value);
    }

    public void ShowLastPositionNumSatellites(int value) {
        DiagnosticsInfo.SetLastPositionNumSatellites(value);

        this.jTableLastPosition.setValueAt(String.valueOf(value), LastKnownFix.NUM_SATS.GetId(), 1);
    }

    /**
     * HDOP is printed with Java's default double formatting and no unit.
     */
    public void ShowLastPositionHdop(double value) {
        DiagnosticsInfo.SetLastPositionHdop(value);

        this.jTableLastPosition.setValueAt(String.valueOf(value), LastKnownFix.HDOP.GetId(), 1);
    }

    public void ShowLastPositionFixAccuracy(int value) {
        DiagnosticsInfo.SetLastPositionFixAccuracy(value);

        this.jTableLastPosition.setValueAt(String.valueOf(value) + " m", LastKnownFix.ACCURACY.GetId(), 1);
    }

    /**
     * Time to fix is shown in whole seconds, e.g. 42 shows as "42 sec".
     */
    public void ShowLastPositionTimeToFix(int value) {
        DiagnosticsInfo.SetLastPositionTimeToFix(value);

        this.jTableLastPosition.setValueAt(String.valueOf(value) + " sec", LastKnownFix.TIME_TO_FIX.GetId(), 1);
    }

    /**
     * The model id string goes into the cell as given.
     */
    public void ShowModelId(String value) {
        IdentificationInfo.SetModelId(value);

        this.jTableIdentity.setValueAt(value, Identification.MODEL_ID.GetId(), 1);
    }

    /**
     * The serial number is a long, turned to text so the table cell holds a String like the other
     * rows.
     */
    public void ShowSerialNumber(long value) {
        IdentificationInfo.SetSerialNumber(value);

        this.jTableIdentity.setValueAt(String.valueOf(value), Identification.SERIAL_NO.GetId(), 1);
    }

    public void ShowFirmwareRevision(String value) {
        IdentificationInfo.SetFirmwareRevision(value);

        this.jTableIdentity.setValueAt(value, Identification.DEVICE_FW_REV.GetId(), 1);
    }

    public void ShowIridiumFirmwareRevision(String value) {
        IdentificationInfo.SetIridiumFirmwareRevision(value);

        this.jTableIdentity.setValueAt(value, Identification.IRIDIUM_FW_REV.GetId(), 1);
    }

    public void ShowIridiumImei(String value) {
        IdentificationInfo.SetIridiumImei(value);

        this.jTableIdentity.setValueAt(value, Identification.IRIDIUM_IMEI.GetId(), 1);
    }

    public void ShowGpsFirmwareRevision(String value) {
        IdentificationInfo.SetGpsFirmwareRevision(value);

        this.jTableIdentity.setValueAt(value, Identification.GPS_FW_REV.GetId(), 1);
    }

    /**
     * This and the configuration methods below only update the ConfigurationInfo singleton; this
     * panel has no configuration table, so nothing visible changes here.
     */
    public void ShowGpsSamplingInterval(long value) {
        ConfigurationInfo.getInstance().SetGpsSamplingInterval(value);
    }

    public void ShowTransmissionOptions(short value) {
        ConfigurationInfo.getInstance().SetTransmissionOptions(value);
    }

    public void ShowNumFixesPerTransmission(long value) {
        ConfigurationInfo.getInstance().SetNumFixesPerTransmission(value);
    }

    public void ShowMailboxCheckInterval(long value) {
        ConfigurationInfo.getInstance().SetMailboxCheckInterval(value);
    }

    /**
     * The setting types are passed through as objects with no conversion.
     */
    public void ShowSurfacingSetting(SurfacingSettingType value) {
        ConfigurationInfo.getInstance().SetSurfacingSetting(value);
    }

    public void ShowLightSensorSetting(LightSensorSettingType value) {
        ConfigurationInfo.getInstance().SetLightSensorSetting(value);
    }

    public void ShowFlasherNumFlashes(FlasherNumFlashesType value) {
        ConfigurationInfo.getInstance().SetFlasherNumFlashes(value);
    }

    public void ShowFlasherIntensity(FlasherIntensityType value) {
        ConfigurationInfo.getInstance().SetFlasherIntensity(value);
    }

    public void ShowFlasherTimeBetween(FlasherTimeBetweenType value) {
        ConfigurationInfo.getInstance().SetFlasherTimeBetween(value);
    }

    /**
     * Repeating 100 ms Swing timer; it fires on the event dispatch thread, so its handler may
     * touch components directly.
     */
    private Timer TheTimer;
    /**
     * Timer firings since the timer last started; multiplied by the delay to give elapsed
     * connection time.
     */
    private int Ticks;
    /**
     * Timer firings since the last auto-refresh check; reset every ten seconds by RefreshStatus.
     */
    private int RefreshTicks;

    /**
     * initComponents must run first because every later step uses the components it creates.
     */
    public PanelMainControls() {
        initComponents();

        // setAction ties each button's text and enabled state to the shared action, so enabling or
        // disabling the action in RefreshControls also enables or disables the button.
        this.jButtonStatusRead.setAction(ActionDiagnostic.getInstance());
        this.jButtonConfig.setAction(ActionConfigure.getInstance());

        // The close button stays hidden, so its handler runs only if something makes the button
        // visible.
        this.jButtonClose.setVisible(false);

        ActionConnect ac = ActionConnect.getInstance();
        // Maps the connect action's progress events onto WindowMain UI states; RefreshControls
        // later reads that state back to set up the controls.
        ac.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                WindowMain wm = WindowMain.getInstance();

                // Property names with no case here fall through and change nothing.
                switch (evt.getPropertyName()) {
                    case "start":
                        wm.SetUiState(WindowMain.UiState.Connecting);
                        break;
                    case "done":
                        wm.SetUiState(WindowMain.UiState.Connected);
                        break;
                    // A cancelled connect and a failed connect both return to Disconnected, so the
                    // user sees the same controls either way.
                    case "cancel":
                        wm.SetUiState(WindowMain.UiState.Disconnected);
                        break;
                    case "failed":
                        wm.SetUiState(WindowMain.UiState.Disconnected);
                        break;
                }
            }
        });

        ActionDisconnect ad = ActionDisconnect.getInstance();
        // The disconnect action reports only "done"; any other property it fires is ignored.
        ad.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                WindowMain wm = WindowMain.getInstance();
                
                switch (evt.getPropertyName()) {
                    case "done":
                        wm.SetUiState(WindowMain.UiState.Disconnected);
                        break;
                }
            }
        });

        // Both counters start at zero so the first display reads 0 seconds.
        Ticks = 0;
        RefreshTicks = 0;

        // Each firing advances both counters, then updates the elapsed time and checks whether an
        // auto refresh is due.
        TheTimer = new javax.swing.Timer(100, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Ticks++;
                RefreshTicks++;

                UpdateTicks();
                RefreshStatus();
            }
        });

        // Timer stops when it's first created, so no need to start it -- it will be started / stopped when we connect / disconnect.
    }

    /**
     * The isRunning check makes repeated calls no-ops, so moving from Connecting to Connected
     * keeps counting from where it was instead of restarting.
     */
    private void StartTimer() {
        if (!TheTimer.isRunning()) {
            TheTimer.start();
        }
    }

    /**
     * Only a running timer is stopped and reset; the counters are zeroed and the display refreshed
     * so it reads 0 seconds after disconnecting.
     */
    private void StopTimer() {
        if (TheTimer.isRunning()) {
            TheTimer.stop();

            Ticks = 0;
            RefreshTicks = 0;

            UpdateTicks();
        }
    }

    /**
     * Integer arithmetic: 25 ticks at the 100 ms delay give 25 * 100 / 1000 = 2 seconds, so the
     * display moves only once every ten ticks.
     */
    private void UpdateTicks() {
        long seconds = Ticks * TheTimer.getDelay() / 1000;

        WindowMain.getInstance().DisplayElapsedTime(seconds);
    }

    /**
     * With the 100 ms delay, 100 ticks give 100 * 100 / 1000 = 10 seconds, the first value that
     * passes the check.
     */
    private void RefreshStatus() {
        long seconds = RefreshTicks * TheTimer.getDelay() / 1000;

        if (seconds >= 10) { // check every 10 seconds
            // doClick runs the Read Status button's action as if the user pressed it, even while
            // RefreshControls has hidden the button. Swing fires nothing for a disabled button, so
            // no read happens while ActionDiagnostic is disabled, for example during Connecting.
            if (this.jCheckBoxAutoRefresh.isSelected()) {
                this.jButtonStatusRead.doClick();
            }

            // The count resets whether or not auto refresh is on, so ticking the box mid-way waits
            // out the rest of the current ten-second window.
            RefreshTicks = 0;
        }
    }

    /**
     * Passes the text on to the main window, which owns the status display.
     */
    public void DisplayStatusText(String statusText) {
        WindowMain.getInstance().DisplayStatusText(statusText);
    }

    /**
     * Applies the current WindowMain UI state to the controls and the timer; call it again after
     * every state change. The connect button gets an action only here, so it must run at least
     * once before the button can do anything.
     */
    public void RefreshControls() {
        WindowMain.UiState state = WindowMain.getInstance().GetUiState();

        // Connecting keeps whatever action the connect button already has, but disables it so a
        // second connect cannot start.
        if (state == WindowMain.UiState.Connecting) {
            // Disable the connect button while connecting
            this.jButtonConnect.setEnabled(false);

            // Disable the other button and checkbox
            this.jCheckBoxAutoRefresh.setEnabled(false);

            // Enable / disable the actions
            ActionDiagnostic.getInstance().setEnabled(false);
            // Configure and status reads stay off until the connection is up.
            ActionConfigure.getInstance().setEnabled(false);

            // Start the timer running
            StartTimer();
        } else if (state == WindowMain.UiState.Connected) {
            // Toggle the button for connect / disconnect and fix the action connection
            this.jButtonConnect.setEnabled(true);
            // setAction replaces the button's text and enabled state with those of the disconnect
            // action, so the same button now disconnects.
            this.jButtonConnect.setAction(ActionDisconnect.getInstance());

            // Enable the other button and checkbox
            this.jCheckBoxAutoRefresh.setEnabled(true);
            // Don't mess with the auto refresh checkbox -- just leave it as-is

            // Enable / disable the actions
            ActionDiagnostic.getInstance().setEnabled(true);
            // Enabling the actions also enables the Read Status and Configure buttons bound to
            // them in the constructor.
            ActionConfigure.getInstance().setEnabled(true);

            // Start the timer running
            StartTimer();
        } else {
            // Toggle the button for connect / disconnect and fix the action connect
            this.jButtonConnect.setEnabled(true);
            // Disconnected and any other state, including a null state, land here and put the
            // connect action back on the button.
            this.jButtonConnect.setAction(ActionConnect.getInstance());

            // Disable the other button and checkbox
            this.jCheckBoxAutoRefresh.setEnabled(false);

            // Enable / disable the actions
            ActionDiagnostic.getInstance().setEnabled(false);
            // With ActionDiagnostic disabled, an auto-refresh doClick fires nothing even if the
            // checkbox is still ticked.
            ActionConfigure.getInstance().setEnabled(false);

            // Stop the timer
            StopTimer();
        }

        // Hide or show the read status button
        if (this.jCheckBoxAutoRefresh.isSelected()) {
            // With auto refresh on, the manual button is hidden, but RefreshStatus still clicks it
            // through code.
            this.jButtonStatusRead.setVisible(false);
        } else {
            this.jButtonStatusRead.setVisible(true);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code.
     * The content of this method is always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated layout: a control strip along the bottom and a split pane holding the
        // identification and operational tables on the left, and the last-position and record-log
        // tables on the right.
        jPanelControls = new javax.swing.JPanel();
        jButtonConnect = new javax.swing.JButton();
        jButtonConfig = new javax.swing.JButton();
        jCheckBoxAutoRefresh = new javax.swing.JCheckBox();
        jButtonStatusRead = new javax.swing.JButton();
        jButtonClose = new javax.swing.JButton();
        jSplitPane1 = new javax.swing.JSplitPane();
        jPanelLeft = new javax.swing.JPanel();
        jPanelIdentity = new javax.swing.JPanel();
        jScrollPane5 = new javax.swing.JScrollPane();
        jTableIdentity = new javax.swing.JTable();
        jPanelOperationalParameters = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTableOperationalParameters = new javax.swing.JTable();
        jPanelRight = new javax.swing.JPanel();
        jPanelLastKnown = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTableLastPosition = new javax.swing.JTable();
        jPanelLogStatus = new javax.swing.JPanel();
        jScrollPane4 = new javax.swing.JScrollPane();
        jTableRecordLogStatus = new javax.swing.JTable();

        // Showing the panel pushes the current elapsed time to the main window through
        // formComponentShown.
        setName("Main"); // NOI18N
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        // BorderLayout puts the controls at SOUTH and the split pane in CENTER.
        setLayout(new java.awt.BorderLayout());

        jPanelControls.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanelControls.setToolTipText("");

        jButtonConnect.setText("Connect");
        jPanelControls.add(jButtonConnect);

        jButtonConfig.setText("Configure");
        jPanelControls.add(jButtonConfig);

        jCheckBoxAutoRefresh.setText("Auto Refresh");
        // Toggling the checkbox reruns RefreshControls so the Read Status button is hidden or
        // shown at once.
        jCheckBoxAutoRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxAutoRefreshActionPerformed(evt);
            }
        });
        jPanelControls.add(jCheckBoxAutoRefresh);

        jButtonStatusRead.setText("Read Status");
        jPanelControls.add(jButtonStatusRead);

        jButtonClose.setText("Close");
        // Only wired up here; the constructor hides this button.
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });
        jPanelControls.add(jButtonClose);

        add(jPanelControls, java.awt.BorderLayout.SOUTH);

        jSplitPane1.setBorder(null);

        jPanelLeft.setLayout(new java.awt.BorderLayout());

        jPanelIdentity.setBorder(javax.swing.BorderFactory.createTitledBorder("Identification"));
        jPanelIdentity.setPreferredSize(new java.awt.Dimension(500, 195));

        // Six rows with a fixed label in column 0 and an empty value cell that ShowModelId and the
        // other identity methods fill in later.
        jTableIdentity.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {"Device Model Id", null},
                {"Device Serial Number", null},
                {"Device Firmware Revision", null},
                {"Iridium Firmware Revision", null},
                {"Iridium IMEI Number", null},
                {"GPS Firmware Revision", null}
            },
            new String [] {
                "Property", "Value"
            }
        ) {
            // Both entries are false, so neither column can be edited; isCellEditable looks only
            // at the column index.
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Locking column order keeps view column 1 equal to model column 1, which the Show methods
        // rely on when they write to column 1.
        jTableIdentity.getTableHeader().setReorderingAllowed(false);
        jScrollPane5.setViewportView(jTableIdentity);

        javax.swing.GroupLayout jPanelIdentityLayout = new javax.swing.GroupLayout(jPanelIdentity);
        jPanelIdentity.setLayout(jPanelIdentityLayout);
        jPanelIdentityLayout.setHorizontalGroup(
            jPanelIdentityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 44, Short.MAX_VALUE)
            .addGroup(jPanelIdentityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanelIdentityLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        jPanelIdentityLayout.setVerticalGroup(
            jPanelIdentityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 173, Short.MAX_VALUE)
            .addGroup(jPanelIdentityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanelIdentityLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)
                    .addContainerGap()))
        );

        jPanelLeft.add(jPanelIdentity, java.awt.BorderLayout.NORTH);

        jPanelOperationalParameters.setBorder(javax.swing.BorderFactory.createTitledBorder("Operational Parameters"));
        jPanelOperationalParameters.setPreferredSize(new java.awt.Dimension(500, 181));

        // Four rows in the order of the OperationalParams ids.
        jTableOperationalParameters.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {"Current GPS Date", null},
                {"Current GPS Time", null},
                {"Battery Voltage", null},
                {"Temperature", null}
            },
            new String [] {
                "Property", "Value"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Keeps the Value column at view index 1 for setValueAt.
        jTableOperationalParameters.getTableHeader().setReorderingAllowed(false);
        jScrollPane3.setViewportView(jTableOperationalParameters);

        javax.swing.GroupLayout jPanelOperationalParametersLayout = new javax.swing.GroupLayout(jPanelOperationalParameters);
        jPanelOperationalParameters.setLayout(jPanelOperationalParametersLayout);
        jPanelOperationalParametersLayout.setHorizontalGroup(
            jPanelOperationalParametersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelOperationalParametersLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelOperationalParametersLayout.setVerticalGroup(
            jPanelOperationalParametersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelOperationalParametersLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanelLeft.add(jPanelOperationalParameters, java.awt.BorderLayout.CENTER);

        jSplitPane1.setLeftComponent(jPanelLeft);

        jPanelRight.setLayout(new java.awt.BorderLayout());

        jPanelLastKnown.setBorder(javax.swing.BorderFactory.createTitledBorder("Last Acquired Position"));
        jPanelLastKnown.setPreferredSize(new java.awt.Dimension(500, 233));

        // Nine rows in the order of the LastKnownFix ids; Latitude and Longitude hold strings from
        // StringUtil.
        jTableLastPosition.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {"GPS Date", null},
                {"GPS Time", null},
                {"Latitude", null},
                {"Longitude", null},
                {"Speed", null},
                {"Num Sats", null},
                {"HDOP", null},
                {"Accuracy", null},
                {"TTF", null}
            },
            new String [] {
                "Property", "Value"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Keeps column 1 the value column, as the last-position Show methods expect.
        jTableLastPosition.getTableHeader().setReorderingAllowed(false);
        jScrollPane2.setViewportView(jTableLastPosition);

        javax.swing.GroupLayout jPanelLastKnownLayout = new javax.swing.GroupLayout(jPanelLastKnown);
        jPanelLastKnown.setLayout(jPanelLastKnownLayout);
        jPanelLastKnownLayout.setHorizontalGroup(
            jPanelLastKnownLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelLastKnownLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 490, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelLastKnownLayout.setVerticalGroup(
            jPanelLastKnownLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLastKnownLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanelRight.add(jPanelLastKnown, java.awt.BorderLayout.NORTH);

        jPanelLogStatus.setBorder(javax.swing.BorderFactory.createTitledBorder("Record Log Status"));
        jPanelLogStatus.setPreferredSize(new java.awt.Dimension(500, 127));

        // Two rows in the order of the RecordLogStatus ids.
        jTableRecordLogStatus.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {"Total Record Count", null},
                {"Last Record Downloaded", null}
            },
            new String [] {
                "Property", "Value"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Column order stays fixed, as in the other three tables.
        jTableRecordLogStatus.getTableHeader().setReorderingAllowed(false);
        jScrollPane4.setViewportView(jTableRecordLogStatus);

        javax.swing.GroupLayout jPanelLogStatusLayout = new javax.swing.GroupLayout(jPanelLogStatus);
        jPanelLogStatus.setLayout(jPanelLogStatusLayout);
        jPanelLogStatusLayout.setHorizontalGroup(
            jPanelLogStatusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLogStatusLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane4, javax.swing.GroupLayout.DEFAULT_SIZE, 490, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelLogStatusLayout.setVerticalGroup(
            jPanelLogStatusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLogStatusLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane4, javax.swing.GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanelRight.add(jPanelLogStatus, java.awt.BorderLayout.CENTER);

        jSplitPane1.setRightComponent(jPanelRight);

        add(jSplitPane1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Shows the current elapsed time, 0 seconds before any connection, whenever the panel becomes
     * visible.
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        UpdateTicks();
    }//GEN-LAST:event_formComponentShown

    /**
     * Goes through the normal window-closing path, so WindowMain's own close handling runs as if
     * the user had closed the window.
     */
    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        // Send a close message to the main window.
        WindowMain wm = WindowMain.getInstance();
        // The WINDOW_CLOSING event is dispatched to WindowMain itself.
        wm.dispatchEvent(new WindowEvent(wm, WindowEvent.WINDOW_CLOSING));
    }//GEN-LAST:event_jButtonCloseActionPerformed

    /**
     * RefreshControls reads the new checkbox value to show or hide the Read Status button; timer
     * ticks pick up the change on their own.
     */
    private void jCheckBoxAutoRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxAutoRefreshActionPerformed
        RefreshControls();
    }//GEN-LAST:event_jCheckBoxAutoRefreshActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonConfig;
    private javax.swing.JButton jButtonConnect;
    private javax.swing.JButton jButtonStatusRead;
    private javax.swing.JCheckBox jCheckBoxAutoRefresh;
    private javax.swing.JPanel jPanelControls;
    private javax.swing.JPanel jPanelIdentity;
    private javax.swing.JPanel jPanelLastKnown;
    private javax.swing.JPanel jPanelLeft;
    private javax.swing.JPanel jPanelLogStatus;
    private javax.swing.JPanel jPanelOperationalParameters;
    private javax.swing.JPanel jPanelRight;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JSplitPane jSplitPane1;
    /**
     * The four tables below are written only through setValueAt with the row enums' ids and column
     * 1.
     */
    private javax.swing.JTable jTableIdentity;
    private javax.swing.JTable jTableLastPosition;
    private javax.swing.JTable jTableOperationalParameters;
    private javax.swing.JTable jTableRecordLogStatus;
    // End of variables declaration//GEN-END:variables
}
