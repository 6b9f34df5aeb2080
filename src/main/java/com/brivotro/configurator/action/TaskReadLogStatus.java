/*
 * Reads the device's log status in the background and shows the record count and the last
 * downloaded record in the main window. doInBackground sends one log-status request over the
 * shared serial port. It returns the reply in a one-element list, or null when there is no port or
 * no reply. done gets that list, logs each packet and updates the display for a log-status reply.
 * GetResult is meaningful only after done has run.
 */
package com.brivotro.configurator.action;

import com.brivotro.configurator.InterfaceDataDisplay;
import com.brivotro.configurator.WindowMain;
import com.brivotro.logging.ApplicationLogger;
import com.brivotro.product.packet.LogGetStatusResponsePacket;
import com.brivotro.product.packet.Packet;
import com.brivotro.product.packet.PacketGenerator;
import com.brivotro.serial.ProductSerialCommPort;
import com.brivotro.util.NoResponseException;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

public class TaskReadLogStatus extends SwingWorker <ArrayList<Packet>, String> {

    private final static Logger LOGGER = ApplicationLogger.getLogger();

    /**
     * True only after a log-status reply has been displayed; no port, no reply, an error or
     * another packet type leaves it false.
     */
    private boolean TheResult = false;
    public boolean GetResult() {return  TheResult;}

    @Override
    public ArrayList<Packet> doInBackground(){
        ProductSerialCommPort serialCommPort = ProductSerialCommPort.getInstance();
        if(serialCommPort != null) {
            try{
                Packet response = serialCommPort.send(PacketGenerator.getLogStatusPacket());
                // A missing reply is raised as NoResponseException so it is logged below and the
                // method returns null.
                if(response == null) throw new NoResponseException();
                ArrayList<Packet> listResponses = new ArrayList<>();
                listResponses.add(response);

                return  listResponses;
            }
            catch(NoResponseException exc) {
                LOGGER.info("No response from device. Could not read the log status");
            }
        }

        return null;
    }

    @Override
    public void done(){
        try {
            // get() hands back the list from doInBackground or rethrows its failure as
            // ExecutionException, which is caught below.
            ArrayList<Packet> listResponses = get();
            if(listResponses != null) {
                
                for (Packet packet : listResponses) {
                    LOGGER.info(packet.toDetails());
                    if(packet instanceof LogGetStatusResponsePacket) {
                        LogGetStatusResponsePacket p = (LogGetStatusResponsePacket)packet;
                        InterfaceDataDisplay idd = WindowMain.getInstance();
                        idd.ShowRecordCount(p.getRecordCount());
                        idd.ShowLastRecordDownloaded(p.getLastRecordDownloaded());
                        TheResult = true;
                    }
                }
            }
        }
        catch(InterruptedException | ExecutionException exc){LOGGER.log(Level.SEVERE,"Error reading log status from device: {0}" , exc.getMessage());}
    }
}
