package crossroads;

/**
 * Wird nach dem Ende von {@link Crossroads#showDialog()} bei jedem weiteren Zugriff erzeugt.
 * Die Threads sollten daraufhin beendet werden.
 */
public class CrossroadsBeendet extends Error
{
}
