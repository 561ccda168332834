/*
 * Drives the crossroads framework in its simulation window. Each test starts a program on its own
 * thread and polls the open windows until a Simulation is showing. The after hook clicks the
 * window's button and requires the program thread to end within five seconds. The shared fields
 * hauptprogramm and sim are set by starte, so starte must run before teil, maus or beenden. The
 * tests check that program threads stop and later Crossroads calls throw CrossroadsBeendet, that a
 * thread's exception is printed, and that lights, buttons, magnet sensors, the light slider and
 * the clock map onto the window. A last test checks which numbers each crossroads type accepts.
 */
package crossroads;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntPredicate;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSlider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Der Rahmen, wie ein Schülerprogramm ihn nutzt: eine Unterklasse startet mit crossroads(...) ihre
 * Threads, hier immer in der Simulation, weil das Gerät fehlt.
 */
class CrossroadsTest
{
    /** Ein Schülerprogramm für die Standardkreuzung mit zwei Threads. */
    public static class Programm extends CrossroadsStd
    {
        /**
         * Static, because the test never holds the Programm instance: starte only receives a
         * constructor reference. CopyOnWriteArrayList lets both program threads add entries while
         * the test later iterates.
         */
        static final AtomicInteger runden = new AtomicInteger();
        static final List<Thread> threads = new CopyOnWriteArrayList<>();

        public Programm()
        {
            // crossroads(...) gets the names of the methods to run as threads. Per the after
            // hook's message, it returns only after the run is ended.
            crossroads("zaehlen", "warten");
        }

        public void zaehlen()
        {
            threads.add(Thread.currentThread());
            while (true)
            {
                // Each round reads the light sensor and counts, so a positive count proves the
                // thread really works against the simulation.
                Crossroads.getLight();
                runden.incrementAndGet();
                pause(5);
            }
        }

        public void warten()
        {
            threads.add(Thread.currentThread());
            while (true)
            {
                // A one-minute pause per loop means ending must cut a long pause short; the thread
                // must still stop within the two-second join below.
                pause(60_000);
            }
        }
    }

    private Thread hauptprogramm;
    private Simulation sim;

    /** Startet das Programm wie sein main und wartet, bis die Simulation zu sehen ist. */
    private void starte(Runnable programm) throws InterruptedException
    {
        // The program runs on its own thread because its constructor does not return until the run
        // ends.
        hauptprogramm = new Thread(programm);
        hauptprogramm.start();
        // Polls at most 500 times with 20 ms sleeps, about 10 s, for a Simulation window that is
        // showing.
        for (int i = 0; i < 500 && sim == null; i++)
        {
            for (Window w : Window.getWindows())
            {
                if (w instanceof Simulation && w.isShowing())
                {
                    sim = (Simulation) w;
                }
            }
            Thread.sleep(20);
        }
        assertNotNull(sim, "keine Simulation zu sehen");
    }

    @AfterEach
    void beenden() throws Exception
    {
        // The isShowing check skips the click when the window is already gone, as when a test has
        // called beenden itself before the after hook.
        if (sim != null && sim.isShowing())
        {
            // teil picks the first JButton in the content pane, and clicking it is expected to end
            // the run.
            EventQueue.invokeAndWait(() -> teil(JButton.class).doClick());
        }
        hauptprogramm.join(5000);
        assertFalse(hauptprogramm.isAlive(), "crossroads(...) kehrt nach beenden nicht zurück");
    }

    /**
     * Searches only the direct children of the content pane, returns the first of the given type,
     * and fails the test if there is none.
     */
    private <T extends Component> T teil(Class<T> klasse)
    {
        for (Component c : sim.getContentPane().getComponents())
        {
            if (klasse.isInstance(c))
            {
                return klasse.cast(c);
            }
        }
        throw new AssertionError(klasse.getSimpleName() + " fehlt");
    }

    /**
     * Sends a synthetic mouse move to the picture label at (x, y) on the event thread. Buttons and
     * sensors must react to the pointer position alone, with no click.
     */
    private void maus(int x, int y) throws Exception
    {
        JLabel bild = teil(JLabel.class);
        EventQueue.invokeAndWait(() -> bild.dispatchEvent(
            new MouseEvent(bild, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false)));
    }

    @Test
    void dieThreadsLaufenBisBeendenUndDanachWirftJederAufruf() throws Exception
    {
        Programm.threads.clear();
        starte(Programm::new);
        JLabel bild = teil(JLabel.class);
        assertEquals(565, bild.getIcon().getIconWidth());
        assertEquals(454, bild.getIcon().getIconHeight());
        // 200 ms gives zaehlen, pausing 5 ms per round, time for many rounds and lets both threads
        // register.
        Thread.sleep(200);
        assertTrue(Programm.runden.get() > 0);
        assertEquals(2, Programm.threads.size());

        // Ends the run in mid-test; the after hook then calls beenden again.
        beenden();
        for (Thread t : Programm.threads)
        {
            t.join(2000);
            assertFalse(t.isAlive(), t.getName());
        }
        // After the end, each of these static calls, pause included, must throw CrossroadsBeendet
        // instead of acting on the window.
        List<Executable> aufrufe = List.of(
            () -> Crossroads.ledOn(1), () -> Crossroads.ledOff(1), () -> Crossroads.isPressed(1),
            () -> Crossroads.isContacted(1), Crossroads::getLight, () -> Crossroads.pause(1));
        for (Executable aufruf : aufrufe)
        {
            assertThrows(CrossroadsBeendet.class, aufruf);
        }
    }

    /** Ein Schülerprogramm, dessen einer Thread an einer null-Referenz scheitert. */
    public static class Fehlerhaft extends CrossroadsStd
    {
        public Fehlerhaft()
        {
            crossroads("scheitern", "blinken");
        }

        public void scheitern()
        {
            // This null dereference makes the thread die with a NullPointerException while blinken
            // keeps running.
            String name = null;
            name.length();
        }

        public void blinken()
        {
            while (true)
            {
                Crossroads.ledOn(1);
                pause(5);
            }
        }
    }

    @Test
    void einFehlerImThreadZeigtSeineSpurCrossroadsBeendetNicht() throws Exception
    {
        PrintStream err = System.err;
        ByteArrayOutputStream spur = new ByteArrayOutputStream();
        // System.err is redirected to capture the trace printed for the failed thread. Autoflush
        // makes each write visible at once, and finally restores the stream even if an assertion
        // fails.
        System.setErr(new PrintStream(spur, true));
        try
        {
            starte(Fehlerhaft::new);
            Thread.sleep(200);
            beenden();
            Thread.sleep(200);
        }
        finally
        {
            System.setErr(err);
        }
        assertTrue(spur.toString().contains("NullPointerException"), spur.toString());
        assertTrue(spur.toString().contains("scheitern"));
        // The trace must name the NullPointerException and scheitern. The CrossroadsBeendet that
        // ends blinken must not be printed.
        assertFalse(spur.toString().contains("CrossroadsBeendet"), spur.toString());
    }

    @Test
    void ausgeschalteteLichterSindDunkel() throws Exception
    {
        starte(Programm::new);
        // lichter holds one x,y pair per light at index nr - 1.
        int[][] lichter = SimulationDaten.getDaten(Crossroads.STD).lichter;
        Crossroads.ledOn(3);
        Crossroads.ledOn(30);
        Crossroads.ledOff(30);
        JLabel bild = teil(JLabel.class);
        BufferedImage img = new BufferedImage(bild.getWidth(), bild.getHeight(), BufferedImage.TYPE_INT_RGB);
        // The label is painted into an offscreen image on the event thread so that pixel colours
        // can be sampled.
        EventQueue.invokeAndWait(() -> bild.paint(img.getGraphics()));
        for (int nr = 1; nr <= 30; nr++)
        {
            // Only light 3 may have a red channel above 128. Light 30 was switched on and off
            // again and must be as dark as the rest.
            int rot = (img.getRGB(lichter[nr - 1][0], lichter[nr - 1][1]) >> 16) & 0xFF;
            assertEquals(nr == 3, rot > 128, "Licht " + nr);
        }
    }

    @Test
    void tasterUndMagnetsensorenFolgenDerMaus() throws Exception
    {
        starte(Programm::new);
        SimulationDaten daten = SimulationDaten.getDaten(Crossroads.STD);
        assertFalse(Crossroads.isPressed(1));
        for (int nr = 1; nr <= 8; nr++)
        {
            // The offsets probe the button's hit area: 15 px right and 11 px diagonally (about
            // 15.6 px) still press it, but 16 px up does not.
            int x = daten.tasten[nr - 1][0], y = daten.tasten[nr - 1][1];
            maus(x + 15, y);
            assertTrue(Crossroads.isPressed(nr), "Taster " + nr);
            maus(x - 11, y + 11);
            assertTrue(Crossroads.isPressed(nr));
            maus(x, y - 16);
            assertFalse(Crossroads.isPressed(nr));
        }
        for (int nr = 1; nr <= 6; nr++)
        {
            int x = daten.sensoren[nr - 1][0], y = daten.sensoren[nr - 1][1];
            // 10 px below a sensor's point counts. 11 px left and 8 px on each axis do not count,
            // and the neighbour nr % 6 + 1 (6 wraps to 1) must stay off.
            maus(x, y + 10);
            assertTrue(Crossroads.isContacted(nr), "Sensor " + nr);
            assertFalse(Crossroads.isContacted(nr % 6 + 1));
            maus(x - 11, y);
            assertFalse(Crossroads.isContacted(nr));
            maus(x + 8, y + 8);
            assertFalse(Crossroads.isContacted(nr));
        }
    }

    @Test
    void derLichtsensorIstDerSchieber() throws Exception
    {
        starte(Programm::new);
        // The slider starts so that getLight reads 512. A slider value of 2000 reads back as 1024,
        // while 100 reads unchanged.
        assertEquals(512, Crossroads.getLight());
        JSlider schieber = teil(JSlider.class);
        EventQueue.invokeAndWait(() -> schieber.setValue(2000));
        assertEquals(1024, Crossroads.getLight());
        EventQueue.invokeAndWait(() -> schieber.setValue(100));
        assertEquals(100, Crossroads.getLight());
    }

    @Test
    void zeitZaehltAbDemStartUndPauseWartet() throws Exception
    {
        starte(Programm::new);
        // zeit counts milliseconds since the start, so right after starting it must be below a
        // minute and must grow by at least the 100 ms paused.
        int vorher = Crossroads.zeit();
        assertTrue(vorher >= 0 && vorher < 60_000);
        Crossroads.pause(100);
        assertTrue(Crossroads.zeit() - vorher >= 100);
    }

    /** Welche Nummern von 1 bis 50 der Test annimmt, ohne dass die Simulation IndexOutOfBounds wirft. */
    private static Set<Integer> vorhanden(IntPredicate frage)
    {
        Set<Integer> nummern = new TreeSet<>();
        for (int nr = 1; nr <= 50; nr++)
        {
            try
            {
                // The predicate gets the zero-based index nr - 1. Any exception other than
                // IndexOutOfBoundsException escapes and fails the test.
                frage.test(nr - 1);
                nummern.add(nr);
            }
            catch (IndexOutOfBoundsException ex)
            {
            }
        }
        return nummern;
    }

    private static Set<Integer> bereich(int von, int bis, int... dazu)
    {
        // Collects von to bis inclusive plus the extra numbers. The TreeSet makes the comparison
        // with vorhanden's result independent of order and duplicates.
        Set<Integer> nummern = new TreeSet<>();
        for (int nr = von; nr <= bis; nr++)
        {
            nummern.add(nr);
        }
        for (int nr : dazu)
        {
            nummern.add(nr);
        }
        return nummern;
    }

    public static class Links extends CrossroadsLinks
    {
        public Links()
        {
            // These subclasses only open their crossroads type; crossroads() gets no method names
            // to run.
            crossroads();
        }
    }

    public static class Nwo extends CrossroadsNwo
    {
        public Nwo()
        {
            crossroads();
        }
    }

    public static class Fussgaenger extends CrossroadsFussgaenger
    {
        public Fussgaenger()
        {
            crossroads();
        }
    }

    @Test
    void jederTypZeigtSeinModellMitSeinenLichternTasternUndSensoren() throws Exception
    {
        // Each row holds a constructor, then the accepted light, button and sensor numbers. Nwo,
        // for example, accepts lights 1 to 21 and 29 to 36, and sensors 1 to 3 and 5 to 8, leaving
        // out 4.
        Object[][] typen =
        {
            { (Runnable) Programm::new, bereich(1, 30), bereich(1, 8), bereich(1, 6) },
            { (Runnable) Links::new, bereich(1, 42), bereich(1, 8), bereich(1, 10) },
            { (Runnable) Nwo::new, bereich(1, 21, 29, 30, 31, 32, 33, 34, 35, 36), bereich(1, 6), bereich(1, 3, 5, 6, 7, 8) },
            { (Runnable) Fussgaenger::new, bereich(1, 10, 29, 30), bereich(1, 2), bereich(1, 4) },
        };
        for (Object[] typ : typen)
        {
            starte((Runnable) typ[0]);
            Simulation s = sim;
            // led is wrapped in a lambda that returns true so that it fits IntPredicate; only a
            // thrown IndexOutOfBoundsException excludes a number.
            assertEquals(typ[1], vorhanden(n -> { s.led(n, true); return true; }));
            assertEquals(typ[2], vorhanden(s::isPressed));
            assertEquals(typ[3], vorhanden(s::isContacted));
            beenden();
            // sim is reset so the next starte waits for the new type's window instead of reusing
            // the closed one.
            sim = null;
        }
    }
}
