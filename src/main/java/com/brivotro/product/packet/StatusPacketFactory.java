package com.brivotro.product.packet;

import com.brivotro.data.IdentificationInfo;

import java.text.ParseException;

/**
 * Maps sub types to packet classes: getPacket builds outgoing requests, and parsePacket decodes
 * received responses.
 */
public class StatusPacketFactory {

    /**
     * Generate a new packet given the command sub type and payload
     * @param commandSubType
     * @param payload
     * @return a packet based on the sub type, or null if none applies
     */
    @SuppressWarnings("incomplete-switch")
    public static Packet getPacket(StatusCommandSubType commandSubType, int[] payload)
    {
        // Only request sub types are built. Response codes reach default and return null.
        Packet packet = null;
        switch(commandSubType)
        {
            case GET_IDENTIFICATION:
                packet = new StatusIdentificationPacket();
                break;
            case GET_DIAGNOSTIC:
                packet = new StatusDiagnosticPacket();
                break;
            case GET_EXTENDED_DIAGNOSTIC:
                packet = new StatusExtendedDiagnosticPacket();
                break;
            case REQUEST_LAST_POSITION_REPORT:
                packet = new StatusLastPositionPacket();
                break;
            case REQUEST_NEW_POSITION_REPORT:
                packet = new StatusNewPositionPacket();
                break;
            case READ_RTC:
                packet = new StatusReadRtcPacket();
                break;
            case WRITE_RTC:
                // The only request given the payload; the others are built without it.
                packet = new StatusWriteRtcPacket(payload);
                break;
            default:
                break;
        }
        return packet;
    }

    /**
     * Given a byte array,
     * - extract and validate the command sub type
     * - if it is valid, generate a new Status packet given the sub commands
     * <p>
     * @param data
     * @return a status packet based on data
     * @throws ParseException if the data is too short or the sub type is unknown
     */
    @SuppressWarnings("incomplete-switch")
    public static Packet parsePacket(int[] data) throws ParseException
    {
        Packet packet = null;
        // Element 5 is read next, so at least six elements are needed.
        if (data.length < 6) {
            throw new ParseException("Data length is less than six", data.length);
        }
        // Element 5 holds the sub type code of a received packet.
        StatusCommandSubType commandSubType = StatusCommandSubType.getFromCommandSubTypeCode(data[5]);
        if(commandSubType == null) {
            // The error offset carries the unknown code, not a position.
            throw new ParseException("CommandSubType Not Found", data[5]);
        }
        switch(commandSubType)
        {
            case GET_IDENTIFICATION_RESPONSE:
                packet = new StatusIdentificationResponsePacket(data);
                break;
            case GET_DIAGNOSTIC_RESPONSE:
                packet = new StatusDiagnosticResponsePacket(data);
                break;
            case GET_EXTENDED_DIAGNOSTIC_RESPONSE:
                /* Devices with configuration V2 send a longer payload */
                if(IdentificationInfo.HasConfigV2()) {
                    packet = new StatusExtendedDiagnosticResponsePacket(data, StatusExtendedDiagnosticResponsePacket.PAYLOAD_LENGTH_V2);
                }
                else {
                    packet = new StatusExtendedDiagnosticResponsePacket(data, StatusExtendedDiagnosticResponsePacket.PAYLOAD_LENGTH_V1);
                }
                break;
            case REQUEST_LAST_POSITION_REPORT_RESPONSE:
                packet = new StatusLastPositionResponsePacket(data);
                break;
            case REQUEST_NEW_POSITION_REPORT_RESPONSE:
                packet = new StatusNewPositionResponsePacket(data);
               break;
            case READ_RTC_RESPONSE:
                packet = new StatusReadRtcResponsePacket(data);
               break;
            case WRITE_RTC_RESPONSE:
                packet = new StatusWriteRtcResponsePacket(data);
               break;
            // Reached by request codes arriving as received data, which are not parsed here.
            default:
                throw new ParseException("Command Sub Type Not Found ", commandSubType.getCommandSubTypeCode());
        }
        return packet;
    }

}
