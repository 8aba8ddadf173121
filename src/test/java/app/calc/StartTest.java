/*
 * Starts the app and checks that the home screen lists every entry. One entry opens its sub-menu,
 * and back must return the identical home screen string. A second test starts with screen
 * qualifiers for a large portrait display and checks that MainPage.screen.topRatio falls below
 * 4.125.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: App shows the home menu, a sub-menu opens from it and back returns home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String[] HOME = {"Excavation & Backfill", "Concrete & Paving", "Area & Volume", "Rebar",
        "Framing & Roofing", "Roof Area & Angle", "Interiors & Finishes", "Stairs & Balusters", "Other",
        "Feet/in Math", "Conversions", "Settings", "Construction Calc Pro"};

    @Test
    public void startShowsHomeMenuAndSubMenuBackReturnsHome() {
        HostRunner h = new HostRunner();
        String home = h.start();
        assertTrue(home, home.startsWith("pages: HomeMenuPage"));
        for (String entry : HOME) {
            // The last line of a screen string has no trailing newline, so an entry there is
            // matched with endsWith.
            assertTrue(entry, home.contains("\n  " + entry + "\n") || home.endsWith("\n  " + entry));
        }
        String sub = h.tap("Concrete & Paving");
        assertTrue(sub, sub.contains("DiagramMenuPage") && sub.contains("Concrete Volume") && sub.contains("Asphalt"));
        assertEquals(home, h.back());
    }

    @Test
    public void titleBarShrinksOnTheLargestScreens() {
        HostRunner h = new HostRunner();
        // Qualifiers take effect only if set before start.
        h.qualifiers = "w960dp-h1707dp-port-ldpi";
        h.start();
        // A 12.2-inch screen (720x1280 at 120 dpi) gets a thinner title bar than the 11-12 inch band.
        assertTrue(String.valueOf(h.view.renderer.mainPage.screen.topRatio), h.view.renderer.mainPage.screen.topRatio < 4.125F);
    }
}
