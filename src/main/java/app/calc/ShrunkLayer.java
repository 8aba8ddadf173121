/*
 * Shrinks a node's bounds by percentages on each axis and keeps the result centered in the space
 * it was given.
 */
package app.calc;

public final class ShrunkLayer extends SceneNode {
  public float shrinkX;
  
  public float shrinkY;
  
  public ShrunkLayer(int _classID) {
    super(_classID);
  }
  
  @Override
  public final void applyBounds(float x, float y, float w, float h) {
    // The shrink values are percentages of the size. Example: shrinkX 10 on w=200 gives 180. The
    // 0.5 factor passed to lerp centers the smaller box.
    float w2 = (1.0F - this.shrinkX * 0.01F) * w;
    float h2 = (1.0F - this.shrinkY * 0.01F) * h;
    super.applyBounds(
        UiFactory.lerp(w, w2, 0.5F, x),
        UiFactory.lerp(h, h2, 0.5F, y),
        w2,
        h2
    );
  }
  
  @Override
  public final void reset() {
    super.reset();
    this.shrinkX = this.shrinkY = 10.0F;
  }
}
