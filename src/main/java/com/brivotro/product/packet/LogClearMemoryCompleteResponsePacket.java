/*
 * Decodes a one-byte status reply sent under its own sub type code 0xFE. It answers the same
 * LogClearMemoryPacket that LogClearMemoryResponsePacket does.
 */
package com.brivotro.product.packet;

import java.text.ParseException;

public final class LogClearMemoryCompleteResponsePacket extends LogPacket {

	private static final int PAYLOAD_LENGTH = 1;
	private boolean success = false;

	public LogClearMemoryCompleteResponsePacket(final int[] packet) throws ParseException
	{
		super(LogCommandSubType.CLEAR_MEMORY_COMPLETE_RESPONSE, packet, PAYLOAD_LENGTH);
		parse();
	}

	@Override
	public void parse() throws ParseException {
		super.parse();
		// Any byte other than SUCCESS or ERROR throws, so construction fails on it.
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
		return super.isResponse(packet) && packet instanceof LogClearMemoryPacket;
	}
}
