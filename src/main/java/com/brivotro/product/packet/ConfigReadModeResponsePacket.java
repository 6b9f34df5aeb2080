/*
 * Decodes the instrument's reply to a configuration-mode read request into typed settings. The
 * constructor runs parse(), which first lets AbstractPacket check framing and CRC and extract the
 * payload, then reads fixed payload offsets: fix interval at 5–8, mailbox-check fix count at 9–12,
 * surfacing setting at 13, transmission options at 14–15 and fixes per transmission at 16–17. When
 * IdentificationInfo.HasConfigV2() is true, it also reads the light sensor and flasher settings
 * from 18–21 and the expansion bytes from 22 on. The getters and detail methods only read the
 * fields that parse() has set.
 */
package com.brivotro.product.packet;

import com.brivotro.data.ConfigurationInfo;
import com.brivotro.data.FlasherIntensityType;
import com.brivotro.data.FlasherNumFlashesType;
import com.brivotro.data.FlasherTimeBetweenType;
import com.brivotro.data.IdentificationInfo;
import com.brivotro.data.LightSensorSettingType;
import com.brivotro.data.SurfacingSettingType;

import java.text.ParseException;

/**
 * This packet is a response sent by the instrument in return for a request
 * to send the current configuration mode settings. The received values are
 * then parsed and made available as member variables on this object.
 * 
 */
public final class ConfigReadModeResponsePacket extends ConfigurationPacket
{
	/** Length of the payload without the light sensor, flasher and expansion settings */
	public static int PAYLOAD_LENGTH_V1 = 18;
	/** Length of the payload with the light sensor, flasher and expansion settings */
	public static int PAYLOAD_LENGTH_V2 = 41;
	
	/**
	 * Raw payload slices kept for getPayloadDetails; the length of each array sets how many
	 * entries are copied and decoded.
	 */
	private int [] fixIntervalData = new int[4];
	private int [] mailboxCheckIntervalData = new int[4];
	private int [] transmissionOptionsData = new int [2];
	private int [] numFixesPerTransmissionData = new int[2];
	
	private SurfacingSettingType surfacingSetting;
	//in seconds
	private long fixInterval;
	//in number of fixes
	private long mailboxCheckNumFixes;
	/**
	 * Decoded as an unsigned 16-bit value and then cast to short, so values above 32767 are held
	 * as negative numbers.
	 */
	private short transmissionOptions;
	//in Number of fixes
	private short numFixesPerTransmission;
	private LightSensorSettingType lightSensorSetting;
	private FlasherNumFlashesType flasherNumFlashes;
	private FlasherIntensityType flasherIntensity;
	private FlasherTimeBetweenType flasherTimeBetween;
	private byte[] expansion = new byte[ConfigurationInfo.NUM_CONFIG_EXPANSION_BYTES];
	
	/**
	 * payloadLength is passed on to AbstractPacket: -1 derives it from the array, and any other
	 * value must equal the received payload length exactly.
	 */
	public ConfigReadModeResponsePacket(int [] packet, int payloadLength) throws ParseException
	{
		super(ConfigurationCommandSubType.READ_CONFIG_MODE_RESPONSE, packet, payloadLength);
		parse();
	} // constructor()


	@Override
	public void parse() throws ParseException
	{
		super.parse();
		
		// Payload entries 0 to 4 are not read here. A payload shorter than 18 entries makes these
		// copies throw IndexOutOfBoundsException, which stays unchecked because it is raised
		// outside the superclass's try block.
		System.arraycopy(payload, 5, fixIntervalData, 0, fixIntervalData.length);
		System.arraycopy(payload, 9, mailboxCheckIntervalData, 0, mailboxCheckIntervalData.length);
		surfacingSetting = SurfacingSettingType.FromId(payload[13]);
		System.arraycopy(payload, 14, transmissionOptionsData, 0, transmissionOptionsData.length);
		System.arraycopy(payload, 16, numFixesPerTransmissionData, 0, numFixesPerTransmissionData.length);
		
		// Entries are narrowed to bytes and joined by PacketUtil, so each four-entry slice becomes
		// one unsigned 32-bit value held in a long.
		fixInterval = PacketUtil.getUnsignedInt(PacketUtil.toByteArray(fixIntervalData));
		mailboxCheckNumFixes = PacketUtil.getUnsignedInt(PacketUtil.toByteArray(mailboxCheckIntervalData));
		transmissionOptions = (short)PacketUtil.getUnsignedShort(PacketUtil.toByteArray(transmissionOptionsData));
		numFixesPerTransmission = (short)PacketUtil.getUnsignedShort(PacketUtil.toByteArray(numFixesPerTransmissionData));
		
		// Without V2 these four settings stay null and expansion keeps its zero bytes.
		if (IdentificationInfo.HasConfigV2())
		{
		    lightSensorSetting = LightSensorSettingType.FromId(payload[18]);		
		    flasherNumFlashes = FlasherNumFlashesType.FromId(payload[19]);
		    flasherIntensity = FlasherIntensityType.FromId(payload[20]);
		    flasherTimeBetween = FlasherTimeBetweenType.FromId(payload[21]);
		    
		    for (int i = 0; i < ConfigurationInfo.NUM_CONFIG_EXPANSION_BYTES; ++ i)
		    {
		        expansion[i] = (byte)payload[22+i];
		    }
		    
		} // if
		
	}
	
	public long getFixInterval()
	{
		return fixInterval;
	}
	
	/**
	 * Multiplies the seconds per fix by the fix count, e.g. 60 s × 10 fixes = 600 s.
	 */
	public long getMailboxCheckInterval()
	{
		return fixInterval * mailboxCheckNumFixes;
	}
	
	public SurfacingSettingType getSurfacingSetting()
	{
		return surfacingSetting;
	}
	
	public LightSensorSettingType getLightSensorSetting()
	{
	    return lightSensorSetting;
	}
	
	public FlasherNumFlashesType getFlasherNumFlashes()
	{
	    return flasherNumFlashes;
	}
	
	public FlasherIntensityType getFlasherIntensity()
	{
	    return flasherIntensity;
	}

	public FlasherTimeBetweenType getFlasherTimeBetween()
	{
	    return flasherTimeBetween;
	}
	
	public short getTransmissionOptions()
	{
		return transmissionOptions;
	}
	
	/**
	 * Returns fixInterval multiplied by the per-transmission fix count, e.g. 60 × 4 = 240.
	 */
	public long getNumFixesPerTransmission()
	{
		return fixInterval * numFixesPerTransmission;
	}
	
	@Override
	protected StringBuilder getPayloadDetails()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(PacketUtil.toHexDetails(fixIntervalData, "FIX_INTERVAL"));
		sb.append(PacketUtil.toHexDetails(mailboxCheckIntervalData, "MAILBOX_CHECK_INTERVAL"));
		sb.append(PacketUtil.toHexDetails(surfacingSetting.GetId(), "SEQUENTIAL_OPERATION"));
		sb.append(PacketUtil.toHexDetails(transmissionOptions, "TRANSMISSION_OPTIONS"));
		sb.append(PacketUtil.toHexDetails(numFixesPerTransmissionData, "TRANSMIT_INTERVAL"));
		return sb;
	}
	
	/**
	 * Feeds AbstractPacket.getDecodedDetails and lists only the five values from the first 18
	 * payload entries, none of the V2 settings.
	 */
	@Override
	protected StringBuilder getPayloadDecodedDetails()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("Fix Interval(seconds) = ").append(fixInterval).append("\n");
		sb.append("Mailbox Check Interval (num fixes) = ").append(mailboxCheckNumFixes).append("\n");
		sb.append("Transmit GPS Location Only (1-Enabled, 0-Disabled)").append(transmissionOptions).append("\n");
		sb.append("Transmit Interval (num fixes) = ").append(numFixesPerTransmission).append("\n");
		sb.append("Surfacing Setting = ").append(surfacingSetting).append("\n");
		return sb;
	}
	
		
	/**
	 * Pairs this reply with a ConfigReadModePacket that carries the same sequence number.
	 */
	@Override
	public boolean isResponse(Packet packet)
	{
		return super.isResponse(packet) && packet instanceof ConfigReadModePacket;
	}
	
	
	
} // ConfigReadModeResponsePacket
