package com.brivotro.serial;

import Serialio.PortDriverInfo;
import Serialio.SerialConfig;
import Serialio.SerialPortLocal;

import com.brivotro.logging.ApplicationLogger;
import com.brivotro.product.packet.Packet;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Class wrapper over the Serial port class and related threads
 *
 */
public class SerialCommPort {

    /**
     * Application's logger.
     */
    private static final Logger LOGGER = ApplicationLogger.getLogger();

    // Serial port configuration
    private SerialConfig serialConfig;
    // Serial port
    private SerialPortLocal serialPort;
    // Classes implementing the Runnable interface and related Threads
    private SenderTask senderTask;
    /**
     * The four tasks are built by createTasks(), and built anew for each open() since a Thread
     * starts only once.
     */
    private Thread senderThread;

    private ReceiverTask receiverTask;
    private Thread receiverThread;

    private PacketProcessorTask packetProcessorTask;
    private Thread packetProcessorThread;

    private DataProcessorTask dataProcessorTask;
    private Thread dataProcessorThread;

    // Held while writing and while closing, so the port is not closed in the middle of a write
    private final Object writeLock = new Object();

    /**
     * Constructor. Creates the serial port's instance using required parameters.
     */
    public SerialCommPort(String portName, int bitRate, int dataBits, int stopBits, int parity, boolean hardwareFlow) {

        // Create serial configuration class instance. The class is used to set parameters of the serial port
        serialConfig = new SerialConfig(portName);
        // Set serial port parameters
        setPortParameters(bitRate, dataBits, stopBits, parity, hardwareFlow);

    }

    /**
     * This method will set serial port parameters except port name.
     * @param bitRate
     * @param dataBits
     * @param stopBits
     * @param parity
     * @param hardwareFlow 
     */
    private void setPortParameters(int bitRate, int dataBits, int stopBits, int parity, boolean hardwareFlow) {

        serialConfig.setBitRate(bitRate);     // Set bitRate
        serialConfig.setDataBits(dataBits);    // Set data bits
        serialConfig.setStopBits(stopBits);   // Set stop bits
        serialConfig.setParity(parity);    // Set parity
        serialConfig.setHardFlow(hardwareFlow);
    }

    /**
     * This method returns the port name.
     *
     * @return Port name.
     */
    public String getPortName() {
        return serialConfig.getPortNameString();
    }

    /*******************************************************************************************
     * Methods related to the sender/receiver tasks
     * 
     */
    /**
     * This method created all tasks which handle communication related processing.
     */
    private void createTasks() {

        // Create and setup sender task
        senderTask = new SenderTask(this);
        // Create and setup packet processor task (uses sender task)
        packetProcessorTask = new PacketProcessorTask(senderTask);
        // Create and setup data processor tasks (uses packet processor task)
        dataProcessorTask = new DataProcessorTask(packetProcessorTask);
        // Create and setup receiver task (uses data processor task)
        receiverTask = new ReceiverTask(this, dataProcessorTask);

        // Create sender, packet processor, data processor and receiver tasks
        senderThread = new Thread(senderTask);
        // Construction runs against the data flow because each task takes the one built just
        // before it: receiver feeds data processor, data processor feeds packet processor, packet
        // processor uses sender.
        receiverThread = new Thread(receiverTask);
        packetProcessorThread = new Thread(packetProcessorTask);
        dataProcessorThread = new Thread(dataProcessorTask);
    }

    /**
     * This method will return true if tasks were created.
     */
    private boolean tasksCreated() {
        // True only when all four threads exist; createTasks() sets them together, so any null
        // means none have been created yet.
        return (senderThread != null && receiverThread != null
                && packetProcessorThread != null && dataProcessorThread != null);
    }

    /**
     * This method will start all threads.
     */
    private void runTasks() {
        // Create tasks if we have to do that: threads that have already run cannot start again.
        if (!tasksCreated() || senderThread.getState() != Thread.State.NEW) {
            createTasks();
        }
        // Start running all tasks
        senderThread.start();
        // Every downstream consumer starts before the receiver, so the first received bytes
        // already have a running task to take them.
        packetProcessorThread.start();
        dataProcessorThread.start();
        receiverThread.start();

    }

    /**
     * This method will stop all threads;
     */
    private void stopTasks() {

        // Stop  task execution
        if (tasksCreated()) {
            // interrupt() only signals the threads and does not wait for them, so the port may be
            // closed while a task is still inside a read or write.
            senderThread.interrupt();
            receiverThread.interrupt();
            packetProcessorThread.interrupt();
            dataProcessorThread.interrupt();
        }
    }

    /**********************************************************************************************
     * This method attempts to open the serial port and starts communication related tasks.
     * @throws IOException - throws when open is failed.
     */
    public void open() throws IOException {

        // If port is not opened, instantiate and open it, and start execution of all tasks. A port
        // that is still open is kept, with its tasks.
        if (!isOpen()) {
            serialPort = new SerialPortLocal(serialConfig);
            serialPort.open();
            runTasks();
        }

    }

    /**
     * This method returns true if port is not null and opened.
     */
    private boolean isOpen() {
        // serialPort stays null until the first open().
        return (serialPort != null && serialPort.isOpen());
    }

    /**
     * This method closes the port if it was open, and interrupts all communication related threads.
     */
    public void close() {
        // Stop all tasks that are related to communications
        stopTasks();

        // If serial port was opened, close it, once a write in progress has ended.
        synchronized (writeLock) {
            if (isOpen()) {
                try {
                    serialPort.close();
                } catch (IOException ex) {
                    // A close failure is only logged, never rethrown.
                    LOGGER.log(Level.SEVERE, "Failed to close the serial port: {0}", ex.getMessage());
                }
            }
        }
    }

    /**
     * This method returns serial ports array.
     * @return The array of serial port names.
     */
    public static String[] getSerialPortNames() {

        String[] result;
        try {
            // On failure this returns null rather than an empty array; ports() handles the null.
            result = SerialPortLocal.getPortList();
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, "Failed to get port names list: {0}", ex.getMessage());
            result = null;
        }

        return result;

    }

    /**
     * This method returns ports and their drivers.
     * @return The array of PortDriverInfo classes
     */
    public static PortDriverInfo[] getSerialPorts() {

        PortDriverInfo[] result;

        try {
            // The port list returned here is discarded; only the driver info array is returned. An
            // IOException from either call yields null.
            SerialPortLocal.getPortList();
            result = SerialPortLocal.getDriverInfoList();
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, "Failed to get port information: {0}", ex.getMessage());
            result = null;
        }
        return result;
    }

    /**
     * This method will write the data byte to the serial port.
     * @param data - data byte.
     * @throws IOException 
     */
    public void write(byte data) throws IOException {
        synchronized (writeLock) {
            serialPort.putByte(data);
        }
    }

    /**
     * This method will write the data byte array to the serial port.
     * @param data array of data bytes.
     * @throws IOException 
     */
    public void write(byte[] data) throws IOException {
        synchronized (writeLock) {
            serialPort.putData(data);
        }
    }

    /**
     * This method reads a single byte from the serial port.
     *
     * @return the byte read from the port.
     * @throws IOException
     */
    public int read() throws IOException {
        return serialPort.getByte();
    }

    /**
     * This method is the main entry point for the serial port clients that allows to send
     * and receive a packet.
     * 
     * @param packet - request packet
     * @return response packet or null if there is no response.
     */
    public synchronized Packet send(Packet packet) {
        // synchronized lets only one request/response exchange run at a time. packetProcessorTask
        // is null until open() has created the tasks.
        return packetProcessorTask.getPacket(packet);
    }

    /**
     * This method returns the available serial port names as a single string.
     */
    public static String ports() {

        StringBuilder sb = new StringBuilder();

        String[] ports = getSerialPortNames();

        if (ports != null) {
            for (String port : ports) {
                // Entries are joined with no separator, and the result is an empty string when
                // there are no ports or the lookup failed.
                sb.append("Port : ").append(port);
            }
        }

        return sb.toString();
    }
}
