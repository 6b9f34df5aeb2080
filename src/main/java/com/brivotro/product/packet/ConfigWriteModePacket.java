package com.brivotro.product.packet;

/**
 * This packet is sent to update the current configuration
 * mode settings on the instrument.
 * 
 */
public final class ConfigWriteModePacket extends ConfigurationPacket
{
	
	public ConfigWriteModePacket(int[] payload)
	{
		super(ConfigurationCommandSubType.WRITE_CONFIG_MODE, payload);
		// Building in the constructor draws the sequence number that the response must repeat.
		construct();
	} // constructor()
	  

	@Override
	public boolean isResponse(Packet packet)
	{
		// A reply must carry the same sequence number and be a write mode response.
		return super.isResponse(packet) && packet instanceof ConfigWriteModeResponsePacket;
	} // isResponse()


	@Override
	public void construct()
	{
		super.construct();
	} // construct()
		
} // class ConfigWriteModePacket
