/*
 * Builds an outgoing request for the last position report by tagging a status packet with
 * REQUEST_LAST_POSITION_REPORT and constructing it at once.
 */
package com.brivotro.product.packet;

public final class StatusLastPositionPacket extends StatusPacket {

    public StatusLastPositionPacket() {
        super(StatusCommandSubType.REQUEST_LAST_POSITION_REPORT);
        construct();
    }

    @Override
    public void construct() {
        super.construct();
    }

}
