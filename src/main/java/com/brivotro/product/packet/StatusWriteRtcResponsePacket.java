/*
 * Decodes the one-value reply to a clock write into a success flag, parsing inside the constructor
 * so any unusable reply fails construction.
 */
package com.brivotro.product.packet;

import java.text.ParseException;

public final class StatusWriteRtcResponsePacket extends StatusPacket {

    private static final int PAYLOAD_LENGTH = 1;
    private boolean success = false;

    public StatusWriteRtcResponsePacket(int[] data) throws ParseException {
        super(StatusCommandSubType.WRITE_RTC_RESPONSE, data, PAYLOAD_LENGTH);
        parse();
    }

    @Override
    public void parse() throws ParseException {
        super.parse();        
        // Only the SUCCESS and ERROR codes are accepted; any other value throws, so no packet with
        // an unknown reply code is ever built.
        if (payload[0] == SUCCESS) {
            success = true;
        } else if (payload[0] == ERROR) {
            success = false;
        } else {
            throw new ParseException("Payload response not recognizable " + payload[0], 0);
        }
    }

    @Override
    public boolean isResponse(Packet packet) {
        return super.isResponse(packet) && packet instanceof StatusWriteRtcPacket;
    }

    public boolean isSuccess() {
        return success;
    }
}
