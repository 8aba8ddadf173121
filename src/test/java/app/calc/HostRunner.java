/*
 * Runs App under Robolectric on the test thread and plays the GL thread by hand, so taps, drags
 * and keys can be scripted step by step. Every input method sends its events, then calls frames
 * for a fixed count and settle for the rest; both end up in frame, which drains the queued events,
 * draws once, and then idles the main looper by the real time that has passed. settle loops until
 * a frame asks for no more, and the answers come back as the text dump from screen, which tests
 * compare as plain strings. start must run first, because every other method uses the controller,
 * app, view and host fields that it sets.
 */
package app.calc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lightraystudio.constructioncalc.App;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

/**
 * Plays the host for App under Robolectric: starts the launcher activity, plays the GL thread on
 * the test thread (queued events, then onDrawFrame on the renderer given to setRenderer) and sends
 * taps through GameView.onTouchEvent and keys through the activity. The app times its animations
 * with the real System.currentTimeMillis, so frames that asked for another frame are paced with
 * real sleeps (FRAME_MS), and the main looper's clock is moved on by the real time that passed.
 */
public final class HostRunner {
    /**
     * MAX_FRAMES caps settle, so an animation that never stops makes settle return after 600
     * frames rather than hang.
     */
    public static final int WIDTH = 720, HEIGHT = 1280, FRAME_MS = 16, MAX_FRAMES = 600;

    public final GlRecorder gl = new GlRecorder();
    public ActivityController<App> controller;
    public App app;
    public GameView view;
    public ShadowGLSurfaceView host;
    /** Frames drawn so far; echo prints the screen after each step. */
    public int frame;
    public boolean echo;
    /**
     * Starting at construction time means the first idle moves the looper clock on by the time
     * since the runner was made.
     */
    private long lastIdle = System.currentTimeMillis();
    /** The device start() sets up: a 720x1280 phone unless a test picks another density. */
    public String qualifiers = "w360dp-h640dp-port-xhdpi";

    /** Starts App, makes the 720x1280 surface and draws until past frame 125 and settled. */
    public String start() {
        // Qualifiers must be set before the activity is built, or the device size and density
        // would not apply.
        RuntimeEnvironment.setQualifiers(qualifiers);
        // The recorder is installed before setup, so uploads made while the activity starts are
        // credited to it.
        GlRecorder.current = gl;
        controller = Robolectric.buildActivity(App.class).setup();
        app = controller.get();
        view = app.gameView;
        host = Shadow.extract(view);
        // Runs the main-thread work that setup posted before the first surface calls.
        idle();
        host.renderer.onSurfaceCreated(gl.gl, null);
        host.renderer.onSurfaceChanged(gl.gl, WIDTH, HEIGHT);
        // settle(130) draws at least 130 frames, which covers the frame-125 mark.
        settle(130);
        return show("start");
    }

    /** Taps the top-most visible node showing this text (or its lines joined by " / "), at its centre. */
    public String tap(String text) {
        SceneNode hit = null;
        for (SceneNode n : texts()) {
            // A later match in draw order overrides an earlier one, so the node drawn on top is
            // the one that gets tapped.
            if (text.equals(textOf(n)) || text.equals(textOf(n).replace("\n", " / "))) {
                hit = n;
            }
        }
        if (hit == null) {
            throw new AssertionError("no visible \"" + text + "\"\n" + screen());
        }
        float[] r = inView(hit);
        return touch(r[0] + r[2] / 2, r[1] + r[3] / 2, "tap \"" + text + "\"");
    }

    /** Taps the value field of the calculator row labelled with this text (the right part of its row). */
    public String tapRow(String label) {
        return tapRow(label, 1);
    }

    /** Taps the value field of the nth row (from 1, top to bottom) of those labelled with this text. */
    public String tapRow(String label, int nth) {
        List<SceneNode> rows = new ArrayList<>();
        for (SceneNode n : texts()) {
            if (label.equals(textOf(n))) {
                rows.add(n);
            }
        }
        if (rows.size() < nth || nth < 1) {
            throw new AssertionError("no row \"" + label + "\" number " + nth + "\n" + screen());
        }
        // Matching rows are sorted by their top edge, so nth counts down the screen and not in
        // tree order.
        rows.sort(Comparator.comparingDouble(n -> rect(n)[1]));
        float[] r = inView(rows.get(nth - 1));
        // x is fixed at 0.88 × 720 = 633.6, in the right part of the row, whatever the label's own
        // position.
        return touch(WIDTH * 0.88F, r[1] + r[3] / 2, "tap row \"" + label + "\"" + (nth > 1 ? " number " + nth : ""));
    }

    /** A user scrolls a node whose centre lies below or above the screen into view; its rectangle then. */
    private float[] inView(SceneNode n) {
        float[] r = rect(n);
        // At most ten drags are tried; if the centre is still off-screen, the last rectangle is
        // returned anyway.
        for (int i = 0; i < 10 && (r[1] + r[3] / 2 > HEIGHT || r[1] + r[3] / 2 < 0); i++) {
            // A page scrolls about three times as far as the finger moves (its fling goes on).
            float dy = Math.max(-HEIGHT / 2F, Math.min(HEIGHT / 2F, HEIGHT / 2F - (r[1] + r[3] / 2))) / 3;
            drag(WIDTH / 2F, HEIGHT / 2F, WIDTH / 2F, HEIGHT / 2F + dy);
            r = rect(n);
        }
        return r;
    }

    /** Types keys into a row through the numberpad: opens it, taps each key text, then OK. */
    public String enter(String label, String... keys) {
        tapRow(label);
        for (String k : keys) {
            tap(k);
        }
        return tap("OK");
    }

    public String tap(float x, float y) {
        return touch(x, y, "tap " + x + "," + y);
    }

    /** Drags a finger from x0,y0 to x1,y1 in ten moves, then lifts it. */
    public String drag(float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Step 0 is the down at the start point; steps 1 to 10 move a tenth further each time;
            // step 11 is the up, kept at the end point by the min.
            float f = Math.min(i, 10) / 10F;
            MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0);
            view.onTouchEvent(e);
            e.recycle();
            frames(1);
        }
        settle(2);
        return show("drag " + x0 + "," + y0 + " to " + x1 + "," + y1);
    }

    public String back() {
        return key(KeyEvent.KEYCODE_BACK, "back");
    }

    public String menu() {
        return key(KeyEvent.KEYCODE_MENU, "menu");
    }

    /** One step: "back", "menu", "x,y" (a point tap), "row:LABEL" or "row:LABEL@N" (a row's value field) or the text of a node to tap. */
    public String step(String s) {
        s = s.trim();
        if (s.equals("back")) return back();
        if (s.equals("menu")) return menu();
        if (s.startsWith("row:")) {
            // For "row:Width@2", at points to the '@', so the label is "Width" and nth is 2;
            // without a trailing @ and number, the whole rest is the label.
            int at = s.matches("row:.*@\\s*\\d+") ? s.lastIndexOf('@') : -1;
            return at < 0 ? tapRow(s.substring(4).trim()) : tapRow(s.substring(4, at).trim(), Integer.parseInt(s.substring(at + 1).trim()));
        }
        // A step made only of two numbers with a comma between them is taken as a point; any other
        // text is tapped as a node's text.
        if (s.matches("-?[\\d.]+\\s*,\\s*-?[\\d.]+")) {
            String[] p = s.split(",");
            return tap(Float.parseFloat(p[0].trim()), Float.parseFloat(p[1].trim()));
        }
        return tap(s);
    }

    /** Draws n frames, FRAME_MS apart, as a phone in continuous mode would. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            // The sleep comes before each draw, so real time passes between frames for the app's
            // wall-clock animations.
            sleep();
            frame();
        }
    }

    /** Draws at least min frames, then until a frame asks for no other and no event is queued. */
    public void settle(int min) {
        for (int i = 0; i < MAX_FRAMES; i++) {
            boolean busy = frame();
            // Stops only when at least min frames are done and the last one was not busy; idle
            // frames do not sleep, and hitting MAX_FRAMES returns without a failure.
            if (i + 1 >= min && !busy) {
                return;
            }
            if (busy) {
                sleep();
            }
        }
    }

    /** The page stack (class and title) and the texts of the shown nodes in draw order, on screen or scrolled off it. */
    public String screen() {
        StringBuilder b = new StringBuilder("pages:");
        SceneNode root = view.renderer.mainPage;
        PageManager pm = root == null ? null : pageManager(root);
        if (pm != null) {
            // The PageManager's pages list is read through its items field, and each page is shown
            // by its class name and label.
            for (Object p : (List<?>) pm.pages.items) {
                b.append(' ').append(p.getClass().getSimpleName()).append("(\"").append(((SceneNode) p).label).append("\")");
            }
        }
        if (app.isFinishing()) {
            b.append(" [app finished]");
        }
        for (SceneNode n : texts()) {
            // Line breaks inside a text become " / ", so each node takes exactly one line of the
            // dump.
            b.append("\n  ").append(textOf(n).replace("\n", " / "));
        }
        return b.toString();
    }

    /** Visible label nodes with text, in draw order. */
    public List<SceneNode> texts() {
        List<SceneNode> out = new ArrayList<>();
        if (view.renderer.mainPage != null) {
            walk(view.renderer.mainPage, out);
        }
        return out;
    }

    /** The screen rectangle x, y, w, h of a node, as AppUtils.containsPoint maps it. */
    public float[] rect(SceneNode n) {
        ResultPage r = view.renderer;
        // Nodes that are not interactive return their position as it is; interactive ones are
        // moved by the scroll and multiplied by the renderer's scale.
        if (!n.interactive) {
            return new float[] {n.posX, n.posY, n.width, n.height};
        }
        return new float[] {(n.posX + r.scrollX) * r.scale, (n.posY + r.scrollY) * r.scale, n.width * r.scale, n.height * r.scale};
    }

    private void walk(SceneNode n, List<SceneNode> out) {
        // A hidden or zero-size node cuts off its whole subtree, so none of its children are
        // listed either.
        if (!n.visible || n.width == 0F || n.height == 0F) {
            return;
        }
        String t = textOf(n);
        if (t != null && !t.isEmpty()) {
            out.add(n);
        }
        // Children are sorted before the walk, so the list follows draw order.
        n.sortChildren();
        for (SceneNode c : n.sortedChildren) {
            walk(c, out);
        }
    }

    private static String textOf(SceneNode n) {
        return n instanceof TextElement t && t.textStyle != null && t.textStyle.text != null ? t.textStyle.text.strip() : null;
    }

    private static PageManager pageManager(SceneNode n) {
        if (n instanceof PageManager pm) {
            return pm;
        }
        // Searches depth first and returns the first PageManager it finds, or null.
        n.sortChildren();
        for (SceneNode c : n.sortedChildren) {
            PageManager pm = pageManager(c);
            if (pm != null) {
                return pm;
            }
        }
        return null;
    }

    private String touch(float x, float y, String what) {
        long t = SystemClock.uptimeMillis();
        // Down, two frames, then up with the same down time: a short held press, followed by
        // settling until the app is quiet.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        view.onTouchEvent(down);
        // Each event is recycled after it is sent, so the view must not keep a reference to it.
        down.recycle();
        frames(2);
        MotionEvent up = MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        view.onTouchEvent(up);
        up.recycle();
        settle(2);
        return show(what);
    }

    private String key(int code, String what) {
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        // Key handling may post work to the main looper, so the looper is idled before frames are
        // drawn.
        idle();
        settle(2);
        return show(what);
    }

    /** One GL-thread turn: queued events, one frame, then the main looper. True if more is wanted. */
    private boolean frame() {
        for (Runnable e; (e = host.events.poll()) != null; ) {
            e.run();
        }
        // The flag is cleared before drawing, so busy reflects only requests made by this frame or
        // posted during its idle.
        host.renderRequested = false;
        // Resetting here is what makes frameDraws mean the draw calls of the latest frame.
        gl.frameDraws = 0;
        host.renderer.onDrawFrame(gl.gl);
        frame++;
        idle();
        return host.renderRequested || !host.events.isEmpty();
    }

    private void idle() {
        long now = System.currentTimeMillis();
        // Only the real time since the last idle is given, never less than zero, so the looper
        // clock tracks System.currentTimeMillis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0L, now - lastIdle)));
        lastIdle = now;
    }

    private static void sleep() {
        try {
            Thread.sleep(FRAME_MS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, so the test thread can still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }

    private String show(String what) {
        String s = screen();
        if (echo) {
            System.out.println("== " + what + " (frame " + frame + ")\n" + s + "\n  " + gl.summary());
        }
        return s;
    }
}
