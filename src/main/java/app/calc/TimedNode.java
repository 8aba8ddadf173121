package app.calc;

public class TimedNode extends DisplayValue {
  public long maxValue;
  
  public long minValue;
  
  public TimedNode(int _classID) {
    super(_classID);
  }
  
  @Override
  public void reset() {
    // Reset restores the default limits, 0 to 1000000000, that the numberpad enforces.
    super.reset();
    this.minValue = 0L;
    this.maxValue = 1000000000L;
  }
}
