/*
 * Decodes the four-byte reply to LogGetRecordsByDatePacket into a record count. Unlike the
 * download replies it has no status byte, so the whole payload is the count.
 */
package com.brivotro.product.packet;

import java.text.ParseException;

public final class LogGetRecordsByDateResponsePacket extends LogPacket {

	private static final int PAYLOAD_LENGTH = 4;
	private int[] recordsCountData = new int[4];
	private long recordsCount = -1;

	public LogGetRecordsByDateResponsePacket(final int[] packet) throws ParseException
	{
		super(LogCommandSubType.GET_RECORDS_BY_DATE_RESPONSE, packet, PAYLOAD_LENGTH);
		parse();
	}

	@Override
	public void parse() throws ParseException {
		super.parse();

		System.arraycopy(payload, 0, recordsCountData, 0, recordsCountData.length);

		// Unsigned read into a long, so 0xFFFFFFFF gives 4294967295, not -1. The field stays -1
		// only before parse.
		recordsCount = PacketUtil.getUnsignedInt(PacketUtil.toByteArray(recordsCountData));

	}

	public long getRecordsCount() {
		return recordsCount;
	}

	@Override
	public boolean isResponse(Packet packet) {
		return super.isResponse(packet) && packet instanceof LogGetRecordsByDatePacket;
	}
}
