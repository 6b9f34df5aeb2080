package com.brivotro.product.packet;

import java.text.ParseException;

/**
 * The response packet sent from the instrument to tell
 * whether the latest sent debug level request was successfully
 * processed or not.
 * 
 */
public final class ConfigDebugLevelResponsePacket extends ConfigurationPacket
{
	private static final int PAYLOAD_LENGTH = 1;
	
	private boolean success = false;
	
	public ConfigDebugLevelResponsePacket(int[] packet) throws ParseException
	{
		
		// With a fixed payload length of 1, the received packet must have exactly 12 entries or
		// parse fails.
		super(ConfigurationCommandSubType.SET_DEBUG_LEVEL_RESPONSE, packet, PAYLOAD_LENGTH);
		parse();
	} // constructor()
	
	
	@Override
	public void parse() throws ParseException
	{
		super.parse();
		
		// 0 means success and 255 means failure. Any other value is rejected with a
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
	} //  isSuccess()
	
	
	@Override
	public boolean isResponse(Packet packet)
	{
		// A match needs the same sequence number and a debug level request.
		return super.isResponse(packet) && packet instanceof ConfigDebugLevelPacket;
	} // isResponse()
		
} // class ConfigDebugLevelResponsePacket
