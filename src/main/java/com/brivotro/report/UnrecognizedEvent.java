/*
 * Holds a record whose event code maps to no known type. The caller passes in the raw code, which
 * is kept and shown in decimal after the base description.
 */
package com.brivotro.report;

import java.text.ParseException;

public final class UnrecognizedEvent extends AbstractReport {
  private int code;

  public UnrecognizedEvent(long recordIndex, int[] data, int code) throws ParseException {
    super(recordIndex, ReportType.UNRECOGNIZED_EVENT, data);
    // Stored before parse() runs, so the code is already set by the time parsing happens.
    this.code = code;
    parse();
  }

  @Override
  protected void parse() throws ParseException {
    super.parse();
  }

  @Override
  public String getDescription() {
    return String.format("%s: %d", super.getDescription(), code);
  }

  @Override
  protected StringBuilder getEventDataDecodedDetails() {
    return null;
  }
}
