/*
 * Runs the device configuration round trip as a chain of background tasks: a read task fetches the
 * configuration, and only when it succeeds is a modal dialog shown for editing. When the user
 * confirms, a write task sends the shared ConfigurationInfo instance back, and the outcome is
 * reported in an info or error popup. Each step is started from the completion handler of the step
 * before it, so the steps never overlap. A single instance exists, reached through getInstance.
 */
package com.brivotro.configurator.action;

import com.brivotro.configurator.MessageDialogs;
import com.brivotro.configurator.WindowConfigDialog;
import com.brivotro.data.ConfigurationInfo;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.SwingWorker;

public class ActionConfigure extends AbstractAction {

    /**
     * Created lazily by getInstance; the private constructor keeps any other code from making a
     * second instance.
     */
    private static ActionConfigure TheInstance = null;
//************************************************************************************************************************************************************************************

    /**
     * Constructor
     *
     * @param name Name of the action which will appear in the menus.
     * @param icon Small Icon to be used for the button or menu item.
     */
    private ActionConfigure(String name, Icon icon) {

        super(name, icon);
        
        // Define the tool tip text here, because super constructor does not support passing this parameter.
        this.putValue(SHORT_DESCRIPTION, "Configure the Device");
    }
//************************************************************************************************************************************************************************************
    
    public static ActionConfigure getInstance() {
        
        // The first call creates the action; later calls return the same object.
        if (TheInstance == null) {
            TheInstance = new ActionConfigure("Configure", null);
        }
        return TheInstance;
    }
//************************************************************************************************************************************************************************************
    
    @Override
    public void actionPerformed(ActionEvent actionEvent) {

        // Only starts the read; the rest of the chain continues from its completion handler.
        readConfiguration();
    }
//************************************************************************************************************************************************************************************
    
    private void readConfiguration() {
     
        final TaskReadConfiguration task = new TaskReadConfiguration();
        // SwingWorker delivers property changes on the event thread, so the follow-up dialog can
        // be opened straight from this handler.
        task.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // A state event is also sent for STARTED, so the DONE test makes the handler run
                // once per task.
                if ("state".equals(evt.getPropertyName()) && (evt.getNewValue() == SwingWorker.StateValue.DONE)) {
                    readConfigurationFinished(task.GetResult());
                }
            }
        });
        
        task.execute();
    }
//************************************************************************************************************************************************************************************
    
    private void readConfigurationFinished(boolean result) {
 
        // Task has finished, now perform next task.
        
        if(result) {
        
            // Blocks until the dialog closes because it is modal; a false return ends the chain
            // without writing and without any message.
            if(WindowConfigDialog.Execute()) // Display modal window dialog to allow user selection.
            {
                // After the user has clicked ok, write the configuration
                writeConfiguration(ConfigurationInfo.getInstance());
            }
        }
        else {
            // A failed read skips the dialog entirely.
            MessageDialogs.ShowError("Unable to read configuration from device!");  
        }
    }
//************************************************************************************************************************************************************************************
    
    private void writeConfiguration(ConfigurationInfo config) {
        
        final TaskWriteConfiguration task = new TaskWriteConfiguration(config);
        task.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Same DONE-only test as the read, so the result is reported once.
                if ("state".equals(evt.getPropertyName()) && (evt.getNewValue() == SwingWorker.StateValue.DONE)) {
                    writeConfigurationFinished(task.GetResult());
                }
            }
        });

        task.execute();
    }
//************************************************************************************************************************************************************************************
    
   private void writeConfigurationFinished(boolean result) {
 
        // The result comes from the write task's GetResult after it has finished.
        if(result) {

           MessageDialogs.ShowInfo("Device configuration has been updated"); // Inform the user
        }
        else {
            MessageDialogs.ShowError("Device configuration update failure!"); // Inform the user
        }
    }
//************************************************************************************************************************************************************************************

}
