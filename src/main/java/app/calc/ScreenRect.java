/*
 * A pooled component that holds a float position x, y and a movement delta dx, dy for the current
 * GameView device. Its fields are public with no accessors, so callers set them directly.
 */
package app.calc;


public final class ScreenRect extends BaseComponent {

   public GameView device;
   public float dx;
   public float dy;
   public float x;
   public float y;

   @Override
   public final void reset() {
      // Reset binds to the current device and zeroes position and delta.
      this.device = GameView.getDevice();
      this.x = 0.0F;
      this.y = 0.0F;
      this.dx = 0.0F;
      this.dy = 0.0F;
   }

   public ScreenRect(int n) {
      super(n);
   }

}
