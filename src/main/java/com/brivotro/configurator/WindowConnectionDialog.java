package com.brivotro.configurator;

import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Modal choice of the serial port to connect to: one of the listed ports, or a path typed in.
 */
public class WindowConnectionDialog {

    /**
     * The port used last is preselected when it is listed. Returns the chosen port, or null on
     * Cancel or close.
     */
    public static String Execute(String[] portNames) {
        JComboBox<String> jComboBoxPort = new JComboBox<>(portNames);
        jComboBoxPort.setEditable(true);
        if (Arrays.asList(portNames).contains(ApplicationSettings.GetPortName())) {
            jComboBoxPort.setSelectedItem(ApplicationSettings.GetPortName());
        }
        int choice = JOptionPane.showConfirmDialog(WindowMain.getInstance(), new Object[]{"Serial port:", jComboBoxPort},
                "Connect", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (choice != JOptionPane.OK_OPTION) {
            return null;
        }
        String portName = jComboBoxPort.getEditor().getItem().toString().trim();
        ApplicationSettings.SetPortName(portName);
        return portName;
    }
}
