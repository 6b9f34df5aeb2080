/*
 * Reads the device status in the background with four requests and spreads the replies across the
 * main window. doInBackground sends the diagnostic, log-status, last-position and
 * extended-diagnostic requests in that order over the shared serial port and collects each reply.
 * If any request gets no reply, the whole list is dropped and null is returned, so the display
 * never receives a partial set. done then takes the list with get(), logs each packet and routes
 * it by its runtime type to the matching display calls. GetResult is meaningful only after done
 * has run.
 */
package com.brivotro.configurator.action;

import com.brivotro.configurator.InterfaceDataDisplay;
import com.brivotro.configurator.WindowMain;
import com.brivotro.logging.ApplicationLogger;
import com.brivotro.product.packet.LogGetStatusResponsePacket;
import com.brivotro.product.packet.Packet;
import com.brivotro.product.packet.PacketGenerator;
import com.brivotro.product.packet.StatusDiagnosticResponsePacket;
import com.brivotro.product.packet.StatusExtendedDiagnosticResponsePacket;
import com.brivotro.product.packet.StatusLastPositionResponsePacket;
import com.brivotro.serial.ProductSerialCommPort;
import com.brivotro.util.NoResponseException;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

public class TaskReadDiagnostics extends SwingWorker <ArrayList<Packet>, String> {

    private final static Logger LOGGER = ApplicationLogger.getLogger();

    /**
     * Becomes true as soon as done receives a non-null list, even when none of its packets matches
     * one of the four type branches.
     */
    private boolean TheResult = false;
    public boolean GetResult() {return  TheResult;}

    @Override
    public ArrayList<Packet> doInBackground(){
        ArrayList<Packet> listResponses = null;
        ProductSerialCommPort serialCommPort = ProductSerialCommPort.getInstance();
        if(serialCommPort != null) {
            try{
                // The list is created before the first send so replies can be appended one by one;
                // the catch resets it to null.
                listResponses = new ArrayList<>();
                Packet response = serialCommPort.send(PacketGenerator.getDiagnosticPacket());
                // Each later request is sent only if the one before it was answered; a null reply
                // jumps straight to the catch and skips the remaining sends.
                if(response == null) throw new NoResponseException();
                else listResponses.add(response);

                Packet response2 = serialCommPort.send(PacketGenerator.getLogStatusPacket());
                if(response2 == null) throw new NoResponseException();
                listResponses.add(response2);

                Packet response3 = serialCommPort.send(PacketGenerator.getLastPositionReportPacket());
                if(response3 == null) throw new NoResponseException();
                listResponses.add(response3);

                Packet response4 = serialCommPort.send(PacketGenerator.getExtendedDiagnosticPacket());
                if(response4 == null) throw new NoResponseException();
                listResponses.add(response4);
            }
            catch(NoResponseException exc) {
                LOGGER.info("No response from device. Could not read the device status");
                // Throws away the replies already gathered. For example, if the first two requests
                // were answered but the third was not, both stored packets are lost and done shows
                // nothing.
                listResponses = null;
            }
        }

        // Null here means either that no port was open or that some request went unanswered;
        // otherwise the list holds exactly four packets in send order.
        return  listResponses;
    }

    @Override
    public void done(){
        try {
            ArrayList<Packet> listResponses = get();
            if(listResponses != null) {

                // Packets are handled in send order, and routing is by type, so a reply of an
                // unexpected type is only logged and displays nothing.
                for (Packet packet : listResponses) {
                    LOGGER.info(packet.toDetails());
                    if(packet instanceof StatusDiagnosticResponsePacket) {
                        StatusDiagnosticResponsePacket p = (StatusDiagnosticResponsePacket)packet;
                        // The window is fetched inside each branch, and each branch calls its own
                        // set of display methods.
                        InterfaceDataDisplay idd = WindowMain.getInstance();
                        idd.ShowDateTime(p.getDateTime());
                        idd.ShowGpsStatus(p.getGpsStatus());
                        idd.ShowBatteryVoltage(p.getBatteryVoltage());
                        idd.ShowTemperature(p.getTemperature());
                    }
                    else if(packet instanceof LogGetStatusResponsePacket) {
                        LogGetStatusResponsePacket p = (LogGetStatusResponsePacket)packet;
                        InterfaceDataDisplay idd = WindowMain.getInstance();
                        idd.ShowRecordCount(p.getRecordCount());
                        idd.ShowLastRecordDownloaded(p.getLastRecordDownloaded());
                    }
                    else if(packet instanceof StatusLastPositionResponsePacket) {
                        StatusLastPositionResponsePacket p = (StatusLastPositionResponsePacket)packet;
                        InterfaceDataDisplay idd = WindowMain.getInstance();
                        idd.ShowLastPositionTimestamp(p.getDateTime());
                        idd.ShowLastPositionLatitude(p.getLatitude());
                        idd.ShowLastPositionLongitude(p.getLongitude());
                        idd.ShowLastPositionSpeed(p.getSpeed());
                        idd.ShowLastPositionMotionStatus(p.isInMotion());
                        idd.ShowLastPositionNumSatellites(p.getNumSatellites());
                        idd.ShowLastPositionFixAccuracy(p.getFixAccuracy());
                        idd.ShowLastPositionHdop(p.getHdop());
                        idd.ShowLastPositionTimeToFix(p.getTimeToFix());
                    }
                    else if(packet instanceof StatusExtendedDiagnosticResponsePacket) {
                        StatusExtendedDiagnosticResponsePacket p = (StatusExtendedDiagnosticResponsePacket)packet;
                        InterfaceDataDisplay idd = WindowMain.getInstance();
                        idd.ShowIridiumImei(p.getIridiumImei());
                    }
                }
                
                // Set after the loop, so it shows that all four requests were answered, not which
                // packet types came back.
                TheResult = true;
            }
        }
        catch(InterruptedException | ExecutionException exc){LOGGER.log(Level.SEVERE,"Error reading status from device: {0}" , exc.getMessage());}
    }
}
