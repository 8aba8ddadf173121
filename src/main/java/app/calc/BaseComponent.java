/*
 * Stores GameView.getDevice() in view, then calls the overridable reset(), which runs before any
 * subclass field initialisers; reset() and release() do nothing here.
 */
package app.calc;

/**
 * Root of the app's objects. The constructor takes the object's kind, remembers the device view
 * and then calls reset(), so every subclass is initialised by its reset().
 */
public class BaseComponent {
    public GameView view;

    public BaseComponent() {
        this.view = GameView.getDevice();
        reset();
    }

    public BaseComponent(int kind) {
        this();
    }

    public void reset() {
    }

    public void release() {
    }
}
