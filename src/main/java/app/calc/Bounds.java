/*
 * Holds a rectangle's position and size as four public floats, which setBounds assigns together
 * and reset sets back to zero.
 */
package app.calc;


public final class Bounds extends BaseComponent {

    public float x, y, width, height;

    public final void setBounds(float x2, float y2, float width2, float height2) {
        this.x = x2;
        this.y = y2;
        this.width = width2;
        this.height = height2;
    }

    @Override
    public final void reset() {
        this.x = 0.0f;
        this.y = 0.0f;
        this.width = 0.0f;
        this.height = 0.0f;
    }

    public Bounds(int flags) {
        super(flags);
    }
}
