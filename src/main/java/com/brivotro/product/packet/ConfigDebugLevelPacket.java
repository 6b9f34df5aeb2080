package com.brivotro.product.packet;

/**
 * This packet is for enabling and disabling debug for all general data messages.
 * 
 */
public final class ConfigDebugLevelPacket extends ConfigurationPacket
{

	/**
	 * The constructor takes a raw payload; these codes are not applied by this class.
	 */
	public enum DebugLevel
	{
		DISABLE(0x00),
		ONE(0x01),
		TWO(0x02),
		THREE(0x03);
		
		private int levelCode;

		DebugLevel(int levelCode)
		{
			this.levelCode = levelCode;
		}
		
		public int getLevelCode()
		{
			return levelCode;
		}
		
	} // enum DebugLevel
	
	public ConfigDebugLevelPacket(int[] payload)
	{
		super(ConfigurationCommandSubType.SET_DEBUG_LEVEL, payload);
		// Building in the constructor makes the packet ready to send and draws its sequence number
		// here.
		construct();
	} // constructor()

	@Override
	public boolean isResponse(Packet packet)
	{
		// A reply must carry the same sequence number and be a debug level response.
		return super.isResponse(packet) && packet instanceof ConfigDebugLevelResponsePacket;
	}

	@Override
	public void construct()
	{
		super.construct();
	} // construct()
		
} // class ConfigDebugLevelPacket
