package calraNex;

/**
 * Eingänge des EDU_LINE: das Interface IF1 und das Erweiterungsmodul EM1, je 8.
 * Device sendet die Ordinalzahl als Nummer des Eingangs, darum steht jedes Modul
 * vollständig in seiner Reihenfolge (Ordinalzahl = 8 x Modul + Nummer - 1).
 */
public enum Inp
{
    IF1I1, IF1I2, IF1I3, IF1I4, IF1I5, IF1I6, IF1I7, IF1I8,
    EM1I1, EM1I2, EM1I3, EM1I4, EM1I5, EM1I6, EM1I7, EM1I8
}
