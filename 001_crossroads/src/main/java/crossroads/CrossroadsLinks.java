package crossroads;

/**
 * Die Kreuzung mit zusätzlichen Lichtern (Typ LINKS).
 * <ul>
 * <li> Erzeugt die Kreuzung.
 * <li> Mit {@link Crossroads} ist die Kreuzung steuerbar.
 * <li> Oberklasse des Programms.
 * </ul>
 * 
 */
public abstract class CrossroadsLinks extends CrossroadsZentrale
{
    /**
     * {@inheritDoc }
     */
    @Override
    public int getTyp()
    {
        // Called from the CrossroadsZentrale constructor, so it must not depend on subclass
        // fields.
        return Crossroads.LINKS;
    }
}
