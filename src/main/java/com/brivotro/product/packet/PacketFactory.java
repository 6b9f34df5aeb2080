/*
 * Holds a static lookup of a packet by command type.
 */
package com.brivotro.product.packet;

public class PacketFactory {

    public static Packet getPacket(CommandType commandType) {
        return null;
    }
}
