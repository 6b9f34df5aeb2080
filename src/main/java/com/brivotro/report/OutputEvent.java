/*
 * Output record that decodes only the timestamp and event code; its detail builder returns null,
 * so no event-data lines follow.
 */
package com.brivotro.report;

import java.text.ParseException;

public  final class OutputEvent extends AbstractReport {

    public OutputEvent(long recordIndex, int[] data) throws ParseException {
        super(recordIndex, ReportType.OUTPUT_EVENT, data);
        parse();
    }

    @Override
    protected void parse() throws ParseException {
        super.parse();
    }

    @Override
    protected StringBuilder getEventDataDecodedDetails() {
        return null;
    }
}
