package beispiel;

import calraNex.Device;
import calraNex.Dir;
import calraNex.Inp;
import calraNex.Out;

/**
 * Beispiel für Device: öffnet das Gerät, zeigt seine Daten, schaltet Ausgänge, liest die Eingänge
 * und läuft in der Hauptschleife von finish(), bis ein zweiter Thread den Halt setzt.
 */
public class GeraetBeispiel
{
    public static void main(String[] args)
    {
        System.loadLibrary("eduJava");
        Device cr = new Device();
        cr.openUSB();
        Device.DeviceData dd = cr.getActDevice();
        System.out.println("Gerät: " + dd.Name + ", Typ " + dd.Type + ", Seriennummer " + dd.SerialNr
            + ", Firmware " + dd.Firmware + ", calraNex " + Device.Version());
        System.out.println("Versorgungsspannung: " + cr.getVoltage());

        cr.setOutput(Out.IF1O1, Dir.On);
        cr.setOutput(Out.IF1O3, Dir.On);
        System.out.println("Ausgänge: " + Integer.toBinaryString(cr.getOutputs()));
        System.out.println("Eingänge: " + Integer.toBinaryString(cr.getInputs())
            + ", IF1I3 ist " + (cr.getInput(Inp.IF1I3) ? "an" : "aus"));
        cr.pause(500);

        // Nach einer Sekunde setzt ein zweiter Thread den Halt, dann liefert finish() true.
        new Thread(() -> {
            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
            }
            cr.setNotHalt(true);
        }).start();
        int runden = 0;
        while (!cr.finish())
        {
            cr.setOutput(Out.IF1O2, runden % 2 == 0 ? Dir.On : Dir.Off);  // blinkt
            cr.pause(100);
            runden++;
        }
        System.out.println("Halt nach " + runden + " Runden, Ausgänge: " + Integer.toBinaryString(cr.getOutputs()));
        cr.clearOutputs();
        cr.closeUSB();
    }
}
