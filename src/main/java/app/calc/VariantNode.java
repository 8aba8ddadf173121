/*
 * Every variant calls super.reset() exactly once, so the variant value does not change what reset
 * does.
 */
package app.calc;

public final class VariantNode extends Component {
  public final int variant;
  
  public VariantNode(int variant) {
    super(10);
    this.variant = variant;
  }
  
  @Override
  public final void reset() {
    switch (this.variant) {
      case 0:
        super.reset();
        return;
      case 1:
        super.reset();
        return;
    } 
    super.reset();
  }
}
