/*
 * Sends a download command chosen by a subclass and turns the device's reply into a range of
 * record indices. doInBackground sends the packet from GetDownloadCommand and returns the raw
 * reply. done logs that reply and passes it to GetRangeFromResponse. It stores the resulting range
 * for GetResult, or leaves null when there is no port, no reply or an error.
 */
package com.brivotro.configurator.action;

import com.brivotro.logging.ApplicationLogger;
import com.brivotro.product.packet.Packet;
import com.brivotro.serial.ProductSerialCommPort;
import com.brivotro.util.NoResponseException;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

public abstract class TaskDownloadRecords extends SwingWorker<Packet, String>
{
    /**
     * Holds the inclusive start and end indices as the device reported them; nothing checks that
     * start is not after end.
     */
    public class Range
    {
        long StartIndex;
        long EndIndex;
        
        public long GetStartIndex()
        {
            return StartIndex;
        }
        
        public long GetEndIndex()
        {
            return EndIndex;
        }
        
        public Range(long start, long end)
        {
            StartIndex = start;
            EndIndex = end;
        }
    }
    
    private static final Logger LOGGER = ApplicationLogger.getLogger();
    /**
     * Set only in done, so GetResult returns null until the worker finishes and after any failure.
     */
    private Range TheResult = null;
               
    
    public Range GetResult()
    {
        return TheResult;
    }
    
    /**
     * Called on the worker thread, whereas GetRangeFromResponse is called from done on the event
     * thread.
     */
    protected abstract Packet GetDownloadCommand();
    protected abstract Range GetRangeFromResponse(Packet response);
    
    @Override
    public Packet doInBackground() 
    {
        ProductSerialCommPort port = ProductSerialCommPort.getInstance();
        if (port != null) { 
            try {
               Packet response = port.send(GetDownloadCommand());
               // A null reply becomes NoResponseException so it is logged; the method then returns
               // null.
               if (response == null) {
                   throw new NoResponseException();
               }
               return response;
            }
            catch (NoResponseException exc) {
                LOGGER.info("No response from device. Could not initiate download");
            }
        }        
        return null;
    }

    @Override
    public void done() 
    {
        try {
            Packet packet = get();
            if (packet != null) {
                LOGGER.info(packet.toDetails());
                // Null when the subclass rejects the reply's type or success flag.
                TheResult = GetRangeFromResponse(packet);
            }
        }
        catch (InterruptedException | ExecutionException exc) {
            LOGGER.log(Level.SEVERE, "Error downloading records: {0}", exc.getMessage());
        }
    }          
}
