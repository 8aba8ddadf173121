/*
 * Holds a node's child array, one selected child and an origin and extent pair. Reset empties the
 * array, zeroes all four floats and clears the selection.
 */
package app.calc;


public final class ChildList extends BaseComponent {
  public float originX;
  
  public float originY;
  
  public float extentX;
  
  public float extentY;
  
  public SceneNode[] children;
  
  public SceneNode selected;
  
  public ChildList(int kind) {
    super(kind);
  }
  
  @Override
  public final void reset() {
    this.children = new SceneNode[0];
    this.originX = this.originY = 0.0F;
    this.extentX = this.extentY = 0.0F;
    this.selected = null;
  }
}
