/*
 * Maps configuration sub types to their wire codes and back. Each response code is its request
 * code with the high bit set, e.g. 0x30 | 0x80 = 0xb0 for SET_SERIAL_NUMBER_RESPONSE.
 */
package com.brivotro.product.packet;

public enum ConfigurationCommandSubType {
    // Read Config Commands

    READ_CONFIG_MODE(0x01),
    READ_CONFIG_MODE_RESPONSE(0x81),
    // WriteConfigCommands
    WRITE_CONFIG_MODE(0x11),
    WRITE_CONFIG_MODE_RESPONSE(0x91),
    SET_DEBUG_LEVEL(0x20),
    SET_DEBUG_LEVEL_RESPONSE(0xa0),
    SET_SERIAL_NUMBER(0x30),
    SET_SERIAL_NUMBER_RESPONSE(0xb0);
	
	
    private int commandSubTypeCode;

    private ConfigurationCommandSubType(int commandSubTypeCode) {
	this.commandSubTypeCode = commandSubTypeCode;
    }

    public int getCommandSubTypeCode() {
	return commandSubTypeCode;
    }

    /**
     * Scans values() in order and returns null for a code that no constant uses, so callers must
     * check before switching on the result.
     */
    public static ConfigurationCommandSubType getFromCommandSubTypeCode(int commandSubTypeCode) {
	for (ConfigurationCommandSubType commandSubType : values()) {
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
