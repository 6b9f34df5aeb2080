/*
 * Creates outgoing configuration requests from a sub type and payload, and turns received raw data
 * into the matching response packet. A new response sub type needs a case here as well as an enum
 * constant.
 */
package com.brivotro.product.packet;

import com.brivotro.data.IdentificationInfo;

import java.text.ParseException;

public class ConfigurationPacketFactory {

    /**
     * Only the four request sub types get a packet, and response sub types return null. A null
     * argument makes the enum switch throw NullPointerException.
     */
    public static Packet getPacket(ConfigurationCommandSubType commandSubType, final int[] payload) {
	Packet packet = null;
	switch (commandSubType) {
		case READ_CONFIG_MODE:
			packet = new ConfigReadModePacket(payload);
			break;
		case WRITE_CONFIG_MODE:
			packet = new ConfigWriteModePacket(payload);
			break;
		case SET_DEBUG_LEVEL:
			packet = new ConfigDebugLevelPacket(payload);
			break;
		case SET_SERIAL_NUMBER:
			packet = new ConfigWriteSerialNumberPacket(payload);
			break;

		}

	return packet;
    }

    public static Packet parsePacket(final int[] data) throws ParseException {
        Packet packet = null;
		// Guards data[5], which holds the sub type code, so the data needs at least six ints.
		if (data.length < 6) {
		    throw new ParseException("Data length is less than six", data.length);
		}
        ConfigurationCommandSubType commandSubType = ConfigurationCommandSubType.getFromCommandSubTypeCode(data[5]);
        if (commandSubType != null) {
            switch (commandSubType) {
                case READ_CONFIG_MODE_RESPONSE:	
					// The payload length depends on the configuration version reported by
					// IdentificationInfo. The break inside the block skips the V1 construction.
					if (IdentificationInfo.HasConfigV2())
					{
						packet = new ConfigReadModeResponsePacket(data, ConfigReadModeResponsePacket.PAYLOAD_LENGTH_V2);
						break;
					}					
					packet = new ConfigReadModeResponsePacket(data, ConfigReadModeResponsePacket.PAYLOAD_LENGTH_V1);	
                    break;
                case WRITE_CONFIG_MODE_RESPONSE:
                    packet = new ConfigWriteModeResponsePacket(data);
                    break;
                case SET_DEBUG_LEVEL_RESPONSE:
                    packet = new ConfigDebugLevelResponsePacket(data);
                    break;
				case SET_SERIAL_NUMBER_RESPONSE:
					packet = new ConfigWriteSerialNumberResponsePacket(data);
					break;
                // Known codes that are not responses, e.g. 0x01 for READ_CONFIG_MODE, land here
                // and throw.
                default:
		    throw new ParseException("Command Sub Type Not Found ", commandSubType.getCommandSubTypeCode());
            }

        } else {
	    throw new ParseException("CommandSubType Not Found : " + data[5], 0);
        }

	return packet;
    }

}
