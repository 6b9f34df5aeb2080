package com.brivotro.configurator.action;

import com.brivotro.configurator.MessageDialogs;
import com.brivotro.serial.ProductSerialCommPort;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class ActionDisconnect extends AbstractAction {

    private static ActionDisconnect TheInstance = null;
//************************************************************************************************************************************************************************************

    /**
     * Constructor
     *
     * @param name Name of the action which will appear in the menus.
     * @param icon Small Icon to be used for the button or menu item.
     */
    private ActionDisconnect(String name, Icon icon) {

        super(name, icon);

        // Define the tool tip text here, because super constructor does not support passing this parameter.
        this.putValue(SHORT_DESCRIPTION, "Disconnect from Device");
    }
//************************************************************************************************************************************************************************************   

    public static ActionDisconnect getInstance() {

        if (TheInstance == null) {
            TheInstance = new ActionDisconnect("Disconnect", null);
        }
        return TheInstance;
    }
//************************************************************************************************************************************************************************************   

    @Override
    public void actionPerformed(ActionEvent actionEvent) {

        if (ConfirmDisconnect()) {

            Disconnect();
            
            changeSupport.firePropertyChange("done", 0, 1);
        }
    }
//************************************************************************************************************************************************************************************
    
    private boolean ConfirmDisconnect() {
        return MessageDialogs.ShowOkCancel("This will disconnect the device. Click OK to continue"); // Returns true if users clicks OK.
    }
//************************************************************************************************************************************************************************************
    
    public static void Disconnect() {

        if (ProductSerialCommPort.getInstance() != null) {
            ProductSerialCommPort.getInstance().close();
            ProductSerialCommPort.setInstance(null);
        }
    }
}
