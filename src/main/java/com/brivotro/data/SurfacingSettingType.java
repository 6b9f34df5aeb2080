package com.brivotro.data;

/**
 * Surfacing setting enumeration.
 */
public enum SurfacingSettingType
{
    ALWAYS_ON(0),
    CONDUCTIVITY_SENSOR(1),
    GPS_CHECK_5_MINS(2),
    GPS_CHECK_30_MINS(3),
    GPS_CHECK_1_HOUR(4),
    GPS_CHECK_3_HOURS(5),
    MAX(6);

    private final int TheId;

    /**
     * Constructor taking the enumeration ID.
     * @param theId Enumeration ID
     */
    private SurfacingSettingType(int theId)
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
    public static SurfacingSettingType FromId(int theId)
    {
        // An ID with no match returns MAX. Because MAX also has ID 6, FromId(6) and FromId(-1)
        // both give MAX.
        SurfacingSettingType aResult = SurfacingSettingType.MAX;

        // IDs are unique, so at most one entry matches and the loop needs no break.
        for (SurfacingSettingType aType : SurfacingSettingType.values())
        {
            if (aType.GetId() == theId)
            {
                aResult = aType;
            }
        }
        return(aResult);
    }

}
