/*
 * Carries one pointer event to the SelectionController, with its float coordinates cut to ints,
 * then asks the GameView for a new frame so the result is drawn; run is meant to be queued onto
 * the GL thread.
 */
package app.calc;

/**
 * One touch event, run on the GL thread: kind 0 down, 1 up, 2 move.
 */
public final class TouchRunnable implements Runnable {
    public final SelectionController controller;
    public final float x;
    public final float y;
    public final GameView view;
    public final int kind;

    public TouchRunnable(SelectionController controller, float x, float y, GameView view, int kind) {
        this.controller = controller;
        this.x = x;
        this.y = y;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind other than 0 or 1 is handled as a move, not only 2.
        switch (kind) {
            case 0:
                controller.onPointerEvent((int) x, (int) y, false);
                break;
            case 1:
                controller.onPointerEvent((int) x, (int) y, true);
                break;
            default:
                controller.onPointerMove((int) x, (int) y);
                break;
        }
        view.requestRender();
    }
}
