/*
 * Request sent under START_DOWNLOAD_ALL with the given payload. isResponse matches
 * LogDownloadAllResponsePacket, and construct runs in the constructor.
 */
package com.brivotro.product.packet;

public final class LogDownloadAllPacket extends LogPacket {
	public LogDownloadAllPacket(final int[] payload) {
		super(LogCommandSubType.START_DOWNLOAD_ALL, payload);
		construct();
	}

	@Override
	public boolean isResponse(Packet packet) {
		return super.isResponse(packet) && packet instanceof LogDownloadAllResponsePacket;
	}

	@Override
	public void construct() {
		super.construct();
	}
}
