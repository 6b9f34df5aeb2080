package com.brivotro.product.packet;

import com.brivotro.misc.checksum.Crc16Checksum;

/**
 * Conversions between the int arrays the packets are held in and bytes, numbers and text. All
 * numbers are big-endian.
 */
public class PacketUtil {

    private static int sequenceNumber = 0;

    public static byte[] toByteArray(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] toByteArray(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * Each entry is cast to a byte, so both 0xAA and its sign-extended form give the same byte.
     */
    public static byte[] toByteArray(int[] values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    /**
     * Entries range from 0 to 255.
     */
    public static int[] toIntArray(byte[] bytes) {
        int[] result = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = bytes[i] & 0xFF;
        }
        return result;
    }

    public static int getUnsignedShort(byte[] bytes) {
        return (int) getUnsignedInt(bytes);
    }

    public static long getUnsignedInt(byte[] bytes) {
        long result = 0;
        for (byte b : bytes) {
            result = (result << 8) | (b & 0xFF);
        }
        return result;
    }

    /**
     * One byte, wrapping from 255 back to 0.
     */
    public static synchronized int getNextSequenceNumber() {
        sequenceNumber = (sequenceNumber + 1) & 0xFF;
        return sequenceNumber;
    }

    public static int calculateCrc16(int[] data) {
        return (int) Crc16Checksum.calculateCRC16A(toByteArray(data));
    }

    /**
     * The characters up to the first zero, so zero padding is left out.
     */
    public static String getAscIIChars(int[] data) {
        StringBuilder sb = new StringBuilder();
        for (int value : data) {
            if (value == 0) {
                break;
            }
            sb.append((char) value);
        }
        return sb.toString();
    }

    public static String getHex(int value) {
        return String.format("0x%02X", value);
    }

    public static String getHexFormatted(int[] data) {
        if (data == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int value : data) {
            sb.append(String.format("%02X ", value & 0xFF));
        }
        return sb.toString().trim();
    }

    public static String getHexFormatted(byte[] data) {
        return getHexFormatted(toIntArray(data));
    }

    public static StringBuilder toHexDetails(int[] data, String name) {
        return new StringBuilder(name).append(" = ").append(getHexFormatted(data)).append("\n");
    }

    public static StringBuilder toHexDetails(int value, String name) {
        return toHexDetails((long) value, name);
    }

    public static StringBuilder toHexDetails(long value, String name) {
        return new StringBuilder(name).append(" = 0x").append(Long.toHexString(value).toUpperCase()).append("\n");
    }
}
