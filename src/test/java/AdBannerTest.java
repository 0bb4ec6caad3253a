/*
 * Runs the content server as a separate JVM once for the whole class. Before each test it starts
 * the Ad MIDlet and waits until both banners are painted, so every test sees the banner layout.
 * The tests then drive the canvas with key codes and pointer taps, and check the result through
 * Phone's pixel and URL checks.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The menu with the content server's stand-in running at the descriptor's address: a 176x22
 * banner at the top and the bottom, so rows start at y 54 and the exit button fills y 178 to 198.
 */
public class AdBannerTest {

    /**
     * Same colour as the fill the server paints, 40, 90, 200.
     */
    static final int BANNER = 0x285ac8;
    static final int SELECTED_BANNER_STRIP = 0xfafad8;

    private static Process server;
    private AppMenuCanvas canvas;

    @BeforeClass
    public static void startContentServer() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Headless AWT lets the server draw and encode its PNG without a display, and inheritIO
        // sends its output to this build's console.
        server = new ProcessBuilder(java, "-Djava.awt.headless=true", "stubs/ContentServer.java").inheritIO().start();
        // Polls the port every 100 ms, up to 600 times, which is about a minute, before giving up.
        for (int i = 0; i < 600; i++) {
            try {
                new Socket("localhost", 18765).close();
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("the content server did not start");
    }

    @AfterClass
    public static void stopContentServer() throws InterruptedException {
        server.destroy();
        server.waitFor();
    }

    @Before
    public void startAdAndWaitForBanners() throws Exception {
        this.canvas = (AppMenuCanvas) Phone.start("Ad");
        assertTrue("top banner drawn without a key press", Phone.shows(5, 10, BANNER));
        assertTrue("bottom banner", Phone.shows(5, 210, BANNER));
    }

    @Test
    public void upFromFirstRowSelectsTopBannerWhichOpensItsUrl() throws Exception {
        this.canvas.keyPressed(-1);
        assertTrue(Phone.shows(5, 1, SELECTED_BANNER_STRIP));
        this.canvas.keyPressed(-5);
        assertEquals("http://localhost:18765/app/DaliyLoveHoroscope_other", Phone.requestedUrl());
    }

    @Test
    public void tappingRowTwoSelectsItAndOpensItsStoreUrl() throws Exception {
        // With banners, rows start at y 54 and are 32 px high, so row 2 spans y 118 to 150 and y
        // 134 is its middle.
        this.canvas.pointerPressed(5, 134);
        assertTrue(Phone.shows(5, 134, AdMenuTest.SELECTED));
        assertEquals("http://store.ovi.com/content/302501", Phone.requestedUrl());
    }

    @Test
    public void tappingExitButtonEndsTheMidlet() throws Exception {
        this.canvas.pointerPressed(88, 188);
        assertTrue(Phone.ends("Ad"));
    }
}
