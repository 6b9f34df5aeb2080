/*
 * Keeps the user's port name, application mode and bootload file name in one shared static
 * SettingsStructure, loaded from and saved to Settings.xml with java.beans XML serialization.
 * ReadFromFile must run before any static getter or setter, because those dereference the shared
 * instance, which stays null until a read succeeds or falls back to defaults. Changes made through
 * the setters reach disk only when StoreToFile is called.
 */
package com.brivotro.configurator;

import com.brivotro.logging.ApplicationLogger;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.logging.Level;

public class ApplicationSettings {
    // All the user settings are saved in an XML file.
    
    // User settings go into a separate structure that is written to
    // and read from the XML file.
    public static class SettingsStructure {
        private String portName;
        private String appMode;
        private String bootloadFileName;
        
        public String getPortName() { return portName; }
        public void setPortName(String value) { portName = value; }
        public String getAppMode() { return appMode; }
        public void setAppMode(String value) { appMode = value; }
        public String getBootloadFileName() { return bootloadFileName; }
        public void setBootloadFileName(String value) { bootloadFileName = value; }
    }
    // The Settings Structure instance
    private static SettingsStructure TheSettings;
    
    // Read the XML file to get the settings
    public static void ReadFromFile() {
        try {
            // The relative file name resolves against the process's working directory;
            // try-with-resources closes the decoder and its streams.
            try (XMLDecoder decoder = new XMLDecoder(
                new BufferedInputStream(new FileInputStream("Settings.xml")))) {
                TheSettings = (SettingsStructure)decoder.readObject();
            }
        } catch (Exception ex) {
            // Failed, so use default settings
            ApplicationLogger.getLogger().log(Level.INFO, "Using Default Settings");
            TheSettings = new SettingsStructure();    
            TheSettings.setPortName("Auto");
            TheSettings.setAppMode("Normal");
            TheSettings.setBootloadFileName("");
        }
    }
    
    // Write the XML file with the settings
    public static void StoreToFile() {
        try {
            try (XMLEncoder encoder = new XMLEncoder(
                new BufferedOutputStream(new FileOutputStream("Settings.xml")))) {
                encoder.writeObject(TheSettings);
            }
        } catch (Exception ex) {
            // Failures are logged at SEVERE and not rethrown, so the caller cannot tell whether
            // the write succeeded.
            ApplicationLogger.getLogger().log(Level.SEVERE, "Failed storing settings: {0}", ex.getMessage()); // Failed
        }
    }
    
    /**
     * The static accessors write the fields directly rather than through the bean setters; both
     * paths reach the same values.
     */
    public static void SetPortName(String value) { TheSettings.portName = value; }
    public static String GetPortName() { return TheSettings.portName; }
    
    public static void SetBootloadFileName(String value) { TheSettings.bootloadFileName = value; }
    public static String GetBootloadFileName() { return TheSettings.bootloadFileName; }
    
    /**
     * The Boolean is unboxed, so a null argument throws NullPointerException; true stores the
     * production mode string and false stores "Normal".
     */
    public static void SetProductionMode(Boolean value) {
        if (value) TheSettings.appMode = "Thornhill";
        else TheSettings.appMode = "Normal";
    }
    
    /**
     * Any other mode gives false, including "Normal" and a null mode; calling equals on the
     * literal keeps a null mode from throwing.
     */
    public static Boolean IsProductionMode() {
        return ("Thornhill".equals(TheSettings.appMode));
    }
}
