/*
 * Exercises Device on a loaded library named eduJava. Each test opens a fresh connection first,
 * and the after hook closes it only if it is still open, because closeUSB on a closed Device
 * throws. The tests check that connecting clears the outputs and the halt flag, and that output
 * bits show up as input bits of the same ordinal. They also check that pause and the wait methods
 * obey the halt flag, and that each call on an unopened or closed Device throws a
 * CrossroadsException named "KeinOpen." plus the method.
 */
package calraNex;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Device auf dem Stand-in des Geräts (stubs/eduJava), dessen Eingänge mit den Ausgängen gleicher
 * Nummer verbunden sind.
 */
class DeviceTest
{
    private Device cr;

    @BeforeAll
    static void laden()
    {
        // Loaded once before all tests, as GeraetBeispiel does before it creates a Device.
        System.loadLibrary("eduJava");
    }

    @BeforeEach
    void oeffnen()
    {
        cr = new Device();
        cr.openUSB();
    }

    @AfterEach
    void schliessen()
    {
        // The guard is needed for tests that close cr themselves: a second closeUSB would throw
        // DeviceProblem.closeUSB and fail the teardown.
        if (cr.getOpenStatus())
        {
            cr.closeUSB();
        }
    }

    @Test
    void verbindenSchaltetAlleAusgaengeAusUndHebtDenHaltAuf()
    {
        // 0xFF sets bits 0 to 7, which are IF1O1 to IF1O8. Setting them first lets the later
        // getOutputs() == 0 prove that opening resets them.
        cr.setOutputs(0xFF);
        // The serial number is read before closing because getActDevice throws
        // KeinOpen.getActDevice once the connection is gone.
        int serialNr = cr.getActDevice().SerialNr;
        cr.closeUSB();
        Device zweites = new Device();
        // A Device that was never opened reports getNotHalt() true; opening clears it, as checked
        // below.
        assertTrue(zweites.getNotHalt());
        assertFalse(zweites.getOpenStatus());
        // Erst closeUSB gibt das Gerät frei, sonst scheitert das erneute Öffnen.
        zweites.openUSB(0, serialNr);
        assertTrue(zweites.getOpenStatus());
        assertFalse(zweites.getNotHalt());
        assertEquals(0, zweites.getOutputs());
        zweites.closeUSB();
        assertFalse(zweites.getOpenStatus());
    }

    @Test
    void fremdeSeriennummer()
    {
        // Adding one gives a serial number that differs from the connected device, so openUSB(0,
        // andere) must fail with DeviceProblem.openUSB.
        int andere = cr.getActDevice().SerialNr + 1;
        CrossroadsException ex = assertThrows(CrossroadsException.class, () -> new Device().openUSB(0, andere));
        assertEquals("DeviceProblem.openUSB", ex.getMessage());
    }

    @Test
    void ausgaengeUndEingaenge()
    {
        cr.setOutput(Out.IF1O3, Dir.On);
        cr.setOutput(Out.EM1O2, Dir.On);
        cr.setOutput(Out.EM3O8, Dir.On);
        // Each output maps to the bit of its ordinal: IF1O3 is 2 (0b100), EM1O2 is 8 + 1 = 9 and
        // EM3O8 is 3 x 8 + 7 = 31, so the mask includes the sign bit.
        assertEquals(0b100 | 1 << 9 | 1 << 31, cr.getOutputs());
        assertTrue(cr.getInput(Inp.IF1I3));
        assertTrue(cr.getInput(Inp.EM1I2));
        assertFalse(cr.getInput(Inp.IF1I4));
        // Inputs have ordinals 0 to 15 only, so bit 31 from EM3O8 has no input and stays out of
        // getInputs.
        assertEquals(0b100 | 1 << 9, cr.getInputs());
        cr.setOutput(Out.IF1O3, Dir.Off);
        assertFalse(cr.getInput(Inp.IF1I3));
        // setOutputs replaces the whole mask, so the EM1O2 and EM3O8 bits set above are cleared
        // and only bits 1 and 3 remain.
        cr.setOutputs(0b1010);
        assertEquals(0b1010, cr.getOutputs());
        cr.clearOutputs();
        assertEquals(0, cr.getOutputs());
        assertTrue(cr.getVoltage() > 0);
    }

    @Test
    void geraetedaten()
    {
        Device.DeviceData dd = cr.getActDevice();
        assertEquals("EDU_LINE", dd.Name);
        assertEquals(4711, dd.SerialNr);
        // Der Stand-in liefert 0x01020304, ein Feld je Byte, das höchste zuerst.
        assertEquals("1.2.3.4", dd.Firmware);
        assertEquals("2.09.00.01", Device.Version());
    }

    @Test
    void pauseWartetUndDieHauptschleifeEndetMitDemHalt()
    {
        long start = System.nanoTime();
        cr.pause(100);
        // Die Ticks zählen ganze Millisekunden, darum darf knapp eine fehlen.
        assertTrue(System.nanoTime() - start >= 99_000_000L);
        // finish returns false while no halt is set and true after setNotHalt(true); the halt flag
        // stays set afterwards.
        assertFalse(cr.finish());
        cr.setNotHalt(true);
        assertTrue(cr.finish());
        assertTrue(cr.getNotHalt());
    }

    @Test
    void waitForInputEndetSobaldEinAndererThreadDenAusgangSetzt()
    {
        // The helper thread raises IF1O2 after 100 ms and drops it 300 ms later. The first wait
        // therefore blocks for the rising level and the second wait, with false, for the falling
        // one.
        Thread setzer = new Thread(() -> {
            warte(100);
            cr.setOutput(Out.IF1O2, Dir.On);
            warte(300);
            cr.setOutput(Out.IF1O2, Dir.Off);
        });
        // The preemptive timeout aborts after 5 s, so a wait that never sees the change fails
        // instead of hanging.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
            setzer.start();
            cr.waitForInput(Inp.IF1I2);
            assertTrue(cr.getInput(Inp.IF1I2));
            cr.waitForInput(Inp.IF1I2, false);
            assertFalse(cr.getInput(Inp.IF1I2));
            setzer.join();
        });
    }

    @Test
    void imHaltKehrenPauseUndWartenSofortZurueck()
    {
        // With the halt set, a 60 s pause and the waits for either level must all return at once,
        // well inside the one-second limit.
        cr.setNotHalt(true);
        assertTimeoutPreemptively(Duration.ofSeconds(1), () -> {
            cr.pause(60_000);
            cr.waitForInput(Inp.IF1I1);
            cr.waitForInput(Inp.IF1I1, true);
            cr.waitForLow(Inp.IF1I1);
            cr.waitForHigh(Inp.IF1I1);
        });
    }

    @Test
    void ohneVerbindungWirftJederAufrufKeinOpen()
    {
        Device nie = new Device();
        cr.closeUSB();
        // A Device that was never opened and one closed after opening must fail in the same way.
        for (Device d : new Device[] { nie, cr })
        {
            // LinkedHashMap keeps the insertion order, and each key doubles as the expected
            // message suffix.
            Map<String, Executable> aufrufe = new LinkedHashMap<>();
            aufrufe.put("getInput", () -> d.getInput(Inp.IF1I1));
            aufrufe.put("getInputs", d::getInputs);
            aufrufe.put("getVoltage", d::getVoltage);
            aufrufe.put("finish", d::finish);
            aufrufe.put("getOutputs", d::getOutputs);
            aufrufe.put("clearOutputs", d::clearOutputs);
            aufrufe.put("setOutputs", () -> d.setOutputs(1));
            aufrufe.put("setOutput", () -> d.setOutput(Out.IF1O1, Dir.On));
            aufrufe.put("pause", () -> d.pause(1));
            aufrufe.put("waitForInput", () -> d.waitForInput(Inp.IF1I1));
            aufrufe.put("getActDevice", d::getActDevice);
            for (Map.Entry<String, Executable> a : aufrufe.entrySet())
            {
                assertEquals("KeinOpen." + a.getKey(), assertThrows(CrossroadsException.class, a.getValue()).getMessage());
            }
            // closeUSB differs: it reports DeviceProblem.closeUSB, not KeinOpen.
            assertEquals("DeviceProblem.closeUSB", assertThrows(CrossroadsException.class, d::closeUSB).getMessage());
        }
    }

    /**
     * Swallows InterruptedException so it can be called inside a Runnable lambda, which cannot
     * throw checked exceptions.
     */
    private static void warte(int ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
        }
    }
}
