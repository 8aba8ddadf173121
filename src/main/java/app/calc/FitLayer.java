/*
 * Places a node inside the bounds it is given at a fixed aspect ratio. setBounds records the full
 * rectangle, computes a fitted size from aspectRatio and fitMode, picks an anchor fraction from
 * alignment and passes the result to applyBounds. setScale changes the ratio and re-runs the fit
 * on the current bounds.
 */
package app.calc;

public final class FitLayer extends SceneNode {
  public float aspectRatio;
  public String alignment;
  public String fitMode;
  
  @Override
  public final void setBounds(float x, float y, float w, float h) {
    this.posX = x;
    this.posY = y;
    this.width = w;
    this.height = h;
    float w2 = w;
    float h2 = h;
    float factor;
    // aspectRatio is width over height: above 1 the height follows the width, otherwise the width
    // follows the height. E.g. w=300, h=200, aspectRatio=1.5 gives 300 x 200.
    if (this.aspectRatio > 1.0F)
      h2 = w2 / this.aspectRatio; 
    if (this.aspectRatio <= 1.0F)
      w2 = h2 * this.aspectRatio; 
    // "within" only ever shrinks, first to fit the height and then the width. Example: w=300,
    // h=200, ratio 2 gives 300 x 150, which already fits, so nothing changes.
    if (this.fitMode.equals("within")) {
      if (h2 > this.height) {
        factor = this.height / h2;
        w2 *= factor;
        h2 *= factor;
      } 
      if (w2 > this.width) {
        factor = this.width / w2;
        w2 *= factor;
        h2 *= factor;
      } 
    } else if (h2 > this.height || this.fitMode.equals("height")) {
      factor = this.height / h2;
      w2 *= factor;
      h2 *= factor;
    } else if (w2 > this.width || this.fitMode.equals("width")) {
      factor = this.width / w2;
      w2 *= factor;
      h2 *= factor;
    } 
    // The anchor fractions are 0, 0.5 or 1 per axis. Any unlisted string, including the default
    // "centercenter", falls through to the center.
    float ax = 0.0F, ay = 0.0F;
    if (this.alignment.equals("topleft")) {
      ax = ay = 0.0F;
    } else if (this.alignment.equals("topcenter")) {
      ax = 0.5F;
      ay = 0.0F;
    } else if (this.alignment.equals("topright")) {
      ax = 1.0F;
      ay = 0.0F;
    } else if (this.alignment.equals("centerleft")) {
      ax = 0.0F;
      ay = 0.5F;
    } else if (this.alignment.equals("centerright")) {
      ax = 1.0F;
      ay = 0.5F;
    } else if (this.alignment.equals("bottomleft")) {
      ax = 0.0F;
      ay = 1.0F;
    } else if (this.alignment.equals("bottomcenter")) {
      ax = 0.5F;
      ay = 1.0F;
    } else if (this.alignment.equals("bottomright")) {
      ax = 1.0F;
      ay = 1.0F;
    } else {
      ax = 0.5F;
      ay = 0.5F;
    } 
    applyBounds(UiFactory.lerp(this.width, w2, ax, this.posX), UiFactory.lerp(this.height, h2, ay, this.posY), w2, h2);
  }
  
  /**
   * Stores the new width-over-height ratio and refits using the last bounds.
   */
  public final void setScale(float w) {
    this.aspectRatio = w;
    setBounds(this.posX, this.posY, this.width, this.height);
  }
  
  public FitLayer(int _classID) {
    super(_classID);
  }
  
  @Override
  public final void reset() {
    super.reset();
    this.aspectRatio = 1.0F;
    this.alignment = "centercenter";
    this.fitMode = "auto";
  }
}
