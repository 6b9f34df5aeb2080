/*
 * Maps the numeric report codes found in records to named report types, and lumps whole ranges of
 * codes together.
 */
package com.brivotro.report;

public enum ReportType {
    UNRECOGNIZED_EVENT(0x00),
    INPUT_EVENT(0x01),
    POWER_UP_EVENT(0x02),
    BATTERY_STATUS_EVENT(0x03),
    TEMPERATURE_EVENT(0x04),
    ENTER_GEOFENCE_EVENT(0x05),
    EXIT_GEOFENCE_EVENT(0x06),
    CONFIGURATION_UPDATE_EVENT(0x07),
    OPERATING_MODE_CHANGE_EVENT(0x08),
    GPS_TIMEOUT_EVENT(0x09),
    IRIDIUM_TIMEOUT_EVENT(0x0A),
    MOTION_EVENT(0x0B),
    ENTER_TIMEFENCE_EVENT(0x0C),
    EXIT_TIMEFENCE_EVENT(0x0D),
    IRIDIUM_TRANSMISSION_STATUS_EVENT(0x0E),
    TIME_SET_EVENT(0x0F),
    GPS_POSITION_REQUEST_EVENT(0x10),
    REAL_TIME_GPS_TRACKING_EVENT(0x11),
    USER_SUPPLIED_EVENT(0x12),
    OUTPUT_EVENT(0x13),
    IRIDIUM_MESSAGE_RECEIVED_EVENT(0x14),
    RESET_REPORTING_INDEX_REQUEST_EVENT(0x15),
    REPORTING_INDEX_RESET_EVENT(0x16),
    MAX_EVENT(0x17),
    POSITION(0x80);

  private int reportCode = 0x00;

  ReportType(int reportCode) {
    this.reportCode = reportCode;
  }

  public int getReportCode() {
    return this.reportCode;
  }

  /**
   * Codes at or above 0x80 (for example 0x95) all give POSITION. Codes from 0x17 up to 0x7F give
   * UNRECOGNIZED_EVENT. Lower codes are matched exactly (0x0E gives
   * IRIDIUM_TRANSMISSION_STATUS_EVENT), so a negative code falls through to null.
   */
  public static ReportType getByReportCode(int reportCode) {
    if (reportCode >= POSITION.getReportCode()) {
      return POSITION;
    }

    if (reportCode >= MAX_EVENT.getReportCode()) {
      return UNRECOGNIZED_EVENT;
    }

    for (ReportType reportType : ReportType.values()) {
      if (reportType.getReportCode() == reportCode) {
        return reportType;
      }
    }

    return null;
  }

  @Override
  public String toString() {
    // Prints the code in decimal, for example TIME_SET_EVENT(15).
    return name() + "(" + reportCode + ")";
  }
}
