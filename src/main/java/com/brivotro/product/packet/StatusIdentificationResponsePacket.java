/*
 * Decodes a 128-byte identification reply into a model number, serial number and three firmware
 * revisions. parse() first copies five fixed slices of the payload into raw arrays, then converts
 * them: ASCII text for the model and the two module revisions, a long for the serial number, and a
 * dotted string for the main firmware. The raw arrays feed the hex dump and the decoded values
 * feed the text dump. The setters replace only the decoded values, so the hex dump still shows the
 * received bytes.
 */
package com.brivotro.product.packet;

import java.text.ParseException;

public final class StatusIdentificationResponsePacket extends StatusPacket {

    /**
     * The slices take 24+4+4+16+80 = 128 bytes, exactly filling the payload.
     */
    private static final int PAYLOAD_LENGTH = 128;

    private int[] modelNumberData = new int[24];
    private int[] serialNumberData = new int[4];
    private int[] firmwareRevisionData = new int[4];
    private int[] iridiumFirmwareRevisionData = new int[16];
    private int[] gpsFirmwareRevisionData = new int[80];

    private String modelNumber;
    private long serialNumber;
    private String firmwareRevision;
    private String iridiumFirmwareRevision;
    private String gpsFirmwareRevision;

    public StatusIdentificationResponsePacket(int[] data) throws ParseException {
        super(StatusCommandSubType.GET_IDENTIFICATION_RESPONSE, data, PAYLOAD_LENGTH);
        parse();
    }

    public void parse() throws ParseException
    {
        super.parse();
        // The slices start at 0, 24, 28, 32 and 48, each beginning where the previous one ends.
        System.arraycopy(payload, 0, modelNumberData, 0, modelNumberData.length);
        System.arraycopy(payload, 24, serialNumberData, 0, serialNumberData.length);
        System.arraycopy(payload, 28, firmwareRevisionData, 0, firmwareRevisionData.length);
        System.arraycopy(payload, 32, iridiumFirmwareRevisionData, 0, iridiumFirmwareRevisionData.length);
        System.arraycopy(payload, 48, gpsFirmwareRevisionData, 0, gpsFirmwareRevisionData.length);

        modelNumber = PacketUtil.getAscIIChars(modelNumberData);
        // The four serial bytes are combined by PacketUtil.getUnsignedInt into a long.
        serialNumber = PacketUtil.getUnsignedInt(PacketUtil.toByteArray(serialNumberData));
        // For example, the firmware bytes 1, 2, 0x01 and 0x2C give "1.2.300".
        firmwareRevision = getFirmwareMajor() + "." + getFirmwareMinor() + "." + getFirmwareVersion();
        iridiumFirmwareRevision = PacketUtil.getAscIIChars(iridiumFirmwareRevisionData);
        gpsFirmwareRevision = PacketUtil.getAscIIChars(gpsFirmwareRevisionData);
    }

    /**
     * Get the firmware major revision number
     * @return
     */
    private char getFirmwareMajor() {
        // Adds '0' to the byte to get a digit character; only values 0 to 9 map to a digit.
        return (char)(firmwareRevisionData[0] + '0');
    }

    /**
     * Get the firmware minor revision number
     * @return
     */
    private char getFirmwareMinor() {
        return (char)(firmwareRevisionData[1] + '0');
    }

    /**
     * Combine the two firmware version bytes and return the result as a decimal string
     * @return
     */
    private String getFirmwareVersion()
    {

        // Treats the first byte as the high byte, so 0x01 and 0x2C give 256 + 44 = 300.
        return String.valueOf(firmwareRevisionData[2] * 256 + firmwareRevisionData[3]);
    }


    @Override
    public boolean isResponse(Packet packet) {
        // Matches only when the base check passes and the other packet is an identification
        // request.
        return super.isResponse(packet) && packet instanceof StatusIdentificationPacket;
    }


    /**
     * @return the modelNumber
     */
    public String getModelNumber() {
        return modelNumber;
    }

    /**
     * @param modelNumber the modelNumber to set
     */
    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    /**
     * @return the serialNumber
     */
    public long getSerialNumber() {
        return serialNumber;
    }

    /**
     * @param serialNumber the serialNumber to set
     */
    public void setSerialNumber(int serialNumber) {
        // The int argument is widened to the long field.
        this.serialNumber = serialNumber;
    }

    /**
     * @return the firmwareRevision
     */
    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    /**
     * @param firmwareRevision the firmwareRevision to set
     */
    public void setFirmwareRevision(String firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
    }

    /**
     * @return the iridiumFirmwareRevision
     */
    public String getIridiumFirmwareRevision() {
        return iridiumFirmwareRevision;
    }

    /**
     * @param iridiumFirmwareRevision the iridiumFirmwareRevision to set
     */
    public void setIridiumFirmwareRevision(String iridiumFirmwareRevision) {
        this.iridiumFirmwareRevision = iridiumFirmwareRevision;
    }

    /**
     * @return the gpsFirmwareRevision
     */
    public String getGpsFirmwareRevision() {
        return gpsFirmwareRevision;
    }

    /**
     * @param gpsFirmwareRevision the gpsFirmwareRevision to set
     */
    public void setGpsFirmwareRevision(String gpsFirmwareRevision) {
        this.gpsFirmwareRevision = gpsFirmwareRevision;
    }


    @Override
    protected StringBuilder getPayloadDetails() {
        StringBuilder sb = new StringBuilder();
        // Dumps the raw slices as received, not the decoded strings.
        sb.append(PacketUtil.toHexDetails(modelNumberData, "MODEL_NUMBER"));
        sb.append(PacketUtil.toHexDetails(serialNumberData, "SERIAL_NUMBER"));
        sb.append(PacketUtil.toHexDetails(firmwareRevisionData, "FIRMWARE_REVISION"));
        sb.append(PacketUtil.toHexDetails(iridiumFirmwareRevisionData, "IRIDIUM_FIRMWARE_REVISION"));
        sb.append(PacketUtil.toHexDetails(gpsFirmwareRevisionData, "GPS_FIRMWARE_REVISION"));
        return sb;
    }

    @Override
    protected StringBuilder getPayloadDecodedDetails() {
        StringBuilder sb = new StringBuilder();
        sb.append("Model Number = ").append(modelNumber).append("\n");
        sb.append("Serial Number = ").append(serialNumber).append("\n");
        sb.append("Firmware  Revision = ").append(firmwareRevision).append("\n");
        sb.append("Iridium Firmware Revision = ").append(iridiumFirmwareRevision).append("\n");
        sb.append("GPS Firmware Revision = ").append(gpsFirmwareRevision).append("\n");
        return sb;
    }
}
