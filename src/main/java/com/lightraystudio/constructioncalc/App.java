/*
 * Android activity that wires the GL view to the scene. onCreate makes the view, sets its EGL
 * configuration and renderer, hands it the activity, builds the page tree and runs one layout and
 * update pass. After that, key presses only queue work onto the GL thread, and onDestroy stops the
 * sound and the timers.
 */
package com.lightraystudio.constructioncalc;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import app.calc.AppUtils;
import app.calc.GameView;
import app.calc.GroupNode;
import app.calc.MainPage;
import app.calc.PageTree;
import app.calc.SceneNode;

/**
 * The launcher activity: it owns the GameView, builds the page tree and forwards the lifecycle and
 * the back and menu keys to the scene. The scene ends the app itself: back on the home page sets the
 * page stack's exit flag, and the next frame sets exitRequested and calls finish.
 */
public class App extends Activity {
    public GameView gameView;

    public boolean exitRequested;

    public boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is set before setApp, which reads it back as GameView.instance.
        this.gameView = new GameView(this);
        // GlRenderer.drawClip uses the stencil buffer.
        this.gameView.setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        // The renderer must be set before setApp, which requests a render and sets the render mode.
        this.gameView.setRenderer(this.gameView);
        this.gameView.setApp(this);
        // Kind 2 builds the page manager, the home page and the main page holding the stack.
        PageTree tree = new PageTree(2);
        this.gameView.renderer.mainPage = (MainPage) tree.app;
        setContentView(this.gameView);
        // Nothing else calls these two: layoutChildren builds the component array and runs
        // MainPage.onLayout (the consent update), updateChildren must run exactly once.
        this.gameView.lifecycle.layoutChildren();
        this.gameView.lifecycle.updateChildren();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The GL view needs these calls passed on from the activity so that its rendering pauses
        // and resumes along with the activity.
        this.gameView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.gameView.onResume();
    }

    /**
     * The same walk as the title-bar back arrow, on the GL thread: the top page handles the press,
     * and on the home page the stack asks the app to finish.
     */
    @Override
    public void onBackPressed() {
        // The walk is queued, not run here, because the scene is only touched on the GL thread;
        // requestRender then asks for a frame so the change is drawn.
        this.gameView.queueEvent(GroupNode::initFirst);
        this.gameView.requestRender();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // MENU is consumed by returning true; every other key goes to the Activity's default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            this.gameView.queueEvent(App::openMenu);
            this.gameView.requestRender();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The MENU key: walks the tree from the top like initFirst, but calls isTouchable until one
     * node takes it (a page opens the units menu).
     */
    public static void openMenu() {
        MainPage root = GameView.getDevice().renderer.mainPage;
        // The main page stays null until onCreate assigns it, so a call that comes earlier does
        // nothing.
        if (root == null)
            return;
        // Reversing the flat child list puts the last-drawn nodes first; the loop stops at the
        // first node whose isTouchable returns true, so at most one node takes the key.
        SceneNode[] nodes = AppUtils.reverseWidgets(root.getFlatChildren());
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i].isTouchable())
                break;
        }
    }

    /**
     * The page stack keeps its exit flag set, so the scene calls finish on every later frame; only
     * the first call finishes.
     */
    @Override
    public void finish() {
        if (this.finished)
            return;
        this.finished = true;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Nothing else releases the SoundPool and the MediaPlayer, or stops the render timer.
        if (this.gameView != null && this.gameView.sound != null)
            this.gameView.sound.onStop();
        // Both checks also guard against a null gameView, which happens when onCreate ended before
        // assigning it.
        if (this.gameView != null && this.gameView.timers.timer != null)
            this.gameView.timers.onStop();
        super.onDestroy();
    }
}
