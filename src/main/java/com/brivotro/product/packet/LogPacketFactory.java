/*
 * Maps log subtypes to packet classes in both directions. getPacket builds outgoing requests from
 * a subtype and an optional payload. parsePacket turns a received frame into the matching response
 * class by reading the subtype byte. Each response class parses itself in its constructor, so bad
 * payloads surface here as ParseException.
 */
package com.brivotro.product.packet;

import java.text.ParseException;

public class LogPacketFactory {

    /**
     * Only the eight request subtypes are built; any other subtype, such as a response subtype,
     * falls through the switch and returns null.
     */
    public static Packet getPacket(LogCommandSubType commandSubType, int[] payload) {
        Packet packet = null;
        switch (commandSubType) {
            case GET_STATUS:
                packet = new LogGetStatusPacket(payload);
                break;
            case GET_RECORDS_BY_DATE:
                packet = new LogGetRecordsByDatePacket(payload);
                break;
            case START_DOWNLOAD_ALL:
                packet = new LogDownloadAllPacket(payload);
                break;
            case START_DOWNLOAD_NEW:
                packet = new LogDownloadNewPacket(payload);
                break;
            case START_DOWNLOAD_DATE:
                packet = new LogDownloadDatePacket(payload);
                break;
            case STOP_DOWNLOAD:
                packet = new LogStopDownloadPacket(payload);
                break;
            case CLEAR_MEMORY:
                packet = new LogClearMemoryPacket(payload);
                break;
            case RESET_REPORTING_INDEX:
                packet = new LogResetReportingIndexPacket(payload);
                break;
        }
        return packet;
    }

    public static Packet parsePacket(int data[]) throws ParseException {
        Packet packet = null;
        //Check Minimum Packet Length
        if (data.length < 6) {
            throw new ParseException("Data length is less than six", data.length);
        }
        // An unknown code gives null from the lookup and is rejected here with error offset 0.
        LogCommandSubType commandSubType = LogCommandSubType.getFromCommandSubTypeCode(data[5]);
        if (commandSubType == null) {
            throw new ParseException("CommandSubType Not Found : " + data[5], 0);
        }
        switch (commandSubType) {
            // Each constructor parses the frame and may throw ParseException for a bad payload.
            case GET_STATUS_RESPONSE:
                packet = new LogGetStatusResponsePacket(data);
                break;
            case GET_RECORDS_BY_DATE_RESPONSE:
                packet = new LogGetRecordsByDateResponsePacket(data);
                break;
            case START_DOWNLOAD_ALL_RESPONSE:
                packet = new LogDownloadAllResponsePacket(data);
                break;
            case START_DOWNLOAD_NEW_RESPONSE:
                packet = new LogDownloadNewResponsePacket(data);
                break;
            case START_DOWNLOAD_DATE_RESPONSE:
                packet = new LogDownloadDateResponsePacket(data);
                break;
            case STOP_DOWNLOAD_RESPONSE:
                packet = new LogStopDownloadResponsePacket(data);
                break;
            case CLEAR_MEMORY_RESPONSE:
                packet = new LogClearMemoryResponsePacket(data);
                break;
            case CLEAR_MEMORY_COMPLETE_RESPONSE:
                packet = new LogClearMemoryCompleteResponsePacket(data);
                break;
            case RESET_REPORTING_INDEX_RESPONSE:
                packet = new LogResetReportingIndexResponsePacket(data);
                break;
            case LOG_RECORD_RESPONSE:
                packet = new LogRecordResponsePacket(data);
                break;
            // Known subtypes that are requests, such as GET_STATUS, reach this branch and are
            // rejected, with the subtype code as the error offset.
            default:
                throw new ParseException("Command Sub Type Not Found ", commandSubType.getCommandSubTypeCode());
        }
        return packet;
    }
}
