package com.brivotro.product.packet;

/**
 * Base for all status messages. Every one uses command type STATUS_MESSAGING and differs only by
 * sub type.
 */
public abstract class StatusPacket extends AbstractPacket{

    private StatusCommandSubType commandSubType;

    public StatusPacket(StatusCommandSubType commandSubType) {
        super(CommandType.STATUS_MESSAGING);
        this.commandSubType = commandSubType;
    }

    public StatusPacket(StatusCommandSubType commandSubType, int[] payload) {
        super(CommandType.STATUS_MESSAGING, payload);
        this.commandSubType = commandSubType;
    }

    public StatusPacket(StatusCommandSubType commandSubType, int[] packet, int payloadLength) {
        super(CommandType.STATUS_MESSAGING, packet, payloadLength);
        this.commandSubType = commandSubType;
    }


    /**
     * Return the commandSubType
     */
    protected StatusCommandSubType getCommandSubType()
    {
        return commandSubType;
    }

    /**
     * Return the details for the packet command sub type
     */
    protected String getCommandSubTypeDetails()
    {
        return commandSubType.toString();
    }

    protected StringBuilder getPayloadDecodedDetails()
    {
        // Null by default; subclasses with no decoded fields inherit this, so callers must handle
        // null.
        return null;
    }

    /**
     * (Re)Create the packet data and store the command sub type code in it.
     */

    @Override
    protected void createDataLayer() {
        super.createDataLayer();
        // Runs after super.createDataLayer() so the code lands in the freshly created array.
        packetData[1] = commandSubType.getCommandSubTypeCode();
    }
}
