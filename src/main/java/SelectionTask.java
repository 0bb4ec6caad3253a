public class SelectionTask implements Runnable {

    private AppMenuCanvas canvas;

    public SelectionTask(AppMenuCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Shows the tapped item selected for a moment, then acts as the select key does.
     */
    public void run() {
        this.canvas.repaint();
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            return;
        }
        this.canvas.keyPressed(-5);
    }
}
