/*
 * Decodes the device's reply to a log status request into a record count, the last downloaded
 * record and the first and last record times. The constructor passes the whole frame to the base
 * class with a fixed 16-byte payload and then calls parse. parse slices the payload into four
 * 4-byte fields and reads each one as an unsigned 32-bit value. The raw slices are kept for the
 * hex dump, and the decoded values are kept for the readable dump.
 */
package com.brivotro.product.packet;

import com.brivotro.util.DateUtil;

import java.text.ParseException;
import java.util.Calendar;

public final class LogGetStatusResponsePacket extends LogPacket {

    private static final int PAYLOAD_LENGTH = 16;
    /**
     * Raw 4-byte slices of the payload, kept so the hex dump shows the bytes as received.
     */
    private int[] recordCountData = new int[4];
    private int[] lastRecordDownloadedData = new int[4];
    private int[] firstRecordTimeStampData = new int[4];
    private int[] lastRecordTimeStampData = new int[4];

    /**
     * Held as long because each field is an unsigned 32-bit value; for example, four bytes of 0xFF
     * give 4294967295, which would be negative as an int.
     */
    private long recordCount;
    private long lastRecordDownloaded;
    private Calendar firstRecordTimeStamp;
    private Calendar lastRecordTimeStamp;

    public LogGetStatusResponsePacket(int[] packet) throws ParseException {
        super(LogCommandSubType.GET_STATUS_RESPONSE, packet, PAYLOAD_LENGTH);
        parse();
    }

    @Override
    public void parse() throws ParseException {
        super.parse();
        // Base parsing runs first; the copies then take payload bytes 0-3, 4-7, 8-11 and 12-15 in
        // that order.
        System.arraycopy(payload, 0, recordCountData, 0, recordCountData.length);
        System.arraycopy(payload, 4, lastRecordDownloadedData, 0, lastRecordDownloadedData.length);
        System.arraycopy(payload, 8, firstRecordTimeStampData, 0, firstRecordTimeStampData.length);
        System.arraycopy(payload, 12, lastRecordTimeStampData, 0, lastRecordTimeStampData.length);

        recordCount = PacketUtil.getUnsignedInt(PacketUtil.toByteArray(recordCountData));
        lastRecordDownloaded = PacketUtil.getUnsignedInt(PacketUtil.toByteArray(lastRecordDownloadedData));
        // Timestamp fields count seconds since the GPS epoch and become Calendars in UTC.
        firstRecordTimeStamp = DateUtil.getCalendarFromGpsEpochSecondsInUtc(PacketUtil.getUnsignedInt(PacketUtil.toByteArray(firstRecordTimeStampData)));
        lastRecordTimeStamp = DateUtil.getCalendarFromGpsEpochSecondsInUtc(PacketUtil.getUnsignedInt(PacketUtil.toByteArray(lastRecordTimeStampData)));
    }

    public long getRecordCount() {
        return recordCount;
    }

    public long getLastRecordDownloaded() {
        return lastRecordDownloaded;
    }

    public Calendar getFirstRecordTimeStamp() {
        return firstRecordTimeStamp;
    }

    public Calendar getLastRecordTimeStamp() {
        return lastRecordTimeStamp;
    }

    @Override
    protected StringBuilder getPayloadDetails() {
        StringBuilder sb = new StringBuilder();
        sb.append(PacketUtil.toHexDetails(recordCountData, "RECORD_NUMBER"));
        sb.append(PacketUtil.toHexDetails(lastRecordDownloadedData, "LAST_RECORD_DOWNLOADED"));
        sb.append(PacketUtil.toHexDetails(firstRecordTimeStampData, "FIRST_RECORD_TIMESTAMP"));
        sb.append(PacketUtil.toHexDetails(lastRecordTimeStampData, "LAST_RECORD_TIMESTAMP"));
        return sb;
    }

    @Override
    protected StringBuilder getPayloadDecodedDetails() {
        StringBuilder sb = new StringBuilder();
        sb.append("Record Count = ").append(recordCount).append("\n");
        sb.append("Last Record Downloaded = ").append(lastRecordDownloaded).append("\n");
        sb.append("First Record Timestamp = ").append(DateUtil.format(firstRecordTimeStamp, DateUtil.GMT_TIMEZONE, DateUtil.DateFormat.DATE_TIME_FULL)).append("\n");
        sb.append("Last Record Timestamp = ").append(DateUtil.format(lastRecordTimeStamp, DateUtil.GMT_TIMEZONE, DateUtil.DateFormat.DATE_TIME_FULL)).append("\n");
        return sb;
    }

    @Override
    public boolean isResponse(Packet packet) {
        // Pairs this reply only with a LogGetStatusPacket request.
        return super.isResponse(packet) && packet instanceof LogGetStatusPacket;
    }
}
