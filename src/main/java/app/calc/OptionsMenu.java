/*
 * Options page that returns to its target calculator page. Both the invisible back button key and
 * the grid touch-down effect route to isDraggable, which fades from this page into the target's
 * overlay.
 */
package app.calc;

public final class OptionsMenu extends BasePage {
  public CalculatorPage target;
  
  public boolean hasGrid;
  
  public SceneNode contentNode;
  
  public OptionsMenu(int _classID) {
    super(_classID);
  }
  
  @Override
  public final void onChildKey(String key) {
    if (key.equals("InvisibleBackButton"))
      isDraggable(); 
  }
  
  @Override
  public final void onEffectChanged(String effectName) {
    if (effectName.equals("GridTouchDown"))
      isDraggable(); 
  }
  
  /**
   * Does nothing when target is null and always returns true.
   */
  @Override
  public final boolean isDraggable() {
    BasePage target = this.target;
    if (target != null)
      PageNavigator.firstPage().pageNavigator.fadeIntoPage(target.overlay, this); 
    return true;
  }
  
  @Override
  public final void reset() {
    super.reset();
    this.pageName = "OptionsMenuPage";
    this.hasGrid = false;
    this.target = null;
  }
}
