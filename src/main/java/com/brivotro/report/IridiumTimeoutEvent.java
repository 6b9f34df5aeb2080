/*
 * Iridium timeout record that decodes only the timestamp and event code; the detail builder
 * returns null, so there are no event-data lines.
 */
package com.brivotro.report;

import java.text.ParseException;

public final class IridiumTimeoutEvent extends AbstractReport {

    public IridiumTimeoutEvent(long recordIndex, int[] data) throws ParseException {
        super(recordIndex, ReportType.IRIDIUM_TIMEOUT_EVENT, data);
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
