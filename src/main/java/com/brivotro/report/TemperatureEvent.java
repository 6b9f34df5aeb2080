/*
 * Wraps a temperature event record. The constructor tags the type and runs the inherited parsing,
 * and there are no decoded details.
 */
package com.brivotro.report;

import java.text.ParseException;

public final class TemperatureEvent extends AbstractReport {

  public TemperatureEvent(long recordIndex, int[] data) throws ParseException {
    super(recordIndex, ReportType.TEMPERATURE_EVENT, data);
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
