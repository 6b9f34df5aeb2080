package com.brivotro.product.packet;

/**
 * This packet is used to ask the instrument to transmit the current
 * configuration mode settings. The response is a ConfigReadModeResponsePacket
 * which decodes the information received from the instrument.
 * 
 */
public final class ConfigReadModePacket extends ConfigurationPacket
{
	
	
	public ConfigReadModePacket(int[] payload)
	{
		super(ConfigurationCommandSubType.READ_CONFIG_MODE, payload);
		// Building in the constructor draws the sequence number that the response must repeat.
		construct();
	} // constructor()
		


	@Override
	public boolean isResponse(Packet packet)
	{
		// A reply must carry the same sequence number and be a read mode response.
		return super.isResponse(packet) && packet instanceof ConfigReadModeResponsePacket;
	}


	@Override
	public void construct()
	{
		super.construct();
	} // construct()
	
	
} // class ConfigReadModePacket
