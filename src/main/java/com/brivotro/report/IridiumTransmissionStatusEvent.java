/*
 * Iridium transmission status record with only the shared fields decoded; a null detail builder
 * leaves out event-data lines.
 */
package com.brivotro.report;

import java.text.ParseException;

public final class IridiumTransmissionStatusEvent extends AbstractReport {

    public IridiumTransmissionStatusEvent(long recordIndex, int[] data) throws ParseException {
        super(recordIndex, ReportType.IRIDIUM_TRANSMISSION_STATUS_EVENT, data);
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
