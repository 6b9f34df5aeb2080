/*
 * Downloads the device's log records through a chain of background steps that starts from a menu
 * action. actionPerformed sets the running flag and empties the shared queue, then a status read
 * runs. When that read finishes, a dialog picks either all records or new ones, and a
 * TaskDownloadRecords subclass asks the device for that index range. downloadStartInitiated then
 * opens a progress monitor and starts ProgressMonitorTask. That task drains packets that
 * offerLogRecord puts on the static queue from another thread. Every branch that ends the chain
 * clears TaskRunningFlag and refreshes the main window's controls.
 */
package com.brivotro.configurator.action;

import com.brivotro.configurator.InterfaceDataDisplay;
import com.brivotro.configurator.MessageDialogs;
import com.brivotro.configurator.WindowDownloadDialog;
import com.brivotro.configurator.WindowMain;
import com.brivotro.logging.ApplicationLogger;
import com.brivotro.product.packet.LogRecordResponsePacket;
import com.brivotro.product.packet.LogStopDownloadResponsePacket;
import com.brivotro.product.packet.Packet;
import com.brivotro.product.packet.PacketGenerator;
import com.brivotro.report.Report;
import com.brivotro.serial.ProductSerialCommPort;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ProgressMonitor;
import javax.swing.SwingWorker;

public class ActionDownloadRecords extends AbstractAction
{
    /**
     * Created on the first getInstance call, with no locking.
     */
    private static ActionDownloadRecords TheInstance = null;
    /**
     * True from the click until the chain ends through a failure, a dialog choice other than the
     * two downloads, or ProgressMonitorTask.done; read through IsTaskRunning.
     */
    private boolean TaskRunningFlag;
    private static final Logger LOGGER = ApplicationLogger.getLogger();
    /**
     * Static and shared between offerLogRecord, which fills it, and ProgressMonitorTask, which
     * drains it; once 200 packets are waiting, offer returns false and the new packet is dropped.
     */
    private static BlockingQueue<LogRecordResponsePacket> logRecordsQueue = new ArrayBlockingQueue<>(200);
    /**
     * Set up anew by downloadStartInitiated for each download and then updated from process on the
     * event thread.
     */
    private ProgressMonitor monitor;
    private int totalRecords;
    /**
     * Running total of reports received, not of packets; it is reset to 0 at each download start.
     */
    private int progress;
    
    private ActionDownloadRecords(String name, Icon icon)
    {
        super(name, icon);
        putValue(SHORT_DESCRIPTION, "Download Records");
        TaskRunningFlag = false;
    }
    
    public static ActionDownloadRecords getInstance()
    {
        // The check and the creation are not atomic, so a single instance relies on all calls
        // coming from one thread.
        if (TheInstance == null) {
            TheInstance = new ActionDownloadRecords("Download Records", null); 
        }
        return TheInstance;
    }
    
    
    public boolean IsTaskRunning()
    {
        return TaskRunningFlag;
    }
    
    @Override
    public void actionPerformed(ActionEvent actionEvent) 
    {
        // Set before any worker starts, so the controls refreshed next already see a task running.
        TaskRunningFlag = true;
        WindowMain.getInstance().RefreshControls();
        // Packets left from a download that was canceled or timed out must not join this one.
        logRecordsQueue.clear();
        
        // Only starts the status worker; the chain continues in readLogStatusFinished once that
        // worker is done.
        readLogStatus();
    }
    
    private void readLogStatus() 
    {
        TaskReadLogStatus task = new TaskReadLogStatus();
        task.addPropertyChangeListener(
        new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Acts only on the DONE state; SwingWorker delivers this event on the event
                // thread, so the chain continues there.
                if ("state".equals(evt.getPropertyName()) && evt.getNewValue() == SwingWorker.StateValue.DONE) {
                    ActionDownloadRecords.this.readLogStatusFinished(task.GetResult());
                }
            }
        });
        task.execute();
    }
    
    private void readLogStatusFinished(boolean result)
    {
        if (result) {
            // Any dialog result other than the two download choices, for example a cancel, ends
            // the chain here without contacting the device again.
            switch (WindowDownloadDialog.Execute()) {
                case DOWNLOAD_ALL:
                    startDownloadAllRecords();
                    break;
                case DOWNLOAD_NEW:
                    startDownloadNewRecords();
                    break;
                default:
                    TaskRunningFlag = false;
                    WindowMain.getInstance().RefreshControls(); 
            }
        }
        else {
            // A failed status read ends the chain, so the running flag is cleared after the error
            // is shown.
            MessageDialogs.ShowError("Unable to read memory status!");
            TaskRunningFlag = false;
            WindowMain.getInstance().RefreshControls();
        }
    }

    private void startDownloadAllRecords() 
    {
        TaskDownloadAllRecords task = new TaskDownloadAllRecords();
        task.addPropertyChangeListener(
        new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("state".equals(evt.getPropertyName()) && evt.getNewValue() == SwingWorker.StateValue.DONE) {
                    // Both download variants end in downloadStartInitiated, with null meaning the
                    // download could not be started.
                    ActionDownloadRecords.this.downloadStartInitiated(task.GetResult());                    
                }
            }
        });
        task.execute();
    }

    private void startDownloadNewRecords() {
        TaskDownloadNewRecords task = new TaskDownloadNewRecords();
        task.addPropertyChangeListener(
        new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("state".equals(evt.getPropertyName()) && evt.getNewValue() == SwingWorker.StateValue.DONE) {
                    ActionDownloadRecords.this.downloadStartInitiated(task.GetResult());
                }
            }
        });
        task.execute();
    }
    
    
    private void downloadStartInitiated(TaskDownloadRecords.Range range) 
    {
        // Null covers no port, no reply, a reply of the wrong type or an unsuccessful one, and an
        // exception inside the worker's done.
        if (range == null) {
            MessageDialogs.ShowError("Unable to initiate download!");
            TaskRunningFlag = false;
            WindowMain.getInstance().RefreshControls();
        }
        else {
            WindowMain wm = WindowMain.getInstance();
            
            long startIndex = range.GetStartIndex();
            long endIndex = range.GetEndIndex();
            // Both indices are inclusive: start 5 and end 14 give totalRecords 10 and a monitor
            // maximum of 9; the int cast truncates differences beyond int range.
            totalRecords = (int)(endIndex - startIndex + 1);
            progress=0;
            int min = 0;
            int max = (int)(endIndex - startIndex);
            monitor = new ProgressMonitor(wm, 
                    "Downloading...", 
                    "Downloading Log Record                                    ",
                    min,
                    max);
            // Both delays are zero, so the monitor pops up at the first setProgress call instead
            // of waiting to estimate the duration.
            monitor.setMillisToDecideToPopup(0);
            monitor.setMillisToPopup(0);
            
            ProgressMonitorTask progressMonitorTask = new ProgressMonitorTask();
            progressMonitorTask.execute();
        }        
    }
    
    /**
     * Collects record packets from the shared queue on a worker thread and publishes each packet's
     * report count to move the monitor; in done it hands the collected records to the main window
     * unless the user canceled.
     */
    private class ProgressMonitorTask extends SwingWorker<ArrayList<LogRecordResponsePacket>, Integer> {

        /**
         * Set in process on the event thread and read by the loop in doInBackground;
         * downloadStopped records whether the device acknowledged the stop packet.
         */
        private boolean isCanceled = false;
        private boolean downloadStopped = false;

        @Override
        protected ArrayList<LogRecordResponsePacket> doInBackground() throws Exception {
            ArrayList<LogRecordResponsePacket> logRecords = new ArrayList<LogRecordResponsePacket>();
            LogRecordResponsePacket logRecord;
            do {
                // Waits at most 10 seconds for each packet; a longer gap ends the loop and returns
                // the records gathered so far as a normal result.
                logRecord = logRecordsQueue.poll(10, TimeUnit.SECONDS);
                // A cancel is only seen after this poll returns, so it takes effect once a packet
                // arrives or the 10 seconds run out; the packet just taken is not kept.
                if (isCanceled) {
                    // Send stop packet to instrument
                    if (ProductSerialCommPort.getInstance() != null) {
                        // Tells the device to stop sending; the download counts as stopped only
                        // when the reply reports success.
                        Packet p = ProductSerialCommPort.getInstance().send(PacketGenerator.getStopDownloadLogPacket());
                        LogStopDownloadResponsePacket packet = (LogStopDownloadResponsePacket) p;
                        if (packet.isSuccess()) {
                            downloadStopped = true;
                        }
                    }                                        
                    return logRecords;
                }
                
                if (logRecord == null) {
                    return logRecords;
                }
                else {
                    // A packet with null reports counts as zero, so it is still kept but does not
                    // move the monitor.
                    int numReports = logRecord.getReports() != null ? logRecord.getReports().length : 0;
                    publish(numReports);
                    logRecords.add(logRecord);
                }                
            } while (!logRecord.isFinalRecord());

            return logRecords;
        }

        @Override
        protected void process(List<Integer> reportCounts) {
            // Runs on the event thread with the counts published since the last call; cancel is
            // only noticed here, so it waits for a packet to arrive.
            if (monitor.isCanceled()) {
                isCanceled=true;
            }
            else {
                for (int reportCount: reportCounts) {
                    // For example, batches 3 and 2 after a progress of 4 give 9, and the note then
                    // reads "Downloading Log Record 10 out of" totalRecords.
                    ActionDownloadRecords.this.progress += reportCount;
                }
                ActionDownloadRecords.this.monitor.setProgress(ActionDownloadRecords.this.progress);
                ActionDownloadRecords.this.monitor.setNote("Downloading Log Record " + (ActionDownloadRecords.this.progress + 1) + " out of " + totalRecords);
            }
        }

        @Override
        protected void done() {
            
            // A cancel that the device did not acknowledge shows no message; in both cases the
            // canceled records are discarded.
            if (isCanceled && downloadStopped) {
                MessageDialogs.ShowInfo("Download Canceled");
            }
            if (!isCanceled) {
                try {
                    // Returns the list built by doInBackground, which after a 10-second timeout
                    // may be partial.
                    ArrayList<LogRecordResponsePacket> logRecords = get();

                    ArrayList<Report> reports = LogRecordResponsePacket.getReports(logRecords);

                    InterfaceDataDisplay display = WindowMain.getInstance();
                    display.ShowRecordsLog(reports);                    
                }
                catch(InterruptedException | ExecutionException exc) {
                    LOGGER.log(Level.SEVERE, "Error downloading records: {0}", exc.getMessage());
                }
            }
            
            // getInstance returns this same outer instance, so the flag clears and the controls
            // refresh after every outcome, including errors.
            ActionDownloadRecords.getInstance().Stop();
        }              
    }

    public void Stop() 
    {
        TaskRunningFlag = false;
        WindowMain.getInstance().RefreshControls();
    }

    /**
     * Can be called from any thread; offer never blocks, and a packet offered while 200 are queued
     * is lost.
     */
    public static void offerLogRecord(LogRecordResponsePacket packet) {
        logRecordsQueue.offer(packet);
    }    
}
