/*
 * Draws an outline shadow around a node using the shadow color. When not raised, it draws one
 * outline inset by 1 pixel. When raised, it draws three outlines spreading 1, 2 and 3 pixels
 * outward. An alpha below 1 draws nothing.
 */
package app.calc;

public class ShadowBox extends SceneNode {
  public boolean raised;
  
  public boolean deepShadow;
  
  public int shadowRed;
  
  public int shadowGreen;
  
  public int shadowBlue;
  
  public int shadowAlpha;
  
  public ShadowBox(int _classID) {
    super(_classID);
  }
  
  public final void setColor(int r, int g, int b, int a) {
    this.shadowRed = r;
    this.shadowGreen = g;
    this.shadowBlue = b;
    this.shadowAlpha = a;
  }
  
  @Override
  public void update() {
    super.update();
    if (!this.raised && this.shadowAlpha >= 1)
      queueDrawOutline(posX + 1.0F, posY + 1.0F, this.width - 3.0F, this.height - 3.0F, this.shadowRed, this.shadowGreen, this.shadowBlue, this.shadowAlpha);
    if (this.raised && this.shadowAlpha >= 1)
      if (this.deepShadow) {
        queueDrawOutline(posX - 1.0F, posY - 1.0F, this.width - 1.0F + 2.0F, this.height - 1.0F + 2.0F, this.shadowRed, this.shadowGreen, this.shadowBlue, (int)(this.shadowAlpha * 0.25F));
        queueDrawOutline(posX - 2.0F, posY - 2.0F, this.width - 1.0F + 4.0F, this.height - 1.0F + 4.0F, this.shadowRed, this.shadowGreen, this.shadowBlue, (int)(this.shadowAlpha * 0.5F));
        queueDrawOutline(posX - 3.0F, posY - 3.0F, this.width - 1.0F + 6.0F, this.height - 1.0F + 6.0F, this.shadowRed, this.shadowGreen, this.shadowBlue, (int)(this.shadowAlpha * 0.75F));
      } else {
        queueDrawOutline(posX - 1.0F, posY - 1.0F, this.width - 1.0F + 2.0F, this.height - 1.0F + 2.0F, this.shadowRed, this.shadowGreen, this.shadowBlue, this.shadowAlpha);
        queueDrawOutline(posX - 2.0F, posY - 2.0F, this.width - 1.0F + 4.0F, this.height - 1.0F + 4.0F, this.shadowRed, this.shadowGreen, this.shadowBlue, this.shadowAlpha);
        queueDrawOutline(posX - 3.0F, posY - 3.0F, this.width - 1.0F + 6.0F, this.height - 1.0F + 6.0F, this.shadowRed, this.shadowGreen, this.shadowBlue, this.shadowAlpha);
      }  
  }
  
  @Override
  public void reset() {
    super.reset();
    // The default is opaque gray at 75 per channel, raised off and deep shadow on.
    setColor(75, 75, 75, 255);
    this.raised = false;
    this.deepShadow = true;
  }
}
