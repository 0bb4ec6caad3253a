/*
 * Shows the twelve signs as an implicit list and, when one is selected, a form with that sign's
 * reading for the local day. The readings are read once from a UTF-8 resource in the constructor.
 * The list and every reading form use this object as their command listener, so Exit, Back and
 * select all arrive in commandAction.
 */
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

public class HoroscopeScreen extends List implements CommandListener {

    private static final String[] SIGNS = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
        "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};

    private DailyLoveHoroscope midlet;
    private Vector readings = new Vector();
    private Command exitCommand = new Command("Exit", Command.EXIT, 1);
    private Command backCommand = new Command("Back", Command.BACK, 1);

    public HoroscopeScreen(DailyLoveHoroscope midlet) {
        super("Daily Love Horoscope", List.IMPLICIT, SIGNS, null);
        this.midlet = midlet;
        this.addCommand(this.exitCommand);
        this.setCommandListener(this);

        // One reading a line.
        try {
            // Readings are split on '\n' only, and trimming also drops any '\r' before it. Text
            // after the last '\n' is not kept, so each reading needs a newline after it.
            InputStreamReader in = new InputStreamReader(getClass().getResourceAsStream("/readings.txt"), "UTF-8");
            StringBuffer line = new StringBuffer();
            int c;
            while ((c = in.read()) != -1) {
                if (c == '\n') {
                    this.readings.addElement(line.toString().trim());
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            }
            in.close();
        } catch (IOException io) {
            System.out.println("Readings not loaded");
        }
    }

    public void commandAction(Command c, Displayable d) {
        if (c == this.exitCommand) {
            this.midlet.notifyDestroyed();
        } else if (c == this.backCommand) {
            // Back is only added to reading forms, and it shows this same list object again.
            DailyLoveHoroscope.display.setCurrent(this);
        } else if (c == List.SELECT_COMMAND) {
            // Today's reading is picked by the sign and the local day's number since the epoch.
            int sign = this.getSelectedIndex();
            Calendar today = Calendar.getInstance();
            // getRawOffset leaves out daylight saving. For example, sign 7 on day 19000 with 30
            // readings gives (7 + 19000) % 30 = 17. The next day gives 18, so each sign moves one
            // reading a day. The readings must not be empty, because their count is the divisor.
            long day = (System.currentTimeMillis() + today.getTimeZone().getRawOffset()) / 86400000L;
            // Calendar.MONTH counts from 0, so 1 is added for the day.month.year title.
            Form form = new Form(SIGNS[sign] + " " + today.get(Calendar.DAY_OF_MONTH) + "."
                    + (today.get(Calendar.MONTH) + 1) + "." + today.get(Calendar.YEAR));
            form.append((String) this.readings.elementAt((int) ((sign + day) % this.readings.size())));
            form.addCommand(this.backCommand);
            form.setCommandListener(this);
            DailyLoveHoroscope.display.setCurrent(form);
        }
    }
}
