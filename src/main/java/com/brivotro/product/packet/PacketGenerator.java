/*
 * Builds outgoing packets and parses incoming frames. Each getter builds the payload the device
 * expects, turning integers into bytes with PacketUtil, and hands it to the status, configuration
 * or log factory for its subtype. parse reads the command type byte and passes the frame to the
 * factory for that group. create wraps a data layer with the start-of-frame bytes, two length
 * bytes, two CRC bytes and the end-of-frame bytes.
 */
package com.brivotro.product.packet;

import com.brivotro.data.ConfigurationInfo;
import com.brivotro.data.IdentificationInfo;
import com.brivotro.logging.ApplicationLogger;
import com.brivotro.util.DateUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PacketGenerator {

    private static final Logger LOGGER = ApplicationLogger.getLogger();

    /**
     * Wraps raw bytes as a GenericPacket with no framing or command-type check here.
     */
    public static Packet getGenericPacket(byte[] bytes) {
        return new GenericPacket(PacketUtil.toIntArray(bytes));
    }

    public static Packet getIdentificationPacket() {
        // Requests with no parameters pass a null payload to their factory.
        return StatusPacketFactory.getPacket(StatusCommandSubType.GET_IDENTIFICATION, null);
    }

    public static Packet getDiagnosticPacket() {
        return StatusPacketFactory.getPacket(StatusCommandSubType.GET_DIAGNOSTIC, null);
    }

    public static Packet getExtendedDiagnosticPacket() {
        return StatusPacketFactory.getPacket(StatusCommandSubType.GET_EXTENDED_DIAGNOSTIC, null);
    }

    public static Packet getLastPositionReportPacket() {
        return StatusPacketFactory.getPacket(StatusCommandSubType.REQUEST_LAST_POSITION_REPORT, null);
    }

    public static Packet getNewPositionReportPacket() {
        return StatusPacketFactory.getPacket(StatusCommandSubType.REQUEST_NEW_POSITION_REPORT, null);
    }

    public static Packet getReadRtcPacket() {
        return StatusPacketFactory.getPacket(StatusCommandSubType.READ_RTC, null);
    }

    public static Packet getWriteRtcPacket(long timeInSeconds) {
        // The cast keeps only the low 32 bits of the time, so values beyond the int range wrap.
        byte[] payload = PacketUtil.toByteArray((int) timeInSeconds);
        return StatusPacketFactory.getPacket(StatusCommandSubType.WRITE_RTC, PacketUtil.toIntArray(payload));
    }

    public static Packet getDebugLevelPacket(ConfigDebugLevelPacket.DebugLevel debugLevel) {
        // The payload is the single level code byte.
        int[] payload = new int[]{debugLevel.getLevelCode()};
        return ConfigurationPacketFactory.getPacket(ConfigurationCommandSubType.SET_DEBUG_LEVEL, payload);
    }

    public static Packet getWriteSerialNumberPacket(long serialNumber) {
        // As with the clock, the serial number is cast to int before conversion, keeping its low
        // 32 bits.
        byte[] payload = PacketUtil.toByteArray((int) serialNumber);
        return ConfigurationPacketFactory.getPacket(ConfigurationCommandSubType.SET_SERIAL_NUMBER, PacketUtil.toIntArray(payload));
    }

    public static Packet getWriteConfigModePacket(ConfigurationInfo config) {
        // Intervals are sent as counts of fixes: with a 60-second sampling interval, a mailbox
        // value of 600 becomes 10 and a value of 300 from GetNumFixesPerTransmission becomes 5,
        // with integer division dropping remainders. A zero sampling interval makes the divisions
        // throw ArithmeticException.
        int fixInterval = (int) config.GetGpsSamplingInterval();
        int mailboxCheckInterval = (int) (config.GetMailboxCheckInterval() / fixInterval);
        short transmissionOptions = config.GetTransmissionOptions();
        short numFixesPerTransmission = (short) (config.GetNumFixesPerTransmission() / fixInterval);

        // A zero mailbox check interval falls back to the number of fixes per transmission
        if (mailboxCheckInterval == 0) {
            // For example, a mailbox value of 45 with a 60-second interval divides to 0, so the
            // fixes count of 5 is used.
            mailboxCheckInterval = numFixesPerTransmission;
        }

        // Reserved
        byte[] reservedBytes = new byte[4];

        // Fix interval
        byte[] fixIntervalArray = PacketUtil.toByteArray(fixInterval);

        // Mailbox check interval
        byte[] mailboxCheckArray = PacketUtil.toByteArray(mailboxCheckInterval);

        // Transmission options
        byte[] transmissionOptionsArray = PacketUtil.toByteArray(transmissionOptions);

        // Number of fixes per transmission
        byte[] numFixesPerTransmissionArray = PacketUtil.toByteArray(numFixesPerTransmission);

        int dataSize;
        // The size follows the configuration version flag from IdentificationInfo, using the same
        // lengths as the read-mode reply.
        if (IdentificationInfo.HasConfigV2()) {
            dataSize = ConfigReadModeResponsePacket.PAYLOAD_LENGTH_V2;
        } else {
            dataSize = ConfigReadModeResponsePacket.PAYLOAD_LENGTH_V1;
        }

        byte[] data = new byte[dataSize];

        // Layout: byte 0 is zero, bytes 1-4 are reserved, the fix interval starts at 5, the
        // mailbox count at 9, the surfacing setting id sits at 13, transmission options start at
        // 14 and fixes per transmission at 16.
        data[0] = 0;
        System.arraycopy(reservedBytes, 0, data, 1, reservedBytes.length);
        System.arraycopy(fixIntervalArray, 0, data, 5, fixIntervalArray.length);
        System.arraycopy(mailboxCheckArray, 0, data, 9, mailboxCheckArray.length);
        data[13] = (byte) config.GetSurfacingSetting().GetId();

        System.arraycopy(transmissionOptionsArray, 0, data, 14, transmissionOptionsArray.length);
        System.arraycopy(numFixesPerTransmissionArray, 0, data, 16, numFixesPerTransmissionArray.length);

        // Set v2 only data
        if (IdentificationInfo.HasConfigV2()) {
            // Bytes 18-21 carry the light sensor and flasher setting ids, then the expansion bytes
            // from 22 are zeroed; the V2 length must cover them.
            data[18] = (byte) config.GetLightSensorSetting().GetId();
            data[19] = (byte) config.GetFlasherNumFlashes().GetId();
            data[20] = (byte) config.GetFlasherIntensity().GetId();
            data[21] = (byte) config.GetFlasherTimeBetween().GetId();

            //Reserved
            for (int i = 0; i < ConfigurationInfo.NUM_CONFIG_EXPANSION_BYTES; i++) {
                data[22 + i] = 0;
            }
        }

        int[] payload = PacketUtil.toIntArray(data);
        return ConfigurationPacketFactory.getPacket(ConfigurationCommandSubType.WRITE_CONFIG_MODE, payload);
    }

    public static Packet getReadConfigModePacket() {
        // Reading the mode sends a one-byte zero payload rather than null.
        return ConfigurationPacketFactory.getPacket(ConfigurationCommandSubType.READ_CONFIG_MODE, new int[]{0});
    }

    public static Packet getLogStatusPacket() {
        // The log requests carry no payload.
        return LogPacketFactory.getPacket(LogCommandSubType.GET_STATUS, null);
    }

    public static Packet getLogClearPacket() {
        return LogPacketFactory.getPacket(LogCommandSubType.CLEAR_MEMORY, null);
    }

    public static Packet getLogResetReportingIndexPacket() {
        return LogPacketFactory.getPacket(LogCommandSubType.RESET_REPORTING_INDEX, null);
    }

    public static Packet getDownloadAllLogPacket() {
        return LogPacketFactory.getPacket(LogCommandSubType.START_DOWNLOAD_ALL, null);
    }

    public static Packet getDownloadNewLogPacket() {
        return LogPacketFactory.getPacket(LogCommandSubType.START_DOWNLOAD_NEW, null);
    }

    public static Packet getStopDownloadLogPacket() {
        return LogPacketFactory.getPacket(LogCommandSubType.STOP_DOWNLOAD, null);
    }

    public static Packet getDownloadDateLogPacket(Calendar startDate, Calendar endDate) {
        // The device counts time in seconds since the GPS epoch, as in its records and clock.
        long startDateInSeconds = DateUtil.getSecondsSinceGpsEpochTimeInUtc(startDate);
        long endDateInSeconds = DateUtil.getSecondsSinceGpsEpochTimeInUtc(endDate);
        //get bytes
        byte[] startDatePayload = PacketUtil.toByteArray((int) startDateInSeconds);
        byte[] endDatePayload = PacketUtil.toByteArray((int) endDateInSeconds);
        //copy into one payload
        byte[] payload = new byte[8];
        System.arraycopy(startDatePayload, 0, payload, 0, startDatePayload.length);
        System.arraycopy(endDatePayload, 0, payload, 4, endDatePayload.length);

        return LogPacketFactory.getPacket(LogCommandSubType.START_DOWNLOAD_DATE, PacketUtil.toIntArray(payload));
    }

    public static Packet parse(int[] data) throws ParseException {
        //Log Received Packet
        LOGGER.log(Level.INFO, "Parsing -> {0}", PacketUtil.getHexFormatted(data));
        Packet packet = null;
        //Check Packet Type
        if (data == null) {
            throw new ParseException("Data is NULL", 0);
        }
        // Byte 5 must exist because the group factories read the subtype there; byte 4 holds the
        // command type behind the start-of-frame and length bytes.
        if (data.length < 6) {
            throw new ParseException("Data length is less than six" + data.length, data.length);
        }

        CommandType commandType = CommandType.getByCommandTypeCode(data[4]);
        // An unrecognized code is rejected with error offset 0.
        if (commandType == null) {
            throw new ParseException("CommandType Not Found : " + data[4], 0);
        }

        switch (commandType) {
            case STATUS_MESSAGING:
                packet = StatusPacketFactory.parsePacket(data);
                break;
            case CONFIGURATION_MESSAGING:
                packet = ConfigurationPacketFactory.parsePacket(data);
                break;
            case LOG_MESSAGING:
                packet = LogPacketFactory.parsePacket(data);
                break;
            // A known command type with no factory here is rejected.
            default:
                throw new ParseException("Command Type Not Found " + commandType.getCommandTypeCode(), 0);
        }
        return packet;
    }

    public static int[] create(int data[], int packetLengthByte1, int packetLengthByte2, int crcByte1, int crcByte2) {
        // Eight bytes of framing surround the data: a 10-byte data layer gives an 18-byte frame,
        // with the data at 4-13, the CRC at 14-15 and the end of frame at 16-17. The caller
        // supplies the length and CRC bytes already computed, and nothing is checked here.
        int[] packet = new int[data.length + 8];
        packet[0] = Packet.START_OF_FRAME_BYTE_1;
        packet[1] = Packet.START_OF_FRAME_BYTE_2;
        packet[2] = packetLengthByte1;
        packet[3] = packetLengthByte2;
        System.arraycopy(data, 0, packet, 4, data.length);
        packet[packet.length - 4] = crcByte1;
        packet[packet.length - 3] = crcByte2;
        packet[packet.length - 2] = Packet.END_OF_FRAME_BYTE_1;
        packet[packet.length - 1] = Packet.END_OF_FRAME_BYTE_2;
        return packet;
    }
}
