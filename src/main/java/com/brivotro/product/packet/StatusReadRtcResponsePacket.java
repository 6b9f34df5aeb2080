/*
 * Decodes the reply to a read-clock status request into a UTC Calendar. The four payload values
 * are copied out and read as one unsigned count of seconds since the GPS epoch. Parsing runs
 * inside the constructor, so a payload the base parse rejects makes construction throw
 * ParseException.
 */
package com.brivotro.product.packet;

import com.brivotro.util.DateUtil;

import java.text.ParseException;
import java.util.Calendar;

public final class StatusReadRtcResponsePacket extends StatusPacket {

    private static final int PAYLOAD_LENGTH = 4;
    private int[] dateTimeData = new int[PAYLOAD_LENGTH];
    private Calendar dateTime;

    public StatusReadRtcResponsePacket(int[] data) throws ParseException {
        super(StatusCommandSubType.READ_RTC_RESPONSE, data, PAYLOAD_LENGTH);
        parse();
    }

    @Override
    public void parse() throws ParseException {
        super.parse();
        System.arraycopy(payload, 0, dateTimeData, 0, dateTimeData.length);
        dateTime = DateUtil.getCalendarFromGpsEpochSecondsInUtc(PacketUtil.getUnsignedInt(PacketUtil.toByteArray(dateTimeData)));
    }

    @Override
    public boolean isResponse(Packet packet) {
        // Only a StatusReadRtcPacket counts as the matching request, on top of whatever the base
        // class already checks.
        return super.isResponse(packet) && packet instanceof StatusReadRtcPacket;
    }

    @Override
    protected StringBuilder getPayloadDetails() {
        StringBuilder sb = new StringBuilder();
        sb.append(PacketUtil.toHexDetails(dateTimeData, "DATE_TIME"));
        return sb;
    }

    @Override
    protected StringBuilder getPayloadDecodedDetails() {
        StringBuilder sb = new StringBuilder();
        // Formatted in GMT, which matches the UTC calendar built in parse.
        sb.append("Date = ").append(DateUtil.format(dateTime, DateUtil.GMT_TIMEZONE, DateUtil.DateFormat.DATE_TIME_FULL)).append("\n");
        return sb;
    }
}
