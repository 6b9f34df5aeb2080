/*
 * Operating mode change record with only the common fields decoded; the null detail builder keeps
 * decoded output to timestamp and event code.
 */
package com.brivotro.report;

import java.text.ParseException;

public final class OperatingModeChangeEvent extends AbstractReport {

    public OperatingModeChangeEvent(long recordIndex, int[] data) throws ParseException {
        super(recordIndex, ReportType.OPERATING_MODE_CHANGE_EVENT, data);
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
