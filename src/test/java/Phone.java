import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;
import org.microemu.device.DeviceFactory;

/**
 * Starts the suite's MIDlets in MicroEmulator, headless, with the suite descriptor's properties,
 * and reads what the phone shows and is asked to open.
 */
final class Phone {

    private static final String URL_REQUEST = "the following URL: ";

    /** URLs that the MIDlets asked the phone to open, oldest first. */
    static final Vector requestedUrls = new Vector();

    static {
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                int at = text.indexOf(URL_REQUEST);
                if (at >= 0) {
                    requestedUrls.addElement(text.substring(at + URL_REQUEST.length()).trim());
                }
            }
        });
    }

    private Phone() {
    }

    /** Starts the MIDlet class and returns the Displayable it shows. */
    static Displayable start(String midletClass) throws Exception {
        MIDlet before = MIDletBridge.getCurrentMIDlet();
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", midletClass,
            "--propertiesjad", "src/main/resources/META-INF/MANIFEST.MF"});
        for (int i = 0; i < 100; i++) {
            MIDlet midlet = MIDletBridge.getCurrentMIDlet();
            if (midlet != before && midlet.getClass().getName().equals(midletClass)) {
                Displayable shown = current();
                if (shown != null) {
                    return shown;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError(midletClass + " showed nothing");
    }

    static Displayable current() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
    }

    /** Waits up to five seconds for the phone to show something other than the previous one. */
    static Displayable next(Displayable previous) throws InterruptedException {
        for (int i = 0; i < 100 && current() == previous; i++) {
            Thread.sleep(50);
        }
        return current();
    }

    /** Presses the soft key of the shown Displayable's command with this label. */
    static void press(String label) throws Exception {
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        Vector commands = (Vector) getCommands.invoke(current());
        for (int i = 0; i < commands.size(); i++) {
            Command command = (Command) commands.elementAt(i);
            if (command.getLabel().equals(label)) {
                select(command);
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    static void select(Command command) {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.commandAction(command, display.getCurrent());
    }

    /** True once the MIDlet that was started has ended and the launcher is back. */
    static boolean ended(String midletClass) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (!MIDletBridge.getCurrentMIDlet().getClass().getName().equals(midletClass)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Waits up to five seconds for the phone's screen to show the colour at x, y. */
    static boolean shows(int x, int y, int rgb) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (pixel(x, y) == rgb) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    static int pixel(int x, int y) {
        Image screen = (Image) DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage();
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /** Waits up to five seconds for the phone to be asked to open a URL, and returns it. */
    static String requestedUrl() throws InterruptedException {
        for (int i = 0; i < 100 && requestedUrls.isEmpty(); i++) {
            Thread.sleep(50);
        }
        return requestedUrls.isEmpty() ? null : (String) requestedUrls.lastElement();
    }
}
