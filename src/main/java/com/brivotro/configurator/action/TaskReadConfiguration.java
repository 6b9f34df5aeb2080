/*
 * Reads the device's current configuration in the background and shows it in the main window.
 * doInBackground runs on the worker thread. It sends one read-configuration request over the
 * shared serial port and wraps the reply in a one-element list, or returns null when there is no
 * port or no reply. done runs after that: it takes the list with get(), logs each packet and
 * passes every field of a configuration-read reply to the display. GetResult means something only
 * after done has run, because done is the only place that sets it to true.
 */
package com.brivotro.configurator.action;

import com.brivotro.configurator.InterfaceDataDisplay;
import com.brivotro.configurator.WindowMain;
import com.brivotro.logging.ApplicationLogger;
import com.brivotro.product.packet.ConfigReadModeResponsePacket;
import com.brivotro.product.packet.Packet;
import com.brivotro.product.packet.PacketGenerator;
import com.brivotro.serial.ProductSerialCommPort;
import com.brivotro.util.NoResponseException;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

public class TaskReadConfiguration extends SwingWorker <ArrayList<Packet>, String> {
    private final static Logger LOGGER = ApplicationLogger.getLogger();

    /**
     * Stays false unless a configuration-read reply was received and displayed; a reply of any
     * other packet type, a missing port or an error leaves it false.
     */
    private boolean TheResult = false;
    public boolean GetResult() {return TheResult;}

    @Override
    public ArrayList<Packet> doInBackground(){
        ProductSerialCommPort serialCommPort = ProductSerialCommPort.getInstance();
        if(serialCommPort != null) {
            try {
                Packet response = serialCommPort.send(PacketGenerator.getReadConfigModePacket());
                // A null reply is raised as NoResponseException so that the no-reply case is
                // logged below and the method falls through to return null.
                if(response == null) throw new NoResponseException();
                ArrayList<Packet> listResponses = new ArrayList<>();
                listResponses.add(response);

                return  listResponses;
            }
            catch (NoResponseException exc) {
                LOGGER.info("No response from device. Could not read the device configuration");
            }
        }

        // Reached when there is no open port or the reply was missing; done treats null as nothing
        // to show and leaves the result false.
        return null;
    }

    @Override
    public void done(){
        try {
            // get() rethrows anything that escaped doInBackground wrapped in ExecutionException,
            // which ends up in the SEVERE log line at the bottom.
            ArrayList<Packet> listResponses = get();
            if (listResponses != null) {
                for (Packet packet : listResponses) {
                    LOGGER.info(packet.toDetails());
                    if (packet instanceof ConfigReadModeResponsePacket) {
                        ConfigReadModeResponsePacket p = (ConfigReadModeResponsePacket)packet;
                        InterfaceDataDisplay idd = WindowMain.getInstance();

                        idd.ShowGpsSamplingInterval(p.getFixInterval());
                        idd.ShowTransmissionOptions(p.getTransmissionOptions());
                        idd.ShowNumFixesPerTransmission(p.getNumFixesPerTransmission());
                        idd.ShowMailboxCheckInterval(p.getMailboxCheckInterval());
                        idd.ShowSurfacingSetting(p.getSurfacingSetting());
                        idd.ShowLightSensorSetting(p.getLightSensorSetting());
                        idd.ShowFlasherNumFlashes(p.getFlasherNumFlashes());
                        idd.ShowFlasherIntensity(p.getFlasherIntensity());
                        idd.ShowFlasherTimeBetween(p.getFlasherTimeBetween());

                        TheResult = true;
                    }
                }
            }
        }
        catch(InterruptedException | ExecutionException exc){LOGGER.log(Level.SEVERE,"Error reading configuration from device: {0}" , exc.getMessage());}
    }
}
