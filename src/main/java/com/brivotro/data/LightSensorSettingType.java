package com.brivotro.data;

/**
 * Light sensor setting enumeration.
 */
public enum LightSensorSettingType
{
    DISABLED(0),
    ENABLED(1),
    MAX(2);

    private final int TheId;

    /**
     * Constructor taking the enumeration ID.
     * @param theId Enumeration ID
     */
    private LightSensorSettingType(int theId)
    {
        TheId = theId;
    }

    /**
     * Return the enumeration ID.
     * @return Enumeration ID
     */
    public int GetId()
    {
        return(TheId);
    }

    /**
     * Return the enumeration given the enumeration ID.
     * @param theId Enumeration ID
     * @return Enumeration
     */
    public static LightSensorSettingType FromId(int theId)
    {
        // An ID with no match returns MAX. Because MAX also has ID 2, FromId(2) and FromId(5) both
        // give MAX.
        LightSensorSettingType aResult = LightSensorSettingType.MAX;

        for (LightSensorSettingType aType : LightSensorSettingType.values())
        {
            if (aType.GetId() == theId)
            {
                aResult = aType;
            }
        }
        return(aResult);
    }

}
