package com.brivotro.data;

/**
 * Diagnostics information data object.
 */
public class DiagnosticsInfo
{
    /** Device date and time in seconds since 1-1-70. */
    private static long TheDateTime;
    /** GPS status:
     * 0 = not configured,
     * 1 = configured but failed to startup,
     * 2 = GPS auto detect failed,
     * 3 = detected but not tested,
     * 4 = detected but tests failed,
     * 5 = detected but no tests run,
     * 6 = operating normally. */
    private static int TheGpsStatus;
    /** Battery voltage. */
    private static double TheBatteryVoltage;
    /** Temperature. */
    private static int TheTemperature;
    /** Available wave data records. */
    private static long TheRecordCount;
    /** Last wave record uploaded. */
    private static long TheLastRecordDownloaded;
    /** Last good position timestamp. */
    private static long TheLastPositionTimestamp;
    /** Last good position latitude. */
    private static double TheLastPositionLatitude;
    /** Last good position longitude. */
    private static double TheLastPositionLongitude;
    /** Last good position speed. */
    private static int TheLastPositionSpeed;
    /** Last good position motion status. */
    private static boolean TheLastPositionMotionStatus;
    /** Last good position number of satellites. */
    private static int TheLastPositionNumSatellites;
    /** Last good position HDOP. */
    private static double TheLastPositionHdop;
    /** Last good position fix accuracy. */
    private static int TheLastPositionFixAccuracy;
    /** Last good position time to fix. */
    private static int TheLastPositionTimeToFix;

    /**
     * Set the date time value.
     * @param theValue Device date and time in seconds since 1-1-70
     */
    public static void SetDateTime(long theValue)
    {
        // All state here is static, so there is one diagnostics set per process and each setter
        // overwrites the last value. Until a field is set it reads 0, 0.0 or false.
        TheDateTime = theValue;
    }

    /**
     * Get the device date and time
     * @return Device date and time in seconds since 1-1-70
     */
    public static long GetDateTime()
    {
        // The value is in seconds, not milliseconds. Multiply by 1000 before handing it to
        // java.util.Date, so 1,000,000,000 becomes 1,000,000,000,000.
        return(TheDateTime);
    }
    /**
     * Set the GPS status.
     * @param theValue GPS status:
     * 0 = not configured,
     * 1 = configured but failed to startup,
     * 2 = GPS auto detect failed,
     * 3 = detected but not tested,
     * 4 = detected but tests failed,
     * 5 = detected but no tests run,
     * 6 = operating normally.
     */
    public static void SetGpsStatus(int theValue)
    {
        // No check that the value lies in 0..6; anything outside that range is stored unchanged.
        TheGpsStatus = theValue;
    }

    /**
     * Get the GPS status:
     * 0 = not configured,
     * 1 = configured but failed to startup,
     * 2 = GPS auto detect failed,
     * 3 = detected but not tested,
     * 4 = detected but tests failed,
     * 5 = detected but no tests run,
     * 6 = operating normally.
     * @return GPS status
     */
    public static int GetGpsStatus()
    {
        // An unset field also reads 0, so "not configured" and "never set" return the same value.
        return(TheGpsStatus);
    }

    /**
     * Set the battery voltage.
     * @param theValue Battery voltage.
     */
    public static void SetBatteryVoltage(double theValue)
    {
        TheBatteryVoltage = theValue;
    }

    /**
     * Get the battery voltage.
     * @return Battery voltage.
     */
    public static double GetBatteryVoltage()
    {
        return(TheBatteryVoltage);
    }

    /**
     * Set the temperature.
     * @param theValue Temperature in Celsius.
     */
    public static void SetTemperature(int theValue)
    {
        TheTemperature = theValue;
    }

    /**
     * Get the temperature.
     * @return Temperature in Celsius.
     */
    public static int GetTemperature()
    {
        return(TheTemperature);
    }

    /**
     * Set the record count.
     * @param theValue Wave data record count.
     */
    public static void SetRecordCount(long theValue)
    {
        TheRecordCount = theValue;
    }

    /**
     * Get the record count.
     * @return Wave data record count.
     */
    public static long GetRecordCount()
    {
        return(TheRecordCount);
    }

    /**
     * Set the last downloaded record number.
     * @param theValue Number of last record downloaded.
     */
    public static void SetLastRecordDownloaded(long theValue)
    {
        // Stored independently of the record count; nothing here keeps it at or below
        // GetRecordCount.
        TheLastRecordDownloaded = theValue;
    }

    /**
     * Get the last record downloaded.
     * @return Record number of last record uploaded.
     */
    public static long GetLastRecordDownloaded()
    {
        return(TheLastRecordDownloaded);
    }

    /**
     * Set the last good GPS position timestamp.
     * @param theValue Timestamp in seconds since 1-1-70.
     */
    public static void SetLastPositionTimestamp(long theValue)
    {
        TheLastPositionTimestamp = theValue;
    }

    /**
     * Get the last good GPS position timestamp.
     * @return Timestamp in seconds since 1-1-70.
     */
    public static long GetLastPositionTimestamp()
    {
        return(TheLastPositionTimestamp);
    }

    /**
     * Set the last good GPS position latitude.
     * @param theValue Latitude in decimal notation.
     */
    public static void SetLastPositionLatitude(double theValue)
    {
        // 0.0 is both a real latitude and what an unset field reads. A last position timestamp of
        // 0 means no setter has stored a time.
        TheLastPositionLatitude = theValue;
    }

    /**
     * Get the last good GPS position latitude.
     * @return Latitude in decimal notation.
     */
    public static double GetLastPositionLatitude()
    {
        return(TheLastPositionLatitude);
    }

    /**
     * Set the last good GPS position longitude.
     * @param theValue Longitude in decimal notation.
     */
    public static void SetLastPositionLongitude(double theValue)
    {
        // Same as latitude: 0.0 may mean unset or a real position on the prime meridian.
        TheLastPositionLongitude = theValue;
    }

    /**
     * Get the last good GPS position longitude.
     * @return Longitude in decimal notation.
     */
    public static double GetLastPositionLongitude()
    {
        return(TheLastPositionLongitude);
    }

    /**
     * Set the last good GPS position speed.
     * @param theValue Speed in cm/s.
     */
    public static void SetLastPositionSpeed(int theValue)
    {
        // In cm/s, so 150 means 1.5 m/s.
        TheLastPositionSpeed = theValue;
    }

    /**
     * Get the last good GPS position speed.
     * @return Speed in cm/s.
     */
    public static int GetLastPositionSpeed()
    {
        return(TheLastPositionSpeed);
    }

    /**
     * Set the last good GPS position motion status.
     * @param theValue Motion status.
     */
    public static void SetLastPositionMotionStatus(boolean theValue)
    {
        TheLastPositionMotionStatus = theValue;
    }

    /**
     * Get the last good GPS position motion status.
     * @return Motion status.
     */
    public static boolean GetLastPositionMotionStatus()
    {
        return(TheLastPositionMotionStatus);
    }

    /**
     * Set the last good GPS position number of satellites.
     * @param theValue Number of satellites.
     */
    public static void SetLastPositionNumSatellites(int theValue)
    {
        TheLastPositionNumSatellites = theValue;
    }

    /**
     * Get the last good GPS position number of satellites.
     * @return Number of satellites.
     */
    public static int GetLastPositionNumSatellites()
    {
        return(TheLastPositionNumSatellites);
    }

    /**
     * Set the last good GPS position HDOP.
     * @param theValue HDOP.
     */
    public static void SetLastPositionHdop(double theValue)
    {
        // Stored as a double, so fractional HDOP values such as 1.4 are kept exactly as given.
        TheLastPositionHdop = theValue;
    }

    /**
     * Get the last good GPS position HDOP.
     * @return HDOP.
     */
    public static double GetLastPositionHdop()
    {
        return(TheLastPositionHdop);
    }

    /**
     * Set the last good GPS position fix accuracy.
     * @param theValue Fix accuracy in meters.
     */
    public static void SetLastPositionFixAccuracy(int theValue)
    {
        // In metres, with no range check.
        TheLastPositionFixAccuracy = theValue;
    }

    /**
     * Get the last good GPS position fix accuracy.
     * @return Fix accuracy in meters.
     */
    public static int GetLastPositionFixAccuracy()
    {
        return(TheLastPositionFixAccuracy);
    }

    /**
     * Set the last good GPS position time to fix.
     * @param theValue Time to fix in seconds.
     */
    public static void SetLastPositionTimeToFix(int theValue)
    {
        // In seconds, with no range check.
        TheLastPositionTimeToFix = theValue;
    }

    /**
     * Get the last good GPS position time to fix.
     * @return Time to fix in seconds.
     */
    public static int GetLastPositionTimeToFix()
    {
        return(TheLastPositionTimeToFix);
    }

}
