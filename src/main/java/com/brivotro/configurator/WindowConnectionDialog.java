package com.brivotro.configurator;

import java.util.Arrays;

import javax.swing.JOptionPane;

/**
 * Modal choice of the serial port to connect to.
 */
public class WindowConnectionDialog {

    /**
     * The port used last is preselected when it is listed. Returns the chosen port, or null on
     * Cancel or close.
     */
    public static String Execute(String[] portNames) {
        String lastPort = ApplicationSettings.GetPortName();
        String initial = Arrays.asList(portNames).contains(lastPort) ? lastPort : portNames[0];
        String portName = (String) JOptionPane.showInputDialog(WindowMain.getInstance(),
                "Serial port:", "Connect", JOptionPane.QUESTION_MESSAGE, null, portNames, initial);
        if (portName != null) {
            ApplicationSettings.SetPortName(portName);
        }
        return portName;
    }
}
