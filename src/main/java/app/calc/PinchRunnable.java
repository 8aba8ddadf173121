/*
 * Carries one pinch step's zoom and centre to a SelectionController and then asks the GameView to
 * render again, so the step can be queued and run later.
 */
package app.calc;

/**
 * A two-finger pinch step, run on the GL thread.
 */
public final class PinchRunnable implements Runnable {
    public final SelectionController controller;
    public final float zoom;
    public final float x0;
    public final float y0;
    public final GameView view;

    public PinchRunnable(SelectionController controller, float zoom, float x0, float y0, GameView view) {
        this.controller = controller;
        this.zoom = zoom;
        this.x0 = x0;
        this.y0 = y0;
        this.view = view;
    }

    @Override
    public final void run() {
        // The centre is truncated to whole pixels, e.g. 12.9 becomes 12.
        controller.onPinch(zoom, (int) x0, (int) y0);
        view.requestRender();
    }
}
