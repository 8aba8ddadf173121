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
    // No second fade-in while already shown or fading. The node is made visible before the
    // animation starts so the fade is drawn.
    if (this.visible || this.fadingIn)
      return;
    this.fadingIn = true;
    setVisible(true);
    Tween anim = new Tween(10);
    anim.from = 0.0F;
    anim.to = 255.0F;
    anim.duration = 200;
    anim.delay = 0;
    anim.easing = "acc";
    anim.init();
    // onTextChanged matches this tag to clear fadingIn when the tween ends.
    anim.listeners.put(this, "FadeIn");
    this.controller.addAnimation("FadeAnim1", anim);
    this.leftShadow = this.rightShadow = 0.0F;
  }

  public final void fadeOut() {
    // Fade-out can start while a fade-in is still running. fadingIn then stays true until its own
    // tag arrives.
    if (!this.visible || this.fadingOut)
      return;
    this.fadingOut = true;
    Tween anim = new Tween(10);
    anim.from = 255.0F;
    anim.to = 0.0F;
    anim.duration = 200;
    anim.delay = 0;
    anim.easing = "dec";
    anim.init();
    anim.listeners.put(this, "FadeOut");
    this.controller.addAnimation("FadeAnim1", anim);
  }

  @Override
  public final void onTextChanged(String text) {
    if (text.equals("FadeIn"))
      this.fadingIn = false;
    // The node is hidden only once the fade-out ends, so the fading frames still draw.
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
    // Shadows are drawn only while the frame has a pending touch.
    if (!this.frame.hasPendingTouch)
      return;
    if (this.leftShadow != 0.0F)
      queueDraw(posX, posY, width, this.leftShadow, 100, 100, 100, 100);
    // rightShadow is a strip at the bottom of the frame's viewport, and leftShadow is a strip at
    // the top.
    if (this.rightShadow != 0.0F)
      queueDraw(posX, posY + this.frame.viewportHeight - this.rightShadow, width, this.rightShadow, 100, 100, 100, 100);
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
