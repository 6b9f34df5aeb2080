/*
 * A packet of the GENERIC command type whose sent bytes are just its payload, with "Generic" as
 * its sub type label and no decoded view.
 */
package com.brivotro.product.packet;

public final class GenericPacket extends AbstractPacket {

    public GenericPacket(final int[] payload) {
	super(CommandType.GENERIC, payload);
	construct();
    }

    @Override
    public byte[] getDataInBytes() {
	return PacketUtil.toByteArray(payload);
    }
	
	
    @Override
	protected String getCommandSubTypeDetails()
	{
		return "Generic";
	}

    @Override
    protected StringBuilder getPayloadDecodedDetails() {
	return null;
    }
    

}
