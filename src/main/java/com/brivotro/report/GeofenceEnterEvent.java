/*
 * Geofence-entry record that decodes only the common timestamp and event code; returning null from
 * the detail builder adds no event-data lines.
 */
package com.brivotro.report;

import java.text.ParseException;

public final class GeofenceEnterEvent extends AbstractReport {

    public GeofenceEnterEvent(long recordIndex, int[] data) throws ParseException {
        super(recordIndex, ReportType.ENTER_GEOFENCE_EVENT, data);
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
