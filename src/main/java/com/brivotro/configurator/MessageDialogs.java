/*
 * Wraps JOptionPane to show modal error, info and confirmation dialogs. Each kind has a
 * one-argument form that parents the dialog on the WindowMain singleton and a two-argument form
 * for any parent component. Every call blocks the calling thread until the user closes the dialog,
 * and the confirmation forms reduce the answer to a boolean.
 */
package com.brivotro.configurator;

import java.awt.Component;

import javax.swing.JOptionPane;

public class MessageDialogs {
    ////////////////////////////////////////////////////////////////////////////
    //** error message box
    ////////////////////////////////////////////////////////////////////////////
    public static void ShowError(String message) {
        WindowMain wm = WindowMain.getInstance();
        ShowError(wm, message);
    }

    /**
     * A null parent makes JOptionPane use a default frame and center the dialog on the screen.
     */
    public static void ShowError(Component parentComponent, String message) {
        JOptionPane.showMessageDialog(parentComponent,
                message,
                "Error",
                JOptionPane.ERROR_MESSAGE);
    }

    ////////////////////////////////////////////////////////////////////////////
    //** info message box
    ////////////////////////////////////////////////////////////////////////////
    public static void ShowInfo(String message) {
        WindowMain wm = WindowMain.getInstance();
        ShowInfo(wm, message);
    }

    public static void ShowInfo(Component parentComponent, String message) {
        JOptionPane.showMessageDialog(parentComponent,
                message,
                "Message",
                JOptionPane.INFORMATION_MESSAGE);
    }

    ////////////////////////////////////////////////////////////////////////////
    //** confirm message box (ok / cancel)
    ////////////////////////////////////////////////////////////////////////////
    public static boolean ShowOkCancel(String message) {
        WindowMain wm = WindowMain.getInstance();
        return ShowOkCancel(wm, message);
    }

    public static boolean ShowOkCancel(Component parentComponent, String message) {
        // showConfirmDialog blocks until the user answers and returns the chosen option as an int
        // constant.
        int dialogResult = JOptionPane.showConfirmDialog(parentComponent,
                message,
                "Confirm",
                JOptionPane.OK_CANCEL_OPTION);
        // Only OK gives true; Cancel and closing the dialog window (CLOSED_OPTION) both give
        // false.
        return (dialogResult == JOptionPane.OK_OPTION);
    }

    ////////////////////////////////////////////////////////////////////////////
    //** confirm message box (yes / no)
    ////////////////////////////////////////////////////////////////////////////
    public static boolean ShowYesNo(String message) {
        WindowMain wm = WindowMain.getInstance();
        return ShowYesNo(wm, message);
    }

    public static boolean ShowYesNo(Component parentComponent, String message) {
        int dialogResult = JOptionPane.showConfirmDialog(parentComponent,
                message,
                "Confirm",
                JOptionPane.YES_NO_OPTION);
        // Only Yes gives true; No and closing the dialog both give false, so callers treat a
        // dismissed dialog as a refusal.
        return (dialogResult == JOptionPane.YES_OPTION);
    }
}
