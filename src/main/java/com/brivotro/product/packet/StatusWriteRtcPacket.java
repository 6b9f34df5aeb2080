/*
 * Builds the request that writes the device clock, passing the caller's payload unchanged to the
 * base class and assembling it at once.
 */
package com.brivotro.product.packet;

public final class StatusWriteRtcPacket extends StatusPacket {

    public StatusWriteRtcPacket(int[] payload) {
        super(StatusCommandSubType.WRITE_RTC, payload);
        construct();
    }

    @Override
    public void construct() {
        super.construct();
    }
}
