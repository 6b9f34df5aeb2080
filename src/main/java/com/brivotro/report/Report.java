/*
 * Gives read access to one decoded report: its index, timestamp, code and type, its text, detail
 * and CSV forms, and its kind checks.
 */
package com.brivotro.report;

import java.util.Calendar;

public interface Report {
  long getIndex();

  Calendar getTimestamp();

  int getEventCode();

  ReportType getReportType();

  String getDescription();

  String toDetails();

  StringBuilder toCsv();

  boolean isPosition();

  boolean isEvent();

  boolean isUnrecognizedEvent();
}
