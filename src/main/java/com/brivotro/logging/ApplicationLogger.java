package com.brivotro.logging;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextArea;

/**
 * This class manages the logging for the system. This is the
 * only class that should actually be referenced when logging
 * is required. The util will take care internally of handling
 * any output logs to the text area handler as well as writing
 * content to the log file.
 * 
 */
public class ApplicationLogger
{

	private static final String APP_LOGGER_NAME = "com.brivotro";
	
	private static FileHandler debugFileHandler;
    private static JTextAreaHandler textAreaHandler;
    /**
     * Holding the logger in a static field keeps it reachable. Loggers named under "com.brivotro"
     * pass their records up to it and its handlers.
     */
    private static final Logger logger = Logger.getLogger(APP_LOGGER_NAME);

    public static void setup(String directoryName)  throws IOException
    {
        //=========================================================================
        // DEBUG LOGGING SETTINGS. AFFECT WHICH MESSAGES ARE ADDED TO FILE HANDLER
        // FILE NAMING CONVENTION, TIME STAMP NUMBERS, AND TOTAL LOGS ARE SET HERE
        //=========================================================================
        
    	File theFile = new File(directoryName);
    	// The directory must exist before the FileHandler opens its file. If mkdirs fails, the
    	// FileHandler constructor throws the IOException instead.
    	theFile.mkdirs();
    	
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Calendar cal = Calendar.getInstance();
        // The start time in the file name gives each run its own set of files. %g is the rotation
        // generation (0 to 9) and %u a number that keeps concurrent runs apart.
        String startTime = dateFormat.format(cal.getTime());

        // Rotate across 10 files of about 10 MB each.
        debugFileHandler = new FileHandler(directoryName + "/" + startTime + "_%g_%u.txt", 10240000, 10);
        debugFileHandler.setFormatter(new CustomFormatter());
        debugFileHandler.setLevel(Level.ALL);

        //==============================================================================
        // TEXT AREA HANDLER SETTINGS. AFFECTS MESSAGES DISPLAYED IN ACTUAL APPLICATION
        //==============================================================================

        textAreaHandler = new JTextAreaHandler();
        textAreaHandler.setFormatter(new CustomFormatter());
        textAreaHandler.setLevel(Level.ALL);
        
        //================================
        // FINAL LOGGER SETTINGS AND SETUP
        //================================
        logger.setUseParentHandlers(false);
        // Every call of setup adds both handlers again, so setup is meant to run once. A second
        // call writes each record once per added handler.
        logger.addHandler(debugFileHandler);
        logger.addHandler(textAreaHandler);
        // The logger level filters before the handlers see a record. Records below INFO never
        // reach either handler, even though the handlers accept ALL.
        logger.setLevel(Level.INFO);

    } // setup()


    /**
    * Closes the debug log file.
    */
    public static void close()
    {
        // Does nothing if setup never ran. The text area handler is not closed here.
        if (debugFileHandler != null)
        {
            debugFileHandler.close();
        }
     
    } // close()


    /**
    * Gets the jTextArea component which holds the log messages.
    */
    public static JTextArea getTextArea()
    {
        // Throws NullPointerException if setup has not run yet.
        return textAreaHandler.getTextArea();
        
    } // getTextArea()


    /**
    * Gets the actual reference to the logging util for this application.
    */
    public static Logger getLogger()
    {
        return logger;
    } // getLogger()
	
}
