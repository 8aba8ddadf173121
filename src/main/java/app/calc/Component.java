/*
 * Component is a base class whose lifecycle hooks all do nothing until a subclass overrides them.
 * Four of the pass methods each forward to exactly one hook.
 */
package app.calc;

/**
 * A device component with lifecycle hooks. GroupNode(0) dispatches the five passes to every
 * component: layout is the app start, update the first entry, render the resume and release the
 * pause.
 */
public class Component extends BaseComponent {

    public Component(int kind) {
        super(kind);
    }

    public void onStart() {
    }

    public void onEnter() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void layoutChildren() {
        onStart();
    }

    public void updateChildren() {
        onEnter();
    }

    public void renderChildren() {
        onResume();
    }

    public void releaseChildren() {
        onPause();
    }

    /**
     * transformChildren forwards to no hook. No pass reaches onStop or onDestroy.
     */
    public void transformChildren() {
    }
}
