/*
 * DragState holds drag state for one target node: start, position, velocity and scroll values,
 * plus flags that other code reads and writes. The static helpers classify a movement by comparing
 * its deltas after dividing each by the input scale for its axis. release ends a gesture by
 * notifying and unpressing the target. Every method reads the current device through GameView.
 */
package app.calc;


public final class DragState extends BaseComponent {
    public SceneNode[] children;

    public SceneNode target;
    public float startY;
    public float scrollY;
    public float startX;
    public float velocityY;
    public float scrollX;
    public float positionY;
    public float positionX;
    public float velocityX;
    public boolean enabled;
    public boolean dragging;
    public boolean active;
    public boolean locked;

    /**
     * Compares movement in viewport-scaled units. It returns true when horizontal movement is at
     * least the vertical, so a tie such as dx = dy = 5 at unit scale counts as horizontal.
     * isMostlyVertical is its exact complement.
     */
    public static boolean isMostlyHorizontal(float dx, float dy) {
        // Each delta is divided by its axis scale. With dx 10, dy 8, scaleX 2 and scaleY 1, x
        // gives 5 and y gives 8, so the movement counts as vertical.
        float absX = Math.abs(dx);
        float val = 1.0f / GameView.getDevice().input.scaleX;
        float absY = Math.abs(dy);
        float val2 = 1.0f / GameView.getDevice().input.scaleY;
        float half1 = absY * val2;
        float half3 = val * absX;

        return !(half1 > half3);
    }

    public static boolean isMostlyVertical(float dx, float dy) {
        float absX = Math.abs(dx);
        float val = 1.0f / GameView.getDevice().input.scaleX;
        float absY = Math.abs(dy);
        float val2 = 1.0f / GameView.getDevice().input.scaleY;
        float half1 = absY * val2;
        float half3 = val * absX;

        return (half1 > half3);
    }

    /**
     * Falls back to the scene root when there is no target; getTargetHeight does the same.
     */
    public final float getTargetWidth() {
        SceneNode n = this.target;
        if (n == null) {
            n = GameView.getDevice().renderer.mainPage;
        }

        // The width is the input x scale times the node's own scale, not a measured size.
        float result = GameView.getDevice().input.scaleX * n.scale;

        return result;
    }

    public final float getTargetHeight() {
        SceneNode n = this.target;
        if (n == null) {
            n = GameView.getDevice().renderer.mainPage;
        }

        float result = GameView.getDevice().input.scaleY * n.scale;

        return result;
    }

    /**
     * onFocusLost fires only if the target is pressed and this state is active. The pressed flag
     * is cleared either way, and the state always ends with no target and inactive.
     */
    public final void release() {
        if (this.target != null) {
            boolean pressed = this.target.pressed;
            // onFocusLost runs before pressed is cleared, so the callback still sees the target as
            // pressed.
            if (pressed && this.active) {
                this.target.onFocusLost();
            }
        }
        if (this.target != null) {
            this.target.pressed = false;
        }
        // Because target is cleared here, a second release does nothing beyond resetting active.
        this.target = null;
        this.active = false;
    }

    @Override
    public final void reset() {
        // Starts with an empty array rather than null.
        this.children = new SceneNode[0];
        this.positionX = 0.0f;
        this.positionY = 0.0f;
        this.startX = 0.0f;
        this.startY = 0.0f;
        this.velocityX = 0.0f;
        this.velocityY = 0.0f;
        this.scrollX = 0.0f;
        this.scrollY = 0.0f;
        this.target = null;
        this.dragging = false;
        this.active = false;
        this.locked = false;
        // A reset state has enabled off, so whatever turns dragging on must set it again.
        this.enabled = false;
    }

    public DragState(int depth) {
        super(depth);
    }
}
