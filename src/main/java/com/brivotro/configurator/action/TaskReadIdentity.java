/*
 * Reads the device's identity in the background and shows it in the main window. doInBackground
 * sends one identification request over the shared serial port. It returns the reply in a
 * one-element list, or null when there is no port or no reply. done runs after the background
 * work: it gets that list, logs each packet and, for an identification reply, displays the model,
 * the serial number and the three firmware revisions. GetResult is meaningful only once done has
 * run.
 */
package com.brivotro.configurator.action;

import com.brivotro.configurator.InterfaceDataDisplay;
import com.brivotro.configurator.WindowMain;
import com.brivotro.logging.ApplicationLogger;
import com.brivotro.product.packet.Packet;
import com.brivotro.product.packet.PacketGenerator;
import com.brivotro.product.packet.StatusIdentificationResponsePacket;
import com.brivotro.serial.ProductSerialCommPort;
import com.brivotro.util.NoResponseException;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

public class TaskReadIdentity extends SwingWorker<ArrayList<Packet>, String> {
    private final static Logger LOGGER = ApplicationLogger.getLogger();

    /**
     * True only after an identification reply has been displayed; no port, no reply, an error or a
     * reply of another type all leave it false.
     */
    private boolean TheResult = false;
    public boolean GetResult(){return TheResult;}

    @Override
    public ArrayList<Packet> doInBackground(){
        ProductSerialCommPort serialCommPort = ProductSerialCommPort.getInstance();
        if(serialCommPort != null) {
            try{
                Packet response = serialCommPort.send(PacketGenerator.getIdentificationPacket());
                // A missing reply is raised as NoResponseException so it is logged below and the
                // method falls through to return null.
                if(response == null) throw new NoResponseException();
                ArrayList<Packet> listResponses = new ArrayList<>();
                listResponses.add(response);

                return  listResponses;
            }
            catch(NoResponseException exc) {
                LOGGER.info("No response from device. Could not read the device identity info");
            }
        }

        return null;
    }

    @Override
    public void done(){
        try {
            
            // Exceptions that escaped doInBackground arrive here wrapped in ExecutionException and
            // are written to the SEVERE log line.
            ArrayList<Packet> listResponses = get();
            
            if (listResponses != null) {
                for (Packet packet : listResponses) {
                    LOGGER.info(packet.toDetails());
                    if (packet instanceof StatusIdentificationResponsePacket) {
                        StatusIdentificationResponsePacket p = (StatusIdentificationResponsePacket)packet;
                        InterfaceDataDisplay idd = WindowMain.getInstance();
                        idd.ShowModelId(p.getModelNumber());
                        idd.ShowSerialNumber(p.getSerialNumber());
                        idd.ShowFirmwareRevision(p.getFirmwareRevision());
                        idd.ShowIridiumFirmwareRevision(p.getIridiumFirmwareRevision());
                        idd.ShowGpsFirmwareRevision(p.getGpsFirmwareRevision());
                        TheResult = true;
                    }
                }
            }
        }
        catch(InterruptedException | ExecutionException exc){LOGGER.log(Level.SEVERE,"Error reading indentity info from device: {0}" , exc.getMessage());}
    }
}
