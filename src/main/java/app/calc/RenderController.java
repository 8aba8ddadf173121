package app.calc;

import android.opengl.GLSurfaceView;

import java.util.Timer;

public final class RenderController extends Component {
  public boolean powerSave;
  public Timer timer;
  
  public RenderController(int _classID) {
    super(_classID);
  }
  
  @Override
  public final void onStart() {
    // Each call starts a new Timer, which onStop cancels. The first tick comes after 100 ms, then
    // one every 1000 ms.
    super.onStart();
    (this.timer = new Timer()).schedule(new RenderTask(this), 100L, 1000L);
  }

  @Override
  public final void onStop() {
    this.timer.cancel();
  }
  
  public final void setPowerSave(boolean c) {
    this.powerSave = c;
    // When set, the view renders on demand and RenderTask requests the frames.
    this.view.setRenderMode(c ? GLSurfaceView.RENDERMODE_WHEN_DIRTY : GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    // Requests a frame at once, so the mode change shows without waiting for a tick.
    GameView.getDevice().requestRender();
  }
  
  @Override
  public final void reset() {
    super.reset();
    this.powerSave = false;
  }
}
