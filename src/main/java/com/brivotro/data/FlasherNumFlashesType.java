package com.brivotro.data;

/**
 * Flasher number of flashes setting enumeration.
 */
public enum FlasherNumFlashesType
{
    NONE(0),
    SINGLE(1),
    DOUBLE(2),
    TRIPLE(3),
    MAX(4);

    private final int TheId;

    /**
     * Constructor taking the enumeration ID.
     * @param theId Enumeration ID
     */
    private FlasherNumFlashesType(int theId)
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
    public static FlasherNumFlashesType FromId(int theId)
    {
        // An ID with no match returns MAX. Because MAX also has ID 4, FromId(4) and FromId(9) both
        // give MAX.
        FlasherNumFlashesType aResult = FlasherNumFlashesType.MAX;

        for (FlasherNumFlashesType aType : FlasherNumFlashesType.values())
        {
            if (aType.GetId() == theId)
            {
                aResult = aType;
            }
        }
        return(aResult);
    }

}
