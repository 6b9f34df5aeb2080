package com.brivotro.logging;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

/**
 * This class pre-formats the messages that will be set to either
 * a file or a text area.
 * 
 * 
 */
public class CustomFormatter extends SimpleFormatter
{
	 public CustomFormatter()
     {
     } // constructor()


     @Override
     public String format(LogRecord record)
     {
         Level lvl = record.getLevel();

         String text;
         // Severe and warning records keep SimpleFormatter's full layout with time and source.
         // Other levels show only the message text.
         if ((lvl == Level.SEVERE) || (lvl == Level.WARNING))
         {
             text = super.format(record);
         } // if
         else
         {
             text = formatMessage(record);
             // Empty or one-character messages get no newline, so they run into the next line.
             if ((text != null) && (text.length() > 1))
             {
                 text += "\n";
             } // if text
            
         } // else

         return text;
     } // format()

}
