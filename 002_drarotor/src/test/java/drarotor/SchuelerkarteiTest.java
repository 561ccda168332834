/*
 * Checks Schuelerkartei and its compare method. compare must use German collation. The full list
 * must be sorted and hold at least 1000 names, and a partial list of a given size must keep the
 * full list's order. schülerInKartei must find exactly the stored names.
 */
package drarotor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Die Schülerkartei aus schuelerkartei.csv.
 */
class SchuelerkarteiTest
{
    /**
     * Reads the names by index from 0 to size() - 1; one past the end, getName returns null, as
     * tested below.
     */
    private static List<String> namen(Schuelerkartei kartei)
    {
        List<String> namen = new ArrayList<>();
        for (int n = 0; n < kartei.size(); n++)
        {
            namen.add(kartei.getName(n));
        }
        return namen;
    }

    @Test
    void vergleichNachDeutscherSortierungMitLeerzeichenGleichBindestrich()
    {
        // Ä must sort like A, so Ärger comes before Arzt at the next letter. ß must come before ü,
        // and space and hyphen must compare equal.
        assertTrue(Schuelerkartei.compare("Ärger", "Arzt") < 0);
        assertTrue(Schuelerkartei.compare("Jonas Groß", "Jonas Grün") < 0);
        assertEquals(0, Schuelerkartei.compare("Anna-Lena Müller", "Anna Lena Müller"));
    }

    @Test
    void dieKarteiIstSortiertUndHaeltNurDenErstenLangenVornamen()
    {
        Schuelerkartei kartei = new Schuelerkartei();
        assertTrue(kartei.size() >= 1000);
        List<String> namen = namen(kartei);
        for (int n = 1; n < namen.size(); n++)
        {
            assertTrue(Schuelerkartei.compare(namen.get(n - 1), namen.get(n)) <= 0, namen.get(n - 1) + " vor " + namen.get(n));
        }
        // Anna Maria and Paul Lukas must appear only without their second given name, while Li Na
        // and the hyphenated Anna-Lena stay whole.
        assertTrue(namen.stream().noneMatch(s -> s.startsWith("Anna Maria ") || s.startsWith("Paul Lukas ")));
        assertTrue(namen.stream().anyMatch(s -> s.startsWith("Li Na ")));
        assertTrue(namen.stream().anyMatch(s -> s.startsWith("Anna-Lena ")));
        assertTrue(kartei.getGeburtsdatum(0).matches("\\d\\d\\.\\d\\d\\.\\d{4}"));
        assertNull(kartei.getName(kartei.size()));
    }

    @Test
    void eineTeilkarteiBleibtSortiertUndAusserhalbDesBereichsLeer()
    {
        List<String> alle = namen(new Schuelerkartei());
        Schuelerkartei teil = new Schuelerkartei(50);
        assertEquals(50, teil.size());
        int i = 0;
        // Walks forward through the full list to find each partial name, so the subset must keep
        // the same relative order; a name out of order drives i past the end and throws.
        for (String name : namen(teil))
        {
            while (!alle.get(i).equals(name))
            {
                i++;
            }
            i++;
        }
        // A size below zero or above getMaxSize() gives an empty kartei instead of an exception.
        assertEquals(0, new Schuelerkartei(-1).size());
        assertEquals(0, new Schuelerkartei(Schuelerkartei.getMaxSize() + 1).size());
    }

    @Test
    void schuelerInKarteiFindetJedenNamenUndKeinenAnderen()
    {
        Schuelerkartei kartei = new Schuelerkartei(500);
        for (String name : namen(kartei))
        {
            assertTrue(kartei.schülerInKartei(name), name);
            // The appended x gives a name that must not match, which rules out prefix matches.
            assertFalse(kartei.schülerInKartei(name + "x"), name + "x");
        }
        assertFalse(kartei.schülerInKartei("Aaron Aal"));
        assertFalse(kartei.schülerInKartei("Zoe Zwick"));
        String mitBindestrich = namen(new Schuelerkartei()).stream().filter(s -> s.startsWith("Anna-Lena ")).findFirst().get();
        // With the hyphen replaced by a space, the name must still be found, in line with compare
        // ranking the two equally.
        assertTrue(new Schuelerkartei().schülerInKartei(mitBindestrich.replace('-', ' ')));
    }
}
