package calraNex;

/**
 * CrossroadsException 
 */

public class CrossroadsException extends RuntimeException {
  /**
   * Fixed UID keeps serialized instances readable while the class stays compatible.
   */
  public static final long serialVersionUID = -536870911L;

	/**
	 * Erzeugt eine neue Exception ohne eigenen Text
	 */
	public CrossroadsException() {}

	/**
	 * Erzeugt eine neue Exception mit eigenem Text.
	 *
	 * @param message Der Text der Exception
	 */

	public CrossroadsException(String message) {
		super(message);
	}
}
