package app.calc;

import java.util.TimerTask;

public final class RenderTask extends TimerTask {
  public final RenderController owner;
  
  public RenderTask(RenderController owner) {
    this.owner = owner;
  }
  
  @Override
  public final void run() {
    // Runs on the Timer thread. It requests a frame only while continuous is set.
    RenderController count = this.owner;
    if (count.continuous)
      ((GameView)count.view).requestRender(); 
  }
}
