/*
 * Builds an identification request, either fresh for sending or rebuilt from received data.
 * isResponse pairs it with a StatusIdentificationResponsePacket reply.
 */
package com.brivotro.product.packet;

import java.text.ParseException;

public final class StatusIdentificationPacket extends StatusPacket {

    public StatusIdentificationPacket() {
        super(StatusCommandSubType.GET_IDENTIFICATION);
        construct();
    }

    /**
     * Built from received packet data, and runs parse() instead of construct().
     */
    public StatusIdentificationPacket(int[] data) throws ParseException {
        // Passes -1 rather than a fixed payload length, unlike the response classes.
        super(StatusCommandSubType.GET_IDENTIFICATION, data, -1);
        parse();
    }

    public void parse() throws ParseException
    {
        super.parse();
    }

    @Override
    public boolean isResponse(Packet packet) {
        // Here the request checks for the reply class, the reverse of the check made by the
        // response classes.
        return super.isResponse(packet) && packet instanceof StatusIdentificationResponsePacket;
    }

    @Override
    public void construct() {
        super.construct();
    }
}
