/*
 * Drives App through a whole GL lifecycle with HostRunner and checks what GlRecorder saw at each
 * stage. The single test runs in a fixed order: start, pause with the event queue drained by hand,
 * resume on a new surface, a settings change, a held button, numberpad typing, a held key, then
 * destroy. Each stage compares counters snapshotted before it, so the stages must stay in this
 * order. The private helpers find shown text nodes, gather their texture ids and send raw down and
 * up events, so that a press can be held across frames.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The GL side of the app's lifecycle, through App: texts and pictures reach the GL stand-in, pause
 * frees the picture cache on the GL thread, a new surface after resume rebuilds every text, power
 * save and brightness, and a key's press colour, text change and hold vibration.
 */
@RunWith(RobolectricTestRunner.class)
public class GlLifecycleTest {

    @Test
    public void pauseResumeAndNewSurfaceRebuildTexturesAndTheAppKeepsWorking() throws Exception {
        HostRunner h = new HostRunner();
        // The screen text right after start is kept so it can be compared after the resume.
        String home = h.start();
        // Power save is on at first run: frames on demand, and its timer asks for one each second.
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, h.host.renderMode);
        // The flag is cleared first, so only a request made during the sleep can set it.
        h.host.renderRequested = false;
        // 1100 ms is longer than the one-second timer period, so at least one tick must fall
        // inside the wait.
        Thread.sleep(1100);
        assertTrue(h.host.renderRequested);
        // Brightness 75% is the scene's ambient light: floor(2.55 * 75) = 191.
        assertEquals(191, (int) h.view.renderer.sceneRenderer.ambientColor.red);
        assertTextsLive(h, 1);
        // The cache map is held by reference, so later checks see it emptied by pause and filled
        // again by the redraw.
        HashMap<?, ?> pictures = (HashMap<?, ?>) h.view.textureCache.items;
        // These snapshots are the baselines for the pause and resume checks below.
        int count = pictures.size(), deleted = h.gl.deleted, uploads = h.gl.uploads.size();
        assertTrue(count > 0);

        // Pause: the GL thread's next turn deletes every cached picture (no frame is drawn).
        h.controller.pause();
        // Draining the queue by hand plays one GL-thread turn without calling onDrawFrame, which
        // is what the pause check needs.
        for (Runnable e; (e = h.host.events.poll()) != null; ) {
            e.run();
        }
        assertTrue(pictures.isEmpty());
        // Each cached picture accounts for exactly one delete, because GlRecorder counts a delete
        // only for an id that is still live.
        assertEquals(deleted + count, h.gl.deleted);

        // Resume with a new GL context, as a device gives: every text is made again for it and
        // the pictures load again on the next draw.
        h.controller.resume();
        // A second onSurfaceCreated is what raises the loader version to 2, which assertTextsLive
        // checks below.
        h.host.renderer.onSurfaceCreated(h.gl.gl, null);
        h.host.renderer.onSurfaceChanged(h.gl.gl, HostRunner.WIDTH, HostRunner.HEIGHT);
        h.settle(2);
        assertEquals(home, h.screen());
        assertTextsLive(h, 2);
        assertEquals(count, pictures.size());
        for (Object id : pictures.values()) {
            // Every id the cache now holds must be a texture that GlRecorder generated and has not
            // deleted since.
            assertTrue(h.gl.textures.contains((Integer) id));
        }
        // The home screen's textures (pictures and texts, empty ones too) are all made once more.
        assertEquals(2 * uploads, h.gl.uploads.size());

        // Power save off in Settings (saved at the latest on leaving the page): continuous frames.
        h.tap("Settings");
        h.tapRow("Power save");
        h.tap("No");
        h.back();
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, h.host.renderMode);

        // A button shows its press colour while held: one more quad than before the press.
        h.tap("Area & Volume");
        h.tap("Rectangle");
        // A scrolled page clips what it draws to its own box, which stays on the screen.
        assertFalse(h.gl.scissors.isEmpty());
        for (int[] b : h.gl.scissors) {
            // The box's numbers form the failure message, so an off-screen box shows where it
            // fell.
            assertTrue(b[0] + "," + b[1] + " " + b[2] + "x" + b[3], b[0] >= 0 && b[1] >= 0 && b[0] + b[2] <= HostRunner.WIDTH && b[1] + b[3] <= HostRunner.HEIGHT);
        }
        // frameDraws counts only the last frame, because HostRunner.frame resets it to zero before
        // each draw.
        int draws = h.gl.frameDraws;
        MotionEvent down = press(h, "Calculate");
        assertEquals(draws + 1, h.gl.frameDraws);
        release(h, down);

        // The numberpad swings in (RotateAnim turns what is drawn), then a typed key changes its
        // display text: a new texture, the old one deleted.
        int turns = h.gl.count("glRotatef");
        h.tapRow("Length");
        assertTrue(h.gl.count("glRotatef") > turns);
        h.tap("7");
        Set<Integer> before = textIds(h);
        h.tap("8");
        // What is left in the set are the ids that no shown text uses after typing 8.
        before.removeAll(textIds(h));
        assertFalse(before.isEmpty());
        for (int id : before) {
            // Each dropped id must be gone from GlRecorder's live set, not only unused.
            assertFalse(h.gl.textures.contains(id));
        }
        assertTextsLive(h, 2);

        // Holding C (the one key that asks for it) over half a second: the key vibrates (50 ms)
        // and its hold listener clears the whole entry, with a 15 ms vibration of its own.
        assertTrue(h.screen().contains("\n  78\n"));
        Vibrator vibrator = (Vibrator) h.app.getSystemService(Context.VIBRATOR_SERVICE);
        down = press(h, "C");
        // 40 frames with a 16 ms sleep before each take at least 640 ms, which is past the half
        // second.
        h.frames(40);
        assertTrue(((Button) node(h, "C")).holdVibrated);
        // getMilliseconds reports the latest vibration, so 15 means the hold listener's vibration
        // came after the key's 50 ms one.
        assertEquals(15L, shadowOf(vibrator).getMilliseconds());
        release(h, down);
        assertFalse(h.screen().contains("\n  78\n"));

        // Closing the app stops the render timer with it.
        java.util.Timer timer = h.view.timers.timer;
        h.controller.pause().stop().destroy();
        // java.util.Timer.schedule throws IllegalStateException once the timer has been cancelled,
        // which is how the stop is shown.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new RenderTask(h.view.timers), 1L));
    }

    /** Every shown text has a texture made for this GL context version, uploaded and not deleted. */
    private static void assertTextsLive(HostRunner h, int version) {
        assertEquals(version, h.view.loader.version);
        // Ids are collected from the uploads list, so a texture that was generated but never given
        // a bitmap fails the check.
        Set<Integer> uploaded = new HashSet<>();
        for (GlRecorder.Upload u : h.gl.uploads) {
            uploaded.add(u.texture());
        }
        for (SceneNode n : h.texts()) {
            // A null sprite, a sprite from an older context version or a sprite with no ids fails,
            // and the text is used as the message.
            TextResult r = ((TextElement) n).cachedSprite;
            String t = ((TextElement) n).textStyle.text;
            assertTrue(t, r != null && r.contextVersion == version && r.textureIds.length > 0);
            for (int id : r.textureIds) {
                assertTrue(t, uploaded.contains(id) && h.gl.textures.contains(id));
            }
        }
    }

    /**
     * Gathers the texture ids of every shown text's cached sprite; this throws if a shown text has
     * no sprite yet.
     */
    private static Set<Integer> textIds(HostRunner h) {
        Set<Integer> ids = new HashSet<>();
        for (SceneNode n : h.texts()) {
            for (int id : ((TextElement) n).cachedSprite.textureIds) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** Puts a finger down on the shown text and draws two frames. */
    private static MotionEvent press(HostRunner h, String text) {
        float[] r = h.rect(node(h, text));
        long t = SystemClock.uptimeMillis();
        // The finger goes down at the centre of the node's screen rectangle, as HostRunner.rect
        // maps it.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r[0] + r[2] / 2, r[1] + r[3] / 2, 0);
        h.view.onTouchEvent(down);
        h.frames(2);
        return down;
    }

    /**
     * The last match in draw order wins, which is the top-most node; the result is null if no text
     * matches after stripping.
     */
    private static SceneNode node(HostRunner h, String text) {
        SceneNode hit = null;
        for (SceneNode n : h.texts()) {
            if (text.equals(((TextElement) n).textStyle.text.strip())) {
                hit = n;
            }
        }
        return hit;
    }

    private static void release(HostRunner h, MotionEvent down) {
        // The up event reuses the down event's down time and point, so the view sees a single
        // gesture that ends where it began.
        MotionEvent up = MotionEvent.obtain(down.getDownTime(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, down.getX(), down.getY(), 0);
        h.view.onTouchEvent(up);
        h.settle(2);
    }
}
