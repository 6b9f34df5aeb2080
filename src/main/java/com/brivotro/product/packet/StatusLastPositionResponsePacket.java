/*
 * Decodes a 16-byte last-position reply into a time, an event byte, raw latitude and longitude,
 * and one-byte speed, fix accuracy and time to fix. parse() reads each field at a fixed offset,
 * then parseEventCode splits the event byte into a report flag, a motion flag, a satellite count
 * and an hdop value. The latitude and longitude getters turn the raw values into signed degrees by
 * scaling and offsetting.
 */
package com.brivotro.product.packet;

import java.text.ParseException;

public final class StatusLastPositionResponsePacket extends StatusPacket{

    /**
     * Four bytes of time, one event byte, four bytes each of latitude and longitude, and three
     * one-byte fields add up to 16.
     */
    private static final int PAYLOAD_LENGTH = 16;

    private int eventCodeData;
    private int speed;
    private int fixAccuracy;
    private int timeToFix;
    private long dateTime;
    private String eventCode;
    private long rawLatitude;
    private long rawLongitude;

    private int numSatellites;
    private double hdop;
    private boolean inMotion;
    private boolean positionReport;

    public StatusLastPositionResponsePacket(int[] data) throws ParseException {
        super(StatusCommandSubType.REQUEST_LAST_POSITION_REPORT_RESPONSE, data, PAYLOAD_LENGTH);
        parse();
    }

    public void parse() throws ParseException
    {
        super.parse();

        int[] dateTimeData = new int[4];
        System.arraycopy(payload, 0, dateTimeData, 0, dateTimeData.length);
        dateTime = PacketUtil.getUnsignedInt(PacketUtil.toByteArray(dateTimeData));

        // The byte at offset 4 is kept raw here and split later by parseEventCode.
        eventCodeData = payload[4];

        int[] latitudeData = new int[4];
        // Bytes 5 to 8 hold the latitude and bytes 9 to 12 the longitude, each combined into a
        // long.
        System.arraycopy(payload, 5, latitudeData, 0, latitudeData.length);
        rawLatitude = PacketUtil.getUnsignedInt(PacketUtil.toByteArray(latitudeData));

        int[] longitudeData = new int[4];
        System.arraycopy(payload, 9, longitudeData, 0, longitudeData.length);
        rawLongitude = PacketUtil.getUnsignedInt(PacketUtil.toByteArray(longitudeData));

        speed = payload[13];
        fixAccuracy = payload[14];
        timeToFix = payload[15];

        // Must run last, because it reads eventCodeData, which is set above.
        parseEventCode();
    }

    @Override
    public boolean isResponse(Packet packet) {
        return super.isResponse(packet) && packet instanceof StatusLastPositionPacket;
    }

    @Override
    protected StringBuilder getPayloadDetails() {
        StringBuilder sb = new StringBuilder();
        sb.append(PacketUtil.toHexDetails(dateTime, "DATE_TIME"));
        sb.append(PacketUtil.toHexDetails(eventCodeData, "EVENT"));
        sb.append(PacketUtil.toHexDetails(rawLatitude, "LATITUDE"));
        sb.append(PacketUtil.toHexDetails(rawLongitude, "LONGITUDE"));
        sb.append(PacketUtil.toHexDetails(speed, "SPEED"));
        sb.append(PacketUtil.toHexDetails(fixAccuracy, "FIX_ACCURACY"));
        sb.append(PacketUtil.toHexDetails(timeToFix, "TIME_TO_FIX"));
        return sb;
    }

    private void parseEventCode() {

        /////////////////////////////
        //
        // NMCC CTTT
        //
        // N    = when set, reporting the result of a new position request
        // M    = motion, when set, implies moving, when clear, no motion
        // CCC  = number of satellites, minus three
        // TTT  = hdop times 2
        //
        /////////////////////////////

        eventCode = Integer.toBinaryString(eventCodeData);
        // Pads the binary string to eight characters so that the fixed substring positions below
        // line up. For example, 0x5A gives "1011010", which is padded to "01011010": N is 0, M is
        // 1, CCC is 011 for 6 satellites, and TTT is 010 for an hdop of 1.0.
        int eventCodeLength = eventCode.length();

        // A value above 255 gives more than eight digits, and only the leading eight are kept.
        if (eventCodeLength > 8) {
            eventCode = eventCode.substring(0, 8);
        }
        else {
            int numberOfPaddedZero = 8 - eventCodeLength;
            for(int i=0; i < numberOfPaddedZero; i++) {
                eventCode = '0' + eventCode;
            }
        }


        positionReport = !eventCode.substring(0,1).equalsIgnoreCase("0");
        inMotion = !eventCode.substring(1,2).equalsIgnoreCase("0");
        // Three bits plus 3 give a satellite count from 3 to 10.
        numSatellites = Integer.parseInt(eventCode.substring(2,5), 2) + 3;
        // Three bits times 0.5 give an hdop from 0.0 to 3.5.
        hdop = Integer.parseInt(eventCode.substring(5, 8),2) * 0.5;
    }

    @Override
    protected StringBuilder getPayloadDecodedDetails() {
        StringBuilder sb = new StringBuilder();
        // The event-derived flags and counts are not part of this text.
        sb.append("Date = ").append(dateTime).append("\n");
        sb.append("Latitude = ").append(getLatitude()).append("\n");
        sb.append("Longitude = ").append(getLongitude()).append("\n");
        sb.append("Speed = ").append(speed).append("\n");
        sb.append("Fix Accuracy = ").append(fixAccuracy).append("\n");
        sb.append("timeToFix = ").append(timeToFix).append("\n");

        return sb;
    }

    public int getSpeed() {
        return speed;
    }

    public int getFixAccuracy() {
        return fixAccuracy;
    }

    public int getTimeToFix() {
        return timeToFix;
    }

    public long getDateTime() {
        return dateTime;
    }

    public double getLatitude() {
        // Stored in millionths of a degree offset by +90, so a raw 130,000,000 gives 130 − 90 =
        // 40.0.
        return rawLatitude / 1000000d - 90;
    }

    public double getLongitude() {
        // Stored in millionths of a degree offset by +180, so a raw 100,000,000 gives 100 − 180 =
        // −80.0.
        return rawLongitude / 1000000d - 180;
    }

    public int getNumSatellites() {
        return numSatellites;
    }

    public double getHdop() {
        return hdop;
    }

    public boolean isInMotion() {
        return inMotion;
    }

    public boolean isPositionReport() {
        return positionReport;
    }

}
