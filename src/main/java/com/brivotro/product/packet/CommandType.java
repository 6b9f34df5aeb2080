/*
 * Maps each message category to the command type code that AbstractPacket writes at data-layer
 * index 0.
 */
package com.brivotro.product.packet;

public enum CommandType
{
	GENERIC(0x00),
	AUTOMATIC_MESSAGING(0x01),
	STATUS_MESSAGING(0x03),
	CONFIGURATION_MESSAGING(0x05),
	LOG_MESSAGING(0x09);
	
	private int commandTypeCode;

	CommandType(int commandTypeCode)
	{
		this.commandTypeCode = commandTypeCode;
	}
	
	public int getCommandTypeCode()
	{
		return commandTypeCode;
	}
	
	/**
	 * Scans every constant in turn; a code with no match returns null rather than throwing.
	 */
	public static CommandType getByCommandTypeCode(int commandTypeCode)
	{
		for (CommandType commandType : values())
		{
			if (commandType.getCommandTypeCode() == commandTypeCode)
			{
				return commandType;
			}
		}
		return null;
	}
	
	@Override
	public String toString() 
	{
		return name() + "(" +PacketUtil.getHex(commandTypeCode)+")";
	}
	
}
