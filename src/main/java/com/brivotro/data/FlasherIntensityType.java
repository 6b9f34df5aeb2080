package com.brivotro.data;

/**
 * Flasher intensity setting enumeration.
 */
public enum FlasherIntensityType
{
    LOW(0),
    MEDIUM(1),
    HIGH(2),
    MAX(3);

    private final int TheId;

    /**
     * Constructor taking the enumeration ID.
     * @param theId Enumeration ID
     */
    private FlasherIntensityType(int theId)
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
    public static FlasherIntensityType FromId(int theId)
    {
        // An ID with no match returns MAX. Because MAX also has ID 3, FromId(3) and FromId(7) both
        // give MAX.
        FlasherIntensityType aResult = FlasherIntensityType.MAX;

        for (FlasherIntensityType aType : FlasherIntensityType.values())
        {
            if (aType.GetId() == theId)
            {
                aResult = aType;
            }
        }
        return(aResult);
    }

}
