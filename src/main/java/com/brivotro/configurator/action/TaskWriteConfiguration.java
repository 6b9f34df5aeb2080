/*
 * Writes a configuration to the device in the background and records whether the device accepted
 * it. The constructor keeps the ConfigurationInfo, which doInBackground turns into a
 * write-configuration packet sent over the shared serial port. The reply comes back in a
 * one-element list, or null if there is no port or no reply. done gets that list, logs each packet
 * and takes the result from a write reply's success flag. GetResult is meaningful only after done
 * has run.
 */
package com.brivotro.configurator.action;

import com.brivotro.data.ConfigurationInfo;
import com.brivotro.logging.ApplicationLogger;
import com.brivotro.product.packet.ConfigWriteModeResponsePacket;
import com.brivotro.product.packet.Packet;
import com.brivotro.product.packet.PacketGenerator;
import com.brivotro.serial.ProductSerialCommPort;
import com.brivotro.util.NoResponseException;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

public class TaskWriteConfiguration extends SwingWorker<ArrayList<Packet>, String> {
    private final static Logger LOGGER = ApplicationLogger.getLogger();
    
    /**
     * False for no port, no reply, an error or a reply of another type; otherwise the write
     * reply's own isSuccess decides.
     */
    private boolean TheResult = false;
    public boolean GetResult() {return TheResult;}
        
    /**
     * Set once at construction and read only when the packet is built on the worker thread.
     */
    private final ConfigurationInfo TheConfig;
     
    public TaskWriteConfiguration(ConfigurationInfo config) {TheConfig = config;}
    
    @Override
    public ArrayList<Packet> doInBackground() {
        ProductSerialCommPort serialCommPort = ProductSerialCommPort.getInstance();
        if (serialCommPort != null) {
            try {
                Packet response = serialCommPort.send(PacketGenerator.getWriteConfigModePacket(TheConfig));
                // A missing reply becomes NoResponseException so it is logged below and the method
                // returns null.
                if (response == null) {
                    throw new NoResponseException();
                }
                
                ArrayList<Packet> listResponses = new ArrayList<>();
                listResponses.add(response);
                return listResponses;
                
            } catch (NoResponseException exc) {
                LOGGER.info("No response from device. Could not update the device configuration");
            }
        }

        return null;
    }
    
    @Override
    public void done() {
        try {
            // A failure inside doInBackground surfaces here as ExecutionException and leaves the
            // result false.
            ArrayList<Packet> listResponses = get();
            if (listResponses != null) {
                for (Packet packet : listResponses) {
                    LOGGER.info(packet.toDetails());
                    if (packet instanceof ConfigWriteModeResponsePacket) {
                        ConfigWriteModeResponsePacket p = (ConfigWriteModeResponsePacket)packet;
                        TheResult = p.isSuccess();
                    }
                }
            }
        }
        catch(InterruptedException | ExecutionException exc){LOGGER.log(Level.SEVERE,"Error updating the device configuration: {0}" , exc.getMessage());}
    }    
}
