/*
 * Opens a serial port in the background, checks that a device answers on it and, on success, makes
 * it the shared port instance. SetCommPort supplies the port name that doInBackground passes to
 * Connect, so it has to be set before the worker is started. doInBackground first closes and
 * clears any existing shared port. Connect then opens the new port, sends a debug-level packet and
 * returns the port only if a reply came back. process forwards each published message as a "note"
 * property change, and done fires "cancel", "failed" or "done", registering the port only on
 * success.
 */
package com.brivotro.configurator.action;

import com.brivotro.logging.ApplicationLogger;
import com.brivotro.product.packet.ConfigDebugLevelPacket;
import com.brivotro.product.packet.Packet;
import com.brivotro.product.packet.PacketGenerator;
import com.brivotro.serial.ProductSerialCommPort;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

public class TaskSerialPortDetect extends SwingWorker<ProductSerialCommPort, String>{
        
        private final static Logger LOGGER = ApplicationLogger.getLogger();
        
        private String ThePortName;
        public void SetCommPort(String portName) {ThePortName = portName;}
        
        // prepared to return a null in case of problem
        private ProductSerialCommPort Connect(String portName) {
            boolean success = false;
            ProductSerialCommPort serialCommPort = null;

            try {
                // Progress runs 1, 10, 20, 30, then 70 when the device answers or 40 when it does
                // not. The five one-second Sleep calls add about five seconds on a run that
                // reaches the end.
                setProgress(1);
                serialCommPort = new ProductSerialCommPort(portName);
                publish("Trying to connect to : " + portName);
                Sleep(1000);
                setProgress(10);
                serialCommPort.open();
                publish("Connected to port : " + portName);
                Sleep(1000);
                setProgress(20);
                publish("Trying to communicate with device");
                Sleep(1000);
                setProgress(30);
                // Any non-null reply counts as a detected device; the reply's content is not
                // inspected.
                Packet debugLevelPacketResponse = serialCommPort.send(PacketGenerator.getDebugLevelPacket(ConfigDebugLevelPacket.DebugLevel.ONE));
                Sleep(1000);
                if(debugLevelPacketResponse != null) {
                    setProgress(70);
                    publish("Connection to device established");
                    success = true;
                }
                else {
                    setProgress(40);
                    publish("No Device detected");
                }
                Sleep(1000);
            }
            catch (Exception exc) {LOGGER.log(Level.INFO, "Could not open port: {0}", exc.getMessage());}

            // Any exception above, including an interrupt, leaves success false, so a partly
            // opened port is closed before null is returned. A canceled task hands its port to
            // no one, so it is closed too.
            if (!success || isCancelled()) {
                if (serialCommPort != null) serialCommPort.close();
                serialCommPort = null;
            }                
            return serialCommPort;
        }


        @Override
        protected  ProductSerialCommPort doInBackground() {
            ProductSerialCommPort serialCommPort = null;
            try {
                // The old shared port is closed and cleared before connecting. After a failed
                // attempt no shared instance remains, so the read and write tasks, which check
                // getInstance for null, skip their requests.
                if (ProductSerialCommPort.getInstance() != null) {
                    ProductSerialCommPort.getInstance().close();
                    ProductSerialCommPort.setInstance(null);
                }
                
                serialCommPort = Connect(ThePortName);
            }
            catch(Exception exc) {
                LOGGER.log(Level.SEVERE,"Error opening the port: {0}" , exc.getMessage());
                if (serialCommPort != null) serialCommPort.close();
                serialCommPort = null;
            }
            return serialCommPort;
        }
        
        // IMPORTANT to have it surrounded/wrapped with a try and catch (InterruptedException exc)
        private void Sleep(long milliseconds) throws InterruptedException  {Thread.sleep(milliseconds);}
        
        @Override
        protected  void process(List<String> data) {
            // Status messages still queued after the task is cancelled are dropped instead of
            // being fired as notes.
            if (!isCancelled()) {
              for (String s : data) {
                // The old value 0 never equals the message string, so PropertyChangeSupport always
                // delivers the event; listeners read the message from the new value.
                firePropertyChange("note", 0, s);    
                LOGGER.log(Level.INFO, s);
              }
            }
        }

        
        @Override
        protected void done() {
            try {
                // Cancellation is checked before get(), which would throw CancellationException
                // for a cancelled worker; a cancelled Connect has already closed its port.
                if (isCancelled()){
                    // CANCELLED
                    firePropertyChange("cancel", 0, 1);
                }
                else {
                    // get() returns what doInBackground returned; null means the port could not be
                    // opened, the device did not answer, or connecting failed with an error.
                    ProductSerialCommPort serialCommPort = get();
                    if(serialCommPort == null) {
                        // FAILED
                        firePropertyChange("failed", 0, 1);
                    }
                    else {
                        // SUCCESS
                        ProductSerialCommPort.setInstance(serialCommPort);
                        // Old value 0 and new value 1 differ, so each of the three events is
                        // delivered; listeners only need to look at the property name.
                        firePropertyChange("done", 0, 1); 
                    }
                }
            }
            catch(InterruptedException exc){LOGGER.log(Level.SEVERE,"Error opening the port: {0}" , exc.getMessage());}
            catch(ExecutionException exc){LOGGER.log(Level.SEVERE,"Error opening the port: {0}" , exc.getMessage());}
            catch(Exception exc){LOGGER.log(Level.SEVERE,"Error opening the port: {0}" , exc.getMessage());}
        }
    }
