/*
 * GPS position request record that keeps the first event-data value as its source.
 */
package com.brivotro.report;

import java.text.ParseException;

public final class GpsPositionRequestEvent extends AbstractReport {

    private int source;

    public GpsPositionRequestEvent(long recordIndex, int[] data) throws ParseException {
        super(recordIndex, ReportType.GPS_POSITION_REQUEST_EVENT, data);
        parse();
    }

    @Override
    protected void parse() throws ParseException {
        super.parse();
        source = eventData[0];
    }

    @Override
    public String getDescription() {
        // The description is just the type name; the source appears only in the decoded details.
        return super.getDescription();
    }

    @Override
    protected StringBuilder getEventDataDecodedDetails() {
        StringBuilder sb = new StringBuilder();
        sb.append("Source = ").append(source).append("\n");
        return sb;
    }
}
