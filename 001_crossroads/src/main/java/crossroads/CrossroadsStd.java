package crossroads;

/**
 *  Die Standardkreuzung.
 *
 * <ul>
 * <li> Erzeugt die Standardkreuzung.
 * <li> Mit {@link Crossroads} ist die Kreuzung steuerbar.
 * <li> Oberklasse des Programms.
 * </ul>
 * 
 */
public abstract class CrossroadsStd extends CrossroadsZentrale
{
    /**
     * {@inheritDoc }
     */
    @Override
    public int getTyp()
    {
        // Called from the CrossroadsZentrale constructor. This is the only type that uses a
        // connected device.
        return Crossroads.STD;
    }
}
