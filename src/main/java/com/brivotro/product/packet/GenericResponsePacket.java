package com.brivotro.product.packet;

/**
 * Recognised by matching incoming bytes against a fixed pattern rather than by parsing a frame.
 */
public class GenericResponsePacket extends AbstractPacket
{
	static byte[] InputPattern;

    public GenericResponsePacket(final int[] payload) {
	super(CommandType.GENERIC);
	construct();
    }

	/**
	 * Match progress is static, so one pattern and one position are shared by all callers.
	 */
	static int InputPos=0;
	
	public static void SetInputPattern(byte[] bytes)
	{
		GenericResponsePacket.InputPattern = bytes;	
		// A partial match of the previous pattern does not carry over to the new one.
		InputPos = 0;
	}

	// Matches incoming bytes against the input pattern; returns a response once the whole pattern was seen
	public static Packet ProcessByte(byte b)
	{
		Packet result = null;
		// With no pattern set, every byte returns null.
		if (InputPattern!=null)
		{
			if (InputPattern[InputPos]==b)
			{
				InputPos++;
			}else{
				// The byte that broke a partial match may start a new one.
				InputPos = (InputPattern[0]==b) ? 1 : 0;
			}
			if (InputPos>=InputPattern.length)
			{
				result = new GenericResponsePacket(null);			
				// Resets so the next match starts from the pattern's first byte.
				InputPos=0;
			}
		}
		return result;
	}
	
    @Override
	protected String getCommandSubTypeDetails()
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

    @Override
    protected StringBuilder getPayloadDecodedDetails() {
		throw new UnsupportedOperationException("Not supported yet.");
    }

	@Override
	public String toString()
	{
		return "Generic Response";
	}
	
    @Override
    public boolean isResponse(Packet packet) {
	// Any GenericPacket counts as the request, with no base class check.
	return packet instanceof GenericPacket;
    }
    
	
}
