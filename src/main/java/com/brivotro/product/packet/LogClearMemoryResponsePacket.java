/*
 * Decodes the one-byte status reply (sub type 0xB0) to LogClearMemoryPacket into a success flag.
 * It parses in the constructor, so a bad reply throws ParseException before any caller sees it.
 */
package com.brivotro.product.packet;

import java.text.ParseException;

public final class LogClearMemoryResponsePacket extends LogPacket {

	private static final int PAYLOAD_LENGTH = 1;
	private boolean success = false;

	public LogClearMemoryResponsePacket(final int[] packet) throws ParseException
	{
		super(LogCommandSubType.CLEAR_MEMORY_RESPONSE, packet, PAYLOAD_LENGTH);
		parse();
	}

	@Override
	public void parse() throws ParseException {
		super.parse();
		// SUCCESS and ERROR set the flag, and anything else is rejected.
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
