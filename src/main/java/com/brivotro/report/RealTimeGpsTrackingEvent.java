/*
 * Wraps a real-time GPS tracking report record. The constructor tags it with that type and runs
 * the inherited parsing, and it adds no decoded event-data details.
 */
package com.brivotro.report;

import java.text.ParseException;

public final class RealTimeGpsTrackingEvent extends AbstractReport {
  public RealTimeGpsTrackingEvent(long recordIndex, int[] data) throws ParseException {
    super(recordIndex, ReportType.REAL_TIME_GPS_TRACKING_EVENT, data);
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
