/*
 * Decodes a diagnostic reply whose 13-byte payload holds a timestamp, a battery voltage and seven
 * single-byte status fields, and renders them as hex and as text. The constructor passes the
 * expected payload length to the base class and then calls parse(), which reads each field from
 * payload at a fixed offset. isResponse pairs this reply with a StatusDiagnosticPacket request.
 */
package com.brivotro.product.packet;

import java.text.ParseException;

public final class StatusDiagnosticResponsePacket extends StatusPacket {

    /**
     * Four bytes of time, two bytes of voltage and seven one-byte fields add up to 13.
     */
    private static final int PAYLOAD_LENGTH = 13;

    private long dateTime;
    /**
     * Kept in the units it arrives in; getBatteryVoltage scales it when read.
     */
    private int rawBatteryVoltage;
    private int temperature;
    private int motion;
    private int gpsStatus;
    private int currentBoundary;
    private int currentMode;
    private int inputState;
    private int outputState;

    public long getDateTime() {
        return dateTime;
    }

    public double getBatteryVoltage() {
        // Divides by 10.0 so that a raw 125 gives 12.5; dividing by a double keeps the fraction.
        return rawBatteryVoltage / 10.0;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getGpsStatus() {
        return gpsStatus;
    }

    public StatusDiagnosticResponsePacket(int[] packet) throws ParseException {
        super(StatusCommandSubType.GET_DIAGNOSTIC_RESPONSE, packet, PAYLOAD_LENGTH);
        parse();
    }

    public void parse() throws ParseException {
        super.parse();

        // Bytes 0 to 3 hold the timestamp, combined by PacketUtil.getUnsignedInt into a long.
        int[] dateTimeData = new int[4];
        System.arraycopy(payload, 0, dateTimeData, 0, dateTimeData.length);
        dateTime = PacketUtil.getUnsignedInt(PacketUtil.toByteArray(dateTimeData));

        // Bytes 4 and 5 hold the raw voltage, combined by PacketUtil.getUnsignedShort.
        int[] batteryVoltageData = new int[2];
        System.arraycopy(payload, 4, batteryVoltageData, 0, batteryVoltageData.length);
        rawBatteryVoltage = PacketUtil.getUnsignedShort(PacketUtil.toByteArray(batteryVoltageData));

        // Bytes 6 to 12 are taken one byte each, with no scaling.
        temperature = payload[6];
        motion = payload[7];
        gpsStatus = payload[8];
        currentBoundary = payload[9];
        currentMode = payload[10];
        inputState = payload[11];
        outputState = payload[12];
    }

    @Override
    public boolean isResponse(Packet packet) {
        // Matches only when the base check passes and the other packet is a diagnostic request.
        return super.isResponse(packet) && packet instanceof StatusDiagnosticPacket;
    }

    @Override
    protected StringBuilder getPayloadDetails() {
        StringBuilder sb = new StringBuilder();
        // The timestamp and voltage are dumped raw here, while the decoded text scales the
        // voltage.
        sb.append(PacketUtil.toHexDetails(dateTime, "DATE_TIME"));
        sb.append(PacketUtil.toHexDetails(rawBatteryVoltage, "BATTERY_VOLTAGE"));
        sb.append(PacketUtil.toHexDetails(temperature, "TEMPERATURE"));
        sb.append(PacketUtil.toHexDetails(motion, "MOTION"));
        sb.append(PacketUtil.toHexDetails(gpsStatus, "GPS_STATUS"));
        sb.append(PacketUtil.toHexDetails(currentBoundary, "CURRENT_BOUNDARY"));
        sb.append(PacketUtil.toHexDetails(currentMode, "CURRENT_MODE"));
        sb.append(PacketUtil.toHexDetails(inputState, "INPUT_STATE"));
        sb.append(PacketUtil.toHexDetails(outputState, "OUTPUT_STATE"));
        return sb;
    }

    @Override
    protected StringBuilder getPayloadDecodedDetails() {
        StringBuilder sb = new StringBuilder();
        sb.append("Date = ").append(dateTime).append("\n");
        sb.append("Battery Voltage = ").append(getBatteryVoltage()).append("\n");
        sb.append("Temperature = ").append(temperature).append("\n");
        sb.append("Motion = ").append(motion).append("\n");
        sb.append("GPS Status = ").append(gpsStatus).append("\n");
        sb.append("Current Boundary = ").append(currentBoundary).append("\n");
        sb.append("Current Mode = ").append(currentMode).append("\n");
        sb.append("Input State = ").append(inputState).append("\n");
        sb.append("Output State = ").append(outputState).append("\n");
        return sb;
    }

}
