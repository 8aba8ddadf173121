/*
 * Walks the page stack with taps and the back key and compares the rendered screen strings. Each
 * screen string begins with a "pages:" line naming the open pages in order. Back is checked to
 * give back the exact earlier string, so equality proves the same pages and texts. The units menu
 * test also reads the "Units" preference to see that each menu choice was stored.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Moving between the pages as a user does: home entries, sub-menu tiles, back, the units menu. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /** Each home entry with the first tile of the sub-menu it opens. */
    private static final String[][] ENTRIES = {{"Excavation & Backfill", "Backfill"},
        {"Concrete & Paving", "Concrete Mix Ratio"}, {"Rebar", "Rebar Beams"}, {"Framing & Roofing", "Floor Joists"},
        {"Roof Area & Angle", "Rise/Run/Angle"}, {"Interiors & Finishes", "Drywall"}, {"Stairs & Balusters", "Stairs"},
        {"Other", "Aggregate"}, {"Feet/in Math", "Add Feet/In"}, {"Area & Volume", "Arc"}, {"Conversions", "Area"}};

    @Test
    public void everyHomeEntryOpensItsPageAndBackOnHomeEndsTheApp() {
        HostRunner h = new HostRunner();
        String home = h.start();
        for (String[] e : ENTRIES) {
            String s = h.tap(e[0]);
            // The first tile proves that the sub-menu of this entry opened, not just some
            // sub-menu.
            assertTrue(s, s.startsWith("pages: HomeMenuPage(\"-\") DiagramMenuPage(\"-\")\n") && s.contains("\n  " + e[1] + "\n"));
            assertEquals(home, h.back());
        }
        String s = h.tap("Settings");
        assertTrue(s, s.startsWith("pages: HomeMenuPage(\"-\") SettingsPage(\"Settings\")\n"));
        assertEquals(home, h.back());
        // A second back on the home page finishes the app, which is shown in the pages line.
        s = h.back();
        assertTrue(s, s.startsWith("pages: HomeMenuPage(\"-\") [app finished]"));
    }

    @Test
    public void tileOpensItsCalculatorAndBackClosesBothWithAndWithoutPageAnimations() {
        HostRunner h = new HostRunner();
        String home = h.start();
        // The same walk runs with page animations on and then off, set through the settings page.
        for (String animations : new String[] {"Yes", "No"}) {
            h.tap("Settings");
            h.tapRow("Page animations");
            h.tap(animations);
            h.back();
            String sub = h.tap("Area & Volume");
            String calc = h.tap("Rectangle");
            assertTrue(calc, calc.startsWith("pages: HomeMenuPage(\"-\") DiagramMenuPage(\"-\") CalculatorForm(\"Rectangle\")\n"));
            assertEquals("Rectangle", title(h));
            // One frame after the back key: the slide is still running, or without animations the page is gone.
            h.app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            h.app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            h.frames(1);
            // The message names the setting: the calculator is still on screen only while its
            // slide runs.
            assertEquals(animations, animations.equals("Yes"), h.screen().contains("CalculatorForm"));
            // Lets the slide finish before the screen is compared with the sub-menu.
            h.settle(2);
            assertEquals(sub, h.screen());
            assertEquals("Construction Calc Pro", title(h));
            assertEquals(home, h.back());
        }
    }

    @Test
    public void menuKeySwitchesUnitsOnEveryOpenPage() {
        HostRunner h = new HostRunner();
        h.start();
        h.tap("Area & Volume");
        h.tap("Rectangle");
        h.enter("Length", "1", "2");
        h.enter("Width", "3");
        h.tap("Calculate");
        // Opens the numberpad on the Width row; the menu key is then pressed over it.
        h.tapRow("Width");
        String s = h.menu();
        assertTrue(s, s.contains("NumberpadPage(\"-\") MenuPage(\"\")\n") && s.contains("\n  Switch to Metric\n  Switch to Feet/Inches\n"));
        // No page takes back while the units menu is on top of a calculator: it stays until touched.
        assertEquals(s, h.back());
        s = tapAt(h, "Switch to Metric");
        // 0 is metric and 1 is feet/inches, as the later assertion shows.
        assertEquals(0, AppUtils.getInt("Units"));
        // 12 ft is 3.66 m, 3 ft is 0.91 m and 36 ft2 is 3.34 m2. The open numberpad also shows its
        // value in metres, 0.914.
        assertTrue(s, s.contains("\n  Length\n  3.66 m\n  Width\n  0.91 m\n") && s.contains("\n  3.34 m2\n") && s.contains("\n  0.914\n  m\n"));
        // Closes the numberpad so the menu key acts on the calculator alone.
        h.tap("OK");
        h.menu();
        s = tapAt(h, "Switch to Feet/Inches");
        assertEquals(1, AppUtils.getInt("Units"));
        assertTrue(s, s.contains("\n  Length\n  12ft\n") && s.contains("\n  Width\n  3ft\n") && s.contains("\n  36 ft2\n"));
    }

    static String title(HostRunner h) {
        return h.view.renderer.mainPage.titleBar.titleLabel.textStyle.text;
    }

    /** Taps a text where it is, without scrolling first (the units menu sits at the screen's bottom edge). */
    static String tapAt(HostRunner h, String text) {
        for (SceneNode n : h.texts()) {
            if (text.equals(((TextElement) n).textStyle.text.strip())) {
                float[] r = h.rect(n);
                // Taps the centre of the text itself, unlike metric() in the steps, which taps
                // above the caption.
                return h.tap(r[0] + r[2] / 2, r[1] + r[3] / 2);
            }
        }
        throw new AssertionError("no \"" + text + "\"\n" + h.screen());
    }
}
