/*
 * Rereads the device diagnostics in a background task when the action is triggered, and tells this
 * action's listeners through a done property change when it succeeds. A failure shows an error
 * popup and sends no event. The action exists once, created lazily by getInstance.
 */
package com.brivotro.configurator.action;

import com.brivotro.configurator.MessageDialogs;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.SwingWorker;

public class ActionDiagnostic extends AbstractAction {

    /**
     * Single shared instance; the private constructor keeps other code from creating more.
     */
    private static ActionDiagnostic TheInstance = null;
//************************************************************************************************************************************************************************************

    /**
     * Constructor
     *
     * @param name Name of the action which will appear in the menus.
     * @param icon Small Icon to be used for the button or menu item.
     */
    private ActionDiagnostic(String name, Icon icon) {

        super(name, icon);

        // Define the tool tip text here, because super constructor does not support passing this parameter.
        this.putValue(SHORT_DESCRIPTION, "Refresh the Diagnostics Info");
    }
//************************************************************************************************************************************************************************************   

    public static ActionDiagnostic getInstance() {

        if (TheInstance == null) {
            // Later calls return this same object, so listeners added to it see every refresh.
            TheInstance = new ActionDiagnostic("Refresh", null);
        }
        return TheInstance;
    }
//************************************************************************************************************************************************************************************   

    @Override
    public void actionPerformed(ActionEvent actionEvent) {

        // Returns at once; the result arrives later through the task's completion handler.
        readDiagnostics();
    }
//************************************************************************************************************************************************************************************

    private void readDiagnostics() {

        // A new task is made for each refresh, since a SwingWorker can run only once.
        final TaskReadDiagnostics task = new TaskReadDiagnostics();
        task.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Acts only on the DONE state change, which the worker sends on the event thread
                // after the task ends, so the handler runs once.
                if ("state".equals(evt.getPropertyName()) && (evt.getNewValue() == SwingWorker.StateValue.DONE)) {
                    readDiagnosticsFinished(task.GetResult());
                }
            }
        });
        task.execute();
    }
//************************************************************************************************************************************************************************************   

    private void readDiagnosticsFinished(boolean result) {

        // On success listeners get a done event, sent because old value 0 and new value 1 differ;
        // on failure they are not told.
        if (result) {
            // Indicate the the requested task is done.
            changeSupport.firePropertyChange("done", 0, 1);
        } else {
            // Display error
            MessageDialogs.ShowError("Unable to read status from device!");
        }
    }
//************************************************************************************************************************************************************************************   

}
