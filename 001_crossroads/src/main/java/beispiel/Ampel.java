package beispiel;

import crossroads.Crossroads;
import crossroads.CrossroadsStd;

/**
 * Beispiel eines Ampelprogramms für die Standardkreuzung mit zwei Threads.
 * <ul>
 * <li> ampel: schaltet die Lichter 3, 4 und 5 im Kreis.
 * <li> sensoren: Taster 1 schaltet Licht 1, der Magnetsensor 1 schaltet Licht 2,
 * bei wenig Licht gehen die Straßenlampen 29 und 30 an.
 * </ul>
 */
public class Ampel extends CrossroadsStd
{
    public Ampel()
    {
        crossroads("ampel", "sensoren");
    }

    public void ampel()
    {
        while (true)
        {
            for (int licht = 3; licht <= 5; licht++)
            {
                Crossroads.ledOn(licht);
                pause(1000);
                Crossroads.ledOff(licht);
            }
        }
    }

    public void sensoren()
    {
        int alterWert = -1;
        while (true)
        {
            if (Crossroads.isPressed(1))
            {
                Crossroads.ledOn(1);
            }
            else
            {
                Crossroads.ledOff(1);
            }
            if (Crossroads.isContacted(1))
            {
                Crossroads.ledOn(2);
            }
            else
            {
                Crossroads.ledOff(2);
            }
            int wert = Crossroads.getLight();
            if (wert != alterWert)
            {
                System.out.println("Lichtsensor: " + wert);
                alterWert = wert;
            }
            if (wert < 300)
            {
                Crossroads.ledOn(29);
                Crossroads.ledOn(30);
            }
            else
            {
                Crossroads.ledOff(29);
                Crossroads.ledOff(30);
            }
            pause(50);
        }
    }

    public static void main(String[] args)
    {
        new Ampel();
        System.out.println("beendet nach " + Crossroads.zeit() + " ms");
    }
}
