/*
 * Request sent under START_DOWNLOAD_NEW with the given payload. isResponse matches
 * LogDownloadNewResponsePacket, and construct runs in the constructor.
 */
package com.brivotro.product.packet;

public final class LogDownloadNewPacket extends LogPacket {
	public LogDownloadNewPacket(final int[] payload) {
		super(LogCommandSubType.START_DOWNLOAD_NEW, payload);
		construct();
	}

	@Override
	public boolean isResponse(Packet packet) {
		return super.isResponse(packet) && packet instanceof LogDownloadNewResponsePacket;
	}

	@Override
	public void construct() {
		super.construct();
	}
}
