/*
 * Checks through JUnit 4 how PacketGenerator accepts or rejects frames and builds request
 * payloads, how records and reports decode, and how firmware versions, BasedTime units and default
 * settings behave. The frame helper builds a valid frame with a correct CRC, so each test can
 * spoil exactly one field and expect a ParseException. Tests touch shared state: the text pattern
 * in GenericResponsePacket, the ConfigurationInfo instance and the settings file in the working
 * directory.
 */
package com.brivotro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brivotro.configurator.ApplicationSettings;
import com.brivotro.data.ConfigurationInfo;
import com.brivotro.data.IdentificationInfo;
import com.brivotro.data.SurfacingSettingType;
import com.brivotro.misc.checksum.Crc16Checksum;
import com.brivotro.product.packet.AbstractPacket;
import com.brivotro.product.packet.GenericResponsePacket;
import com.brivotro.product.packet.LogGetStatusResponsePacket;
import com.brivotro.product.packet.LogRecordResponsePacket;
import com.brivotro.product.packet.PacketGenerator;
import com.brivotro.product.packet.StatusNewPositionResponsePacket;
import com.brivotro.report.AbstractReport;
import com.brivotro.report.PositionReport;
import com.brivotro.report.Report;
import com.brivotro.util.BasedTime;
import com.brivotro.util.DateUtil;

import java.io.File;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

/**
 * The rules the jobs rest on: frames, records, reports, the configuration payload, firmware
 * versions, time units and the default settings.
 */
public class RulesTest {

    /** A frame around the data bytes: AA 55, length, data, CRC-16 over length and data, FF CC. */
    public static int[] frame(int... data) {
        // Eight bytes wrap the data: two marker bytes, two length bytes, two CRC bytes and two end
        // bytes.
        int[] packet = new int[data.length + 8];
        packet[0] = 0xAA;
        packet[1] = 0x55;
        // The length counts data bytes only, big-endian; 3 data bytes give 00 03.
        packet[2] = data.length >> 8;
        packet[3] = data.length & 0xFF;
        System.arraycopy(data, 0, packet, 4, data.length);
        // The CRC covers the two length bytes and the data, so for 3 data bytes it runs over
        // packet[2] to packet[6].
        byte[] covered = new byte[data.length + 2];
        for (int i = 0; i < covered.length; i++) {
            covered[i] = (byte) packet[i + 2];
        }
        int crc = (int) Crc16Checksum.calculateCRC16A(covered);
        // The CRC goes high byte first, just before the FF CC end bytes.
        packet[packet.length - 4] = crc >> 8;
        packet[packet.length - 3] = crc & 0xFF;
        packet[packet.length - 2] = 0xFF;
        packet[packet.length - 1] = 0xCC;
        return packet;
    }

    public static int[] join(int[] head, int... tail) {
        // Head first, then tail, in a new array; neither input is changed.
        int[] result = Arrays.copyOf(head, head.length + tail.length);
        System.arraycopy(tail, 0, result, head.length, tail.length);
        return result;
    }

    private static void assertRejected(String why, int[] packet) {
        try {
            PacketGenerator.parse(packet);
            // fail throws AssertionError, which the catch below does not take, so a frame that
            // parses makes the test fail.
            fail(why);
        } catch (ParseException expected) {
        }
    }

    /** A position record: 2026-03-01 08:10 UTC, moving, 8 satellites, HDOP 1.0. */
    public static final int[] POSITION = {0x56, 0xCE, 0xB6, 0xD8, 0xEA,
        0x08, 0x06, 0x9D, 0x40, 0x06, 0xF0, 0x6D, 0x3C, 3, 4, 12};

    @Test
    public void framesWithErrorsAreRejected() throws Exception {
        // Three header bytes and 16 zeros form a valid status response, the base the bad copies
        // below are made from.
        int[] status = frame(join(new int[]{0x09, 0x81, 7}, new int[16]));
        assertTrue(PacketGenerator.parse(status) instanceof LogGetStatusResponsePacket);

        int[] badCrc = status.clone();
        // Flipping the low bit of the CRC's low byte leaves every other field right, so only the
        // CRC check can reject it.
        badCrc[badCrc.length - 3] ^= 1;
        assertRejected("bad CRC", badCrc);
        // One data byte short of the valid status frame, with the CRC made to match.
        assertRejected("wrong length", frame(join(new int[]{0x09, 0x81, 7}, new int[15])));
        assertRejected("unknown sub type", frame(0x09, 0x77, 7, 0));
        // A sub type that is known for another type still parses, to the type it belongs to.
        assertTrue(PacketGenerator.parse(frame(0x03, 0x91, 7, 0)) instanceof StatusNewPositionResponsePacket);
    }

    @Test
    public void dateDownloadsAskInGpsSeconds() {
        Calendar start = DateUtil.getCalendarFromGpsEpochSecondsInUtc(0x56CEB6D8L);
        Calendar end = DateUtil.getCalendarFromGpsEpochSecondsInUtc(0x56CEC990L);
        // Both times appear as four-byte GPS-second counts, start then end, with nothing else in
        // the payload.
        int[] payload = ((AbstractPacket) PacketGenerator.getDownloadDateLogPacket(start, end)).getPayload();
        assertArrayEquals(new int[]{0x56, 0xCE, 0xB6, 0xD8, 0x56, 0xCE, 0xC9, 0x90}, payload);
    }

    /** Whether the last of these bytes completes the text reply's pattern. */
    private static boolean completes(String bytes) {
        boolean found = false;
        for (byte b : bytes.getBytes()) {
            // Each byte is fed in turn but only the last one's result is kept, so the answer says
            // whether the final byte completes the pattern.
            found = GenericResponsePacket.ProcessByte(b) != null;
        }
        return found;
    }

    @Test
    public void textRepliesAreFoundInTheByteStream() {
        GenericResponsePacket.SetInputPattern("OK".getBytes());
        // After "O", a second "O" must restart the match rather than lose it.
        assertTrue("a repeated first byte", completes("OOK"));
        assertFalse(completes("OXK"));
        // Leaves a partial match behind, so the next check shows that setting a new pattern is not
        // thrown off by it.
        completes("O");
        GenericResponsePacket.SetInputPattern("!".getBytes());
        assertTrue("a new, shorter pattern", completes("!"));
    }

    @Test
    public void recordPacketsCarryTheFinalFlagAndWholeRecords() throws Exception {
        // The two packets differ only in the fourth data byte, 0x80 here and 0 below, which alone
        // decides isFinalRecord.
        LogRecordResponsePacket last = (LogRecordResponsePacket) PacketGenerator.parse(frame(join(new int[]{0x09, 0xFF, 0, 0x80, 0, 0, 5}, POSITION)));
        assertTrue(last.isFinalRecord());
        assertEquals(5, last.getIndex());
        // The report takes its index from the packet.
        assertEquals(5, last.getReports()[0].getIndex());

        LogRecordResponsePacket more = (LogRecordResponsePacket) PacketGenerator.parse(frame(join(new int[]{0x09, 0xFF, 0, 0, 0, 0, 5}, POSITION)));
        assertFalse(more.isFinalRecord());

        // One byte short of a whole 16-byte record must be rejected, not read as a partial report.
        assertRejected("a record short of 16 bytes", frame(join(new int[]{0x09, 0xFF, 0, 0, 0, 0, 5}, Arrays.copyOf(POSITION, 15))));
    }

    @Test
    public void reportsAreDecodedFromTheirCode() throws Exception {
        PositionReport position = (PositionReport) AbstractReport.parse(1, POSITION);
        assertEquals(44.6512, position.getLatitude(), 1e-9);
        assertEquals(-63.5801, position.getLongitude(), 1e-9);
        assertEquals(8, position.getNumSatellites());
        assertEquals(1.0, position.getHdop(), 0);
        assertTrue(position.isInMotion());

        int[] unknown = POSITION.clone();
        // Byte 4 holds the report's code; an unknown code 0x20 gives an unrecognized event whose
        // description shows 32 in decimal.
        unknown[4] = 0x20;
        Report event = AbstractReport.parse(2, unknown);
        assertTrue(event.isUnrecognizedEvent());
        assertEquals("UNRECOGNIZED_EVENT: 32", event.getDescription());
    }

    @Test
    public void writeConfigurationCountsIntervalsInFixes() {
        ConfigurationInfo config = ConfigurationInfo.getInstance();
        config.SetGpsSamplingInterval(600);
        config.SetMailboxCheckInterval(3600);
        config.SetNumFixesPerTransmission(2400);
        config.SetSurfacingSetting(SurfacingSettingType.GPS_CHECK_5_MINS);
        // 0x45 sets option bits 0, 2 and 6.
        config.SetTransmissionOptions((short) 0x45);
        int[] payload = ((AbstractPacket) PacketGenerator.getWriteConfigModePacket(config)).getPayload();
        // The expected bytes hold 600 as 0x02 0x58, 6 as 3600 / 600 and a final 4 as 2400 / 600,
        // the intervals counted in fixes.
        assertArrayEquals(new int[]{0, 0, 0, 0, 0, 0, 0, 0x02, 0x58, 0, 0, 0, 6, 2, 0, 0x45, 0, 4}, payload);

        config.SetMailboxCheckInterval(0);
        payload = ((AbstractPacket) PacketGenerator.getWriteConfigModePacket(config)).getPayload();
        // With a mailbox interval of 0 the byte takes the fixes-per-transmission count, 4.
        assertEquals("no mailbox check falls back to the fixes a transmission", 4, payload[12]);
    }

    @Test
    public void firmwareVersionsCompareFieldByField() {
        // Fields compare as numbers, so 10 beats 9 although "1.10.0" sorts before "1.9.9" as text.
        assertTrue(IdentificationInfo.FWVersionHigher("1.10.0", "1.9.9"));
        assertTrue(IdentificationInfo.FWVersionHigher("1.1.6", "1.1.5"));
        // Equal versions are not higher.
        assertFalse(IdentificationInfo.FWVersionHigher("1.1.5", "1.1.5"));
        assertFalse(IdentificationInfo.FWVersionHigher("0.9.9", "1.1.5"));
    }

    @Test
    public void timesTakeTheLargestWholeUnit() {
        // Each case is seconds, the expected unit and the expected value in that unit; 7200
        // seconds gives 2 hours, and GetValue must return the seconds unchanged.
        String[][] cases = {{"90", "seconds", "90"}, {"600", "minutes", "10"}, {"7200", "hours", "2"}, {"172800", "days", "2"}};
        for (String[] c : cases) {
            BasedTime time = new BasedTime(Long.parseLong(c[0]));
            assertEquals(c[1], time.TimeBase);
            assertEquals(c[2], time.GetBasedValueAsString());
            assertEquals(Long.parseLong(c[0]), time.GetValue());
        }
    }

    @Test
    public void settingsFallBackToDefaultsWithoutTheFile() {
        // Deleting the file in the working directory forces every setting back to its default.
        new File("Settings.xml").delete();
        ApplicationSettings.ReadFromFile();
        assertEquals("Auto", ApplicationSettings.GetPortName());
        assertFalse(ApplicationSettings.IsProductionMode());
    }
}
