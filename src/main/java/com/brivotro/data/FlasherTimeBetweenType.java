package com.brivotro.data;

/**
 * Flasher time between setting enumeration.
 */
public enum FlasherTimeBetweenType
{
    /**
     * Each ID equals the interval in seconds, so the ID can be used directly as a duration.
     */
    ONE_SECOND(1),
    TWO_SECONDS(2),
    THREE_SECONDS(3),
    FOUR_SECONDS(4),
    FIVE_SECONDS(5),
    TEN_SECONDS(10),
    TWENTY_SECONDS(20),
    THIRTY_SECONDS(30),
    SIXTY_SECONDS(60),
    MAX(61);

    private final int TheId;

    /**
     * Constructor taking the enumeration ID.
     * @param theId Enumeration ID
     */
    private FlasherTimeBetweenType(int theId)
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
    public static FlasherTimeBetweenType FromId(int theId)
    {
        // An ID with no match returns MAX rather than the nearest interval. So FromId(6) and
        // FromId(61) both give MAX.
        FlasherTimeBetweenType aResult = FlasherTimeBetweenType.MAX;

        for (FlasherTimeBetweenType aType : FlasherTimeBetweenType.values())
        {
            if (aType.GetId() == theId)
            {
                aResult = aType;
            }
        }
        return(aResult);
    }

}
