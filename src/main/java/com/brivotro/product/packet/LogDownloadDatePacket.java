/*
 * Request sent under START_DOWNLOAD_DATE with the given payload. isResponse matches
 * LogDownloadDateResponsePacket, and construct runs in the constructor.
 */
package com.brivotro.product.packet;

public final class LogDownloadDatePacket extends LogPacket {
	public LogDownloadDatePacket(final int[] payload) {
		super(LogCommandSubType.START_DOWNLOAD_DATE, payload);
		construct();
	}

	@Override
	public boolean isResponse(Packet packet) {
		return super.isResponse(packet) && packet instanceof LogDownloadDateResponsePacket;
	}

	@Override
	public void construct() {
		super.construct();
	}
}
