/*
 * Builds the request that writes a serial number under SET_SERIAL_NUMBER; isResponse accepts a
 * ConfigWriteSerialNumberResponsePacket as its answer.
 */
package com.brivotro.product.packet;

public final class ConfigWriteSerialNumberPacket extends ConfigurationPacket {

    public ConfigWriteSerialNumberPacket(final int[] payload) {
	super(ConfigurationCommandSubType.SET_SERIAL_NUMBER, payload);
	// Runs construct right away instead of leaving that step to the caller.
	construct();
    }

    @Override
    public boolean isResponse(Packet packet) {
	return super.isResponse(packet) && packet instanceof ConfigWriteSerialNumberResponsePacket;
    }

    @Override
    public void construct() {
	super.construct();
    }
    


}
