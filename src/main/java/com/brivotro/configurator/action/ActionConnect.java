/*
 * Connects to a device on a serial port chosen by the user, then reads its identity and its
 * diagnostics, as three background tasks run one after another. A single ProgressMonitor follows
 * the whole chain: the port detection task drives it through its own progress and note events, the
 * identity step sets it to 80, the diagnostics step to 90, and the last step to 100. Outcomes go
 * to this action's listeners as start, done, failed and cancel property changes, and a failed step
 * shows an error and closes the port through ActionDisconnect.
 */
package com.brivotro.configurator.action;

import com.brivotro.configurator.ApplicationSettings;
import com.brivotro.configurator.MessageDialogs;
import com.brivotro.configurator.WindowConnectionDialog;
import com.brivotro.configurator.WindowMain;
import com.brivotro.serial.ProductSerialCommPort;
import com.brivotro.serial.SerialCommPort;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ProgressMonitor;
import javax.swing.SwingWorker;

public class ActionConnect extends AbstractAction {

    private static ActionConnect TheInstance = null;
    /**
     * Shared by every step of one connection attempt; each call to startConnect replaces it with a
     * new monitor.
     */
    private ProgressMonitor TheMonitor;
//************************************************************************************************************************************************************************************

    /**
     * Constructor
     *
     * @param name Name of the action which will appear in the menus.
     * @param icon Small Icon to be used for the button or menu item.
     */
    private ActionConnect(String name, Icon icon) {

        super(name, icon);

        // Define the tool tip text here, because super constructor does not support passing this parameter.
        this.putValue(SHORT_DESCRIPTION, "Connect to Device");
    }
//************************************************************************************************************************************************************************************   

    public static ActionConnect getInstance() {

        if (TheInstance == null) {
            TheInstance = new ActionConnect("Connect", null);
        }
        return TheInstance;
    }

//************************************************************************************************************************************************************************************   
    @Override
    public void actionPerformed(ActionEvent actionEvent) {

        // Get the available com ports
        String portNames[] = SerialCommPort.getSerialPortNames();
        // Stops early with an error when no port names are found, whether the list is null or
        // empty.
        if (portNames == null || portNames.length == 0) {
            MessageDialogs.ShowError("No connections are available");
            return;
        }

        // Null means no port was chosen, and then nothing further happens.
        String portName = WindowConnectionDialog.Execute(portNames); // Display modal window dialog to allow user selection. Returns null if cancel is clicked.
        if (portName != null) {
            startConnect(portName);
            // Old value 0 and new value 1 differ, so the event is always sent; it follows the
            // launch of the detection task, which runs in the background.
            changeSupport.firePropertyChange("start", 0, 1);

        }
    }
//************************************************************************************************************************************************************************************   

    private void startConnect(String portName) {

        WindowMain wm = WindowMain.getInstance();
        // Range 0 to 100; a setProgress of 100 reaches the maximum and closes the monitor, which
        // is how every ending of the chain removes it.
        TheMonitor = new ProgressMonitor(wm, "Connecting", "Wait...", 0, 100);
        // Both delays are zero, so the monitor can appear at once instead of after the default
        // wait.
        TheMonitor.setMillisToDecideToPopup(0);
        TheMonitor.setMillisToPopup(0);

        // The background task

        final TaskSerialPortDetect TheTask = new TaskSerialPortDetect();
        // The task is told which port to probe before it starts.
        TheTask.SetCommPort(portName);

        // PropertyChangeListener listens to the task state and updates the progress and GUI components accordingly.
        TheTask.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Cancel on the monitor is only checked here, so it takes effect on the next event
                // the task fires; the isCancelled test avoids cancelling the task twice.
                if (TheMonitor.isCanceled() && !TheTask.isCancelled()) {
                    // Cancel the task
                    TheTask.cancel(true);
                }

                // Besides the standard progress event, the task fires its own note, done, failed
                // and cancel events; other names, such as state, are ignored here.
                switch (evt.getPropertyName()) {
                    case "progress":
                        TheMonitor.setProgress((int) evt.getNewValue()); // Update the progress bar
                        break;
                    case "note":
                        TheMonitor.setNote((String) evt.getNewValue()); // Update the note message.
                        break;
                    case "done":
                        // Detection success is signalled by a done event rather than by the DONE
                        // state, so the chain continues from here.
                        portDetectionFinished(true);
                        break;
                    case "failed":
                        portDetectionFinished(false);
                        break;
                    case "cancel":
                        // A cancel is passed on to this action's listeners without showing any
                        // error.
                        changeSupport.firePropertyChange("cancel", 0, 1);
                        break;
                }
            }
        });
        TheTask.execute(); // Execute task in background thread.   
    }
//************************************************************************************************************************************************************************************   

    private void portDetectionFinished(boolean result) {

        if (result) {
            // Save the port name in the application settings.
            ApplicationSettings.SetPortName(ProductSerialCommPort.getInstance().getPortName());
            // 80 marks detection as complete; the port name was saved just above from the shared
            // port instance.
            TheMonitor.setProgress(80);
            TheMonitor.setNote("Requesting Identification");
            // Continue with readIdentity.
            readIdentity();
        } else {
            // Completed with errors!
            TheMonitor.setProgress(100);
            // The error popup comes before the failed event is sent and before the port is closed.
            MessageDialogs.ShowError("Unable to connect!");

            changeSupport.firePropertyChange("failed", 0, 1); // Task failed
            // Closes and clears the shared port so a later attempt starts from no connection.
            ActionDisconnect.Disconnect();
        }
    }
//************************************************************************************************************************************************************************************   

    private void readIdentity() {

        final TaskReadIdentity task = new TaskReadIdentity();
        task.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // To avoid multiple calls, test to see if the evt.getNewValue() == DONE
                if ("state".equals(evt.getPropertyName()) && (evt.getNewValue() == SwingWorker.StateValue.DONE)) {
                    // Runs once, on the event thread, when the identity task finishes.
                    readIdentityFinished(task.GetResult());
                }
            }
        });
        task.execute();
    }
//************************************************************************************************************************************************************************************   

    private void readIdentityFinished(boolean result) {

        if (result) {
            // 90 marks identity as read and diagnostics as next.
            TheMonitor.setProgress(90);
            TheMonitor.setNote("Requesting Diagnostics");
            readDiagnostics();
        } else {
            // Completed with errors!
            TheMonitor.setProgress(100);
            MessageDialogs.ShowError("Unable to connect!");

            changeSupport.firePropertyChange("failed", 0, 1);
            ActionDisconnect.Disconnect();
        }
    }
//************************************************************************************************************************************************************************************   

    private void readDiagnostics() {

        final TaskReadDiagnostics task = new TaskReadDiagnostics();
        task.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("state".equals(evt.getPropertyName()) && (evt.getNewValue() == SwingWorker.StateValue.DONE)) {
                    readDiagnosticsFinished(task.GetResult());
                }
            }
        });
        task.execute();
    }
//************************************************************************************************************************************************************************************   

    private void readDiagnosticsFinished(boolean result) {

        if (result) {
            // Indicate the the requested task is done.
            TheMonitor.setProgress(100);
            // Only here does the whole chain succeed; listeners get done after the monitor has
            // reached 100 and closed.
            changeSupport.firePropertyChange("done", 0, 1);
        } else {
            // Completed with errors!
            TheMonitor.setProgress(100);
            MessageDialogs.ShowError("Unable to connect!");

            changeSupport.firePropertyChange("failed", 0, 1);
            // Same failure path as the earlier steps: error popup, failed event, then the port is
            // closed.
            ActionDisconnect.Disconnect();
        }
    }
}
//************************************************************************************************************************************************************************************
