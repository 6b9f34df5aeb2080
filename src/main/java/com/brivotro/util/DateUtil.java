/*
 * Formats and parses dates with fixed patterns, and converts between calendars and a count of
 * seconds since the GPS epoch using a fixed millisecond offset from the Unix epoch. Parsing always
 * reads the text as GMT; the zone argument only sets the zone of the returned Calendar.
 */
package com.brivotro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

	// GPS Epoch is January 6, 1980 at midnight
	private static final long UNIX_AND_GPS_EPOCH_TIME_MILLISECONDS = 315964800000L;

	public final static TimeZone GMT_TIMEZONE = TimeZone.getTimeZone("GMT");
	public final static TimeZone DEFAULT_TIMEZONE = TimeZone.getDefault();

	public enum DateFormat {
		DATE_TIME_FULL("yyyy-MMM-dd HH:mm:ss z"),
		DATE_FULL("yyyy-MMM-dd"),
		TIME_FULL("HH:mm:ss z");

		private String format;

		DateFormat(String format) {
			this.format = format;
		}

		public String getFormat() {
			return this.format;
		}
	}

	public static String format(Date date, TimeZone timeZone, DateFormat dateFormat) {
		// A new SimpleDateFormat is built on each call; SimpleDateFormat instances are not
		// thread-safe, so none is kept in a static field.
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat.getFormat());
		sdf.setTimeZone(timeZone);
		return sdf.format(date);
	}

	public static String format(Calendar cal, TimeZone timeZone, DateFormat dateFormat) {
		return DateUtil.format(cal.getTime(), timeZone, dateFormat);
	}

	public static Calendar getCurrentCalendarInUtc() {
		return Calendar.getInstance(GMT_TIMEZONE);
	}

	// date parameter is parsed as GMT; the returned Calendar uses the given time zone.
	public static Calendar parse(String date, TimeZone timeZone, DateFormat dateFormat) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat.getFormat());
		sdf.setTimeZone(GMT_TIMEZONE);
		final Date theDate = sdf.parse(date);
		final Calendar cal = Calendar.getInstance(timeZone);
		cal.setTime(theDate);
		return cal;
	}

	public static Calendar getCalendarFromGpsEpochSecondsInUtc(long secondsSinceGpsEpoch) {
		final Calendar cal = Calendar.getInstance(GMT_TIMEZONE);
		// Converts seconds to milliseconds before adding the offset; 0 seconds gives the epoch
		// instant itself.
		cal.setTimeInMillis(DateUtil.UNIX_AND_GPS_EPOCH_TIME_MILLISECONDS + secondsSinceGpsEpoch * 1000);
		return cal;
	}

	public static long getCurrentSecondsSinceGpsEpochTimeInUtc() {
		return getSecondsSinceGpsEpochTimeInUtc(Calendar.getInstance());
	}

	public static long getSecondsSinceGpsEpochTimeInUtc(final Calendar calendar) {
		// This changes the zone of the caller's Calendar but not its instant, so the result does
		// not depend on the zone; integer division drops leftover milliseconds.
		calendar.setTimeZone(GMT_TIMEZONE);
		return (calendar.getTimeInMillis() - DateUtil.UNIX_AND_GPS_EPOCH_TIME_MILLISECONDS) / 1000;
	}

	private static long getMillisecondsBetweenUnixAndGpsEpochTime() {
		//Jan 6, 1980
		final Calendar gCal = Calendar.getInstance(GMT_TIMEZONE);
		gCal.set(1980, 0, 6, 0, 0, 0);
		gCal.set(Calendar.MILLISECOND, 0);

		return gCal.getTimeInMillis();
	}
}
