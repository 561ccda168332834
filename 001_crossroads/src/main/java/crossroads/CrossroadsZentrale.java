package crossroads;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Erzeugt das Model einer Verkehrskreuzung oder Ampel und startet die Threads,
 * die das Model steuern.
 * <ul>
 * <li>Oberklasse von {@link CrossroadsStd},  {@link CrossroadsLinks},  {@link CrossroadsNwo}
 * und {@link CrossroadsFussgaenger}.
 * <li> Erzeugt ein Modell.
 * <li> Mit {@link #crossroads(java.lang.String[]) } wird ein oder mehrere Threads mit den über den Namen übergebenen public
 * Methoden des derzeitigen Objekts gestartet.
 * <li> {@link #getTyp()} ist unterschiedlich implementiert,
 * {@link Crossroads#setTyp(int)} wird damit ausgeführt.
 * </ul>
 *
 * <h6>Beispiel:</h6>
 * <pre> {@code
 * public class Main extends CrossroadsNwo
 * {
 *     public Main()
 *     {
 *         crossroads("thread1", "thread2");
 *     }
 *     
 *     public void thread1()
 *     {...}
 *     
 *     public void thread2()
 *     {...}
 * } }</pre>
 *
 *
 */
public abstract class CrossroadsZentrale
{
    /**
     * One thread per method name. A name started twice keeps only its last thread, so only that
     * one is interrupted at the end.
     */
    private HashMap<String, Thread> nameThread = new HashMap<String, Thread>();

    /**
     * @return Crossroads.STD, .LINKS, .NWO oder .FUSSGAENGER
     */
    protected abstract int getTyp();

    /**
     * Erzeugt die Kreuzung.
     */
    public CrossroadsZentrale()
    {
        // Runs before the subclass constructor body and field initialisers, so getTyp must return
        // a constant.
        Crossroads.setTyp(getTyp());
    }

    private Thread starteThread(String methodenname)
    {
        try
        {
            // Finds only public, parameterless methods, inherited ones included. An unknown name
            // prints the trace and exits with status 1.
            final Method methode = getClass().getMethod(methodenname, (Class<?>[]) null);
            Thread th = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        try
                        {
                            // The InvocationTargetException wraps whatever the method threw.
                            // CrossroadsBeendet is dropped, so threads end silently; anything else
                            // prints its trace and ends only this thread. Any other failure exits
                            // the JVM.
                            methode.invoke(CrossroadsZentrale.this, (Object[]) null);
                        }
                        catch (InvocationTargetException ex)
                        {
                            if (!(ex.getCause() instanceof CrossroadsBeendet))
                            {
                                ex.getCause().printStackTrace();
                            }
                        }
                    }
                    catch (Throwable ex)
                    {
                        ex.printStackTrace();
                        System.exit(1);
                    }
                }

            });
            th.start();
            nameThread.put(methodenname, th);
            return th;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            System.exit(1);
            return null;
        }
    }
    /**
     * @see Crossroads#pause(int)
     */
    @SuppressWarnings("SleepWhileInLoop")
    protected void pause(int t)
    {
        Crossroads.pause(t);
    }
    /**
     * Startet ein oder mehrere Threads.
     * Threads sind public, parameterlose Methoden (auf dem derzeitigen Objekt)
     */
    protected void crossroads(String... threads)
    {
        for (String thread : threads)
        {
            starteThread(thread);
        }
        // The interrupts below wake threads sleeping in pause, so their next Crossroads call
        // throws CrossroadsBeendet.
        Crossroads.showDialog();  // Hier hält das Programm an.
        for (Map.Entry<String, Thread> e : nameThread.entrySet())
        {
            e.getValue().interrupt();
        }
    }

}
