/*
 * Contract for device packets: frames start with 0xAA 0x55 and end with 0xFF 0xCC, and SUCCESS and
 * ERROR are the status bytes of one-byte replies.
 */
package com.brivotro.product.packet;

public interface Packet {

    public static final int START_OF_FRAME_BYTE_1 = 0xAA;
    public static final int START_OF_FRAME_BYTE_2 = 0x55;
    public static final int END_OF_FRAME_BYTE_1 = 0xFF;
    public static final int END_OF_FRAME_BYTE_2 = 0xCC;
    public static final int SUCCESS = 0x00;
    public static final int ERROR = 0xFF;

    void construct();

    String toDetails();

    int[] getData();

    byte[] getDataInBytes();

    int getSequenceNumber();

    int[] getPacketData();

    boolean isResponse(Packet packet);
}
