/*
 * Geofence-exit record with only the common fields decoded; its null detail builder leaves the
 * decoded output at timestamp and event code.
 */
package com.brivotro.report;

import java.text.ParseException;

public final class GeofenceExitEvent extends AbstractReport {

    public GeofenceExitEvent(long recordIndex, int[] data) throws ParseException {
        super(recordIndex, ReportType.EXIT_GEOFENCE_EVENT, data);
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
