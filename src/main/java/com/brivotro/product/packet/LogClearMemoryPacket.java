/*
 * Request to clear the log memory under CLEAR_MEMORY. isResponse matches it with
 * LogClearMemoryResponsePacket, and construct runs in the constructor.
 */
package com.brivotro.product.packet;

public final class LogClearMemoryPacket extends LogPacket {
	public LogClearMemoryPacket(final int[] payload) {
		super(LogCommandSubType.CLEAR_MEMORY, payload);
		construct();
	}

	@Override
	public boolean isResponse(Packet packet) {
		return super.isResponse(packet) && packet instanceof LogClearMemoryResponsePacket;
	}

	@Override
	public void construct() {
		super.construct();
	}
}
