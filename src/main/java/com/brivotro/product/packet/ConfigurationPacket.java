/*
 * Base for configuration packets. Every constructor fixes the command type to
 * CONFIGURATION_MESSAGING and stores the sub type, which labels the packet in details text and is
 * written into the built data. The three constructors mirror the base ones: sub type only, with an
 * outgoing payload, or with received data plus an expected payload length.
 */
package com.brivotro.product.packet;

public abstract class ConfigurationPacket extends AbstractPacket {

    private ConfigurationCommandSubType commandSubType;

    public ConfigurationPacket(final ConfigurationCommandSubType commandSubType) {
	super(CommandType.CONFIGURATION_MESSAGING);
	this.commandSubType = commandSubType;
    }

    public ConfigurationPacket(final ConfigurationCommandSubType commandSubType, final int[] payload) {
	super(CommandType.CONFIGURATION_MESSAGING, payload);
	this.commandSubType = commandSubType;
    }

    public ConfigurationPacket(final ConfigurationCommandSubType commandSubType, final int[] packet, int payloadLength) {
	super(CommandType.CONFIGURATION_MESSAGING, packet, payloadLength);
	this.commandSubType = commandSubType;
    }

    protected ConfigurationCommandSubType getCommandSubType() {
	return commandSubType;
    }

    @Override
    protected String getCommandSubTypeDetails() {
	return commandSubType.toString();
    }

    @Override
    protected StringBuilder getPayloadDecodedDetails() {
	return null;
    }

    @Override
    protected void createDataLayer() {
	// The base layer runs first, so the sub type code written next at index 1 replaces anything
	// the base put there.
	super.createDataLayer();
	// byte 1 holds the command sub type
	packetData[1] = commandSubType.getCommandSubTypeCode();
    }
	

}
