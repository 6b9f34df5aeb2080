/*
 * Writes a serial number to the device on a worker thread and keeps whether the device
 * acknowledged it. doInBackground sends the write packet and checks the reply. done copies that
 * outcome into TheResult, which GetResult returns and which stays false before done runs or after
 * an error.
 */
package com.brivotro.configurator.action;

import com.brivotro.logging.ApplicationLogger;
import com.brivotro.product.packet.ConfigWriteSerialNumberResponsePacket;
import com.brivotro.product.packet.Packet;
import com.brivotro.product.packet.PacketGenerator;
import com.brivotro.serial.ProductSerialCommPort;
import com.brivotro.util.NoResponseException;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

public class TaskApplySerialNumber extends SwingWorker<Boolean, String>
{
    private static final Logger LOGGER = ApplicationLogger.getLogger();
    private boolean TheResult = false;
    private Long TheSerialNumber;
      
    
    public TaskApplySerialNumber(Long serialNumber)
    {
        // Passed unchanged to the packet generator on the worker thread.
        TheSerialNumber = serialNumber;
    }

    public boolean GetResult()
    {
        return TheResult;
    }
    
    @Override
    public Boolean doInBackground() 
    {
        Boolean success = false;
        
        ProductSerialCommPort port = ProductSerialCommPort.getInstance();
        if (port != null) { 
            try {
               Packet response = port.send(PacketGenerator.getWriteSerialNumberPacket(TheSerialNumber));
               // A null reply becomes NoResponseException, so one catch logs it and success stays
               // false.
               if (response == null) {
                   throw new NoResponseException();
               }
               
               // A reply of any other type leaves success false without logging.
               if (response instanceof ConfigWriteSerialNumberResponsePacket) {
                    ConfigWriteSerialNumberResponsePacket configSerialNumberResponse = (ConfigWriteSerialNumberResponsePacket)response;
                    success = configSerialNumberResponse.isSuccess();
               }
            }
            catch (NoResponseException exc) {
                LOGGER.info("No response from device. Could not update the serial number");
            }
        }        
        return success;
    }

    @Override
    public void done() 
    {
        try {
            // Runs on the event thread; the result is false if doInBackground threw, because the
            // exception is only logged.
            TheResult = get();
        }
        catch (InterruptedException | ExecutionException exc) {
            LOGGER.log(Level.SEVERE, "Error updating the serial number: {0}", exc.getMessage());
        }
    }          
}
