package app.calc;

import java.util.TimerTask;

public final class RenderTask extends TimerTask {
  public final RenderController owner;
  
  public RenderTask(RenderController owner) {
    this.owner = owner;
  }
  
  @Override
  public final void run() {
    // Runs on the Timer thread. It requests a frame only while powerSave is set.
    RenderController controller = this.owner;
    if (controller.powerSave)
      controller.view.requestRender();
  }
}
