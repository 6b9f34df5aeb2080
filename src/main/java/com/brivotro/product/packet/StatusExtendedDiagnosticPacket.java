/*
 * Builds an outgoing extended diagnostic request by tagging a status packet with
 * GET_EXTENDED_DIAGNOSTIC and constructing it at once.
 */
package com.brivotro.product.packet;

public class StatusExtendedDiagnosticPacket extends StatusPacket {

    public StatusExtendedDiagnosticPacket() {
        super(StatusCommandSubType.GET_EXTENDED_DIAGNOSTIC);
        construct();
    }

    @Override
    public void construct() {
        super.construct();
    }

}
