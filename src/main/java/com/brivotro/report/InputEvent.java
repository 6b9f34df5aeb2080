/*
 * Input record with only the common timestamp and event code decoded; the detail builder returns
 * null, so no event-data lines are shown.
 */
package com.brivotro.report;

import java.text.ParseException;

public final class InputEvent extends AbstractReport {

    public InputEvent(long recordIndex, int[] data) throws ParseException {
        super(recordIndex, ReportType.INPUT_EVENT, data);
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
