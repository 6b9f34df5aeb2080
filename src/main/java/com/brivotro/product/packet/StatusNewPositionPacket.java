/*
 * Builds an outgoing request for a new position report by tagging a status packet with
 * REQUEST_NEW_POSITION_REPORT and constructing it at once.
 */
package com.brivotro.product.packet;

public final class StatusNewPositionPacket extends StatusPacket {

    public StatusNewPositionPacket() {
        super(StatusCommandSubType.REQUEST_NEW_POSITION_REPORT);
        construct();
    }


    @Override
    public void construct() {
        super.construct();
    }
}
