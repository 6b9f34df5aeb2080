/*
 * Builds the request that resets the log reporting index; it is built in the constructor and is
 * answered only by a LogResetReportingIndexResponsePacket.
 */
package com.brivotro.product.packet;

public final class LogResetReportingIndexPacket extends LogPacket {

    public LogResetReportingIndexPacket(int[] payload) {
        super(LogCommandSubType.RESET_REPORTING_INDEX, payload);
        construct();
    }

    @Override
    public boolean isResponse(Packet packet) {
        return super.isResponse(packet) && packet instanceof LogResetReportingIndexResponsePacket;
    }

    @Override
    public void construct() {
        super.construct();
    }
}
