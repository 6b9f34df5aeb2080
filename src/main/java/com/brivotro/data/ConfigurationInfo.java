package com.brivotro.data;

/**
 * Singleton configuration information data object.
 */
public class ConfigurationInfo
{
    /**
     * Starts null; getInstance creates the one shared instance on its first call.
     */
    private static ConfigurationInfo TheInstance = null;

    /** Number of reserved configuration expansion bytes. */
    public static int NUM_CONFIG_EXPANSION_BYTES = 19;

    /** GPS sampling interval in minutes. */
    private long TheGpsSamplingInterval;

    /**
     * Transmission options bit field:
     * Bit 0 = Position transmit (if in motion)
     * Bit 1 = Position transmit (if stopped)
     * Bit 2 = Battery status
     * Bit 3 = Temperature status
     * Bit 4 = GPS solution
     * Bit 5 = Configuration file
     * Bit 6 = Wave/DWR4/GPS record upload.
     */
    private short TheTransmissionOptions;

    /** Number of GPS fixes to send in each transmission. */
    private long TheNumFixesPerTransmission;

    /** Time interval to check Iridium mailbox for inbound messages. */
    private long TheMailboxCheckInterval;

    /** Surfacing setting. */
    private SurfacingSettingType TheSurfacingSetting;

    /** Light sensor setting. */
    private LightSensorSettingType TheLightSensorSetting;

    /** Flasher number of flashes setting. */
    private FlasherNumFlashesType TheFlasherNumFlashes;

    /** Flasher intensity setting. */
    private FlasherIntensityType TheFlasherIntensity;

    /** Flasher time between setting. */
    private FlasherTimeBetweenType TheFlasherTimeBetween;

    /** Configuration expansion bytes. */
    private byte[] TheExpansion;

    /**
     * Return the singleton.
     * @return Singleton configuration information object
     */
    public static ConfigurationInfo getInstance()
    {
        // The first call creates the instance and every later call returns that same object, so
        // values set through it are seen by all callers.
        if (TheInstance == null)
        {
            TheInstance = new ConfigurationInfo();
        }
        return(TheInstance);
    }

    /**
     * Set the GPS sampling interval.
     * @param theValue GPS sampling interval in minutes
     */
    public void SetGpsSamplingInterval(long theValue)
    {
        // Stored as given, with no range check; the value is in minutes.
        TheGpsSamplingInterval = theValue;
    }

    /**
     * Return the GPS sampling interval.
     * @return GPS sampling interval in minutes
     */
    public long GetGpsSamplingInterval()
    {
        return(TheGpsSamplingInterval);
    }

    /**
     * Set the transmission options.
     * @param theValue Transmission options bit field:
     * Bit 0 = Position transmit (if in motion)
     * Bit 1 = Position transmit (if stopped)
     * Bit 2 = Battery status
     * Bit 3 = Temperature status
     * Bit 4 = GPS solution
     * Bit 5 = Configuration file
     * Bit 6 = Wave/DWR4/GPS record upload
     */
    public void SetTransmissionOptions(short theValue)
    {
        // This replaces every option bit at once. To change one option, read the current value,
        // set or clear that bit, and write it back. For example, enabling battery status (bit 2)
        // on 0x03 gives 0x07.
        TheTransmissionOptions = theValue;
    }

    /**
     * Return the transmission options.
     * Bit 0 = Position transmit (if in motion)
     * Bit 1 = Position transmit (if stopped)
     * Bit 2 = Battery status
     * Bit 3 = Temperature status
     * Bit 4 = GPS solution
     * Bit 5 = Configuration file
     * Bit 6 = Wave/DWR4/GPS record upload
     */
    public short GetTransmissionOptions()
    {
        return(TheTransmissionOptions);
    }

    /**
     * Set the number of fixes to send per transmission.
     * @param theValue Number of fixes to send per transmission
     */
    public void SetNumFixesPerTransmission(long theValue)
    {
        TheNumFixesPerTransmission = theValue;
    }

    /**
     * Return the number of fixes to send per transmission.
     * @return Number of fixes to send per transmission
     */
    public long GetNumFixesPerTransmission()
    {
        return(TheNumFixesPerTransmission);
    }

    /**
     * Set the mailbox check interval.
     * @param theValue Iridium mailbox check interval in minutes
     */
    public void SetMailboxCheckInterval(long theValue)
    {
        // Stored as given, with no range check; the value is in minutes.
        TheMailboxCheckInterval = theValue;
    }

    /**
     * Return the mailbox check interval.
     * @return Iridium mailbox check interval in minutes
     */
    public long GetMailboxCheckInterval()
    {
        return(TheMailboxCheckInterval);
    }

    /**
     * Set the surfacing settings.
     * @param theValue Surfacing setting
     */
    public void SetSurfacingSetting(SurfacingSettingType theValue)
    {
        // Null is accepted. The enum settings are null until set, and their getters return null
        // until then.
        TheSurfacingSetting = theValue;
    }

    /**
     * Return the surfacing settings.
     * @return Surfacing setting
     */
    public SurfacingSettingType GetSurfacingSetting()
    {
        return(TheSurfacingSetting);
    }

    /**
     * Set the light sensor settings.
     * @param theValue Light sensor setting
     */
    public void SetLightSensorSetting(LightSensorSettingType theValue)
    {
        TheLightSensorSetting = theValue;
    }

    /**
     * Return the light sensor setting.
     * @return Light sensor setting
     */
    public LightSensorSettingType GetLightSensorSetting()
    {
        return(TheLightSensorSetting);
    }

    /**
     * Set the flasher number of flashes settings.
     * @param theValue Flasher number of flashes setting
     */
    public void SetFlasherNumFlashes(FlasherNumFlashesType theValue)
    {
        TheFlasherNumFlashes = theValue;
    }

    /**
     * Return the flasher number of flashes setting.
     * @return Flasher number of flashes setting
     */
    public FlasherNumFlashesType GetFlasherNumFlashes()
    {
        return(TheFlasherNumFlashes);
    }

    /**
     * Set the flasher intensity setting.
     * @param theValue Flasher intensity setting
     */
    public void SetFlasherIntensity(FlasherIntensityType theValue)
    {
        TheFlasherIntensity = theValue;
    }

    /**
     * Return the flasher intensity setting.
     * @return Flasher intensity setting
     */
    public FlasherIntensityType GetFlasherIntensity()
    {
        return(TheFlasherIntensity);
    }

    /**
     * Set the flasher time between setting.
     * @param theValue Flasher time between setting
     */
    public void SetFlasherTimeBetween(FlasherTimeBetweenType theValue)
    {
        TheFlasherTimeBetween = theValue;
    }

    /**
     * Return the flasher time between setting.
     * @return Flasher time between setting
     */
    public FlasherTimeBetweenType GetFlasherTimeBetween()
    {
        return(TheFlasherTimeBetween);
    }

    /**
     * Set the expansion settings.
     * @param theValue Expansion settings
     */
    public void SetExpansion(byte[] theValue)
    {
        // Keeps the caller's array reference rather than a copy, so later writes to that array
        // change the stored expansion bytes.
        TheExpansion = theValue;
    }

    /**
     * Return the expansion settings.
     * @return Expansion settings
     */
    public byte[] GetExpansion()
    {
        // Returns the stored array itself, so writing into it changes this configuration.
        return(TheExpansion);
    }

}
