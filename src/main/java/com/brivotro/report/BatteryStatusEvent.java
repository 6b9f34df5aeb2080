/*
 * Battery status record: the first two event-data values form an unsigned 16-bit voltage in tenths
 * of a volt and the third is a temperature. The description scales the voltage, while the decoded
 * details show both values raw.
 */
package com.brivotro.report;

import com.brivotro.product.packet.PacketUtil;

import java.text.ParseException;

public final class BatteryStatusEvent extends AbstractReport {
    private int rawBatteryVoltage;
    private int temperature;

    public BatteryStatusEvent(long recordIndex, int[] data) throws ParseException {
        super(recordIndex, ReportType.BATTERY_STATUS_EVENT, data);
        parse();
    }

    @Override
    protected void parse() throws ParseException {
        super.parse();
        int[] batteryVoltageData = new int[2];
        System.arraycopy(eventData, 0, batteryVoltageData, 0, batteryVoltageData.length);
        rawBatteryVoltage = PacketUtil.getUnsignedShort(PacketUtil.toByteArray(batteryVoltageData));
        temperature = eventData[2];
    }

    @Override
    public String getDescription() {
        // Dividing by 10.0 turns the raw reading into volts, so a raw 37 prints as "3.7 V".
        return String.format("%s: Voltage = %.1f V; Temperature = %d C",
                super.getDescription(),
                rawBatteryVoltage / 10.0,
                temperature
        );
    }

    @Override
    protected StringBuilder getEventDataDecodedDetails() {
        StringBuilder sb = new StringBuilder();
        // Unscaled here, so the same reading shows as 37.
        sb.append("Battery Voltage = ").append(rawBatteryVoltage).append("\n");
        sb.append("Temperature = ").append(temperature).append("\n");
        return sb;
    }
}
