/*
 * Keeps a stack of page nodes inside a layout of a title grid and a pages grid. pushPage and
 * popPage keep the pages list, the visible page and the pages layer in step. Only the top page is
 * shown. reset builds the layer tree and then calls layoutGrids, which puts rootLayer in the
 * middle row of the pages grid.
 */
package app.calc;

import java.util.ArrayList;

public final class PageManager extends SceneNode {
  public SceneNode rootLayer;
  
  public ValueList pages;
  
  public GridWidget titleGrid;
  
  public GridWidget pageGrid;
  
  public SceneNode titleIcon;
  
  public boolean showCounter;
  
  public SceneNode pagesLayer;
  
  public SceneNode currentPage;
  
  public float topRatio;
  
  public float bottomRatio;
  
  public PageManager(int _classID) {
    super(_classID);
  }
  
  @Override
  public final boolean isDraggable() {
    popPage();
    return true;
  }
  
  @Override
  public final void update() {
    super.update();
  }
  
  /**
   * The row string is topRatio, the remainder and bottomRatio in percent. Example: 10 and 15 give
   * "10.0,75.0,15.0". Clearing cell 0,0 first detaches the icon from the old title grid so it can
   * be placed in the new one.
   */
  public final void layoutGrids() {
    float r = this.bottomRatio;
    float middle = 100.0F - this.topRatio - r;
    String linear_layout = this.topRatio + "," + middle + "," + r;
    if (this.titleGrid != null && this.titleIcon != null)
      this.titleGrid.clearCell(0, 0); 
    removeChild("PagesGrid");
    removeChild("TitlebarGrid");
    this.titleGrid = new GridWidget(10);
    this.titleGrid.setRowSizes(linear_layout);
    this.titleGrid.setColumnSizes("100");
    this.titleGrid.setClipChildren(false);
    this.titleGrid.setBorderColor(0, 255, 0, 255);
    this.titleGrid.buildCells();
    this.pageGrid = UiFactory.createGrid(linear_layout, "100", false);
    this.pageGrid.setBorderColor(0, 255, 0, 255);
    this.pageGrid.buildCells();
    if (this.titleIcon != null)
      this.titleGrid.setCellWidget(0, 0, this.titleIcon); 
    this.pageGrid.setCellWidget(0, 1, this.rootLayer);
    // Depth 1000 keeps the title bar drawn above the pages grid at depth 0.
    this.titleGrid.setDepth(1000);
    this.pageGrid.setDepth(0);
    addChild("TitlebarGrid", this.titleGrid);
    addChild("PagesGrid", this.pageGrid);
  }
  
  /**
   * The child name is the stack size before the push, so the first page is "0". popPage removes
   * the page by that same name.
   */
  public final void pushPage(SceneNode page) {
    if (this.currentPage != null)
      this.currentPage.setVisible(false); 
    this.currentPage = page;
    String msg = (new StringBuilder()).append("").append(((ArrayList) this.pages.items).size()).toString();
    if (this.showCounter)
      this.pagesLayer.addChild(msg, this.currentPage); 
    this.pages.addItem(this.currentPage);
    this.currentPage.setVisible(true);
    this.pagesLayer.bringToFront(this.currentPage);
  }
  
  /**
   * Shows the new page, then makes the previous page visible again. It needs a current page, so it
   * cannot be the first call.
   */
  public final void replacePage(SceneNode page) {
    SceneNode old = this.currentPage;
    pushPage(page);
    old.setVisible(true);
  }
  
  /**
   * With one page or none left, this sets exitOnClose instead of popping, so the bottom page is
   * never removed.
   */
  public final void popPage() {
    if (((ArrayList) this.pages.items).size() <= 1) {
      this.exitOnClose = true;
      return;
    } 
    if (this.showCounter)
      this.pagesLayer.removeChild((new StringBuilder()).append("").append(((ArrayList) this.pages.items).size() - 1).toString()); 
    this.pages.removeLast();
    this.currentPage.setVisible(false);
    ValueList stack = this.pages;
    int top = ((ArrayList) this.pages.items).size() - 1;
    this.currentPage = (SceneNode)((ArrayList) stack.items).get(top);
    this.currentPage.setVisible(true);
    this.pagesLayer.bringToFront(this.currentPage);
  }
  
  @Override
  public final void onEffectChanged(String text) {
    if (text.equals("BackButton") && 
      GameView.getDevice().renderer.mainPage != null) {
      GroupNode.initFirst();
      GameView.getDevice().requestRender();
    } 
  }
  
  @Override
  public final void reset() {
    super.reset();
    this.titleGrid = null;
    this.pageGrid = null;
    this.titleIcon = null;
    this.pages = new ValueList(1);
    this.currentPage = null;
    this.showCounter = true;
    this.rootLayer = new SceneNode(10);
    this.pagesLayer = new SceneNode(10);
    this.rootLayer.addChild("PagesLayer", this.pagesLayer);
    this.topRatio = this.bottomRatio = 0.0F;
    this.titleIcon = null;
    layoutGrids();
  }
}
