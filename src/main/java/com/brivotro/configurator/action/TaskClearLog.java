/*
 * Clears the device's log memory on a worker thread in two stages. doInBackground sends the clear
 * command. If the device accepts it, the task waits for a completion packet that OfferPacket
 * places on the static queue from elsewhere. Progress text leaves through publish and process as
 * "message" property changes. done then stores the outcome for GetResult.
 */
package com.brivotro.configurator.action;

import com.brivotro.logging.ApplicationLogger;
import com.brivotro.product.packet.LogClearMemoryCompleteResponsePacket;
import com.brivotro.product.packet.LogClearMemoryResponsePacket;
import com.brivotro.product.packet.Packet;
import com.brivotro.product.packet.PacketGenerator;
import com.brivotro.serial.ProductSerialCommPort;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

public class TaskClearLog extends SwingWorker<Boolean, String>
{
    private static final Logger LOGGER = ApplicationLogger.getLogger();
    /**
     * Static, so every TaskClearLog shares it; once 200 packets are waiting, offer drops the new
     * one.
     */
    private static BlockingQueue<LogClearMemoryCompleteResponsePacket> queue = new ArrayBlockingQueue<>(200);
    /** How long the device may take to report that its memory is clear. */
    private static final int CLEAR_TIMEOUT_SECONDS = 60;
    /**
     * Remains false until done stores the worker's outcome.
     */
    private boolean TheResult = false;
    

    public boolean GetResult() 
    {
        return TheResult;
    }
    
    public static void OfferPacket(LogClearMemoryCompleteResponsePacket packet) 
    {
        queue.offer(packet);
    }
    
    @Override
    public Boolean doInBackground() 
    {
        Boolean result = false;
        
        ProductSerialCommPort port = ProductSerialCommPort.getInstance();
        if (port != null) { 
            try {
                boolean success = false;
                Packet response;
                
                publish("Initiating Clear Log");
                // A completion packet left from an earlier clear that timed out must not end this one.
                queue.clear();
                // This reply only says whether the device accepted the command; completion arrives
                // later through the queue.
                response = port.send(PacketGenerator.getLogClearPacket());
                if (response instanceof LogClearMemoryResponsePacket) {
                    LogClearMemoryResponsePacket p = (LogClearMemoryResponsePacket) response;
                    success = p.isSuccess();
                }
                // A rejected command or a reply of another type skips the wait and returns false.
                if (success) {
                    publish("Clearing Memory. Please wait...");
                    // Keeps polling in one-second steps until a completion packet arrives, for at
                    // most CLEAR_TIMEOUT_SECONDS; a lost packet then gives false.
                    int secondsWaited = 0;
                    // The check happens before the increment, so at most 60 one-second polls run;
                    // a completion on the third poll sets result and stops the loop before a
                    // fourth.
                    while (!result && secondsWaited++ < CLEAR_TIMEOUT_SECONDS) {
                        Packet unsolicitedPacket = queue.poll(1, TimeUnit.SECONDS);
                        if (unsolicitedPacket != null) {
                            if (unsolicitedPacket instanceof LogClearMemoryCompleteResponsePacket) {
                                result = true;
                            }
                        }
                    }
                }
            }
            catch (Exception exc) {
                LOGGER.log(Level.SEVERE, "Failed clearing records in the device: {0}", exc.getMessage());
                result = false;
            }
        }        
        return result;
    }

    @Override
    public void process(List<String> data) 
    {
        for (String message : data) {
            // Each published line becomes its own "message" property change, delivered on the
            // event thread to any listening action.
            firePropertyChange("message", "", message);
        }            
    }
            
    @Override
    public void done() 
    {
        try {
            // An exception from doInBackground is only logged, so TheResult stays false.
            TheResult = get();
        }
        catch (InterruptedException | ExecutionException exc) {
            LOGGER.log(Level.SEVERE, "Error clearing records in the device: {0}", exc.getMessage());
        }
    }          

}
