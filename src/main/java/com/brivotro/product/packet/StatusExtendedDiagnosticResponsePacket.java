/*
 * Decodes an extended diagnostic reply whose payload length, 83 or 106, is chosen by the caller.
 * Of that payload it keeps only the 16 bytes at offset 32, which it turns into the Iridium IMEI
 * string through PacketUtil.getAscIIChars.
 */
package com.brivotro.product.packet;

import java.text.ParseException;

public final class StatusExtendedDiagnosticResponsePacket extends StatusPacket {

    private int[] iridiumImeiData = new int[16];
    private String iridiumImei;

    /**
     * StatusPacketFactory passes this length unless IdentificationInfo.HasConfigV2() is true, in
     * which case it passes PAYLOAD_LENGTH_V2.
     */
    public static int PAYLOAD_LENGTH_V1 = 83;

    // Longer payload used by devices with configuration V2
    public static int PAYLOAD_LENGTH_V2 = 106;

    public String getIridiumImei() {
        return iridiumImei;
    }
    public StatusExtendedDiagnosticResponsePacket(int[] packet, int packetLength) throws ParseException {
        super(StatusCommandSubType.GET_EXTENDED_DIAGNOSTIC_RESPONSE, packet, packetLength);
        parse();
    }

    public void parse() throws ParseException {
        super.parse();
        // Copies bytes 32 to 47, which lie inside either payload length.
        System.arraycopy(payload, 32, iridiumImeiData, 0, iridiumImeiData.length);
        iridiumImei = PacketUtil.getAscIIChars(iridiumImeiData);
    }

    @Override
    public boolean isResponse(Packet packet) {
        return super.isResponse(packet) && packet instanceof StatusExtendedDiagnosticPacket;
    }

    @Override
    protected StringBuilder getPayloadDetails() {
        StringBuilder sb = new StringBuilder();
        sb.append(PacketUtil.toHexDetails(iridiumImeiData, "IRIDIUM_IMEI"));
        return sb;
    }

    @Override
    protected StringBuilder getPayloadDecodedDetails() {
        StringBuilder sb = new StringBuilder();
        sb.append("Iridium Imei = ").append(iridiumImei).append("\n");
        return sb;
    }

}
