/*
 * Holds, for each model type, the picture resource and three tables of {x, y} pixel positions on
 * it: lights, keys and magnet sensors. Simulation picks one set with getDaten and looks up entry n
 * for Crossroads number n + 1. A {-1, -1} entry means the picture has nothing at that number.
 * anfangLinks marks where the extra lights begin, which Simulation draws as squares.
 */
package crossroads;

public class SimulationDaten
{
    final String imgName;
    /**
     * Index i is light i + 1. The standard set has 30 entries, and LINKS adds 12 at indices 30 to
     * 41. NWO has 36 entries with indices 21 to 27 unused. The pedestrian set keeps 30 entries but
     * uses only indices 0 to 9, 28 and 29.
     */
    final int[][] lichter;
    /**
     * There are eight keys in the standard and LINKS sets, six for NWO and two for the pedestrian
     * light; a higher number runs past the array.
     */
    final int[][] tasten;
    /**
     * There are six sensors in the standard set, ten in LINKS, eight in NWO with index 3 unused,
     * and four in the pedestrian set.
     */
    final int[][] sensoren;

    /**
     * Stores the arrays as given; instances are created only inside this class.
     */
    private SimulationDaten(String imgName, int[][] lichter, int[][] tasten, int[][] sensoren)
    {
        this.imgName = imgName;
        this.lichter = lichter;
        this.tasten = tasten;
        this.sensoren = sensoren;
    }

    private static final SimulationDaten datenCrossroads = new SimulationDaten("/images/crossroads.jpg",
        new int[][] // Lichterkreuzung
        {
            {145, 315}, {144, 301}, {121, 303}, {104, 304}, {85, 304},
            {145, 136}, {146, 151}, {192, 120}, {207, 120}, {203, 97}, {203, 78}, {203, 61},
            {371, 119}, {358, 119}, {419, 137}, {419, 151}, {443, 146}, {460, 146}, {478, 146},
            {420, 315}, {420, 300}, {372, 331}, {357, 331}, {361, 354}, {361, 373}, {361, 390},
            {193, 332}, {207, 332}, {79, 49}, {517, 50}
        },
        new int[][] // Tasten
        {
            {116, 336}, {116, 134}, {171, 89}, {370, 90},
            {447, 111}, {448, 313}, {394, 360}, {193, 358}
        },
        new int[][] // Magnetsensoren
        {
            {110, 259}, {248, 84}, {454, 190}, {316, 365}, {317, 259}, {249, 190}
        });
    private static final SimulationDaten datenLinks = new SimulationDaten("/images/crossroadsLinks.jpg",
        new int[][] // Lichterkreuzung
        {
            {145, 315}, {144, 301}, {121, 303}, {104, 304}, {85, 304},
            {145, 136}, {146, 151}, {192, 120}, {207, 120}, {203, 97}, {203, 78}, {203, 61},
            {371, 119}, {358, 119}, {419, 137}, {419, 151}, {443, 146}, {460, 146}, {478, 146},
            {420, 315}, {420, 300}, {372, 331}, {357, 331}, {361, 354}, {361, 373}, {361, 390},
            {193, 332}, {207, 332}, {79, 49}, {517, 50},
            {122, 288}, {104, 289}, {86, 289}, // Zusatzlichter
            {218, 97}, {219, 79}, {219, 61},
            {442, 162}, {460, 162}, {478, 162}, {346, 355}, {345, 373}, {345, 391}
        },
        new int[][] // Tasten
        {
            {116, 336}, {116, 134}, {171, 89}, {370, 90},
            {447, 111}, {448, 313}, {394, 360}, {193, 358}
        },
        new int[][] // Magnetsensoren
        {
            {122, 274}, {238, 96}, {448, 183}, {329, 358}, {328, 272}, {237, 183},
            {123, 236}, {273, 93}, {446, 216}, {292, 356}
        });
    private static final SimulationDaten datenNWO = new SimulationDaten("/images/crossroadsLinksNWO.jpg",
        new int[][] // Lichterkreuzung
        {
            {145, 315}, {144, 301}, {121, 303}, {104, 304}, {85, 304},
            {145, 136}, {146, 151}, {192, 120}, {207, 120}, {203, 97}, {203, 78}, {203, 61},
            {371, 119}, {358, 119}, {419, 137}, {419, 151}, {443, 146}, {460, 146}, {478, 146},
            {420, 315}, {420, 300}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1},
            {79, 49}, {517, 50},
            {122, 288}, {104, 289}, {86, 289}, // Zusatzlichter
            {218, 97}, {219, 79}, {219, 61},
        },
        new int[][] // Tasten
        {
            {116, 336}, {116, 134}, {171, 89}, {370, 90},
            {447, 111}, {448, 313},
        },
        new int[][] // Magnetsensoren
        {
            {123, 272}, {235, 94}, {446, 191}, {-1, -1}, {335, 272}, {235, 192},
            {122, 237}, {273, 96}
        });
    private static final SimulationDaten datenFußgänger = new SimulationDaten("/images/crossroadsFussgaenger.jpg",
        new int[][] // Lichterkreuzung
        {
            {283, 315}, {283, 300}, {231, 303}, {214, 304}, {195, 304},
            {282, 136}, {283, 151},
            {333, 146}, {350, 146}, {368, 146}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1},
            {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1},
            {-1, -1}, {-1, -1}, {79, 49}, {517, 50}
        },
        new int[][] // Tasten
        {
            {310, 313}, {254, 134},
        },
        new int[][] // Magnetsensoren
        {
            {220, 259}, {344, 259}, {345, 191}, {220, 191}
        });
    /**
     * Equals 30, the length of the standard light table. Light indices from here upward are drawn
     * as squares; in the LINKS set, {122, 288} at index 30 becomes a square from 116 to 128.
     */
    static final int anfangLinks = SimulationDaten.datenCrossroads.lichter.length;

    /**
     * Any type other than FUSSGAENGER, NWO or LINKS, including STD, falls back to the standard
     * set.
     */
    static SimulationDaten getDaten(int typ)
    {
        if (typ == Crossroads.FUSSGAENGER)
        {
            return datenFußgänger;
        }
        if (typ == Crossroads.NWO)
        {
            return datenNWO;
        }
        if (typ == Crossroads.LINKS)
        {
            return datenLinks;
        }
        return datenCrossroads;
    }
}
