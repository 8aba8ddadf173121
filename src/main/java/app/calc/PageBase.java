package app.calc;

public abstract class PageBase extends SceneNode {
  public String pageName;
  
  public PageManager owner;
  
  public PageBase(int _classID) {
    super(_classID);
  }
  
  @Override
  public void reset() {
    super.reset();
    // Subclasses that call super.reset() start with the page name "Page".
    this.pageName = "Page";
  }
}
