/*
 * Shows the record count and last downloaded record from DiagnosticsInfo in an option pane and
 * maps the button pressed to a Result, with "Download New" focused by default.
 */
package com.brivotro.configurator;

import com.brivotro.data.DiagnosticsInfo;

import javax.swing.JOptionPane;

/**
 * Modal choice of which records to download, showing the log status just read from the device.
 */
public class WindowDownloadDialog {

    public enum Result { DOWNLOAD_ALL, DOWNLOAD_NEW, CANCEL }

    public static Result Execute() {
        String[] options = {"Download All", "Download New", "Cancel"};
        String message = "Total Record Count: " + DiagnosticsInfo.GetRecordCount()
                + "\nLast Record Downloaded: " + DiagnosticsInfo.GetLastRecordDownloaded();
        int choice = JOptionPane.showOptionDialog(WindowMain.getInstance(), message, "Download Records",
                JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        // The choice is an index into options; closing the pane gives CLOSED_OPTION, which falls
        // to CANCEL.
        switch (choice) {
            case 0:
                return Result.DOWNLOAD_ALL;
            case 1:
                return Result.DOWNLOAD_NEW;
            default:
                return Result.CANCEL;
        }
    }
}
