/*
 * Stand-in for the commercial serial-port library's port description, which no registry serves:
 * a port's path and the description jSerialComm gives it.
 */
package Serialio;

public class PortDriverInfo {

    public final String portName;
    public final String description;

    public PortDriverInfo(String portName, String description) {
        this.portName = portName;
        this.description = description;
    }
}
