/*
 * An overlay that attaches to a Button and fades its own alpha together with the shadow alpha. A
 * key starts a countdown of fadeStart updates, after which it shows at full alpha; once no locked
 * element holds the pointer focus, it fades by 20 per update, or drops to zero at once unless
 * fadeOnRelease is set with a non-negative fadeStart. update drives the whole state machine, so
 * all timings count updates rather than elapsed time.
 */
package app.calc;

public final class FadeButton extends ShadowBox {

   public int alpha;
   public boolean fading;
   public boolean fadeOnRelease;
   public int fadeStart;
   public int fadeTimer;
   public boolean fadeOut;

   @Override
   public final void onChildKey(String key) {
      if (this.fadeStart == 0) {
         this.alpha = 255;
         this.fading = false;
         this.shadowAlpha = 255;
         this.fadeOut = true;
         this.fadeTimer = -1;
      }
      // For example fadeStart 5 makes the next five updates count 5 down to 0, and the overlay
      // shows on the fifth; fadeStart 0 shows it at once and again on the next update.
      this.fadeTimer = this.fadeStart;
   }

   @Override
   public final void onReset() {
      // Unless fadeOnRelease is set with a non-negative fadeStart, alpha drops to 0 at once and
      // the fade only has to finish.
      if (!this.fadeOnRelease || this.fadeStart < 0) {
         this.alpha = 0;
      }
      this.fading = true;
      this.shadowAlpha = 255;
      this.fadeOut = false;
      this.fadeTimer = -1;
   }

   @Override
   public final void update() {
      // Frames keep being requested while a countdown is pending or a fade runs.
      if (this.fadeTimer != -1 || this.fading) {
         GameView.getDevice().requestRender();
      }
      if (this.fadeTimer > 0) {
         --this.fadeTimer;
      }
      if (this.fadeTimer == 0) {
         this.alpha = 255;
         this.fading = false;
         this.shadowAlpha = 255;
         this.fadeOut = true;
         this.fadeTimer = -1;
      }
      // A freshly shown overlay starts fading on the same update unless the focused pointer target
      // is locked, so it stays visible only while held.
      if (this.fadeOut && !(GameView.getDevice().touchHandler.pointerState.focused != null && GameView.getDevice().touchHandler.pointerState.focused.locked)) {
         if (!this.fadeOnRelease || this.fadeStart < 0) {
            this.alpha = 0;
         }
         this.fading = true;
         this.shadowAlpha = 255;
         this.fadeOut = false;
         this.fadeTimer = -1;
      }
      if (this.fading) {
         // From 255 the fade takes 13 updates: after 12 it is at 15, the 13th reaches -5, which is
         // clamped to 0 and ends the fade.
         this.alpha -= 20;
         if (this.alpha < 0) {
            this.alpha = 0;
            this.fading = false;
         }
         this.shadowAlpha = this.alpha;
      }
      super.update();
   }

   @Override
   public final void reset() {
      super.reset();
      this.fadeOut = false;
      this.alpha = 255;
      this.fading = false;
      this.fadeOnRelease = false;
      this.fadeStart = 0;
      this.fadeTimer = -1;
   }

   public final void attachTo(Button q, boolean addAsChild) {
      // The child id counts existing sorted children, so with two it becomes Button2.
      String id = "Button" + this.sortedChildren.length;
      if (addAsChild) {
         this.addChild(id, q);
      }
      // Starts as fully transparent white and registers on q both as its layout and as an
      // updatable under Button, creating q's store on first use.
      this.setColor(255, 255, 255, 0);
      q.addLayout("Button", this);
      if (q.updatables == null) {
         q.updatables = new KeyedStore(2);
      }
      q.updatables.put(this, "Button");
      q.relative = false;
   }

   public FadeButton(int n) {
      super(n);
   }

}
