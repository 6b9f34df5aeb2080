/*
 * Builds an outgoing READ_RTC request by tagging a status packet with that sub-type and
 * constructing it at once.
 */
package com.brivotro.product.packet;

public final class StatusReadRtcPacket extends StatusPacket {

    public StatusReadRtcPacket() {
        super(StatusCommandSubType.READ_RTC);
        construct();
    }


    @Override
    public void construct() {
        super.construct();
    }

}
