/*
 * Position fix record. The event data holds two offset-encoded coordinates plus speed, fix
 * accuracy and time to fix, while motion, satellite count and HDOP are packed into the event code
 * itself. Parsing runs at construction, and the decoded values feed both the extended CSV row and
 * the getters.
 */
package com.brivotro.report;

import com.brivotro.product.packet.PacketUtil;
import com.brivotro.util.StringUtil;

import java.text.ParseException;

public final class PositionReport extends AbstractReport {

    private int speed;
    private int fixAccuracy;
    private int timeToFix;
    private double latitude;
    private double longitude;
    private int numSatellites;
    private double hdop;
    private boolean inMotion;

    public PositionReport(long recordIndex, int[] data) throws ParseException {
        super(recordIndex, ReportType.POSITION, data);
        parse();
    }

    @Override
    protected void parse() throws ParseException {
        super.parse();
        int[] latitudeData = new int[4];
        System.arraycopy(eventData, 0, latitudeData, 0, latitudeData.length);
        // Unsigned millionths of a degree shifted by 90; a raw 135000000 gives 45.0, and longitude
        // below does the same with a shift of 180.
        latitude = (PacketUtil.getUnsignedInt(PacketUtil.toByteArray(latitudeData)) / Math.pow(10, 6)) - 90.0;

        int[] longitudeData = new int[4];
        System.arraycopy(eventData, 4, longitudeData, 0, longitudeData.length);
        longitude = (PacketUtil.getUnsignedInt(PacketUtil.toByteArray(longitudeData)) / Math.pow(10, 6)) - 180.0;

        speed = eventData[8];
        fixAccuracy = eventData[9];
        timeToFix = eventData[10];

        // Must run after super.parse, since that is where eventCode is filled in.
        parseEventCode();
    }

    /**
     * Reads the code as 8 binary digits, left-padding short values with zeros and keeping only the
     * leading 8 digits of a longer one. For 0x5A the string is "01011010": digit 1 is '1', so
     * inMotion is true; digits 2–4 "011" give 3 + 3 = 6 satellites; digits 5–7 "010" give an HDOP
     * of 2 × 0.5 = 1.0. Digit 0 is not used.
     */
    private void parseEventCode() {
        String eventBinaryString = Integer.toBinaryString(eventCode);
        int eventBinaryStringLength = eventBinaryString.length();
        if (eventBinaryStringLength > 8) {
            eventBinaryString = eventBinaryString.substring(0, 8);
        } else {
            int numberOfPaddedZero = 8 - eventBinaryStringLength;
            for (int i = 0; i < numberOfPaddedZero; i++) {
                eventBinaryString = "0" + eventBinaryString;
            }
        }
        inMotion = !eventBinaryString.substring(1, 2).equalsIgnoreCase("0");

        // The three bits can only yield 3 to 10 satellites, and HDOP below can only yield 0.0 to
        // 3.5 in steps of 0.5.
        numSatellites = Integer.parseInt(eventBinaryString.substring(2, 5), 2) + 3;
        hdop = Integer.parseInt(eventBinaryString.substring(5, 8), 2) * 0.5;
    }

    /**
     * Appends latitude, longitude, speed, satellites, HDOP, fix accuracy and time to fix, opening
     * with a comma so the columns continue the base row.
     */
    public void AppendPositionToCsv(StringBuilder sb) {
        sb.append(",");
        sb.append(StringUtil.FormatLat(latitude)).append(",");
        sb.append(StringUtil.FormatLon(longitude)).append(",");
        sb.append(speed).append(",");
        sb.append(numSatellites).append(",");
        sb.append(hdop).append(",");
        sb.append(fixAccuracy).append(",");
        sb.append(timeToFix);
    }

    @Override
    public StringBuilder toCsv() {
        // The base row comes first and the position columns are appended to the same builder.
        StringBuilder sb = super.toCsv();
        AppendPositionToCsv(sb);
        return sb;
    }

    @Override
    protected StringBuilder getEventDataDecodedDetails() {
        StringBuilder sb = new StringBuilder();
        sb.append("Latitude = ").append(latitude).append("\n");
        sb.append("Longitude = ").append(longitude).append("\n");
        sb.append("Speed = ").append(speed).append("\n");
        sb.append("Fix Accuracy = ").append(fixAccuracy).append("\n");
        sb.append("timeToFix = ").append(timeToFix).append("\n");
        return sb;
    }

    /**
     * @return the speed
     */
    public int getSpeed() {
        return speed;
    }

    /**
     * @return the fixAccuracy
     */
    public int getFixAccuracy() {
        return fixAccuracy;
    }

    /**
     * @return the timeToFix
     */
    public int getTimeToFix() {
        return timeToFix;
    }

    /**
     * @return the latitude
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * @return the longitude
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * @return the numSatellites
     */
    public int getNumSatellites() {
        return numSatellites;
    }

    /**
     * @return the hdop
     */
    public double getHdop() {
        return hdop;
    }

    /**
     * @return the inMotion
     */
    public boolean isInMotion() {
        return inMotion;
    }
}
