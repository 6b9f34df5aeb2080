/*
 * Wraps the reply to a new position request, which decodes no payload fields of its own. It passes
 * -1 as the payload length, its parse runs only the base parse, and isResponse pairs it with a
 * StatusNewPositionPacket.
 */
package com.brivotro.product.packet;

import java.text.ParseException;

public final class StatusNewPositionResponsePacket extends StatusPacket{

    public StatusNewPositionResponsePacket(int[] data) throws ParseException {
        super(StatusCommandSubType.REQUEST_NEW_POSITION_REPORT_RESPONSE, data, -1);
        parse();
    }


    @Override
    public void parse() throws ParseException
    {
        super.parse();
    }

    @Override
    public boolean isResponse(Packet packet) {
        return super.isResponse(packet) && packet instanceof StatusNewPositionPacket;
    }
}
