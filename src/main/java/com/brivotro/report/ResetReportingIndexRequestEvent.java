/*
 * Decodes a reset-reporting-index request event, whose first event-data value says where the
 * request came from. That value is named in the description and shown raw in the details.
 */
package com.brivotro.report;

import java.text.ParseException;

public final class ResetReportingIndexRequestEvent extends AbstractReport {
  private static String[] SourceNames = {
    "Internal", "Iridium OTA", "Reserved", "Bluetooth", "Unknown"
  };

  private int source;

  public ResetReportingIndexRequestEvent(long recordIndex, int[] data) throws ParseException {
    super(recordIndex, ReportType.RESET_REPORTING_INDEX_REQUEST_EVENT, data);
    parse();
  }

  @Override
  protected void parse() throws ParseException {
    super.parse();
    // The source is the first event-data value, so the event data must hold at least one entry.
    this.source = eventData[0];
  }

  @Override
  public String getDescription() {
    // Out-of-range sources clamp to the last name, "Unknown": source 7 becomes 4. The field itself
    // is overwritten, so details built afterwards show 4, not 7.
    if (source >= SourceNames.length) {
      source = SourceNames.length - 1;
    }

    return String.format("%s: Source = %s", super.getDescription(), SourceNames[source]);
  }

  @Override
  protected StringBuilder getEventDataDecodedDetails() {
    StringBuilder s = new StringBuilder();
    s.append("Source = ").append(source).append("\n");
    return s;
  }
}
