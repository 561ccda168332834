package calraNex;

/**
 * Ausgänge des EDU_LINE: das Interface IF1 und die Erweiterungsmodule EM1 bis EM3, je 8.
 * Device sendet die Ordinalzahl als Nummer des Ausgangs, darum steht jedes Modul
 * vollständig in seiner Reihenfolge (Ordinalzahl = 8 x Modul + Nummer - 1).
 */
public enum Out
{
    IF1O1, IF1O2, IF1O3, IF1O4, IF1O5, IF1O6, IF1O7, IF1O8,
    EM1O1, EM1O2, EM1O3, EM1O4, EM1O5, EM1O6, EM1O7, EM1O8,
    EM2O1, EM2O2, EM2O3, EM2O4, EM2O5, EM2O6, EM2O7, EM2O8,
    EM3O1, EM3O2, EM3O3, EM3O4, EM3O5, EM3O6, EM3O7, EM3O8
}
