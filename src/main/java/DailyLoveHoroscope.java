/*
 * MIDlet that stores itself and its Display in static fields on start, then shows a new
 * HoroscopeScreen built with this MIDlet.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class DailyLoveHoroscope extends MIDlet {

    static int state = 0;
    public static Display display;
    public static DailyLoveHoroscope instance;

    public void startApp() {

        instance = this;
        display = Display.getDisplay(this);
        display.setCurrent(new HoroscopeScreen(this));

    }

    public void pauseApp() {
        // Pausing ends the application instead of suspending it, through the instance saved in
        // startApp.
        instance.notifyDestroyed();
    }

    public void destroyApp(boolean unconditional) {
    }

    public static void form() {
    }
}
