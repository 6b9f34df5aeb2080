/*
 * Wraps a reporting-index-reset event record. The constructor tags the type and runs the inherited
 * parsing, and no decoded details are supplied.
 */
package com.brivotro.report;

import java.text.ParseException;

public final class ReportingIndexResetEvent extends AbstractReport {
  public ReportingIndexResetEvent(long recordIndex, int[] data) throws ParseException {
    super(recordIndex, ReportType.REPORTING_INDEX_RESET_EVENT, data);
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
