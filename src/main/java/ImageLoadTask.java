public class ImageLoadTask implements Runnable {

    private AppMenuCanvas canvas;

    public ImageLoadTask(AppMenuCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * setContent does not repaint, so the canvas is repainted twice a second while it is shown,
     * for thirty seconds at most, and a banner shows soon after it arrives.
     */
    public void run() {
        for (int i = 0; i < 60; i++) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
            if (!this.canvas.isShown()) {
                return;
            }
            this.canvas.repaint();
        }
    }
}
