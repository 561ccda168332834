package crossroads;

/**
 * Fußgängerampel.
 * <ul>
 * <li> Erzeugt eine Fußgängerampel.
 * <li> Mit {@link Crossroads} ist die Ampel steuerbar.
 * <li> Oberklasse des Programms.
 * </ul>
 * 
 */
public abstract class CrossroadsFussgaenger extends CrossroadsZentrale
{
    /**
     * {@inheritDoc }
     */
    @Override
    public int getTyp()
    {
        // Called from the CrossroadsZentrale constructor, so it must not depend on subclass
        // fields.
        return Crossroads.FUSSGAENGER;
    }
}
