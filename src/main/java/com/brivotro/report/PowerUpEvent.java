/*
 * Power-up record that keeps the first event-data value as the reset reason, shown raw only in the
 * decoded details; the description is the plain type name.
 */
package com.brivotro.report;

import java.text.ParseException;

public final class PowerUpEvent extends AbstractReport{
    
    int resetReason;

    public PowerUpEvent(long recordIndex, int[] data) throws ParseException {
        super(recordIndex, ReportType.POWER_UP_EVENT, data);
        parse();
    }
    
    @Override
    protected void parse() throws ParseException {
        super.parse();
        resetReason = eventData[0];
    }

    @Override
    public String getDescription() {
        return super.getDescription();
    }

    @Override
    protected StringBuilder getEventDataDecodedDetails() {
        StringBuilder sb = new StringBuilder();
        sb.append("Reset Reason = ").append(resetReason).append("\n");
        return sb;
    }
}
