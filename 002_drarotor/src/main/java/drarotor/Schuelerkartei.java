/*
 * Loads student records once from a semicolon-separated resource into a static sorted list and
 * creates instances holding a random subset in the same order. Sorting and searching both go
 * through compare, so the list order matches what binary search expects. Instances give
 * index-based access to names and birth dates, a random target name and a binary membership test.
 */
package drarotor;

import java.io.InputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;
import java.util.Scanner;

public class Schuelerkartei {
    private static final Random random = new Random();
    private static final Collator collator = Collator.getInstance(Locale.GERMANY);

    public static int compare(String s1, String s2) {
        // Spaces and hyphens both become "/", so names that differ only in these separators
        // compare as equal.
        return collator.compare(s1.replace(" ", "/").replace("-", "/"), s2.replace(" ", "/").replace("-", "/"));
    }

    private static class Schueler implements Comparable<Schueler> {
        private final String name;
        private final String geburtsdatum;

        Schueler(String nachname, String vorname, String geburtsdatum) {
            // For a given name of the form "Abcd Efg" the space is at 4, which is greater than 2,
            // so only "Abcd" is kept before the surname; otherwise the whole given name is used.
            int idx = vorname.indexOf(' ');
            if (idx > 2)
                name = vorname.substring(0, idx) + " " + nachname;
            else
                name = vorname + " " + nachname;
            this.geburtsdatum = geburtsdatum;
        }

        public String getName() {
            return name;
        }

        public String getGeburtsdatum() {
            return geburtsdatum;
        }

        @Override
        public int compareTo(Schueler ss) {
            return compare(name, ss.name);
        }
    }

    private static final ArrayList<Schueler> alleSchüler = new ArrayList<>();
    static {
        InputStream in = Schuelerkartei.class.getResourceAsStream("schuelerkartei.csv");
        Scanner sc = new Scanner(in, "UTF-8");
        while (sc.hasNextLine()) {
            String[] zeile = sc.nextLine().split(";");
            // Lines without exactly three fields are skipped.
            if (zeile.length == 3)
                alleSchüler.add(new Schueler(zeile[0], zeile[1], zeile[2]));
        }
        // Sorted once, so every instance starts from an ordered list.
        Collections.sort(alleSchüler);
    }

    public static int getMaxSize() {
        return alleSchüler.size();
    }

    public Schuelerkartei() {
        this(getMaxSize());
    }

    @SuppressWarnings("unchecked")
    public Schuelerkartei(int size) {
        // Sizes out of range give an empty card file.
        if (size < 0 || size > getMaxSize()) {
            schüler = new ArrayList<>();
        } else {
            schüler = (ArrayList<Schueler>) alleSchüler.clone();
            // Removing random positions keeps the remaining entries sorted.
            while (schüler.size() > size) {
                schüler.remove(random.nextInt(schüler.size()));
            }
        }
    }

    private final ArrayList<Schueler> schüler;

    public int size() {
        return schüler.size();
    }

    public String getName(int n) {
        return(n >= 0 && n < size() ? schüler.get(n).getName() : null);
    }

    public String getGeburtsdatum(int n) {
        return(n >= 0 && n < size() ? schüler.get(n).getGeburtsdatum() : null);
    }

    public String getRandom(boolean nurVorhandeneSchüler) {
        // Half of the unrestricted calls build a mixed name from the first word of s1 and the rest
        // of s2 from its space on; both first words need more than three characters, otherwise s1
        // is returned.
        if (nurVorhandeneSchüler || Math.random() < 0.5) {
            return getName(random.nextInt(size()));
        } else {
            String s1 = getName(random.nextInt(size()));
            String s2 = getName(random.nextInt(size()));
            int idx1 = s1.indexOf(' ');
            int idx2 = s2.indexOf(' ');
            return idx1 > 3 && idx2 > 3 ? s1.substring(0, idx1) + s2.substring(idx2) : s1;
        }
    }

    public boolean schülerInKartei(String zuSuchenderSchüler) {
        // binäre Suche im vorsortierten Array
        int von = 0, bis = schüler.size()-1;  // erstes und letztes Element im Teil-Array
        while (von <= bis) {
            int n = (von+bis)/2;
            int vgl = compare(zuSuchenderSchüler, schüler.get(n).getName());
            if (vgl < 0)  bis = n-1;  // vordere Hälfte weiter untersuchen
            else if (vgl > 0)  von = n+1;  // hintere Hälfte weiter untersuchen
            else return true;  // gefunden!
        }
        return false;
    }
}
