package calraNex;

/*
 * Stellt die nativen Funktionen für das EDU_LINE-USB-Gerät bereit.
 * Die Klasse Device ist eine komfortablere Hülle darum.
 */


public class eduJava
{
// Rückgabewert bei Fehler
	public final static 	int 	jeError         = -0x1FFFFFFF;	  // Rückgabewert bei einem Fehler

/*
 * Öffnet die Verbindung zu einem Gerät
 * - interfaceTyp: Typ der Schnittstelle
 * - iNumber: 0 für ein beliebiges Gerät, sonst Seriennummer
 * liefert das Handle oder jeError
 */

    public native int jeOpenUSB (int interfaceTyp,int iNumber);

/*
 * Erfragt, ob ein Eingang ein- oder ausgeschaltet ist.
 *
 * liefert:
 *         1 wenn der Eingang eingeschaltet ist
 */

  public native int jeGetInput(int ChipID, int in_nr);

/*
 * Erfragt die Eingänge als Bitfeld
 */

  public native int jeGetInputs (int ChipID);

 /**
  * Returns jeError on failure; Device always passes 1 as uElement.
  */
 public native int jeGetVoltage	(int ChipID, int uElement);

  public native int jeGetOutputs(int ChipID);

 /*
  * Setzt den Status aller Ausgänge des USB-Geräts als Bitfeld
  */

  public native int jeSetOutputs(int handle, int output);

/*
 * Setzt einen Ausgang des USB-Geräts
 */

  public native int jeSetOutput(int ChipID, int OutNr, int onOff);

/*
 * Daten des aktuell verbundenen Geräts
 */

  public native int jeGetActDeviceType(int Chip);
  public native int jeGetActDeviceSerialNr (int ChipID);
  /**
   * Packs four version fields one per byte, most significant first, as Device.getActDevice decodes
   * them.
   */
  public native int jeGetActDeviceFirmwareNr (int ChipID);

  public native int jeCloseUSB(int ChipID);

/*
 * prüft, ob ein Escape registriert wurde
 *
 * @return 0, wenn kein Escape registriert wurde
 *
 * Wird im Zusammenhang mit Pause() und WaitForInput() benötigt
 */

  public native static int escape();

  public native static void     Sleep(int mSek);
  /**
   * Int tick counter; Device.pause compares the difference of two readings with milliseconds.
   */
  public native static int getTickCount();


}
