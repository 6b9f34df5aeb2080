/*
 * Builds an outgoing diagnostic request by tagging a status packet with GET_DIAGNOSTIC and
 * constructing it at once.
 */
package com.brivotro.product.packet;

public final class StatusDiagnosticPacket extends StatusPacket {

    public StatusDiagnosticPacket() {
        super(StatusCommandSubType.GET_DIAGNOSTIC);
        construct();
    }

    @Override
    public void construct() {
        super.construct();
    }
}
