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

public class ActionClearLog extends AbstractAction {

    private static ActionClearLog TheInstance = null;
    private WindowMarqueeProgressMonitor TheWindow;
    private boolean TaskRunningFlag; // Task running flag.
//************************************************************************************************************************************************************************************   

    /**
     * Constructor
     *
     * @param name Name of the action which will appear in the menus.
     * @param icon Small Icon to be used for the button or menu item.
     */
    private ActionClearLog(String name, Icon icon) {

        super(name, icon);

        // Define the tool tip text here, because super constructor does not support passing this parameter.
        this.putValue(SHORT_DESCRIPTION, "Clear Records on the Device");
        this.TaskRunningFlag = false;
    }
//************************************************************************************************************************************************************************************

    public static ActionClearLog getInstance() {

        if (TheInstance == null) {
            TheInstance = new ActionClearLog("Clear Records", null);
        }
        return TheInstance;
    }
//************************************************************************************************************************************************************************************

    public boolean IsTaskRunning() {
        return this.TaskRunningFlag;
    }
//************************************************************************************************************************************************************************************

    private boolean ConfirmClearLogs() {
        return MessageDialogs.ShowYesNo("Are you sure you want to clear the device logs?");
    }
//************************************************************************************************************************************************************************************

    @Override
    public void actionPerformed(ActionEvent actionEvent) {

        if (ConfirmClearLogs()) {
            // Modeless marquee progress bar window. Program execution continues after its Show function below.
            WindowMain wm = WindowMain.getInstance();
            TheWindow = new WindowMarqueeProgressMonitor(wm, false);
            TheWindow.Show("Clear Memory");

            executeClearLogs(); // Execute clear logs in background thread
        }
    }
//************************************************************************************************************************************************************************************

    public void executeClearLogs() {

        final TaskClearLog task = new TaskClearLog();// The background task

        // PropertyChangeListener listens to the task state and updates the progress and GUI components accordingly.
        task.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                switch (evt.getPropertyName()) {
                    case "state":
                        if (evt.getNewValue() == SwingWorker.StateValue.DONE) { // On "DONE"

                            executeClearLogsFinished(task.GetResult()); // Handle the finished state
                            TaskRunningFlag = false; // Reset the busy flag.
                            WindowMain.getInstance().RefreshControls(); // Refresh the control's enable.
                        }
                        break;
                    case "message":
                        TheWindow.DisplayMessage((String) evt.getNewValue());
                        break;
                }
            }
        });

        task.execute(); // Execute task in background thread.
        TaskRunningFlag = true; // Set task running flag to ON.
        WindowMain.getInstance().RefreshControls(); // Refresh the control's enable.
    }
//************************************************************************************************************************************************************************************   

    void executeClearLogsFinished(boolean success) {

        // Task has finished, display information to user.
        TheWindow.Close();
        if (success) {
            // Display info popup.
            MessageDialogs.ShowInfo("The device memory has been cleared"); // Inform the user.      
        } else {
            // Display error popup.
            MessageDialogs.ShowError("Unable to clear the log in device!");
        }
    }
//************************************************************************************************************************************************************************************   
}
