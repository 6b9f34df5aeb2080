/*
 * Asks the device to reset its reporting index in the background and records whether the device
 * reported success. doInBackground sends one reset request over the shared serial port. It returns
 * the reply in a one-element list, or null if there is no port or no reply. done gets that list,
 * logs each packet and copies the success flag from a reset reply into the result. Nothing is
 * shown on screen; callers read GetResult after done has run.
 */
package com.brivotro.configurator.action;

import com.brivotro.logging.ApplicationLogger;
import com.brivotro.product.packet.LogResetReportingIndexResponsePacket;
import com.brivotro.product.packet.Packet;
import com.brivotro.product.packet.PacketGenerator;
import com.brivotro.serial.ProductSerialCommPort;
import com.brivotro.util.NoResponseException;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

public class TaskResetReportingIndex extends SwingWorker<ArrayList<Packet>, String> {

    private static final Logger LOGGER = ApplicationLogger.getLogger();

    /**
     * False unless a reset reply arrived. If one did, it holds that reply's isSuccess, so a reset
     * that was answered but refused still reads false.
     */
    private boolean TheResult = false;
    public boolean GetResult() {return TheResult;}

    @Override
    public ArrayList<Packet> doInBackground() {
        ProductSerialCommPort serialCommPort = ProductSerialCommPort.getInstance();
        if (serialCommPort != null) {
            try {
                Packet response = serialCommPort.send(PacketGenerator.getLogResetReportingIndexPacket());
                // A missing reply becomes NoResponseException so it is logged below and the method
                // ends by returning null.
                if (response == null) {
                    throw new NoResponseException();
                }
                ArrayList<Packet> listResponses = new ArrayList<>();
                listResponses.add(response);
                
                return listResponses;
            } catch (NoResponseException exc) {
                LOGGER.info("No response from device. Could not reset reporting index.");
            }
        }
        
        return null;
    }

    @Override
    public void done() {
        try {
            // Exceptions that escaped doInBackground arrive here as ExecutionException and leave
            // the result false.
            ArrayList<Packet> listResponses = get();
            if (listResponses != null) {
                for (Packet packet : listResponses) {
                    LOGGER.info(packet.toDetails());
                    if (packet instanceof LogResetReportingIndexResponsePacket) {
                        LogResetReportingIndexResponsePacket p = (LogResetReportingIndexResponsePacket)packet;
                        TheResult = p.isSuccess();
                    }
                }                
            }
        }
        catch(InterruptedException | ExecutionException exc){LOGGER.log(Level.SEVERE,"Error resetting the reporting index: {0}" , exc.getMessage());}
    }
    
}
