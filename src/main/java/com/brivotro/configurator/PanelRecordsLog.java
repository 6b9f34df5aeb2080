/*
 * Displays downloaded device records in a read-only eleven-column table and hosts buttons bound to
 * the shared download, clear, save and reset-index actions. ShowRecordsLog stores the report list
 * in RecordsLog, rebuilds the table with one row per report and then refreshes which actions are
 * enabled. RefreshControls decides this from the main window's UI state, whether the download and
 * clear tasks are running, and whether RecordsLog holds any reports. Because the actions are
 * singletons, enabling or disabling them here changes every control bound to them.
 */
package com.brivotro.configurator;

import com.brivotro.configurator.action.ActionClearLog;
import com.brivotro.configurator.action.ActionDownloadRecords;
import com.brivotro.configurator.action.ActionRecordsLogSaveToFile;
import com.brivotro.configurator.action.ActionResetReportingIndex;
import com.brivotro.data.RecordsLog;
import com.brivotro.report.PositionReport;
import com.brivotro.report.Report;
import com.brivotro.util.DateUtil;
import com.brivotro.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class PanelRecordsLog extends JPanel {
    public PanelRecordsLog() {
        initComponents();

        // set up the buttons
        jButtonDownload.setAction(ActionDownloadRecords.getInstance());
        // setAction replaces each button's text and enabled state with those of the action, and a
        // click runs the action.
        jButtonEraseLogs.setAction(ActionClearLog.getInstance());
        jButtonSaveToFile.setAction(ActionRecordsLogSaveToFile.getInstance());
        jButtonResetReportingIndex.setAction(ActionResetReportingIndex.getInstance());
        
        // start with the table empty
        ClearTable();
    }
    
    /**
     * Call after any change of UI state, task state or stored reports; this panel does not listen
     * for those changes itself.
     */
    public void RefreshControls() {
        WindowMain.UiState state = WindowMain.getInstance().GetUiState();
        // Example: in Connected with the clear task running, download and clear are disabled while
        // reset index stays enabled; once both tasks have stopped, download and clear are enabled
        // again.
        if (state == WindowMain.UiState.Connecting) {
            ActionDownloadRecords.getInstance().setEnabled(false);
            ActionClearLog.getInstance().setEnabled(false);
            ActionResetReportingIndex.getInstance().setEnabled(false);
            }
        else if (state == WindowMain.UiState.Connected) {
            // Download and clear are kept mutually exclusive: while either task runs, neither can
            // be started.
            if (ActionClearLog.getInstance().IsTaskRunning()) {
                ActionDownloadRecords.getInstance().setEnabled(false);
                ActionClearLog.getInstance().setEnabled(false);
            }
            else if (ActionDownloadRecords.getInstance().IsTaskRunning()) {
                ActionDownloadRecords.getInstance().setEnabled(false);
                ActionClearLog.getInstance().setEnabled(false);
            }
            else {
                ActionDownloadRecords.getInstance().setEnabled(true);
                ActionClearLog.getInstance().setEnabled(true);
            }
            ActionResetReportingIndex.getInstance().setEnabled(true);
            }
        else {  // any other state
            ActionDownloadRecords.getInstance().setEnabled(false);
            ActionClearLog.getInstance().setEnabled(false);
            ActionResetReportingIndex.getInstance().setEnabled(false);
            }
        
        // export to file is available only when the records are loaded
        // and not while a download is in progress
		boolean hasReports = false;
	    // Save depends only on the stored reports and the download task, not on the UI state, so
	    // stored records can be exported while disconnected.
	    ArrayList<Report> reports = RecordsLog.GetReports();
        if ((!ActionDownloadRecords.getInstance().IsTaskRunning()) 
            && (reports != null) && (reports.size() > 0)) {
            hasReports = true;
        }
        ActionRecordsLogSaveToFile.getInstance().setEnabled(hasReports);
    }

    private void ClearTable() {
        DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
        model.setRowCount(0);    
    }
    
    private void AddReportToTable(Report report) {
        // Builds one row of eleven strings in the column order declared in initComponents.
        DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
        
        // report index
        String indexText = String.valueOf(report.getIndex());
        
        // report date, time
        Calendar dt = report.getTimestamp();
        // Date and time are formatted in GMT, matching the "GPS Date" and "GPS Time" headers.
        String dateText = DateUtil.format(dt, DateUtil.GMT_TIMEZONE, DateUtil.DateFormat.DATE_FULL);
        String timeText = DateUtil.format(dt, DateUtil.GMT_TIMEZONE, DateUtil.DateFormat.TIME_FULL);
        
        // report description
        String descriptionText = report.getDescription();

        // Event rows leave the position columns blank. Every other report is cast to
        // PositionReport, so a report of any other class that is not an event throws
        // ClassCastException.
        if (report.isEvent() || report.isUnrecognizedEvent()) {
            // ie. not a position record
            String latitudeText = "";
            String longitudeText = "";
            String speedText = "";
            String numSatsText = "";
            String hdopText = "";
            String accuracyText = "";
            String timeToFixText = "";
            
            model.addRow(new Object[]{indexText, dateText, timeText,
                descriptionText, latitudeText, longitudeText, speedText,
                numSatsText, hdopText, accuracyText, timeToFixText });            
        }
        else {
            // position record
            PositionReport pr = (PositionReport) report;
            
            // report position data
            String latitudeText = StringUtil.FormatLat(pr.getLatitude());
            String longitudeText = StringUtil.FormatLon(pr.getLongitude());
            String speedText = String.valueOf(pr.getSpeed());
            String numSatsText = String.valueOf(pr.getNumSatellites());
            String hdopText = String.valueOf(pr.getHdop());
            String accuracyText = String.valueOf(pr.getFixAccuracy());
            String timeToFixText = String.valueOf(pr.getTimeToFix());
            
            model.addRow(new Object[]{indexText, dateText, timeText,
                descriptionText, latitudeText, longitudeText, speedText,
                numSatsText, hdopText, accuracyText, timeToFixText });
        }
    }
    
    /**
     * reports must not be null, because the for loop would throw NullPointerException after the
     * list has been stored. Storing the list before RefreshControls lets the save action see it,
     * and an empty list clears the table and disables save.
     */
    public void ShowRecordsLog(ArrayList<Report> reports) {
        RecordsLog.SetReports(reports);
        
        ClearTable();

        for (Report report : reports) {
            AddReportToTable(report);
        }

        RefreshControls();
    }

    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable(); 
        jPanel1 = new JPanel();
        jButtonDownload = new JButton();
        jButtonEraseLogs = new JButton();
        jButtonSaveToFile = new JButton();
        jPanel2 = new JPanel();
        jButtonResetReportingIndex = new JButton();

        setName("Record Log");
        setLayout(new BorderLayout());

        // The model starts with four rows of nulls as placeholders, which the constructor removes
        // through ClearTable.
        jTable1.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null, null}
            },
            new String [] {
                "Record Index", "GPS Date", "GPS Time", "Description", "Latitude", "Longitude", "Speed (m/s)", "Num Sat", "HDOP", "Accuracy (m)", "TTF (sec)"
            }
        ) {
            boolean[] canEdit = new boolean[] {
                false, false, false, false, false, false, false, false, false, false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // Every entry is false, so no cell can be edited; the array needs one entry per
                // column, eleven here.
                return canEdit [columnIndex];
            }
        });
        // Column dragging is turned off, so the displayed column order stays as declared.
        jTable1.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(jTable1);

        add(jScrollPane1, BorderLayout.CENTER);

        jPanel1.setBorder(BorderFactory.createTitledBorder(""));

        jButtonDownload.setText("Download Records");
        jPanel1.add(jButtonDownload);

        jButtonEraseLogs.setText("Clear Records");
        jPanel1.add(jButtonEraseLogs);

        jButtonSaveToFile.setText("Save To File");
        jButtonSaveToFile.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                jButtonSaveToFileActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonSaveToFile);
        jPanel1.add(jPanel2);

        jButtonResetReportingIndex.setText("Reset Reporting Index");
        jButtonResetReportingIndex.setActionCommand("Reset Reporting Index");
        jPanel1.add(jButtonResetReportingIndex);
        jButtonResetReportingIndex.getAccessibleContext().setAccessibleName("Reset Reporting Index");

        add(jPanel1, BorderLayout.SOUTH);
    }

    private void jButtonSaveToFileActionPerformed(ActionEvent evt) {
    
    }
    
    private JButton jButtonDownload;
    private JButton jButtonEraseLogs;
    private JButton jButtonResetReportingIndex;
    private JButton jButtonSaveToFile;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTable jTable1;
}
