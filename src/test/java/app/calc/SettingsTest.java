/*
 * Changes each settings row and checks its effect at once, on the render mode, the sound flag, the
 * background colour and the stored preferences. A second HostRunner then starts, and must read
 * those choices back. The second test sets the back arrow to each mode and finds the arrow's rect,
 * then taps its centre to check where it is and what it returns to.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings page: each row takes effect at once and is read back after a restart; the back-button modes. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void everyRowTakesEffectAndPersistsAcrossARestart() {
        HostRunner h = new HostRunner();
        h.start();
        // With power save at its default of Yes, the view draws only when asked.
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, h.host.renderMode);
        String s = h.tap("Settings");
        // The restore row stays hidden.
        assertTrue(s, s.contains("\n  Units\n  Feet/inches\n  Button sounds\n  Yes\n  Page animations\n  Yes\n  Power save\n  Yes\n"
            + "  Brightness\n  75%\n  Back button\n  None\n") && !s.contains("Restore"));
        choose(h, "Units", "Metric");
        assertEquals(0, AppUtils.getInt("Units"));
        choose(h, "Button sounds", "No");
        assertFalse(h.view.sound.musicEnabled);
        choose(h, "Page animations", "No");
        assertEquals(0, AppUtils.getInt("PageAnimations"));
        choose(h, "Power save", "No");
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, h.host.renderMode);
        choose(h, "Brightness", "100%");
        // At 100% brightness the background red channel is 255.
        assertEquals(255, h.view.renderer.backgroundColor.red);

        // A restart without leaving the page: the new start reads the saved choices.
        HostRunner again = new HostRunner();
        again.start();
        assertFalse(again.view.sound.musicEnabled);
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, again.host.renderMode);
        assertEquals(255, again.view.renderer.backgroundColor.red);
        s = again.tap("Settings");
        assertTrue(s, s.contains("\n  Units\n  Metric\n  Button sounds\n  No\n  Page animations\n  No\n  Power save\n  No\n"
            + "  Brightness\n  100%\n  Back button\n  None\n"));
    }

    @Test
    public void backButtonModesNoneTopLeftAndFloating() {
        HostRunner h = new HostRunner();
        String home = h.start();
        h.tap("Settings");
        Button arrow = h.view.renderer.mainPage.titleBar.backButton;
        // Mode None: the arrow is hidden, or is not in the tree under mainPage.
        assertFalse(shown(h, arrow));
        choose(h, "Back button", "Top left");
        float[] r = h.rect(arrow);
        // Top left means near the left edge and within 150 of the top.
        assertTrue(shown(h, arrow) && r[0] < 10 && r[1] < 150);
        assertEquals(home, h.tap(r[0] + r[2] / 2, r[1] + r[3] / 2));
        assertFalse(shown(h, arrow));
        String sub = h.tap("Area & Volume");
        h.tap("Rectangle");
        // The same point takes the calculator back to the sub-menu and, on the next tap, to home.
        assertEquals(sub, h.tap(r[0] + r[2] / 2, r[1] + r[3] / 2));
        assertEquals(home, h.tap(r[0] + r[2] / 2, r[1] + r[3] / 2));

        h.tap("Settings");
        choose(h, "Back button", "Floating");
        r = h.rect(arrow);
        // Floating puts the arrow near the left edge and low on the screen, below a y of 1000.
        assertTrue(shown(h, arrow) && r[0] < 100 && r[1] > 1000);
        assertEquals(home, h.tap(r[0] + r[2] / 2, r[1] + r[3] / 2));
        assertEquals(2, AppUtils.getInt("BackButtonFloatingEnabled"));
    }

    private static void choose(HostRunner h, String row, String choice) {
        h.tapRow(row);
        String s = h.tap(choice);
        // The settings page must stay on top and show the chosen value under the row's label.
        assertTrue(s, s.startsWith("pages: HomeMenuPage(\"-\") SettingsPage(\"Settings\")\n") && s.contains("\n  " + row + "\n  " + choice + "\n"));
    }

    /** Visible itself and hung in the drawn tree. */
    private static boolean shown(HostRunner h, SceneNode n) {
        // Climbs the parent links: any hidden node on the way means not shown, and running out of
        // parents before mainPage means detached.
        for (SceneNode p = n; p != null; p = p.parent) {
            if (!p.visible) {
                return false;
            }
            if (p == h.view.renderer.mainPage) {
                return true;
            }
        }
        return false;
    }
}
