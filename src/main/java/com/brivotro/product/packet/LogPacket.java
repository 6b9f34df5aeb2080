/*
 * Base for log-messaging packets: it fixes the command type to LOG_MESSAGING and carries the log
 * subtype, which is written into the data layer and shown in the details.
 */
package com.brivotro.product.packet;

public abstract class LogPacket extends AbstractPacket {

    //Packet Structure
    private LogCommandSubType commandSubType;

    public LogPacket(LogCommandSubType commandSubType) {
        super(CommandType.LOG_MESSAGING);
        this.commandSubType = commandSubType;
    }

    public LogPacket(LogCommandSubType commandSubType, int[] payload) {
        super(CommandType.LOG_MESSAGING, payload);
        this.commandSubType = commandSubType;
    }

    public LogPacket(LogCommandSubType commandSubType, int[] packet, int payloadLength) {
        super(CommandType.LOG_MESSAGING, packet, payloadLength);
        this.commandSubType = commandSubType;
    }

    protected LogCommandSubType getCommandSubType() {
        return commandSubType;
    }

    @Override
    protected String getCommandSubTypeDetails() {
        return commandSubType.toString();
    }

    @Override
    protected StringBuilder getPayloadDecodedDetails() {
        return null;
    }

    @Override
    protected void createDataLayer() {
        super.createDataLayer();
        // After the base builds the data layer, position 1 gets the subtype code; behind the four
        // leading frame bytes this is the index 5 that LogPacketFactory.parsePacket reads.
        packetData[1] = commandSubType.getCommandSubTypeCode();
    }
}
