/*
 * MIDlet entry point that, each time startApp runs, stores this MIDlet's Display in a static field
 * and shows a new AppMenuCanvas.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Ad extends MIDlet {
    public static Display display;

    public void startApp() {
        display = Display.getDisplay(this);
        display.setCurrent(new AppMenuCanvas(this));
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public static void form() {
    }
}
