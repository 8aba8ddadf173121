/*
 * Holds an RGBA color as integer channels and turns it into float arrays scaled to 0..1 by
 * multiplying each channel by 1/255, either alone or multiplied channel by channel with another
 * color.
 */
package app.calc;


public final class Color extends BaseComponent {
   public int red;
   public int green;
   public int blue;
   public int alpha;

   public final float[] toFloats() {
      return new float[]{
             this.red * 0.003921569F,
             this.green * 0.003921569F,
             this.blue * 0.003921569F,
             this.alpha * 0.003921569F
      };
   }

   @Override
   public final void reset() {
      this.red = 0;
      this.green = 0;
      this.blue = 0;
      // reset yields opaque black.
      this.alpha = 255;
   }

   public Color(int n) {
      super(n);
   }

   public final void setRgba(int red, int green, int blue, int alpha) {
      this.red = red;
      this.green = green;
      this.blue = blue;
      this.alpha = alpha;
   }

   public final float[] multiply(Color color) {
      // Each entry is the product of both normalized channels; for example 255 with 128 gives
      // about 0.502, and 128 with 128 about 0.252.
      return new float[]{
             this.red * 0.003921569F * color.red * 0.003921569F,
             this.green * 0.003921569F * color.green * 0.003921569F,
             this.blue * 0.003921569F * color.blue * 0.003921569F,
             this.alpha * 0.003921569F * color.alpha * 0.003921569F
      };
   }
}
