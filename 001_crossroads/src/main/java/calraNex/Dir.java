package calraNex;

/**
 * Schaltzustand eines Ausgangs
 */
public enum Dir
{
    /**
     * Device.setOutput sends the ordinal, so Off must stay first (0) and On second (1).
     */
    Off,
    On
}
