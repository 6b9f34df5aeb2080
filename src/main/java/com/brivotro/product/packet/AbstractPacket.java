/*
 * Builds outgoing frames and checks incoming ones for a framed link protocol that shares one
 * layout: two start-of-frame bytes, a two-byte data-layer length, the data layer (command type
 * code at index 0, sequence number at index 2, payload from index 3), a two-byte CRC16, then two
 * end-of-frame bytes. Outgoing packets are made by construct(), which fills packetData first and
 * then wraps it in packet. Incoming packets keep the raw array given to the constructor, and
 * parse() derives packetData, payload, sequence number and CRC from it. Subclasses supply the
 * sub-type and payload text used by toDetails() and narrow isResponse() to the matching packet
 * class.
 */
package com.brivotro.product.packet;

import java.text.ParseException;

public abstract class AbstractPacket implements Packet
{

	/**
	 * The data layer always holds at least three entries, with the command type at index 0 and the
	 * sequence number at index 2; the link layer adds eight more, so the smallest frame has 11
	 * entries.
	 */
	private static final int PACKET_DATA_MINIMUM_LENGTH = 3;
	private static final int PACKET_MINIMUM_LENGTH = PACKET_DATA_MINIMUM_LENGTH + 8;

	private CommandType commandType;
	protected int[] packet;
	private int length;
	protected int[] packetData;
	private int packetDataLength;
	protected int[] payload;
	private int payloadLength;
	private int crc16;
	private int sequenceNumber;
	
	public AbstractPacket(CommandType commandType)
	{
		this.commandType = commandType;
	}
	
	public AbstractPacket(CommandType commandType, int[] payload)
	{
		this(commandType);
		this.payload = payload;
	}
	
	/**
	 * Used for received frames: a payloadLength of -1 makes parse() derive it from the array
	 * length, and any other value must match the received frame exactly.
	 */
	public AbstractPacket(CommandType commandType, int[] packet, int payloadLength)
	{
		this(commandType);
		this.packet = packet;
		this.payloadLength = payloadLength;		
	}
	

	/**
	 * Checks run in a fixed order (total length, start bytes, end bytes, declared data length,
	 * CRC), and the first failure throws. Every exception raised inside, including the
	 * ParseExceptions thrown here and index errors from a short array, is rethrown as a
	 * ParseException at offset 0 whose message carries the original text.
	 */
	public void parse() throws ParseException
	{
		try
		{
		    if (this.payloadLength == -1)
		    {
		        // If the payload length is not set, automatically calculate it based on the received packet length.
		        this.payloadLength = (packet.length - PACKET_MINIMUM_LENGTH);
		    }

			// Example: a one-entry payload gives 1 + 11 = 12 expected entries.
			int expectedLength = payloadLength + PACKET_MINIMUM_LENGTH;
			length = packet.length;
			if (length != expectedLength)
			{
				throw new ParseException("PACKET LENGTH ERROR. Expected : "+ expectedLength + " Found : " +  length, 0);
			}
			if (!isStartFrameOk())
	        {
	            throw new ParseException("FRAME START ERROR", 0);
	        }
	        if (!isEndFrameOk())
	        {
	            throw new ParseException("FRAME END ERROR", 0);
	        }
	        // Eight link-layer entries surround the data layer, so a 12-entry frame has a 4-entry
	        // data layer, and the length bytes must decode to 4.
	        packetDataLength = length - 8;
	        if (!isPacketDataLengthOk())
	        {
	            throw new ParseException("DATA LENGTH ERROR", 0);
	        }
	        
	        packetData = new int[packetDataLength];
	        System.arraycopy(packet, 4, packetData, 0, packetData.length);
			sequenceNumber = packetData[2];
			// A data layer of exactly three entries has no payload, and payload and payloadLength
			// then keep the values they already held.
			if (packetDataLength > PACKET_DATA_MINIMUM_LENGTH)
			{
				payloadLength = packetDataLength - PACKET_DATA_MINIMUM_LENGTH;
				payload = new int[payloadLength];
				System.arraycopy(packetData, 3, payload, 0, payload.length);
			}
			
			calculateCrc16();
	        if (!isCrcOk())
	        {
	            throw new ParseException("CRC16 CHECKSUM ERROR CRC16 = " + crc16, 0);
	        }
		}
		catch (Exception exc)
		{
			throw new ParseException("PARSING PACKET EXCPETION "+ exc.getMessage(), 0);
		}
		
	}

	/**
	 * Puts a packet together to be sent to the instrument.
	 */
	@Override
	public void construct()
	{
		// The data layer must exist first, because createLinkLayer sizes the frame from packetData
		// and copies it in.
		createDataLayer();
		createLinkLayer();
	} 

    /**
     * Creates a link layer for a given packet
     */
    protected void createLinkLayer()
    {
    	length = 8 + packetData.length;
        packet = new int[length];
        System.arraycopy(packetData, 0, packet, 4, packetData.length);
        // The length bytes must be written before setPacketCrc16, since the CRC range starts at
        // them.
        setPacketStart();
        setPacketEnd();
        setPacketLength();
        setPacketCrc16();
    }

    /**
     * First transmission unit, start of frame
     */
    protected void setPacketStart()
    {
        packet[0] = START_OF_FRAME_BYTE_1;
        packet[1] = START_OF_FRAME_BYTE_2;
    }

    /**
     * Second transmission unit, length of the data layer
     */
    protected void setPacketLength()
    {
        // The bytes widen to int when stored, so one with its high bit set is held as a negative
        // number; the checks in parse cast entries back to byte, so both directions read the same
        // value.
        byte[] lengthBytes = PacketUtil.toByteArray((short)packetDataLength);
        packet[2]= lengthBytes[0];
        packet[3] = lengthBytes[1];
    }

    /**
     * Second last transmission unit, CRC checksum of data layer
     */
    protected void setPacketCrc16()
    {
    	calculateCrc16();
        byte[] crc16Bytes = PacketUtil.toByteArray((short)crc16);
        // The two CRC bytes sit just before the two end-of-frame bytes.
        packet[length - 4] = crc16Bytes[0];
        packet[length - 3]= crc16Bytes[1];
    }

    /**
     * Last transmission unit, end of frame
     */
    protected void setPacketEnd()
    {
        packet[length-2] = END_OF_FRAME_BYTE_1;
        packet[length-1] = END_OF_FRAME_BYTE_2;
    }

    /**
     * Fills the data layer array, transmission units 5 onwards
     */
    protected void createDataLayer()
    {
        packetDataLength = getDataLayerLength();
        packetData = new int[packetDataLength];
        packetData[0] = commandType.getCommandTypeCode();
        
        // Each construct() call takes a new sequence number, and isResponse() pairs packets by it,
        // so constructing the same packet again changes which reply will match.
        sequenceNumber = PacketUtil.getNextSequenceNumber();
        
        // Index 1 is not written by this method and stays at its default 0 here.
        packetData[2] = sequenceNumber;

        createPayload();
    }
    
    protected void createPayload()
    {
        // With no payload nothing is copied, and payloadLength keeps its previous value.
        if (payload != null)
        {
        	payloadLength = payload.length;
        	System.arraycopy(payload, 0, packetData, 3, payload.length);
            
        }
    }

    /**
     * @return data layer length
     */
    protected int getDataLayerLength()
    {
        if (payload == null)
        {
            return PACKET_DATA_MINIMUM_LENGTH;
        }
        else
        {
            return PACKET_DATA_MINIMUM_LENGTH + payload.length;
        }
        
    }
	
    /**
     * Calculate CRC 16. Note we start from the length bytes till the end of
     * the data layer, up to the crc16 bytes
     */
    private void calculateCrc16()
    {
        // The range starts at index 2 and covers length - 6 entries. For length 12 that is indices
        // 2 to 7: the two length bytes plus the four data-layer entries, leaving out the frame
        // bytes and the CRC itself. construct and parse both use this method, so both compute over
        // the same span.
        int[] crcBytes = new int[length - 6];
        
        System.arraycopy(packet, 2, crcBytes, 0, crcBytes.length);

        crc16 = PacketUtil.calculateCrc16(crcBytes);
    }

	public CommandType getCommandType()
	{
		return commandType;
	}

	private boolean isStartFrameOk()
    {
        return packet[0] == START_OF_FRAME_BYTE_1 && packet[1] == START_OF_FRAME_BYTE_2;
    }

    private boolean isEndFrameOk()
    {
        return packet[length - 2]  == END_OF_FRAME_BYTE_1 && packet[length - 1] == END_OF_FRAME_BYTE_2;
    }

    private boolean isCrcOk()
    {
        int crcByte1 = packet[length - 4];
        int crcByte2 = packet[length - 3];    
        // Entries are cast to byte before decoding, so only their low 8 bits count.
        int dataCrc = PacketUtil.getUnsignedShort(new byte[]{(byte)crcByte1, (byte)crcByte2});
        return dataCrc == crc16;
    }

    private boolean isPacketDataLengthOk()
    {
        int lengthByte1 = packet[2];
        int lengthByte2 = packet[3];
        // This local shadows the field; the declared length is compared with the field value
        // packet.length - 8.
        int packetDataLength = PacketUtil.getUnsignedShort(new byte[]{(byte)lengthByte1, (byte)lengthByte2}); 
        return packetDataLength == this.packetDataLength;
    }

    /**
     * A response packet is a packet whose sequence number is the same as
     * the query sequence number.
     */
	@Override
	public boolean isResponse(Packet packet)
	{
		// Only the sequence number is compared here; subclasses add the check on the packet class.
		if (packet == null)
		{
			return false;
		}
		if (packet.getSequenceNumber() != this.getSequenceNumber())
		{
			return false;
		}
		return true;
	}

	
	@Override
	public String toString()
	{		
		return PacketUtil.getHexFormatted(packet);
	}

	@Override
	public String toDetails()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("\nDecoded Data");
		sb.append(getDecodedDetails());
		return sb.toString();
	}

	protected StringBuilder getPayloadDetails()
	{
		return PacketUtil.toHexDetails(payload, "PAYLOAD");
	}
	
	/**
	 * The abstract hooks supply the sub-type line and the decoded payload; if
	 * getPayloadDecodedDetails returns null, that section is left out.
	 */
	protected String getDecodedDetails()
	{
		StringBuilder sb = new StringBuilder();
		String hexPacket = PacketUtil.getHexFormatted(packet);
		sb.append("\n").append(hexPacket).append("\n");
		sb.append("Packet Length = ").append(length).append("\n");
		sb.append("Command Type = ").append(commandType).append("\n");
		sb.append("Command Sub Type = ").append(getCommandSubTypeDetails()).append("\n");
		sb.append("Sequence Number = ").append(sequenceNumber).append("\n");
		StringBuilder payloadParsedDetails = getPayloadDecodedDetails();
		if (payloadParsedDetails != null)
		{
			sb.append(payloadParsedDetails);
		}
		sb.append("CRC = ").append(crc16).append("\n");
		return sb.toString();
	}
	

	protected abstract String getCommandSubTypeDetails();
	protected abstract StringBuilder getPayloadDecodedDetails();
	
	public void setPayload(int[] payload)
	{
		this.payload = payload;
	}

	public int getPayloadLength()
	{
		return payloadLength;
	}

	@Override
	public int[] getData()
	{
		// Returns the internal array itself, so any change the caller makes alters this packet.
		return packet;
	}
	
	@Override
	public byte[] getDataInBytes()
	{
		return PacketUtil.toByteArray(packet);
	}

	@Override
	public int[] getPacketData()
	{
		return packetData;
	}

	public int[] getPayload()
	{
		return payload;
	}

	@Override
	public int getSequenceNumber()
	{
		return sequenceNumber;
	}
	
	
	
}
