/*
 * Stand-in for the commercial serial-port library's port settings class, which no registry
 * serves. It keeps the port name and the line settings it is given; the settings are that
 * library's own codes, so the port opens with jSerialComm's default line settings.
 */
package Serialio;

public class SerialConfig {

    private final String portName;
    private int bitRate;
    private int dataBits;
    private int stopBits;
    private int parity;
    private boolean hardFlow;

    public SerialConfig(String portName) {
        this.portName = portName;
    }

    public void setBitRate(int value) { bitRate = value; }

    public void setDataBits(int value) { dataBits = value; }

    public void setStopBits(int value) { stopBits = value; }

    public void setParity(int value) { parity = value; }

    public void setHardFlow(boolean value) { hardFlow = value; }

    public String getPortNameString() {
        return portName;
    }
}
