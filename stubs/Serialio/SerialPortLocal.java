/*
 * Stand-in for the commercial serial-port library's port class, which no registry serves. It
 * hands on to jSerialComm; reads never wait, as the program's receiver polls the port.
 */
package Serialio;

import com.fazecast.jSerialComm.SerialPort;

import java.io.IOException;

public class SerialPortLocal {

    private final SerialConfig config;
    private SerialPort port;
    private final byte[] readBuffer = new byte[1];

    public SerialPortLocal(SerialConfig config) {
        this.config = config;
    }

    public void open() throws IOException {
        // Only the port name is taken from the config here; its bit rate, data bits, stop bits,
        // parity and flow setting are never applied, so the port keeps jSerialComm's defaults,
        // whereas the library's port opens with them.
        port = SerialPort.getCommPort(config.getPortNameString());
        port.setComPortTimeouts(SerialPort.TIMEOUT_NONBLOCKING, 0, 0);
        if (!port.openPort()) {
            throw new IOException("Unable to open " + config.getPortNameString());
        }
    }

    public boolean isOpen() {
        return port != null && port.isOpen();
    }

    public void close() throws IOException {
        if (port != null && !port.closePort()) {
            throw new IOException("Unable to close " + config.getPortNameString());
        }
    }

    public void putByte(byte data) throws IOException {
        putData(new byte[]{data});
    }

    public void putData(byte[] data) throws IOException {
        if (port.writeBytes(data, data.length) != data.length) {
            throw new IOException("Unable to write to " + config.getPortNameString());
        }
    }

    /**
     * The next byte as 0 to 255, or -1 at once when none is waiting.
     */
    public int getByte() throws IOException {
        return port.readBytes(readBuffer, 1) == 1 ? readBuffer[0] & 0xFF : -1;
    }

    public static String[] getPortList() throws IOException {
        SerialPort[] ports = SerialPort.getCommPorts();
        String[] names = new String[ports.length];
        for (int i = 0; i < ports.length; i++) {
            names[i] = ports[i].getSystemPortPath();
        }
        return names;
    }

    public static PortDriverInfo[] getDriverInfoList() throws IOException {
        SerialPort[] ports = SerialPort.getCommPorts();
        PortDriverInfo[] result = new PortDriverInfo[ports.length];
        for (int i = 0; i < ports.length; i++) {
            result[i] = new PortDriverInfo(ports[i].getSystemPortPath(), ports[i].getPortDescription());
        }
        return result;
    }
}
