/*
 * Request sent under GET_STATUS with the given payload, built in its constructor. isResponse
 * matches it with LogGetStatusResponsePacket.
 */
package com.brivotro.product.packet;

public final class LogGetStatusPacket extends LogPacket {
	public LogGetStatusPacket(final int[] payload) {
		super(LogCommandSubType.GET_STATUS, payload);
		construct();
	}


	@Override
	public boolean isResponse(Packet packet) {
		return super.isResponse(packet) && packet instanceof LogGetStatusResponsePacket;
	}

	@Override
	public void construct() {
		super.construct();
	}
}
