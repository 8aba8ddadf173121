/*
 * Hosts an OpenGL surface that drives the app's page tree. On each frame onDrawFrame binds the
 * live GL context into the renderer's helpers and repeats scene and page update passes until no
 * redraw is pending. During those passes it retires finished animations, and afterwards it keeps
 * frame statistics. setApp must run first, because it builds every shared object and sets the
 * static instance that all other methods reach through getDevice(). Surface callbacks record the
 * screen size and rebuild the 3D scene's light, lifecycle callbacks fan out to the lifecycle
 * group, and touches become runnables queued onto the GL thread.
 */
package app.calc;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.lightraystudio.constructioncalc.App;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public final class GameView extends GLSurfaceView implements GLSurfaceView.Renderer {

    /**
     * Set only by setApp. getDevice() returns it, so any getDevice() dereference before setApp has
     * run throws a NullPointerException.
     */
    public static GameView instance;
    /**
     * Ticked once, with its pending flag cleared, at the end of every onDrawFrame.
     */
    public static final FrameTimer frameTimer = new FrameTimer(10);

    public Context context;
    public GL10 gl;
    public RenderController timers;
    public App app;
    public ScreenInfo input;
    public RenderContext loader;
    public ResultPage renderer;
    public SoundPlayer sound;
    public GroupNode textureCache;
    public SelectionController touchHandler;
    public PreferenceStore preferences;
    public VariantNode animations;
    public VariantNode transitions;
    public VariantNode effects;
    public GroupNode lifecycle;

    public static GameView getDevice() {
        return instance;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        requestRender();
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        ResultPage renderer = this.renderer;
        long frameStart = AppUtils.microTime();
        AppUtils.markFrame();
        // Hands the GL object stored by onSurfaceCreated or onSurfaceChanged to the GlRenderer and
        // to its QuadRenderer. The GL11 view is set only when the context supports it, so drawing
        // later in this frame uses the live context.
        GlRenderer state = renderer.glRenderer;
        GL10 currentGl = getDevice().gl;
        state.gl = currentGl;
        if (currentGl instanceof GL11) {
            state.gl11 = (GL11) currentGl;
        }
        state.device = getDevice();
        QuadRenderer buffers = state.renderState;
        GL10 bufferGl = getDevice().gl;
        buffers.gl = bufferGl;
        if (bufferGl instanceof GL11) {
            buffers.gl11 = (GL11) bufferGl;
        }
        buffers.device = getDevice();
        // Taken once per frame and used below as the clock for every animation's elapsed time and
        // end check.
        renderer.startTime = System.currentTimeMillis();
        renderer.redrawPending = true;
        // The first pass always runs. The flag is cleared after setupScene, so another pass runs
        // only if something called during this pass sets redrawPending again.
        while (true) {
            boolean pending = renderer.redrawPending;
            if (!pending) {
                break;
            }
            renderer.setupScene(true);
            renderer.redrawPending = false;
            if (renderer.mainPage != null) {
                if (getDevice().renderer.mainPage != null) {
                    SceneNode[] children = getDevice().renderer.mainPage.getAllChildren();
                    for (int i1 = 0; i1 < children.length; i1++) {
                        ConsentManager controller = children[i1].controller;
                        // Only controllers whose listener store exists and holds at least one
                        // entry are scanned.
                        if ((KeyedStore) controller.listeners != null && controller.snapshotListeners().length >= 1) {
                            ValueList names = ((KeyedStore) controller.listeners).keys();
                            for (int i2 = 0; i2 < ((ArrayList) names.items).size(); i2++) {
                                KeyedStore store = (KeyedStore) controller.listeners;
                                String name = names.getString(i2);
                                Animation animation = (Animation) store.entries.get(name);
                                if (animation != null) {
                                    animation.elapsed = getDevice().renderer.startTime - animation.startTime;
                                    // Once the frame time reaches endTime, each interpolator
                                    // target is passed its key through onTextChanged and removed,
                                    // so the interpolator ends up empty. The animation is then
                                    // marked started.
                                    if (!animation.started && getDevice().renderer.startTime >= animation.endTime) {
                                        ValueList targetNames = animation.interpolator.keys();
                                        for (int i3 = 0; i3 < ((ArrayList) targetNames.items).size(); i3++) {
                                            String targetName = targetNames.getString(i3);
                                            ((SceneNode) animation.interpolator.entries.get(targetName)).onTextChanged(targetName);
                                            animation.interpolator.entries.remove(targetName);
                                        }
                                        animation.started = true;
                                    }
                                    // A started animation is released and removed from the store
                                    // in the same pass that starts it, and the controller is
                                    // marked dirty.
                                    if (animation.started) {
                                        animation.release();
                                        KeyedStore owner = (KeyedStore) controller.listeners;
                                        String finishedName = names.getString(i2);
                                        owner.entries.remove(finishedName);
                                        controller.dirty = true;
                                    }
                                }
                            }
                            // Requested once per scanned controller, so animations that are still
                            // running get another frame.
                            getDevice().requestRender();
                        }
                    }
                }
                // Scene.update draws the 3D content, so running it before mainPage.update puts the
                // page after the scene within the frame.
                renderer.scene.update();
                renderer.mainPage.update();
                renderer.scene.refreshChildren();
                renderer.mainPage.refreshChildren();
                if (getDevice().renderer.mainPage != null) {
                    getDevice().renderer.mainPage.getAllChildren();
                }
            }
        }
        // framesThisSecond counts frames, and startSecond is set whenever the count is zero.
        // Example: frames in second 100 count 1, 2, … N. The first frame in second 101 makes the
        // count N+1, then finds 101 differs from currentSecond and from startSecond 100, so it
        // records 101 and resets the count to 0.
        long second = System.currentTimeMillis() / 1000L;
        long frames = renderer.framesThisSecond;
        if (frames == 0L) {
            renderer.startSecond = second;
        }
        renderer.framesThisSecond = frames + 1L;
        if (second != renderer.currentSecond && second - renderer.startSecond != 0L) {
            renderer.currentSecond = second;
            renderer.framesThisSecond = 0L;
        }
        // ClickFeedback 0, which clears the view background, is posted to the UI thread once, after
        // the first frame.
        if (!renderer.firstFramePosted) {
            renderer.firstFramePosted = true;
            GameView view = renderer.view;
            view.post(new ClickFeedback(view, 0));
        }
        FrameTimer timer = GameView.frameTimer;
        if (timer != null) {
            timer.tick();
            timer.pending = false;
        }
        // Adds this frame's AppUtils.microTime() span, scaled by 0.001 and truncated. Dividing
        // totalFrameTime by frameCount gives the mean frame duration in those units.
        renderer.totalFrameTime += (long) ((AppUtils.microTime() - frameStart) * 0.001F);
        renderer.frameCount += 1L;
    }

    @Override
    public final void onPause() {
        // The GL thread is paused before the lifecycle children release. onResume reverses the
        // order, resuming the thread before the children render.
        super.onPause();
        lifecycle.releaseChildren();
        requestRender();
    }

    @Override
    public final void onResume() {
        super.onResume();
        lifecycle.renderChildren();
        requestRender();
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        // Keeps the stored pixel height at least 1 even when the surface reports zero.
        int screenHeight = height == 0 ? 1 : height;
        this.gl = gl;
        ScreenInfo screen = input;
        screen.originY = screen.originX = 0;
        screen.pixelWidth = width;
        screen.pixelHeight = screenHeight;
        // Pixels to millimetres, then millimetres to inches. Example: 1080 px at 15 px/mm gives 72
        // mm, then 2.83 in.
        screen.widthInches = width / screen.pixelsPerMmX / 25.4F;
        ResultPage renderer = this.renderer;
        // Created only on the first surface change. skipDraw makes its update bypass the pipeline
        // setup block.
        if (renderer.scene == null) {
            (renderer.scene = new Scene(10)).skipDraw = true;
        }
        // Both roots are resized to the whole surface, so their bounds follow every size change.
        SceneNode root = renderer.mainPage;
        if (root != null) {
            ScreenInfo info = renderer.view.input;
            root.setBounds(info.originX, info.originY, info.pixelWidth, info.pixelHeight);
        }
        SceneNode sceneNode = renderer.scene;
        if (sceneNode != null) {
            ScreenInfo info = renderer.view.input;
            sceneNode.setBounds(info.originX, info.originY, info.pixelWidth, info.pixelHeight);
            Scene scene = renderer.scene;
            // Every surface change replaces the scene's lights with one spot light at the surface
            // centre. Its depth is the same distance getCameraDistance returns.
            Light light = new Light(10);
            light.enabled = true;
            light.ambientColor.setRgba(255, 255, 255, 255);
            light.diffuseColor.setRgba(255, 255, 255, 255);
            light.specularColor.setRgba(128, 128, 128, 255);
            light.spot = true;
            light.spotCutoff = 60.0F;
            light.constantAttenuation = 0.0F;
            light.linearAttenuation = 0.02F;
            light.quadraticAttenuation = 0.0004F;
            light.epsilon = 0.000001F;
            float distance = scene.getCameraDistance();
            light.setPosition(getDevice().input.pixelWidth * 0.5F, getDevice().input.pixelHeight * 0.5F, distance);
            light.setDirection(100.0F, 100.0F, 100.0F);
            (scene.lights = new Light[1])[0] = light;
            // Both names from reset() are removed and only the new light is registered, as
            // "Light1". Each rebuild refreshes models only while modelsDirty is set.
            scene.sceneObjects.entries.remove("Light1");
            scene.rebuildModelArray();
            scene.sceneObjects.entries.remove("Light2");
            scene.rebuildModelArray();
            Light first = scene.lights[0];
            scene.sceneObjects.put(first, "Light1");
            scene.rebuildModelArray();
        }

        lifecycle.transformChildren();
        requestRender();
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        this.gl = gl;
        requestRender();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Pointer 1 is refreshed only when at least two pointers are down. With one pointer it
        // keeps the last two-finger values.
        SelectionController selectionController = touchHandler;
        int pointerCount = event.getPointerCount();
        int actionIndex = event.getActionIndex();
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        input.touchX0 = event.getX(0);
        input.touchY0 = event.getY(0);
        if (pointerCount >= 2){
            input.touchX1 = event.getX(1);
            input.touchY1 = event.getY(1);
        }
        float x0 = input.touchX0;
        float y0 = input.touchY0;
        float x1 = input.touchX1;
        float y1 = input.touchY1;
        float dx = x1 - x0;
        float dx2 = AppUtils.power(dx, 2.0F);
        float dy = y1 - y0;
        float dy2 = AppUtils.power(dy, 2.0F);
        // Finger spacing change scaled by 0.05. Example: 100 px apart on the last event and 140 px
        // now gives (140 − 100) × 0.05 = 2.0. lastDistance is updated on every event,
        // single-pointer ones included.
        float distance = (float)Math.sqrt(dx2 + dy2);
        float zoom = (distance - input.lastDistance) * 0.05F;
        input.lastDistance = distance;
        // Only events with action index 0 are queued. TouchRunnable kinds 0, 1 and 2 mark down, up
        // and one-finger move. queueEvent runs them on the GL thread, the same thread as
        // onDrawFrame.
        if (actionIndex == 0 && action == MotionEvent.ACTION_DOWN) {
            queueEvent(new TouchRunnable(selectionController, x, y, this, 0));
        }
        if (actionIndex == 0 && action == MotionEvent.ACTION_UP) {
            queueEvent(new TouchRunnable(selectionController, x, y, this, 1));
        }
        if(actionIndex == 0 && action == MotionEvent.ACTION_MOVE && pointerCount == 1) {
            queueEvent(new TouchRunnable(selectionController, x, y, this, 2));
        }
        // A two-finger move sends the zoom step and pointer 0's position instead of a move event.
        if(actionIndex == 0 && action == MotionEvent.ACTION_MOVE && pointerCount == 2) {
            queueEvent(new PinchRunnable(selectionController, zoom, x0, y0, this));
        }
        requestRender();

        // Returning true consumes every event, so the view keeps receiving the later events of
        // each gesture.
        return true;
    }

    public void setApp(App app) {
        // The static instance comes from app.gameView rather than from this object.
        instance = app.gameView;

        GroupNode cache = new GroupNode(1);
        cache.items = new HashMap<>();
        textureCache = cache;
        input = new ScreenInfo(10);
        renderer = new ResultPage(10);
        loader = new RenderContext(10);
        timers = new RenderController(10);
        SoundPlayer player = new SoundPlayer(10);
        // Allows up to 50 simultaneous streams, played on the music stream.
        player.soundPool = new SoundPool(50, AudioManager.STREAM_MUSIC, 0);
        player.musicPlayer = new MediaPlayer();
        sound = player;
        touchHandler = new SelectionController(10);
        preferences = new PreferenceStore(10);
        animations = new VariantNode(1);
        transitions = new VariantNode(0);
        effects = new VariantNode(2);
        // Receives onPause, onResume and onSurfaceChanged notifications through releaseChildren,
        // renderChildren and transformChildren.
        lifecycle = new GroupNode(0);
        this.app = app;
        requestRender();
    }

    public void setFullScreen(boolean full) {
        // Each branch sets one of the two window flags and clears the other. getContext() must be
        // an Activity, or the casts throw.
        if (full) {
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        requestLayout();
    }

    public GameView(Context context) {
        super(context);
        this.context = context;
    }
}
