package com.brivotro.util;

public class StringUtil {

	/**
	 * Format given Latitude using N or S directional character.
	 *
	 * @param d latitude.
	 * @return Formatted latitude string.
	 */
	public static String FormatLat(double d) {
		double ud;
		char ch;
		// -0.0 is not less than 0, so it gets 'N'. -12.5 gives "S 12.500000".
		if (d < 0) {
			ud = -d;
			ch = 'S';
		} else {
			ud = d;
			ch = 'N';
		}

		return String.format("%c %.6f", ch, ud);
	}

	/**
	 * Format given Longitude using W or E directional character.
	 *
	 * @param d longitude.
	 * @return Formatted Longitude string.
	 */
	public static String FormatLon(double d) {
		double ud;
		char ch;
		// Same rule as latitude: -0.0 gets 'E', and -73.25 gives "W 73.250000".
		if (d < 0) {
			ud = -d;
			ch = 'W';
		} else {
			ud = d;
			ch = 'E';
		}

		return String.format("%c %.6f", ch, ud);
	}
}
