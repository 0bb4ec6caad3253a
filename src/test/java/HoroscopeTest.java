/*
 * Starts DailyLoveHoroscope and picks signs from its list. Each reading form's title and text are
 * checked against a separate computation of the day's reading. The tests then check that Back
 * returns to the same list and that Exit and pausing end the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class HoroscopeTest {

    private HoroscopeScreen signs;

    @Before
    public void startDailyLoveHoroscope() throws Exception {
        this.signs = (HoroscopeScreen) Phone.start("DailyLoveHoroscope");
    }

    /** The rule: reading number (sign + local day since the epoch) modulo the readings' count. */
    private static String todaysReading(int sign) throws Exception {
        List<String> readings = new ArrayList<>();
        // readLine splits on '\n', '\r' or both together, and each line is trimmed the same way
        // the screen trims its readings.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                HoroscopeTest.class.getResourceAsStream("/readings.txt"), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                readings.add(line.trim());
            }
        }
        long now = System.currentTimeMillis();
        // Uses the same raw-offset day as the screen. Both run in this JVM, so they share its
        // default time zone.
        long day = (now + Calendar.getInstance().getTimeZone().getRawOffset()) / 86400000L;
        return readings.get((int) ((sign + day) % readings.size()));
    }

    private void choose(int sign, String name) throws Exception {
        // The index has to be selected first, because commandAction reads getSelectedIndex when
        // SELECT_COMMAND arrives.
        this.signs.setSelectedIndex(sign, true);
        Phone.select(javax.microedition.lcdui.List.SELECT_COMMAND);
        Form reading = (Form) Phone.next(this.signs);
        Calendar today = Calendar.getInstance();
        assertEquals(name + " " + today.get(Calendar.DAY_OF_MONTH) + "." + (today.get(Calendar.MONTH) + 1)
                + "." + today.get(Calendar.YEAR), reading.getTitle());
        assertEquals(todaysReading(sign), ((StringItem) reading.get(0)).getText());
        Phone.press("Back");
        // assertSame proves that Back shows the original list object, not a new one.
        assertSame(this.signs, Phone.next(reading));
    }

    @Test
    public void eachChosenSignShowsItsReadingForTodayAndBackReturnsToTheList() throws Exception {
        assertEquals(12, this.signs.size());
        choose(0, "Aries");
        choose(7, "Scorpio");
    }

    @Test
    public void pauseEndsTheMidlet() throws Exception {
        // Pauses through the emulator's MIDlet access. Phone.ends then waits until a class other
        // than DailyLoveHoroscope is current.
        MIDletBridge.getMIDletAccess().pauseApp();
        assertTrue(Phone.ends("DailyLoveHoroscope"));
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Phone.press("Exit");
        assertTrue(Phone.ends("DailyLoveHoroscope"));
    }
}
