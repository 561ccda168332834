package calraNex;

/**
 * Eine Klasse zum Ansprechen von EDU_LINE OEM-Geräten
 */

public class Device extends eduJava {
    private final int jePollInterval  = 12;           // in msec, Wartezeit innerhalb der Warteschleifen (Pause, WaitForInput)
    private final int notOpen         = 999;          // Handle-Wert, solange keine Verbindung besteht
    
    private int   	  iHandle         = notOpen;      // Handle zur Kommunikation mit der nativen Bibliothek
    /**
     * true means halted: finish returns true, and pause and the wait loops return at once. Starts
     * true, so nothing waits before openUSB clears it.
     */
    private boolean   notHalt         = true;         // bei notHalt = true werden die Warteschleifen sofort beendet

    /**
     * Non-static inner class, so each instance belongs to a Device; only getActDevice fills it.
     */
    public class DeviceData {
      public String Name; 
      public int Type;
      public int SerialNr;
      public String Firmware;
    }

  /**
   * Erfragt, ob ein Eingang ein- oder ausgeschaltet ist. 
   *
   *@param  inputNr  Nummer des Eingang EIN1..EIN8 
   *@return          true wenn der Eingang eingeschaltet ist
   */
  
  public boolean getInput(Inp inputNr) {
      if (iHandle == notOpen) {
          throw new CrossroadsException("KeinOpen.getInput");
      }
      // Sends the enum ordinal as the native input index; reordering Inp changes which input is
      // read.
      int i = jeGetInput(iHandle, inputNr.ordinal());
      if(i== jeError) {
        throw new CrossroadsException("DeviceProblem.getInput");    
      }      
      else {
        // Any result other than 1 and jeError counts as off.
        return (i == 1);
      }
  }

  
  /**
   * Erfragt die Eingänge des EDU_LINE als Bitleiste
   *
   * @return        Bit 0...7  enthält den Status des Eingangs EIN1..EIN8 
   */
  
  public int getInputs() {
      if (iHandle == notOpen) {
          throw new CrossroadsException("KeinOpen.getInputs");
      }
      int i = jeGetInputs(iHandle);
      if (i==jeError) {
        throw new CrossroadsException("DeviceProblem.getInputs");    
      }
      else {
        return i;  
      }    
  }

  
  /**
   * Erfragt die Versorgungsspannung des EDU_LINE
   *
   * @return        Versorgungsspannung
   */
  
  public int getVoltage() {
    if (iHandle == notOpen) {
        throw new CrossroadsException("KeinOpen.getVoltage");
    }
    int i = jeGetVoltage(iHandle,1);
    if (i==jeError) {
      throw new CrossroadsException("DeviceProblem.getVoltage");    
    }
    else {
      return i;
    }
  }
  
  /**
   * Prüft, ob das Programm beendet werden soll.
   * Solange notHalt false ist und kein Escape registriert wurde,
   * werden die Eingänge gelesen und false geliefert.
   *            <pre>
   * die Verwendung in einem eigenen Programm:
   * Device cr = new Device();      // Objekt erzeugen
   * cr.openUSB();                  // Ansprechen des EDU_LINE Geräts
   * while (!cr.finish()) {         // In der Dauerschleife wird
   *   cr.pause(10);                // pause (10msec) ausgeführt.
   *  }
   * </pre>    
   *
   * @return       true wenn notHalt gesetzt ist oder ein Escape registriert wurde
   */
  
  public boolean finish() {
    // Yields first so other threads, such as one calling setNotHalt, get to run inside a polling
    // loop.
    Thread.yield();
    if (iHandle == notOpen) {
        throw new CrossroadsException("KeinOpen.finish");
    }
        
    if (!notHalt) {
      if (escape() == 0) {
        // The value is discarded; the read only turns a device failure into an exception.
        int i = jeGetInputs(iHandle);
        if (i == jeError) { 
          throw new CrossroadsException("DeviceProblem.finish");     
        }
        return false;
      }
    }  
    return true;
  }

  /**
   * Erfragt, ob das Programm in einen Halt Zustand versetzt wurde.
   *
   * @return     true wenn nicht weiter gearbeitet wird
   */
  
  public boolean getNotHalt() {
    return notHalt; 
  }


  /**
   * Setzt oder löscht den Halt Zustand des Programms.
   * Bei gesetztem Halt werden die Warteschleifen sofort beendet.
   *
   * @param    OnOff  true: Programm wird angehalten 
   */
  
  public void setNotHalt(boolean OnOff) {
    notHalt = OnOff;
  }

  
  /**
   * Öffnet die Verbindung zum ersten verfügbaren Gerät. <br>
   * Wenn kein Gerät bereit ist, wird ein Fehler ausgelöst.
   */
  
  public void openUSB () {
    // Serial number 0 selects any available device.
    openUSB(0,0);
  }

  /**
   * Öffnet die Verbindung zu einem Gerät über Typ und Seriennummer. <br>
   * Danach werden alle Ausgänge zurückgesetzt.
   * 
   * @param   ifTyp Typ der Schnittstelle
   * @param   serialNr Seriennummer des Geräts, das angeschaltet wird
   */
  public void openUSB (int ifTyp, int serialNr) {
    iHandle = jeOpenUSB (ifTyp, serialNr);
    if (iHandle == jeError) {
      throw new CrossroadsException("DeviceProblem.openUSB");
    } 
    // All outputs go off before notHalt is cleared and the wait loops become active.
    jeSetOutputs (iHandle, 0); 
    notHalt = false;
  }

  /**
   * Liefert den aktuellen Status des USB-Geräts.   
   * 
   * @return     true wenn USB-Gerät eingeschaltet ist
   */

  public boolean getOpenStatus() {
    return iHandle != notOpen;
  }

  /**
   * Schliesst die Verbindung vom Rechner (PC) zum EDU_LINE 
   */

  public void closeUSB() {
    if (iHandle == notOpen) {
        throw new CrossroadsException("DeviceProblem.closeUSB");
    }
    jeCloseUSB(iHandle);
    // From here every guarded method throws a KeinOpen exception until openUSB runs again.
    iHandle = notOpen;
  }

  /**
   * Erfrage den Status aller Ausgänge als Bitleiste.   
   * 
   * @return          Bitleiste mit den Zuständen der Ausgänge
   */

  public int getOutputs() {
      if (iHandle == notOpen) {
          throw new CrossroadsException("KeinOpen.getOutputs");
      }
      int i = jeGetOutputs(iHandle);
      if (i == jeError) {
        throw new CrossroadsException("DeviceProblem.getOutputs");
      }
      return i;
  }

 
  
  /**
   * Stellt alle Ausgänge zurück auf OFF.
   */
  
  public void clearOutputs() {
      if (iHandle == notOpen) {
          throw new CrossroadsException("KeinOpen.clearOutputs");
      }
      int i = jeSetOutputs (iHandle, 0);
      if (i == jeError) {
        throw new CrossroadsException("DeviceProblem.clearOutputs");
      }
  }

  /**
   * Setzt den Status aller Ausgänge des USB-Geräts mit einem Wort (Bitleiste).
   *
   * @param   status Bitleiste mit den Zuständen der Ausgänge
   */

  public void setOutputs(int status) {
      if (iHandle == notOpen) {
          throw new CrossroadsException("KeinOpen.setOutputs");
      }
      int i = jeSetOutputs (iHandle, status);
      if (i == jeError) {
        throw new CrossroadsException("DeviceProblem.setOutputs");
      }
  }

  
  /**
   * Setzt einen Ausgang des Geräts EDU_LINE <br>
   * 
   * @param   outputNr Nummer des zu schaltenden Ausgangs
   * @param   onOff    On -> Ausgang wird eingeschaltet, Off -> ausgeschaltet
   */
  
  public void setOutput(Out outputNr, Dir onOff) {
      if (iHandle == notOpen) {
          throw new CrossroadsException("KeinOpen.setOutput");
      }
      // Both enums go by ordinal: Off sends 0, On sends 1.
      int i = jeSetOutput(iHandle, outputNr.ordinal(), onOff.ordinal());
      if (i == jeError) {
        throw new CrossroadsException("DeviceProblem.setOutput");    
      }  
  }

   

  /**
   * Pausiert mSek Millisekunden, bricht aber ab, sobald notHalt gesetzt
   * ist oder ein Escape registriert wurde.
   *
   * @param    mSek Zeitdauer der Pause in Millisekunden
   */
  
  public void pause(int mSek) {
      if (iHandle == notOpen) { 
          throw new CrossroadsException("KeinOpen.pause");
      }
   
      // The do-while polls at least once, even for mSek <= 0. Each pass sleeps 12 ms, so pause(10)
      // takes about 12 ms. The int tick difference stays correct across wraparound.
      int sZeit = getTickCount();
      do {
        Thread.yield();
        if(notHalt)  return;
        if(escape()!=0) return;
        int i = jeGetInputs(iHandle);
          if (i == jeError) {
              throw new CrossroadsException("DeviceProblem.pause");
          }
        try {
          // An interrupt only cuts one sleep short; the flag is cleared and the loop goes on.
          Thread.sleep(jePollInterval); 
        } catch(InterruptedException e) { }
      } while((getTickCount()-sZeit)<mSek);
  }
    

    
  /**
   * Wartet bis ein Eingang eingeschaltet wird
   *
   * @param    inputNr Nummer des Eingangs EIN1..EIN8
   */
  
  public void waitForInput(Inp inputNr) {
      waitForInput(inputNr, true);    
}
 

  /**
   * Wartet bis ein Eingang den Zustand onOff annimmt
   *
   * @param    inputNr Nummer des Eingangs EIN1..EIN8
   * 
   * @param    onOff   true -> wartet bis der Eingang auf ON schaltet, false -> wartet bis der Eingang auf OFF schaltet
   */
  
  public void waitForInput(Inp inputNr, boolean onOff) {
      if (iHandle == notOpen) {
          throw new CrossroadsException("KeinOpen.waitForInput");
      }
    // When halted or on escape this returns without the input reaching onOff.
    while (!notHalt && escape() == 0) {
      int i = jeGetInputs(iHandle);
      if (i == jeError) { 
          throw new CrossroadsException("DeviceProblem.waitForInput");
      }
      try {
        // Sleeps before the first check, so the call takes at least 12 ms even if the input
        // already matches.
        Thread.sleep(jePollInterval);
      } catch (InterruptedException e) { 
      }
      // Parses as (!getInput) != onOff, so it returns once the input equals onOff.
      if(!getInput(inputNr)!=onOff) 
        return;
    }
  }
  
   /**
   * Wartet auf eine fallende Flanke an Eingang inputNr:
   * zuerst bis der Eingang eingeschaltet ist, dann bis er ausgeschaltet ist.
   *
   * @param    inputNr Nummer des Eingangs EIN1..EIN8
   */

  public void waitForLow(Inp inputNr) {
    // Each step returns early when halted, so no edge is guaranteed then.
    waitForInput(inputNr, true);
    waitForInput(inputNr, false);
  }

  /**
   * Wartet auf eine steigende Flanke an Eingang inputNr:
   * zuerst bis der Eingang ausgeschaltet ist, dann bis er eingeschaltet ist.
   *
   * @param    inputNr Nummer des Eingangs EIN1..EIN8
   */

  public void waitForHigh(Inp inputNr) {
      waitForInput(inputNr, false);
      waitForInput(inputNr, true);
  }

  /**
   * Erfragt die Daten des aktuellen Geräts 
   * 
   * @return Name, Typ, Seriennummer und Firmwarestand des Geräts
   */

  public DeviceData getActDevice() {
    if (iHandle == notOpen) {
        throw new CrossroadsException("KeinOpen.getActDevice");
    }
    DeviceData dd = new DeviceData();
    // Fixed name; only type, serial number and firmware come from the device.
    dd.Name = "EDU_LINE";
    dd.Type = jeGetActDeviceType(iHandle);
    dd.SerialNr = jeGetActDeviceSerialNr(iHandle);
    int f = jeGetActDeviceFirmwareNr(iHandle);
    dd.Firmware = String.format("%d.%d.%d.%d", (f&(~0xFFFFFF))>>24, (f&0xFF0000)>>16, (f&0xFF00)>>8, f&0xFF);
    return dd;
  }

  /**
   * Liefert den Versionsstand von calraNex     
   *
   * @return     Version
   */

  public static  String Version() {
    // Version of this library, not of the device firmware.
    return "2.09.00.01";
  }
}
