/*
 * Enumerates the sub-type codes of status messages and maps each constant to its wire code and
 * back. Every request code here has a matching response code with the high bit set, such as 0x01
 * and 0x81, or 0x20 and 0xA0.
 */
package com.brivotro.product.packet;

public enum StatusCommandSubType {

    GET_IDENTIFICATION(0x01),
    GET_IDENTIFICATION_RESPONSE(0x81),
    GET_DIAGNOSTIC(0x02),
    GET_DIAGNOSTIC_RESPONSE(0x82),
    GET_EXTENDED_DIAGNOSTIC(0x04),
    GET_EXTENDED_DIAGNOSTIC_RESPONSE(0x84),

    REQUEST_LAST_POSITION_REPORT(0x10),
    REQUEST_LAST_POSITION_REPORT_RESPONSE(0x90),
    REQUEST_NEW_POSITION_REPORT(0x11),
    REQUEST_NEW_POSITION_REPORT_RESPONSE(0x91),

    READ_RTC(0x20),
    READ_RTC_RESPONSE(0xA0),
    WRITE_RTC(0x21),
    WRITE_RTC_RESPONSE(0xA1);

    private StatusCommandSubType(int commandSubTypeCode) {
        this.commandSubTypeCode = commandSubTypeCode;
    }

    private int commandSubTypeCode;

    /**
     * @return the commandSubTypeCode
     */
    public int getCommandSubTypeCode() {
        return commandSubTypeCode;
    }

    /**
     * @return the sub type with the given code, or null if none matches
     */
    public static StatusCommandSubType getFromCommandSubTypeCode(int commandSubTypeCode) {
        // Scans every constant in turn and returns the first whose code matches. An unknown code
        // such as 0x05 yields null, so callers must check the result, as the factory's parsePacket
        // does.
        for (StatusCommandSubType commandSubType : values()) {
            if (commandSubType.getCommandSubTypeCode() == commandSubTypeCode) {
                return commandSubType;
            }
        }
        return null;
    }

    public String toString() {
        // Shows the constant name followed by its code as formatted by PacketUtil.getHex.
        return this.name() + "(" + PacketUtil.getHex(this.commandSubTypeCode) + ")";
    }
}
