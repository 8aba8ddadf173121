/*
 * Records what a touch-down hit: the candidate nodes, the pressed node and the press origin.
 * releaseFocus ends the press, optionally resetting the focused node first, then unlocks and
 * clears it.
 */
package app.calc;


/**
 * The touch-down state: the nodes under the pointer, with at most one pressed (focused) node.
 */
public final class PointerState extends BaseComponent {

   public SceneNode[] children;
   public SceneNode focused;
   public float originX;
   public float originY;

   @Override
   public final void reset() {
      // An empty array rather than null after reset.
      this.children = new SceneNode[0];
      this.originX = 0.0F;
      this.originY = 0.0F;
      this.focused = null;
   }

   public final void releaseFocus(boolean withReset) {
      if (withReset && this.focused != null) {
         // The reset is dispatched before locked is checked, so the effect-change call sees the
         // state the reset left.
         this.focused.dispatchChildReset();
      }
      // Only a focused child that is still locked after its reset gets the effect change. locked
      // is cleared afterwards whether or not withReset is set.
      if (withReset && this.focused != null && this.focused.locked) {
         this.focused.dispatchEffectChanged();
      }
      if (this.focused != null) {
         this.focused.locked = false;
      }
      // focused is cleared in every case, so a second call does nothing.
      this.focused = null;
   }

   public PointerState(int n) {
      super(n);
   }

}
