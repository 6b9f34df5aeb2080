package com.brivotro.data;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Identification information data object.
 */
public class IdentificationInfo
{
    /** Model ID. */
    private static String TheModelId;
    /** Device serial number. */
    private static long TheSerialNumber;
    /** Firmware revision. */
    private static String TheFirmwareRevision;
    /** Iridium firmware revision. */
    private static String TheIridiumFirmwareRevision;
    /** Iridium IMEI. */
    private static String TheIridiumImei;
    /** GPS firmware revision. */
    private static String TheGpsFirmwareRevision;

    /**
     * Set the model ID value.
     * @param theValue Model ID
     */
    public static void SetModelId(String theValue)
    {
        TheModelId = theValue;
    }

    /**
     * Return the device model ID.
     * @return Model ID
     */
    public static String GetModelId()
    {
        return(TheModelId);
    }

    /**
     * Set the serial number value.
     * @param theValue Serial number
     */
    public static void SetSerialNumber(long theValue)
    {
        TheSerialNumber = theValue;
    }

    /**
     * Return the device serial number.
     * @return Serial number
     */
    public static long GetSerialNumber()
    {
        return(TheSerialNumber);
    }

    /**
     * Set the firmware revision value.
     * @param theValue Firmware revision
     */
    public static void SetFirmwareRevision(String theValue)
    {
        TheFirmwareRevision = theValue;
    }

    /**
     * Return the device firmware revision.
     * @return Firmware revision
     */
    public static String GetFirmwareRevision()
    {
        return(TheFirmwareRevision);
    }

    /**
     * Set the Iridium firmware revision value.
     * @param theValue Iridium firmware revision
     */
    public static void SetIridiumFirmwareRevision(String theValue)
    {
        TheIridiumFirmwareRevision = theValue;
    }

    /**
     * Return the device Iridium firmware revision.
     * @return Iridium Firmware revision
     */
    public static String GetIridiumFirmwareRevision()
    {
        return(TheIridiumFirmwareRevision);
    }

    /**
     * Set the Iridium IMEI value.
     * @param theValue Iridium IMEI
     */
    public static void SetIridiumImei(String theValue)
    {
        TheIridiumImei = theValue;
    }

    /**
     * Return the device Iridium IMEI.
     * @return Iridium IMEI
     */
    public static String GetIridiumImei()
    {
        return(TheIridiumImei);
    }

    /**
     * Set the GPS firmware revision value.
     * @param theValue GPS firmware revision
     */
    public static void SetGpsFirmwareRevision(String theValue)
    {
        TheGpsFirmwareRevision = theValue;
    }

    /**
     * Return the device GPS firmware revision.
     * @return GPS Firmware revision
     */
    public static String GetGpsFirmwareRevision()
    {
        return(TheGpsFirmwareRevision);
    }

    /**
     * Return the device's identification string, which is the model ID followed
     * by the device serial number, i.e. "MMI-562 - 5476".
     * @return Identification string
     */
    public static String GetPrefixString()
    {
        // If nothing has been set, string concatenation yields "null - 0".
        return(TheModelId + " - " + String.valueOf(TheSerialNumber));
    }

    /**
     * Return whether device has a water presence sensor.
     * @return Water presence
     */
    public static Boolean HasWaterSensor()
    {
        Boolean aResult = true;

        // The literal comes first so that an unset (null) model ID gives true instead of throwing.
        if ("MMI-613".equals(GetModelId()) || "MMI-562".equals(GetModelId()))
        {
            aResult = false;
        }
        return(aResult);
    }

    /**
     * Return whether device has the config v2 message.
     * @return Config V2 message presence
     */
    public static Boolean HasConfigV2()
    {
        // Always false, whatever the model or firmware.
        return(false);
    }

    /**
     * Return whether device supports the motion chip GPS only mode.  Returns true for
     * FW versions higher than 1.1.5.
     * @return Supports the motion chip GPS only mode.
     */
    public static Boolean SupportsGPSOnlyMode()
    {
        Boolean aResult = false;

        // The firmware revision must already be set, because FWVersionHigher calls split on it.
        String aTempFWVersionString = GetFirmwareRevision();

        // The comparison is strict. "1.1.5" itself gives false, while "1.1.6" and "1.2.0" give
        // true.
        if (FWVersionHigher(aTempFWVersionString, "1.1.5"))
        {
            aResult = true;
        }
        return(aResult);
    }

    /**
     * Return whether 'theDeviceVersion' is higher than 'theCompareVersion'.
     * @param theDeviceVersion String with firmware version of device.
     * @param theCompareVersion String with firmware version to be compared.
     * @return is fw higher?
     */
    public static Boolean FWVersionHigher(String theDeviceVersion, String theCompareVersion)
    {
        ArrayList<String> aDeviceFieldsList = new ArrayList<String>(Arrays.asList(theDeviceVersion.split("\\.")));
        ArrayList<String> aCompareFieldsList = new ArrayList<String>(Arrays.asList(theCompareVersion.split("\\.")));

        // Fields are compared as numbers, so "1.10.0" is higher than "1.9.9", which a plain string
        // comparison would get wrong.
        int aMajorDevice = Integer.parseInt(aDeviceFieldsList.get(0));
        int aMajorCompare = Integer.parseInt(aCompareFieldsList.get(0));

        int aMinorDevice = Integer.parseInt(aDeviceFieldsList.get(1));
        int aMinorCompare = Integer.parseInt(aCompareFieldsList.get(1));

        int aBuildDevice = Integer.parseInt(aDeviceFieldsList.get(2));
        int aBuildCompare = Integer.parseInt(aCompareFieldsList.get(2));

        Boolean aResult = false;

        // The first field that differs decides the result. Equal versions return false.
        if (aMajorDevice > aMajorCompare)
        {
            aResult = true;
        }
        else if (aMajorDevice == aMajorCompare)
        {
            if (aMinorDevice > aMinorCompare)
            {
                aResult = true;
            }
            else if (aMinorDevice == aMinorCompare)
            {
                if (aBuildDevice > aBuildCompare)
                {
                    aResult = true;
                }
            }
        }

        return(aResult);
    }

}
