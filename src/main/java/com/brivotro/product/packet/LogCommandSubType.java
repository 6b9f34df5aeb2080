/*
 * Maps log sub types to wire codes and back. Most responses are the request code with the high bit
 * set, e.g. 0x40 | 0x80 = 0xc0, while 0xFE and 0xFF have no request here. Codes such as 0x01 and
 * 0x81 also appear in ConfigurationCommandSubType, so a code names a sub type only together with
 * its command type.
 */
package com.brivotro.product.packet;

public enum LogCommandSubType {

	GET_STATUS(0x01),
	GET_STATUS_RESPONSE(0x81),
	GET_RECORDS_BY_DATE(0x02),
	GET_RECORDS_BY_DATE_RESPONSE(0x82),
	START_DOWNLOAD_ALL(0x10),
	START_DOWNLOAD_ALL_RESPONSE(0x90),
	START_DOWNLOAD_NEW(0x11),
	START_DOWNLOAD_NEW_RESPONSE(0x91),
	START_DOWNLOAD_DATE(0x12),
	START_DOWNLOAD_DATE_RESPONSE(0x92),
	STOP_DOWNLOAD(0x20),
	STOP_DOWNLOAD_RESPONSE(0xA0),
	CLEAR_MEMORY(0x30),
	CLEAR_MEMORY_RESPONSE(0xB0),
	RESET_REPORTING_INDEX(0x40),
	RESET_REPORTING_INDEX_RESPONSE(0xc0),

	CLEAR_MEMORY_COMPLETE_RESPONSE(0xFE),
	LOG_RECORD_RESPONSE(0xFF);

	private int commandSubTypeCode;

	private LogCommandSubType(int commandSubTypeCode)
	{
		this.commandSubTypeCode = commandSubTypeCode;
	}

	public int getCommandSubTypeCode() {
		return commandSubTypeCode;
	}

	/**
	 * Returns null for a code that no constant uses.
	 */
	public static LogCommandSubType getFromCommandSubTypeCode(int commandSubTypeCode)
	{
		for (LogCommandSubType commandSubType : values()) {
			if (commandSubType.getCommandSubTypeCode() == commandSubTypeCode) {
				return commandSubType;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return name() + "(" + PacketUtil.getHex(commandSubTypeCode) + ")";
	}
}
