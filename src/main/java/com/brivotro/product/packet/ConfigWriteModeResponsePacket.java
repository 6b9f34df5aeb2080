package com.brivotro.product.packet;

import java.text.ParseException;

/**
 * The response packet sent from the instrument to tell
 * whether a new set of configuration mode settings has
 * been successfully stored or not.
 * 
 */
public final class ConfigWriteModeResponsePacket extends ConfigurationPacket
{

	private static final int PAYLOAD_LENGTH = 1;
	
	private boolean success = false;
	
	public ConfigWriteModeResponsePacket(int[] packet) throws ParseException
	{
		// With a fixed payload length of 1, the received packet must have exactly 12 entries or
		// parse fails.
		super(ConfigurationCommandSubType.WRITE_CONFIG_MODE_RESPONSE, packet, PAYLOAD_LENGTH);
		parse();

	} // constructor()


	@Override
	public void parse() throws ParseException
	{
		super.parse();
		
		// 0 means stored and 255 means not stored. Any other value is rejected with a
		// ParseException.
		if (payload[0] == SUCCESS)
		{
			success = true;
		} // if
		else if (payload[0] == ERROR)
		{
			success = false;	
		} // else if
		else
		{
			throw new ParseException("Payload response not recognizable" + payload[0], 0);
		} // else
		
	} // parse()


	public boolean isSuccess()
	{
		return success;
	} // isSuccess()


	@Override
	public boolean isResponse(Packet packet)
	{
		// A match needs the same sequence number and a write mode request.
		return super.isResponse(packet) && packet instanceof ConfigWriteModePacket;
	} // isResponse()

} // class ConfigWriteModeResponsePacket
