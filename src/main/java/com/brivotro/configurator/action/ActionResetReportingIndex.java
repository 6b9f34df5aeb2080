/*
 * Resets the device's reporting index after the user confirms, showing a marquee progress window
 * while TaskResetReportingIndex runs. executeResetReportingIndex listens to the worker for two
 * kinds of events. Its "message" events update the window text. Its DONE state closes the window,
 * shows the outcome and clears the running flag.
 */
package com.brivotro.configurator.action;

import com.brivotro.configurator.MessageDialogs;
import com.brivotro.configurator.WindowMain;
import com.brivotro.configurator.WindowMarqueeProgressMonitor;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.SwingWorker;

public class ActionResetReportingIndex extends AbstractAction
{
    private static ActionResetReportingIndex TheInstance = null;
    /**
     * Replaced on each confirmed click; the listener and the finished handler use whichever window
     * is current.
     */
    private WindowMarqueeProgressMonitor TheWindow;
    private boolean TaskRunningFlag;
    
    
    private ActionResetReportingIndex(String name, Icon icon)
    {
        super(name, icon);
        putValue(SHORT_DESCRIPTION, "Reset Reporting Index");
        TaskRunningFlag = false;
    }
    
    public static ActionResetReportingIndex getInstance()
    {
        if (TheInstance == null) {
            TheInstance = new ActionResetReportingIndex("Reset Reporting Index", null); 
        }
        return TheInstance;
    }
    
    
    public boolean IsTaskRunning()
    {
        return TaskRunningFlag;
    }
    
    
    private boolean ConfirmResetReportingIndex()
    {
        return MessageDialogs.ShowYesNo("Are you sure you want to reset the reporting index?");
    }
    
    
    @Override
    public void actionPerformed(ActionEvent actionEvent) 
    {
        // If the user declines, nothing runs and the running flag stays unchanged.
        if (ConfirmResetReportingIndex()) {
            WindowMain wm = WindowMain.getInstance();
            TheWindow = new WindowMarqueeProgressMonitor(wm, false);
            TheWindow.Show("Reset Reporting Index");
            executeResetReportingIndex();
        }
    }
    
   
    public void executeResetReportingIndex() {
        TaskResetReportingIndex task = new TaskResetReportingIndex();
        task.addPropertyChangeListener(
        new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Only "state" and "message" are handled; other property names, such as
                // "progress", are ignored.
                switch (evt.getPropertyName()) {
                    case "state":
                        if (evt.getNewValue() == SwingWorker.StateValue.DONE) {
                            executeResetReportingIndexFinished(task.GetResult());
                            // Cleared only after executeResetReportingIndexFinished returns.
                            TaskRunningFlag = false;
                            WindowMain.getInstance().RefreshControls();
                        }
                        break;
                    case "message":
                        TheWindow.DisplayMessage((String)evt.getNewValue());
                        break;
                }
            }
        });
        task.execute();
        
        // execute only schedules the worker, and the DONE handler runs on the event thread, so a
        // caller on that thread sets the flag before the handler can clear it.
        TaskRunningFlag = true;
        WindowMain.getInstance().RefreshControls();
    }
    
    /**
     * Closes the progress window first, then reports success or failure.
     */
    void executeResetReportingIndexFinished(boolean success) 
    {
        TheWindow.Close();
        if (success) {
            MessageDialogs.ShowInfo("Reporting index has been reset");
        }
        else {
            MessageDialogs.ShowError("Reporting index unable to be reset!");
        }
    }
    
    
}
