/*
 * Decodes the one-byte reply to a reset of the reporting index into a success flag.
 */
package com.brivotro.product.packet;

import java.text.ParseException;

public final class LogResetReportingIndexResponsePacket extends LogPacket {

    private static final int PAYLOAD_LENGTH = 1;
    //Payload Structure
    private boolean success = false;

    public LogResetReportingIndexResponsePacket(int[] packet) throws ParseException {
        super(LogCommandSubType.RESET_REPORTING_INDEX_RESPONSE, packet, PAYLOAD_LENGTH);
        parse();
    }

    @Override
    public void parse() throws ParseException {
        super.parse();
        // SUCCESS (0x00) sets the flag, ERROR (0xFF) clears it, and any other byte throws
        // ParseException, so no packet is created for an unknown status.
        if (payload[0] == SUCCESS) {
            success = true;
        } else if (payload[0] == ERROR) {
            success = false;
        } else {
            throw new ParseException("Payload response not recognizable" + payload[0], 0);
        }
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public boolean isResponse(Packet packet) {
        // Matches only replies to a LogResetReportingIndexPacket.
        return super.isResponse(packet) && packet instanceof LogResetReportingIndexPacket;
    }
}
