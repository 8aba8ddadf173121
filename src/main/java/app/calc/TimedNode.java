package app.calc;

public class TimedNode extends DisplayValue {
  public long period;
  
  public long elapsed;
  
  public TimedNode(int _classID) {
    super(_classID);
  }
  
  @Override
  public void reset() {
    // Reset restarts elapsed at zero and restores the default period.
    super.reset();
    this.elapsed = 0L;
    this.period = 1000000000L;
  }
}
