import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.DeviceFactory;

/**
 * Starts the suite's MIDlets in MicroEmulator, headless, with the suite descriptor's properties,
 * and reads what the phone shows and is asked to open.
 */
final class Phone {

    private static final String URL_REQUEST = "the following URL: ";

    /** The URL that the MIDlet started last asked the phone to open. */
    private static volatile String requestedUrl;

    static {
        Message.addListener((level, title, text, throwable) -> {
            if (text.contains(URL_REQUEST)) {
                requestedUrl = text.substring(text.indexOf(URL_REQUEST) + URL_REQUEST.length()).trim();
            }
        });
    }

    private Phone() {
    }

    /** True as soon as the condition holds, false if it does not within five seconds. */
    static boolean eventually(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Starts the MIDlet class and returns the Displayable it shows. */
    static Displayable start(String midletClass) throws Exception {
        MIDlet before = MIDletBridge.getCurrentMIDlet();
        requestedUrl = null;
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", midletClass,
            "--propertiesjad", "src/main/resources/META-INF/MANIFEST.MF"});
        if (!eventually(() -> MIDletBridge.getCurrentMIDlet() != before && !ended(midletClass) && current() != null)) {
            throw new AssertionError(midletClass + " showed nothing");
        }
        return current();
    }

    /** True while the launcher, or another MIDlet than this one, runs. */
    private static boolean ended(String midletClass) {
        return !MIDletBridge.getCurrentMIDlet().getClass().getName().equals(midletClass);
    }

    /** Waits for the MIDlet to end and the launcher to come back. */
    static boolean ends(String midletClass) throws InterruptedException {
        return eventually(() -> ended(midletClass));
    }

    static Displayable current() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
    }

    /** Waits for the phone to show something other than the previous one, and returns it. */
    static Displayable next(Displayable previous) throws InterruptedException {
        eventually(() -> current() != previous);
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

    /** The colour at x, y of what the phone's screen last painted. */
    static int pixel(int x, int y) {
        Image screen = (Image) DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage();
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    static boolean shows(int x, int y, int rgb) throws InterruptedException {
        return eventually(() -> pixel(x, y) == rgb);
    }

    /** Waits for the phone to be asked to open a URL, and returns it. */
    static String requestedUrl() throws InterruptedException {
        eventually(() -> requestedUrl != null);
        return requestedUrl;
    }
}
