/*
 * Builds the request that stops a log download; it is built in the constructor and matches only a
 * LogStopDownloadResponsePacket as its reply.
 */
package com.brivotro.product.packet;

public final class LogStopDownloadPacket extends LogPacket {

    public LogStopDownloadPacket(int[] payload) {
        super(LogCommandSubType.STOP_DOWNLOAD, payload);
        construct();
    }

    @Override
    public boolean isResponse(Packet packet) {
        return super.isResponse(packet) && packet instanceof LogStopDownloadResponsePacket;
    }

    @Override
    public void construct() {
        super.construct();
    }
}
