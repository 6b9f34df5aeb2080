/*
 * Starts the configurator. main queues GUI creation onto the Swing event thread, which sets up
 * logging, centers the singleton main window on the screen and shows it. Restart launches a new
 * JVM for the jar and then ends this one.
 */
package com.brivotro.configurator;

import com.brivotro.gui.util.Screen;
import com.brivotro.logging.ApplicationLogger;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class Main {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                showGUI();
            }
        });
    }

    private static void showGUI() {
        try {
            // A logging setup failure is only reported through java.util.logging, and the window
            // still opens.
            ApplicationLogger.setup("logs");
        } catch (IOException ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, "Failed setting up the debug log files: {0}", ex.getMessage());
        }

        WindowMain mw = WindowMain.getInstance();
        // Centering example: a 1920-pixel-wide screen and an 800-pixel window give x = (1920 -
        // 800) / 2 = 560.
        mw.setLocation((Screen.getWidth() - mw.getWidth()) / 2,
                (Screen.getHeight() - mw.getHeight()) / 2);
        mw.setVisible(true);
    }
    
    public static void Restart() {
        try {
            // The jar is looked up relative to the working directory, and this process exits
            // whether or not the launch succeeded.
            Runtime.getRuntime().exec("java -jar ProductConfiguratorLib.jar");
        } catch (IOException ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, "Failed to Restart: {0}", ex.getMessage());
        }
        System.exit(0);
    }
}
