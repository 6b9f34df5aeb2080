/*
 * GPS timeout record carrying the last position data: two offset-encoded coordinates followed by
 * speed, fix accuracy and satellite count. The description prints them with units through the
 * shared coordinate formatters, while the decoded details list the raw doubles and integers.
 */
package com.brivotro.report;

import com.brivotro.product.packet.PacketUtil;
import com.brivotro.util.StringUtil;

import java.text.ParseException;

public final class GpsTimeoutEvent extends AbstractReport {   
    
    private int speed;
    private int fixAccuracy;
    private int numSats;
    
    private double latitude;
    private double longitude;

    public GpsTimeoutEvent(long recordIndex, int[] data) throws ParseException {
        super(recordIndex, ReportType.GPS_TIMEOUT_EVENT, data);
        parse();
    }

    @Override
    protected void parse() throws ParseException {
        super.parse();
        int[] latitudeData = new int[4];
        System.arraycopy(eventData, 0, latitudeData, 0, latitudeData.length);
        // Stored as unsigned millionths of a degree shifted by 90 so it never goes negative; a raw
        // 135000000 gives 135.0 − 90 = 45.0.
        latitude = (PacketUtil.getUnsignedInt(PacketUtil.toByteArray(latitudeData)) / Math.pow(10, 6)) - 90.0;

        int[] longitudeData = new int[4];
        System.arraycopy(eventData, 4, longitudeData, 0, longitudeData.length);
        // Same scheme shifted by 180; a raw 100000000 gives 100.0 − 180 = −80.0.
        longitude = (PacketUtil.getUnsignedInt(PacketUtil.toByteArray(longitudeData)) / Math.pow(10, 6)) - 180.0;
        
        // Each of these three is one event-data value taken as is.
        speed = eventData[8];
        fixAccuracy = eventData[9];
        numSats = eventData[10];
    }

    @Override
    public String getDescription() {        
        return String.format("%s: Latitude = %s;Longitude = %s;Speed = %d m/s;Fix Accuracy = %d m;Number Of Satellites = %d",
                super.getDescription(),StringUtil.FormatLat(latitude),StringUtil.FormatLon(longitude),speed,fixAccuracy,numSats);
    }

    @Override
    protected StringBuilder getEventDataDecodedDetails() {
        StringBuilder sb = new StringBuilder();
        sb.append("Latitude = ").append(latitude).append("\n");
        sb.append("Longitude = ").append(longitude).append("\n");
        sb.append("Speed = ").append(speed).append("\n");
        sb.append("Fix Accuracy = ").append(fixAccuracy).append("\n");
        sb.append("Num Sats = ").append(numSats).append("\n");
        return sb;
    }
}
