package app.calc;

public final class FadeAnim extends Animation {
   public float savedScale;
   public float[] scaleCurve;
   public float currentScale;
   public float startAlpha;
   public float endAlpha;

   @Override
   public final void onStart() {
   }

   @Override
   public final void onUpdate() {
      // The current value is saved every frame before it is scaled.
      this.savedScale = GameView.getDevice().renderer.targetScale;
      if (!this.started) {
         // elapsed is used as a curve index and clamped to 0..length-1. An empty curve leaves
         // material unchanged.
         int index = (int)this.elapsed;
         int maxIndex = this.scaleCurve.length - 1;
         if (index > maxIndex) {
            index = maxIndex;
         }

         if (index < 0) {
            index = 0;
         }

         if (this.scaleCurve.length >= 1) {
            this.currentScale = this.scaleCurve[index];
            GameView.getDevice().renderer.targetScale *= this.currentScale;
         }
      }

   }

   @Override
   public final void onFinish() {
      GameView.getDevice().renderer.targetScale = this.savedScale;
      // Whatever was saved, material always ends at 1.0.
      GameView.getDevice().renderer.targetScale = 1.0F;
   }

   @Override
   public final void computeTimes() {
      float startOpacity = this.startAlpha;
      float endOpacity = this.endAlpha;
      int frameDuration = this.duration;
      String easingType = this.easing;
      // 0..255 alpha mapped to 0..1
      this.currentScale = startOpacity * 0.003921569F;
      this.duration = frameDuration;
      // The curve has one value per step of duration. For example, 0 to 255 over 300 gives samples
      // from 0.0 to 1.0.
      this.scaleCurve = AppUtils.interpolate(easingType, this.currentScale, endOpacity * 0.003921569F, frameDuration);
      super.computeTimes();
   }

   @Override
   public final void reset() {
      super.reset();
      this.currentScale = 1.0F;
      this.scaleCurve = null;
      this.savedScale = GameView.getDevice().renderer.targetScale;
   }

   public FadeAnim(int kind) {
      super(kind);
   }
}
