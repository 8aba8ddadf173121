/*
 * Fades rendering by scaling the renderer's global alpha once per frame. computeTimes must run
 * first: it turns startAlpha and endAlpha, given on a 0 to 255 scale, into a per-frame curve of 0
 * to 1 factors. onUpdate then picks the curve entry for the elapsed time and multiplies it into
 * the renderer alpha.
 */
package app.calc;

public final class FadeAnim extends Animation {
   public float savedAlpha;
   public float[] alphaCurve;
   public float currentAlpha;
   public float startAlpha;
   public float endAlpha;

   @Override
   public final void onStart() {
   }

   @Override
   public final void onUpdate() {
      // savedAlpha keeps the alpha in effect before this frame's multiplication.
      this.savedAlpha = GameView.getDevice().renderer.alpha;
      if (!this.started) {
         // elapsed is used as a curve index and clamped to 0..length-1. An empty curve leaves
         // the alpha unchanged.
         int index = (int)this.elapsed;
         int maxIndex = this.alphaCurve.length - 1;
         if (index > maxIndex) {
            index = maxIndex;
         }

         if (index < 0) {
            index = 0;
         }

         if (this.alphaCurve.length >= 1) {
            this.currentAlpha = this.alphaCurve[index];
            GameView.getDevice().renderer.alpha *= this.currentAlpha;
         }
      }

   }

   @Override
   public final void onFinish() {
      GameView.getDevice().renderer.alpha = this.savedAlpha;
      // Whatever was saved, the alpha always ends at 1.0.
      GameView.getDevice().renderer.alpha = 1.0F;
   }

   @Override
   public final void computeTimes() {
      float startOpacity = this.startAlpha;
      float endOpacity = this.endAlpha;
      int frameDuration = this.duration;
      String easingType = this.easing;
      // 0..255 alpha mapped to 0..1
      this.currentAlpha = startOpacity * 0.003921569F;
      this.duration = frameDuration;
      // Both ends are converted before interpolation, so a fade from 255 to 0 passes 1.0 and 0.0
      // to the easing function.
      this.alphaCurve = AppUtils.interpolate(easingType, this.currentAlpha, endOpacity * 0.003921569F, frameDuration);
      super.computeTimes();
   }

   @Override
   public final void reset() {
      super.reset();
      this.currentAlpha = 1.0F;
      this.alphaCurve = null;
      this.savedAlpha = GameView.getDevice().renderer.alpha;
   }

   public FadeAnim(int kind) {
      super(kind);
   }
}
