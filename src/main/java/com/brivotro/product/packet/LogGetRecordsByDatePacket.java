/*
 * Request sent under GET_RECORDS_BY_DATE with the given payload. isResponse matches
 * LogGetRecordsByDateResponsePacket, and construct runs in the constructor.
 */
package com.brivotro.product.packet;

public final class LogGetRecordsByDatePacket extends LogPacket {
	public LogGetRecordsByDatePacket(final int[] payload) {
		super(LogCommandSubType.GET_RECORDS_BY_DATE, payload);
		construct();
	}

	@Override
	public boolean isResponse(Packet packet) {
		return super.isResponse(packet) && packet instanceof LogGetRecordsByDateResponsePacket;
	}

	@Override
	public void construct() {
		super.construct();
	}
}
