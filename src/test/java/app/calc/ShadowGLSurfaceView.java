/*
 * Replaces GLSurfaceView behaviour for Robolectric, keeping only what HostRunner reads.
 * setRenderer, queueEvent, requestRender and setRenderMode store their arguments in public fields
 * for HostRunner to read. The surface callbacks do nothing, so no GL thread or surface is ever
 * made.
 */
package app.calc;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's GLSurfaceView: no GL thread. It keeps the renderer, queues events and records render
 * requests and the render mode; HostRunner plays the GL thread. onPause/onResume are no-ops
 * (inherited from Robolectric's own shadow).
 */
@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends org.robolectric.shadows.ShadowGLSurfaceView {
    public GLSurfaceView.Renderer renderer;
    /**
     * A concurrent queue, since events may be queued while HostRunner drains them.
     */
    public final ConcurrentLinkedQueue<Runnable> events = new ConcurrentLinkedQueue<>();
    /** Set by requestRender (also from timer threads); HostRunner clears it before each frame. */
    public volatile boolean renderRequested;
    /**
     * Continuous mode until the app sets another, which is why the settings test sees its changes
     * here.
     */
    public int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer r) {
        renderer = r;
    }

    @Implementation
    protected void queueEvent(Runnable r) {
        events.add(r);
    }

    @Implementation
    protected void requestRender() {
        renderRequested = true;
    }

    @Implementation
    protected void setRenderMode(int mode) {
        renderMode = mode;
    }

    @Implementation
    protected int getRenderMode() {
        return renderMode;
    }

    @Implementation
    protected void surfaceCreated(SurfaceHolder holder) {
    }

    @Implementation
    protected void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Implementation
    protected void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Implementation
    protected void surfaceRedrawNeeded(SurfaceHolder holder) {
    }

    @Implementation
    protected void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable done) {
        // Runs the callback at once, so anything waiting on the redraw goes on without a frame.
        done.run();
    }
}
