/*
 * Holds a duration as a double in one of four named units and converts it to and from whole
 * seconds. SetTimeKeepTimeBase divides a second count into the current TimeBase, GetValue
 * multiplies back and truncates, and ChangeTimeBase chains the two, so a change of unit passes
 * through whole seconds. All methods read the public fields, so TimeBase must be set before any
 * conversion.
 */
package com.brivotro.util;

public class BasedTime {

	public double BasedValue;
	public String TimeBase; // seconds, minutes, hours, days

	// -------------------------------------------------------------------------
	//
	// PrettyPrint Time
	//
	// -------------------------------------------------------------------------
	public String GetBasedValueAsString() {
		String s = "";
		int i = 0;
		s = String.format("%f", BasedValue);
		int endLoc = 0;
		// Finds the last character that is not '0'; with the six decimals of %f, 1.5 gives
		// "1.500000" and endLoc 3, so the result is "1.5".
		for (i = 0; i < s.length(); i++) {
			if (s.charAt(i) != '0') {
				endLoc = i;
			}
		}
		String res = "";
		// When only zeros follow the point, the point is the last non-zero character and is
		// dropped: 2.0 gives "2.000000", endLoc 1, result "2".
		if (s.charAt(endLoc) != '.') {
			res = s.substring(0, endLoc + 1);
		} else {
			res = s.substring(0, endLoc);
		}

		return res;
	}

	// -------------------------------------------------------------------------
	//
	// ChangeTime Base
	//
	// -------------------------------------------------------------------------
	public void ChangeTimeBase(String NewTimeBase) {
		// GetValue truncates, so any fraction of a second is lost here: 1.5 seconds becomes 1
		// before conversion.
		long nFullS = GetValue();

		TimeBase = NewTimeBase;
		SetTimeKeepTimeBase(nFullS);
	}

	// -------------------------------------------------------------------------
	//
	// Set Time Keeping time base
	//
	// -------------------------------------------------------------------------
	final void SetTimeKeepTimeBase(long nFullS) {
		// A switch on a null String throws NullPointerException, so TimeBase must be non-null; an
		// unknown name keeps the value in seconds.
		switch (TimeBase) {
		case "seconds":
			BasedValue = nFullS;
			break;
		case "minutes":
			BasedValue = nFullS / 60.0;
			break;
		case "hours":
			BasedValue = nFullS / 3600.0;
			break;
		case "days":
			BasedValue = nFullS / (24 * 3600.0);
			break;
		default:
			BasedValue = nFullS;
			break;
		}
	}

	// -------------------------------------------------------------------------
	//
	// Get Actual number of full seconds (truncated)
	//
	// -------------------------------------------------------------------------
	public long GetValue() {

		long nFullS = 0;
		switch (TimeBase) {
		case "minutes":
			nFullS = (long) (BasedValue * 60);
			break;
		case "hours":
			nFullS = (long) (BasedValue * 60 * 60);
			break;
		case "days":
			nFullS = (long) (BasedValue * 24 * 60 * 60);
			break;
		case "seconds":
		default:
			nFullS = (long) BasedValue;
			break;
		}

		return nFullS;

	}

	// -------------------------------------------------------------------------
	//
	// Constructor from time base and parameter
	//
	// -------------------------------------------------------------------------
	public BasedTime(double dVal, String Base) {
		BasedValue = dVal;
		TimeBase = Base;
	}

	// -------------------------------------------------------------------------
	//
	// Constructor from long
	//
	// -------------------------------------------------------------------------
	public BasedTime(long nFullS, String TimeBase) {
		this.TimeBase = TimeBase;
		SetTimeKeepTimeBase(nFullS);
	}

	// -------------------------------------------------------------------------
	//
	// Constructor from long as number of full seconds - select max time base
	//
	// -------------------------------------------------------------------------
	public BasedTime(long nFullS) {
		long nHours = 0;
		long nMinutes = 0;
		long nDays = 0;
		long nSeconds = 0;

		long nTemp = 0;

		// Get approximates

		nTemp = nFullS / 60;
		// Splits the count into days, hours, minutes and seconds; 7200 gives nTemp 120, nSeconds
		// 0, nHours 2, nMinutes 0, nDays 0.
		nSeconds = nFullS - 60 * nTemp;
		nHours = nTemp / 60;
		nMinutes = nTemp - 60 * nHours;
		nDays = nHours / 24;
		nHours = nHours - 24 * nDays;

		// Picks the largest unit that divides the count exactly, so 7200 becomes 2.0 hours and
		// 86400 becomes 1.0 days; zero also ends up in days.
		if (nSeconds == 0) {
			if (nMinutes == 0) {
				if (nHours == 0) {
					TimeBase = "days";
				} else {
					TimeBase = "hours";
				}
			} else {
				TimeBase = "minutes";
			}
		} else {
			TimeBase = "seconds";
		}
		this.SetTimeKeepTimeBase(nFullS);
	}

}
