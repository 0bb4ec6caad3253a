/*
 * Drives the Ad canvas with no banner present. Selection is checked by sampling one pixel in the
 * middle of each row and of the exit button. Text is checked by scanning a band for any pixel that
 * differs from its plain colour. Every check goes through Phone's polling, so it waits up to five
 * seconds for the canvas to repaint.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The "Try our other Apps" menu on a 176x220 phone, with no content server running: no banner
 * arrives, and the menu works without one.
 */
public class AdMenuTest {

    static final int ROW = 0xe67896;
    static final int SELECTED = 0xfac83c;
    static final int EXIT = 0x5a5a5a;
    static final int BACKGROUND = 0x780a0a;
    static final int RED = 0xb21105;

    private AppMenuCanvas canvas;

    @Before
    public void startAd() throws Exception {
        this.canvas = (AppMenuCanvas) Phone.start("Ad");
    }

    /** Rows 0 to 2 start at y 32 and are 32 px high; the exit button fills y 200 to 220. */
    private void assertSelected(int item) throws InterruptedException {
        // These are the middles of rows 0 to 2 (32+16, 64+16, 96+16) and of the exit button (210).
        // x 88 is half of 176.
        int[] y = {48, 80, 112, 210};
        int[] x = {5, 5, 5, 88};
        for (int i = 0; i < 4; i++) {
            int plain = i == 3 ? EXIT : ROW;
            assertTrue("item " + i, Phone.shows(x[i], y[i], i == item ? SELECTED : plain));
        }
    }

    /** Waits for text on the plain colour between the two lines. */
    private boolean textBetween(int top, int bottom, int plain) throws InterruptedException {
        return Phone.eventually(() -> {
            // Scans the full 176 px width of each line from top up to, but not including, bottom.
            for (int y = top; y < bottom; y++) {
                for (int x = 0; x < 176; x++) {
                    if (Phone.pixel(x, y) != plain) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    @Test
    public void showsMenuWithFirstRowSelectedUntilReportedTooSmall() throws Exception {
        assertSelected(0);
        assertTrue("title", textBetween(5, 17, BACKGROUND));

        // Reporting 170x200, which is smaller than the 176x220 layout, makes the canvas paint a
        // red screen with its message between y 10 and 30.
        this.canvas.sizeChanged(170, 200);
        this.canvas.repaint();
        assertTrue(Phone.shows(5, 48, RED));
        assertTrue("SIZE NOT SUPPORTED", textBetween(10, 30, RED));
    }

    @Test
    public void downAndUpStepThroughRowsAndExitAndWrap() throws Exception {
        // Down from exit wraps to row 0, and up from row 0 goes to exit, because without a banner
        // there is nothing above the first row.
        int[] down = {1, 2, 3, 0};
        for (int i = 0; i < down.length; i++) {
            this.canvas.keyPressed(-2);
            assertSelected(down[i]);
        }
        int[] up = {3, 2, 1, 0};
        for (int i = 0; i < up.length; i++) {
            this.canvas.keyPressed(-1);
            assertSelected(up[i]);
        }
    }

    @Test
    public void selectOnRowOneOpensItsStoreUrl() throws Exception {
        this.canvas.keyPressed(-2);
        this.canvas.keyPressed(-5);
        assertEquals("http://store.ovi.com/content/304057", Phone.requestedUrl());
        assertSelected(1);
    }

    @Test
    public void selectOnExitEndsTheMidlet() throws Exception {
        this.canvas.keyPressed(-1);
        this.canvas.keyPressed(-5);
        assertTrue(Phone.ends("Ad"));
    }

    @Test
    public void rightSoftKeyEndsTheMidlet() throws Exception {
        this.canvas.keyPressed(-7);
        assertTrue(Phone.ends("Ad"));
    }
}
