/*
 * Decodes the one-byte reply to a serial number write into a success flag. The constructor parses
 * at once, so a malformed reply makes construction fail with ParseException.
 */
package com.brivotro.product.packet;

import java.text.ParseException;

public final class ConfigWriteSerialNumberResponsePacket extends ConfigurationPacket {

    private static final int PAYLOAD_LENGTH = 1;
    private boolean success = false;


    public ConfigWriteSerialNumberResponsePacket(final int[] packet) throws ParseException {
	super(ConfigurationCommandSubType.SET_SERIAL_NUMBER_RESPONSE, packet, PAYLOAD_LENGTH);
	parse();
    }

    @Override
    public void parse() throws ParseException {
	super.parse();
	// Only SUCCESS or ERROR is accepted. Any other status byte throws, so an instance that exists
	// always holds a known outcome.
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
	return super.isResponse(packet) && packet instanceof ConfigWriteSerialNumberPacket;
    }
}
