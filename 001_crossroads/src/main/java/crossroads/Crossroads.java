package crossroads;

import calraNex.Device;
import calraNex.Dir;
import calraNex.Inp;
import calraNex.Out;

import java.io.File;

/**
 *  Steuerung der Verkehrsmodelle.
 *
 */
public final class Crossroads
{
    /** Typ der Standardkreuzung. */
    public static final int STD = 0;
    /** Typ der Kreuzung mit zusätzlichen Lichtern (Links). */
    public static final int LINKS = 1;
    /** Typ der Kreuzung NWO mit zusätzlichen Lichtern. */
    public static final int NWO = 2;
    /** Typ der Fußgängerampel. */
    public static final int FUSSGAENGER = 3;
    /**
     * LED number nr maps to lichter[nr - 1], so LED 1 is EM2O1 and there are 30 outputs. The
     * simulation uses the same index into its coordinate tables, so both orders must match.
     */
    private static final Out[] lichter =
    {
        Out.EM2O1, Out.EM2O2, Out.IF1O1, Out.IF1O2, Out.IF1O3, Out.EM3O1, Out.EM3O2,
        Out.EM2O7, Out.EM2O8, Out.EM1O4, Out.EM1O5, Out.EM1O6, Out.EM3O7, Out.EM3O8,
        Out.EM2O3, Out.EM2O4, Out.IF1O4, Out.IF1O5, Out.IF1O6, Out.EM3O3, Out.EM3O4,
        Out.EM2O5, Out.EM2O6, Out.EM1O1, Out.EM1O2, Out.EM1O3, Out.EM3O5, Out.EM3O6,
        Out.EM1O8, Out.EM1O7
    };
    /**
     * Taster nr reads tasten[nr - 1]. The order differs from the input names: Taster 3 reads
     * IF1I7.
     */
    private static final Inp[] tasten =
    {
        Inp.IF1I1, Inp.IF1I2, Inp.IF1I7, Inp.IF1I8, Inp.IF1I3, Inp.IF1I4, Inp.IF1I5, Inp.IF1I6
    };
    /**
     * Magnetsensor nr reads sensoren[nr - 1], for 1 to 6. For example, sensor 2 reads EM1I4.
     */
    private static final Inp[] sensoren =
    {
        Inp.EM1I1, Inp.EM1I4, Inp.EM1I2, Inp.EM1I3, Inp.EM1I5, Inp.EM1I6
    };
    private static Device cr;
    private static Simulation sim;
    private static long startZeit;
    private static volatile int phase;

    /**
     * Any failure while loading the libraries or opening USB leaves cr null, so setTyp falls back
     * to the simulation.
     */
    static
    {
        // Jar-Datei oder App
        String pfad = null;
        try
        {
            try
            {
                // If this throws, the directory containing the code source location is used
                // instead.
                pfad = Crossroads.class.getResource(".").getPath();  // App
            }
            catch (Exception ex)
            {
                pfad = new File(Crossroads.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath()).getParent();  // Jar
            }

            // The path is joined with a backslash. If loading fails, control lands in the catch
            // below.
            System.load(pfad + "\\" + "calranex.dll");
            System.load(pfad + "\\" + "umFish40.dll");
            System.load(pfad + "\\" + "eduJava.dll");
            cr = new Device();
            cr.openUSB();
            cr.clearOutputs();
        }
        catch (Throwable ex)
        {
            cr = null;
        }
        // phase 0 is before setTyp, 1 is running, and 2 is after showDialog has returned.
        sim = null;
        startZeit = System.nanoTime();
        phase = 0;
    }

    /**
     * Setzt den Typ der Kreuzung oder Ampel.
     * Ohne angeschlossenes Gerät oder bei einem anderen Typ als STD wird die Simulation verwendet.
     * 
     * @param typ der Kreuzung oder Ampel: STD, LINKS, NWO, FUSSGAENGER
     */
    static void setTyp(int typ)
    {
        // The device is used only for STD with a device present. Every other type is simulated.
        sim = (typ == STD && cr != null) ? null : new Simulation(typ, true);
        startZeit = System.nanoTime();
        phase = 1;
    }

    /**
     * Zeigt die Simulation oder den Beenden-Dialog und wartet, bis er geschlossen wird.
     * <ul>
     * <li>Danach dürfen von Crossroads keine Ein- oder
     * Ausgabeoperationen mehr durchgeführt werden.
     * <li>Alle Lichter des Geräts werden ausgeschaltet.
     * </ul>
     */
    static void showDialog()
    {
        (sim != null ? sim : new Beenden()).setVisible(true);
        // Set before the lights are cleared, so that later calls from program threads throw rather
        // than switch LEDs on again; the lock waits for an led call already past its check.
        synchronized (Crossroads.class)
        {
            phase = 2;
            if (cr != null)
            {
                for (Out licht : lichter)
                {
                    cr.setOutput(licht, Dir.Off);
                }
            }
        }
    }

    /**
     * nr counts from 1. An out-of-range nr, or a light with no position in the simulation, ends
     * the JVM with status 1.
     */
    private static synchronized void led(int nr, boolean b)
    {
        if (phase == 2)
        {
            throw new CrossroadsBeendet();
        }
        try
        {
            if (sim != null)
            {
                sim.led(nr - 1, b);
            }
            else
            {
                cr.setOutput(lichter[nr - 1], b ? Dir.On : Dir.Off);
            }
        }
        catch (IndexOutOfBoundsException ex)
        {
            System.err.println("keine LED an Ausgang " + nr);
            ex.printStackTrace(System.err);
            System.exit(1);
        }
    }

    /**
     * LED einschalten.
     *
     * @param nr LED-Nummer ab 1
     */
    static public void ledOn(int nr)
    {
        led(nr, true);
    }

    /**
     * LED ausschalten.
     *
     * @param nr LED-Nummer ab 1
     */
    static public void ledOff(int nr)
    {
        led(nr, false);
    }

    /**
     * Liest den Lichtsensor.
     * @return Messwert des Lichtsensors
     */
    static public int getLight()
    {
        if (phase == 2)
        {
            throw new CrossroadsBeendet();
        }

        // In the simulation this is the slider value, 0 to 1024.
        return sim != null ? sim.getVoltage() : cr.getVoltage();
    }

    /**
     * Testet, ob der Taster gedrückt ist.
     *
     * @param nr Tasternummer von 1 bis 8
     * @return <code>true</code> wenn der Taster gedrückt ist
     * <br> <code>false</code> falls er losgelassen ist
     */
    static public boolean isPressed(int nr)
    {
        if (phase == 2)
        {
            throw new CrossroadsBeendet();
        }
        try
        {
            if (sim != null)
            {
                return sim.isPressed(nr - 1);
            }
            else
            {
                return cr.getInput(tasten[nr - 1]);
            }
        }
        catch (IndexOutOfBoundsException ex)
        {
            System.err.println("kein Taster mit der Nummer " + nr + " vorhanden");
            ex.printStackTrace(System.err);
            System.exit(1);
            return false;
        }
    }

    /**
     * Testet, ob der Magnetsensor Kontakt hat.
     *
     * @param nr Sensornummer ab 1
     * @return true bei Kontakt
     */
    static public boolean isContacted(int nr)
    {
        if (phase == 2)
        {
            throw new CrossroadsBeendet();
        }
        try
        {
            if (sim != null)
            {
                return sim.isContacted(nr - 1);
            }
            else
            {
                return cr.getInput(sensoren[nr - 1]);
            }
        }
        catch (IndexOutOfBoundsException ex)
        {
            System.err.println("kein Magnetsensor mit der Nummer " + nr + " vorhanden");
            ex.printStackTrace(System.err);
            System.exit(1);
            return false;
        }
    }

    /**
     * Laufzeit.
     *
     * @return Millisekunden seit dem Setzen des Typs
     */
    public static int zeit()
    {
        // Milliseconds since setTyp. The int cast wraps after 2^31 ms, about 24.8 days.
        return (int) ((System.nanoTime() - startZeit) / 1000000);
    }

    /**
     * Wartet eine Zeit lang (das aktuelle Programm).
     * @param t Zeit in Millisekunden
     */
    static public void pause(int t)
    {
        if (phase == 2)
        {
            throw new CrossroadsBeendet();
        }
        try
        {
            // Interruption is swallowed. After crossroads() interrupts the threads, the pause
            // returns early and the next call throws, because phase is then 2.
            Thread.sleep(t);
        }
        catch (InterruptedException ex)
        {
        }
    }

}
