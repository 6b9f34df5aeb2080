/*
 * Declares the display callbacks that a view implements to show values read from a device: status,
 * record counters, the last position fix, identity and firmware strings, configured intervals and
 * options, and the downloaded records. Each method takes a single value and returns nothing, so
 * the caller pushes data and the implementer decides how to present it.
 */
package com.brivotro.configurator;

import com.brivotro.data.FlasherIntensityType;
import com.brivotro.data.FlasherNumFlashesType;
import com.brivotro.data.FlasherTimeBetweenType;
import com.brivotro.data.LightSensorSettingType;
import com.brivotro.data.SurfacingSettingType;
import com.brivotro.report.Report;

import java.util.ArrayList;

public interface InterfaceDataDisplay {
    void ShowDateTime(long value);
    void ShowGpsStatus(int value);
    void ShowBatteryVoltage(double value);
    void ShowTemperature(int value);

    void ShowRecordCount(long value);
    void ShowLastRecordDownloaded(long value);

    void ShowLastPositionTimestamp(long value);
    void ShowLastPositionLatitude(double value);
    void ShowLastPositionLongitude(double value);
    void ShowLastPositionSpeed(int value);
    void ShowLastPositionMotionStatus(boolean value);
    void ShowLastPositionNumSatellites(int value);
    void ShowLastPositionHdop(double value);
    void ShowLastPositionFixAccuracy(int value);
    void ShowLastPositionTimeToFix(int value);   
    
    /**
     * Identity and firmware values arrive as strings, except the serial number, which arrives as a
     * long.
     */
    void ShowModelId(String value);
    void ShowSerialNumber(long value);
    void ShowFirmwareRevision(String value);
    void ShowIridiumFirmwareRevision(String value);
    void ShowIridiumImei(String value);
    void ShowGpsFirmwareRevision(String value);
    void ShowGpsSamplingInterval(long value);
    void ShowNumFixesPerTransmission(long value);
    void ShowTransmissionOptions(short value);
    void ShowMailboxCheckInterval(long value);
    void ShowSurfacingSetting(SurfacingSettingType value);
    void ShowLightSensorSetting(LightSensorSettingType value);
    void ShowFlasherNumFlashes(FlasherNumFlashesType value);
    void ShowFlasherIntensity(FlasherIntensityType value);
    void ShowFlasherTimeBetween(FlasherTimeBetweenType value);
    /**
     * Same signature as PanelRecordsLog.ShowRecordsLog, so an implementer can pass the list
     * straight through to that panel.
     */
    void ShowRecordsLog(ArrayList<Report> reports);        
}
