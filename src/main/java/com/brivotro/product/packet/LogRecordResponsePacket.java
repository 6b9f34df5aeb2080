/*
 * Decodes a block of downloaded log records: a 4-byte record index followed by any number of
 * 16-byte reports, each parsed by AbstractReport with its own record number. The top bit of the
 * index marks the final record. parse strips that bit from the numeric index, while isFinalRecord
 * reads it from the raw bytes. The static getReports joins the reports of many such packets into
 * one list.
 */
package com.brivotro.product.packet;

import com.brivotro.report.AbstractReport;
import com.brivotro.report.Report;

import java.text.ParseException;
import java.util.ArrayList;

public final class LogRecordResponsePacket extends LogPacket {

    //Payload Structure
    private static final int PAYLOAD_LENGTH = -1;
    //4 (Index) + 16 (Report1) + 16 (Report2) ..
    private int[] indexData = new int[4];
    /**
     * Sized in parse to the payload length minus the 4 index bytes.
     */
    private int[] reportData;
    //Decoded Data
    private Report[] reports;
    private long index = -1;

    public LogRecordResponsePacket(int[] packet) throws ParseException {
        super(LogCommandSubType.LOG_RECORD_RESPONSE, packet, PAYLOAD_LENGTH);
        parse();
    }

    @Override
    public void parse() throws ParseException {
        super.parse();
        if (getPayloadLength() < 4) {
            throw new ParseException("PACKET PAYLOAD LENGTH LESS THAN 4. ACTUAL LENGTH : " + getPayloadLength(), 0);
        }

        // Worked example: a 36-byte payload leaves 32 report bytes, which pass the multiple-of-16
        // check and give two reports; a 4-byte payload gives an empty report array.
        int reportDataLength = getPayloadLength() - 4;

        if (reportDataLength % 16 != 0) {
            throw new ParseException("PACKET REPORT DATA LENGTH NOT MULTIPLE OF 16. ACTUAL LENGTH : " + reportDataLength, 0);
        }

        reportData = new int[reportDataLength];
        reports = new Report[reportDataLength / 16];
        System.arraycopy(payload, 0, indexData, 0, indexData.length);
        System.arraycopy(payload, 4, reportData, 0, reportData.length);
        // The MSB of the index carries the final record flag
        index = PacketUtil.getUnsignedInt(PacketUtil.toByteArray(indexData)) & 0x7FFFFFFF;

        for (int i = 0; i < reports.length; i++) {
            int[] r = new int[16];
            System.arraycopy(reportData, i * 16, r, 0, r.length);
            // Reports are numbered from the masked index, so with index 100 the second report gets
            // 101; a null result aborts the whole packet.
            Report report = AbstractReport.parse(index + i, r);
            if (report != null) {
                reports[i] = report;
            } else {
                throw new ParseException("Report is NULL", 0);
            }
        }
    }

    public long getIndex() {
        return index;
    }

    public Report[] getReports() {
        return reports;
    }

    /**
     * If there's no data in memory the MSB of index byte is set to 1. This is
     * true if it is the final record from the modem
     */
    public boolean isFinalRecord() {
        // Reads the unmasked first index byte, since parse clears the flag bit from the index
        // value.
        return (indexData[0] & 0x80) != 0;
    }

    @Override
    protected StringBuilder getPayloadDetails() {
        StringBuilder sb = new StringBuilder();
        sb.append(PacketUtil.toHexDetails(indexData, "RECORD_INDEX"));
        sb.append(PacketUtil.toHexDetails(reportData, "RECORD_DATA"));
        return sb;
    }

    @Override
    protected StringBuilder getPayloadDecodedDetails() {
        StringBuilder sb = new StringBuilder();
        sb.append("Record Index = ").append(index).append("\n");
        if (reports != null) {

            for (Report r : reports) {
                sb.append(r.toDetails()).append("\n");
            }
        }
        return sb;
    }

    @Override
    public boolean isResponse(Packet packet) {
        // Record packets match no request under this check.
        return false;
    }

    /**
     * Flattens the reports in list order, then in each packet's own report order.
     */
    public static ArrayList<Report> getReports(ArrayList<LogRecordResponsePacket> logRecords) {
        ArrayList<Report> reports = new ArrayList<Report>();
        for (LogRecordResponsePacket logRecord : logRecords) {
            for (Report report : logRecord.getReports()) {
                reports.add(report);
            }
        }
        return reports;
    }
}
