/*
 * Saves the records held by RecordsLog to a CSV file that the user picks. actionPerformed builds a
 * default file name from the identification prefix and the indices of the first and last reports.
 * ChooseFile shows a save dialog that will not accept an existing file. FileSaveTask then writes
 * the header and one row per report on a worker thread, and reports the outcome in a dialog. The
 * static folder field makes the next save dialog open in the last folder used.
 */
package com.brivotro.configurator.action;

import com.brivotro.configurator.MessageDialogs;
import com.brivotro.configurator.WindowMain;
import com.brivotro.data.IdentificationInfo;
import com.brivotro.data.RecordsLog;
import com.brivotro.logging.ApplicationLogger;
import com.brivotro.report.PositionReport;
import com.brivotro.report.Report;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.SwingWorker;

public class ActionRecordsLogSaveToFile extends AbstractAction
{
    private static ActionRecordsLogSaveToFile TheInstance = null;
    
    private static final Logger LOGGER = ApplicationLogger.getLogger();
    /**
     * Null until the first approved save; JFileChooser treats a null current directory as the
     * user's default directory.
     */
    private static File TheLogsFolder = null;
    
    private ActionRecordsLogSaveToFile(String name, Icon icon)
    {
        super(name, icon);
        putValue(SHORT_DESCRIPTION, "Save Records To File");
    }
    
    public static ActionRecordsLogSaveToFile getInstance()
    {
        if (TheInstance == null) {
            TheInstance = new ActionRecordsLogSaveToFile("Save To File", null); 
        }
        return TheInstance;
    }
            
    @Override
    public void actionPerformed(ActionEvent actionEvent) 
    {        
        ArrayList<Report> reports = RecordsLog.GetReports();
        // With null or empty reports the action does nothing and shows no message.
        if (reports != null) {
            if (!reports.isEmpty()) {
                Report firstReport = reports.get(0);
                long firstIndex = firstReport.getIndex();
                Report lastReport = reports.get(reports.size() - 1);
                long lastIndex = lastReport.getIndex();
                
                // Uses the first and last reports in list order, not the smallest and largest
                // index: indices 100 then 250 give the prefix followed by "_logs100-250.csv".
                String defaultName = IdentificationInfo.GetPrefixString() + "_logs" + firstIndex + "-" + lastIndex + ".csv";
                
                File f = ChooseFile(defaultName);
                // A null file means the user canceled the dialog, so nothing is written.
                if (f != null) {
                    FileSaveTask fileSaveTask = new FileSaveTask(f, reports);
                    fileSaveTask.execute();                        
                }                
            }
        }        
    }
    
    private File ChooseFile(String defaultName) 
    {
        File result = null;
        
        WindowMain wm = WindowMain.getInstance();
        
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setCurrentDirectory(TheLogsFolder);
        fileChooser.setSelectedFile(new File(defaultName));
        int fileChooserSelection = fileChooser.showSaveDialog(wm);
        // Shows the dialog again as long as the chosen file exists and the user approved it; a
        // cancel ends the loop with no file.
        while (fileChooser.getSelectedFile().exists() && (fileChooserSelection == JFileChooser.APPROVE_OPTION)) {
            MessageDialogs.ShowError("File Already Exist.");
            fileChooserSelection = fileChooser.showSaveDialog(wm);
        }
        if (fileChooserSelection == JFileChooser.APPROVE_OPTION) {
            result = fileChooser.getSelectedFile();
            // The folder is remembered only for an approved choice, so a cancel keeps the previous
            // folder.
            TheLogsFolder = fileChooser.getCurrentDirectory();
        }
        
        return result;
    }
            
    /**
     * Writes the reports on a worker thread; its result is true only when the file was written and
     * the writer reported no error.
     */
    private class FileSaveTask extends SwingWorker<Boolean, Integer> {

        private File TheFile;
        private ArrayList<Report> TheReports;

        FileSaveTask(File f, ArrayList<Report> reports) {
            TheFile = f;
            TheReports = reports;
            execute();
        }

        @Override
        protected Boolean doInBackground() throws Exception 
        {
            // Remains false for a null or empty list, so done shows the error dialog in that case
            // too.
            Boolean result = false;
            PositionReport lastPositionReport = null;
            
            if (TheReports != null) {
                if (!TheReports.isEmpty()) {
                    // FileWriter replaces any file at that path; try-with-resources closes the
                    // writer even when writing throws.
                    try (PrintWriter printWriter = new PrintWriter(new FileWriter(TheFile));) {
                        // Header row, written once before the report rows.
                        printWriter.println("INDEX,GPS_DATE,GPS_TIME,EVENT_CODE,DESCRIPTION,LATITUDE,LONGITUDE,SPEED (m/s),NUM_SAT,HDOP,FIX_ACCURACY (m),TTF (sec)");
                        
                        for (Report report : TheReports) {
                            // A position report is remembered; any other report
                            // gets the last remembered position appended to it
                            StringBuilder sbOutput = report.toCsv();
                            if (report instanceof PositionReport) {
                                lastPositionReport = (PositionReport) report;
                            }
                            else {
                                // Reports that come before the first position report get no
                                // position fields appended.
                                if (lastPositionReport != null) {
                                    lastPositionReport.AppendPositionToCsv(sbOutput);
                                }
                            }
                            printWriter.println(sbOutput.toString());
                        }
                        // PrintWriter keeps write errors to itself; checkError flushes and reports them.
                        result = !printWriter.checkError();
                    }
                    catch (Exception ex) {
                        // Any exception from opening or writing becomes false, so done shows the
                        // error dialog instead of logging an ExecutionException.
                        result = false;
                    }
                }
            }
            return result;
        }

        @Override
        protected void done() {
            try {
                // done runs after doInBackground has returned, so get does not block the event
                // thread here.
                Boolean result = get();
                
                if (result) {
                    MessageDialogs.ShowInfo("Downloaded logs are saved to file");
                }
                else {
                    MessageDialogs.ShowError("Error saving file");
                }
            }
            catch(InterruptedException | ExecutionException ex) {
                LOGGER.log(Level.SEVERE, "Error saving records to file: {0}", ex.getMessage());
            }
        }
    }     
}
