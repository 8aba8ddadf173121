/*
 * Shows and hides an overlay node with 200 ms alpha animations. While visible, it draws top and
 * bottom shadow strips over its frame. fadeIn makes the node visible first, so the fade runs from
 * 0 to 255. fadeOut keeps the node visible until onTextChanged receives "FadeOut", and only then
 * hides it. The fadingIn and fadingOut flags block a second start of the same fade until the
 * matching name clears them.
 */
package app.calc;

public final class FadeOverlay extends SceneNode {
  public ScrollPage frame;

  public float leftShadow;

  public float rightShadow;

  public boolean fadingIn;

  public boolean fadingOut;

  public FadeOverlay(int _classID) {
    super(_classID);
  }

  @Override
  public final void onFocusLost() {
    fadeOut();
  }

  public final void fadeIn() {
    if (this.visible || this.fadingIn)
      return;
    this.fadingIn = true;
    setVisible(true);
    FadeAnim anim = new FadeAnim(10);
    anim.startAlpha = 0.0F;
    anim.endAlpha = 255.0F;
    anim.duration = 200;
    anim.delay = 0;
    anim.easing = "acc";
    anim.computeTimes();
    anim.interpolator.put(this, "FadeIn");
    this.controller.addListener("FadeAnim1", anim);
    this.leftShadow = this.rightShadow = 0.0F;
  }

  public final void fadeOut() {
    if (!this.visible || this.fadingOut)
      return;
    this.fadingOut = true;
    FadeAnim anim = new FadeAnim(10);
    anim.startAlpha = 255.0F;
    anim.endAlpha = 0.0F;
    anim.duration = 200;
    anim.delay = 0;
    anim.easing = "dec";
    anim.computeTimes();
    anim.interpolator.put(this, "FadeOut");
    this.controller.addListener("FadeAnim1", anim);
  }

  /**
   * Clearing the flag here is what allows the same fade to start again.
   */
  @Override
  public final void onTextChanged(String text) {
    if (text.equals("FadeIn"))
      this.fadingIn = false;
    if (text.equals("FadeOut")) {
      this.fadingOut = false;
      setVisible(false);
    }
  }

  @Override
  public final void update() {
    super.update();
    if (!this.visible)
      return;
    // Shadows are drawn only while the frame reports a pending touch. The left shadow is a strip
    // at the top, and the right shadow is a strip at the bottom edge of the frame's height.
    if (!this.frame.hasPendingTouch)
      return;
    if (this.leftShadow != 0.0F)
      queueDraw(posX, posY, width, this.leftShadow, 100, 100, 100, 100);
    if (this.rightShadow != 0.0F)
      queueDraw(posX, posY + this.frame.height - this.rightShadow, width, this.rightShadow, 100, 100, 100, 100);
  }

  @Override
  public final void reset() {
    super.reset();
    this.leftShadow = 0.0F;
    this.rightShadow = 0.0F;
  }

  @Override
  public final void dispatchChildReset() {
    fadeOut();
  }
}
