/*
 * Drives the binary-search window GUI as a user would. Its private Swing components are read by
 * reflection through feld, and every action runs on the event thread with invokeAndWait. The tests
 * check the start state with 1000 entries, and that each reset draws a new list and target,
 * sometimes one missing from the list. They also check that typed indices show names and a hit
 * adds the birth date and step count, and that the automatic search finds the target within
 * floor(log2 n) + 1 steps.
 */
package drarotor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.lang.reflect.Field;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Das Fenster, bedient wie von einem Nutzer: Knöpfe klicken, Zahlen eingeben und Enter drücken.
 */
class GUITest
{
    private GUI gui;

    @BeforeEach
    void oeffnen() throws Exception
    {
        // The window is built on the event thread, and gui is assigned before invokeAndWait
        // returns.
        EventQueue.invokeAndWait(() -> gui = new GUI());
    }

    @AfterEach
    void schliessen()
    {
        gui.dispose();
    }

    /**
     * Reads a private GUI field by name. The cast is unchecked, so a wrong type argument fails
     * only where the value is used.
     */
    private <T> T feld(String name) throws Exception
    {
        Field f = GUI.class.getDeclaredField(name);
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        T wert = (T) f.get(gui);
        return wert;
    }

    private String text() throws Exception
    {
        return this.<JTextArea>feld("textArea").getText();
    }

    private String ziel() throws Exception
    {
        return feld("zuSuchenderSchüler");
    }

    private void klicke(String knopf) throws Exception
    {
        AbstractButton b = feld(knopf);
        // doClick(0) presses the button without the visual press delay.
        EventQueue.invokeAndWait(() -> b.doClick(0));
    }

    private void eingabe(String s) throws Exception
    {
        JTextField f = feld("eingabefeld");
        EventQueue.invokeAndWait(() -> {
            f.setText(s);
            // postActionEvent fires the field's action listeners, as pressing Enter would.
            f.postActionEvent();
        });
    }

    @Test
    void dasFensterStartetMitTausendSchuelern() throws Exception
    {
        assertEquals("Binäre Suche", gui.getTitle());
        assertTrue(this.<AbstractButton>feld("nurVorhandeEintraege").isSelected());
        assertEquals(Integer.toString(Schuelerkartei.getMaxSize()), this.<AbstractButton>feld("radioButtonMax").getText());
        assertEquals(1000, gui.getAnzahl());
        assertEquals("(0 ... 999)", this.<JLabel>feld("labelBereich").getText());
        assertEquals("Suche " + ziel() + ".\n\n", text());
    }

    @Test
    void jedeNeueRundeZiehtListeUndZiel() throws Exception
    {
        klicke("radioButton50");
        assertEquals(50, gui.getAnzahl());
        assertEquals("(0 ... 49)", this.<JLabel>feld("labelBereich").getText());
        klicke("radioButtonMax");
        assertEquals(Schuelerkartei.getMaxSize(), gui.getAnzahl());

        klicke("nurVorhandeEintraege");
        boolean fehlt = false;
        // With the only-present option deselected, the target may be absent. Up to 300 resets give
        // many chances for that case, and each round must print the missing note exactly when the
        // list lacks the target.
        for (int i = 0; i < 300 && !fehlt; i++)
        {
            klicke("buttonReset");
            Schuelerkartei kartei = feld("schülerkartei");
            fehlt = !kartei.schülerInKartei(ziel());
            assertEquals("Suche " + ziel() + (fehlt ? " (nicht in der Kartei)" : "") + ".\n\n", text());
        }
        assertTrue(fehlt, "nie ein Ziel außerhalb der Kartei");
    }

    @Test
    void eingabenZeigenNamenUndDerTrefferDasGeburtsdatum() throws Exception
    {
        Schuelerkartei kartei = feld("schülerkartei");
        // Draws again until the target is neither entry 31 nor entry 8, so both probes below are
        // misses that show only a name.
        while (ziel().equals(kartei.getName(31)) || ziel().equals(kartei.getName(8)))
        {
            klicke("buttonReset");
            kartei = feld("schülerkartei");
        }
        String erwartet = "Suche " + ziel() + ".\n\n"
            + "  31: " + kartei.getName(31) + "\n" + "   8: " + kartei.getName(8) + "\n";
        // 0x1F and 010 are read as hexadecimal 31 and octal 8, as Integer.decode does. The invalid
        // inputs after them, including 1000, which is past index 999, must add nothing.
        eingabe("0x1F");
        eingabe("010");
        for (String ungueltig : new String[] { "abc", "", "-1", "1000", "0x" })
        {
            eingabe(ungueltig);
        }
        assertEquals(erwartet, text());

        int treffer = 0;
        while (!kartei.getName(treffer).equals(ziel()))
        {
            treffer++;
        }
        eingabe(Integer.toString(treffer));
        // Two misses plus the hit make 3 steps; the index is right-aligned in four columns and a
        // blank line follows.
        assertEquals(erwartet + String.format("%4d: %s %s - 3 Schritte\n\n", treffer, ziel(), kartei.getGeburtsdatum(treffer)), text());
        // An input after the hit starts a new round with a new kartei object and only the target
        // line.
        eingabe("0");
        assertEquals("Suche " + ziel() + ".\n\n", text());
        assertNotSame(kartei, feld("schülerkartei"));
    }

    @Test
    void automatikFindetDasZielInHoechstensLog2nPlus1Schritten() throws Exception
    {
        for (String groesse : new String[] { "radioButton50", "radioButton1000", "radioButtonMax" })
        {
            klicke(groesse);
            int n = gui.getAnzahl();
            // 31 - numberOfLeadingZeros(n) is floor(log2 n): for 50 it is 5, so at most 6 steps;
            // for 1000 it is 9, so at most 10.
            int grenze = 31 - Integer.numberOfLeadingZeros(n) + 1;
            for (int runde = 0; runde < 20; runde++)
            {
                klicke("buttonReset");
                klicke("buttonAutomatik");
                String[] zeilen = text().split("\n");
                // The target line and a blank line precede one line per probe; split drops
                // trailing empty strings, so the line count minus 2 is the step count.
                int schritte = zeilen.length - 2;
                assertTrue(schritte >= 1 && schritte <= grenze, text());
                assertTrue(zeilen[zeilen.length - 1].matches(" *\\d+: " + Pattern.quote(ziel()) + " .* - " + schritte + " Schritte"), text());
                assertTrue(this.<Boolean>feld("gefunden"));
            }
        }
    }
}
