/*
 * Drives the Excavation calculator page through HostRunner taps and drags and checks the rendered
 * screen text, in which each visible string sits on its own line indented by two spaces. Each test
 * first reaches the form from the home menu through excavation(), so the page stack reads
 * HomeMenuPage, DiagramMenuPage, CalculatorForm. The numberpad test keeps one runner across
 * several rows, so the later metric switch reformats values typed earlier in feet and inches. The
 * second test covers the diagram pager, page scrolling, the options list and the timing of the
 * toast.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The calculator page's mechanics on one calculator (Excavation): numberpad, options menu, diagrams, scroll, toast. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorPageTest {
    @Test
    public void numberpadEntersFeetInchesLimitedAndMetricValues() {
        HostRunner h = excavation();
        h.tapRow("Width");
        h.tap("1");
        h.tap("2");
        h.tap("in");
        h.tap("7");
        // After 12 in feet, 'in' moves to the inches field and 7 is typed there; C then clears it
        // again, leaving 12 ft and an empty inches field while the PRECISION key is on screen.
        String s = h.tap("C");
        assertTrue(s, s.contains("\n  12\n  ft\n  in\n") && s.contains("\n  PRECISION\n"));
        s = h.tap("6");
        assertTrue(s, s.contains("\n  12\n  ft\n  6\n  in\n"));
        // OK closes the pad, so CalculatorForm is back on top of the stack and the row shows both
        // parts joined as "12ft 6in".
        s = h.tap("OK");
        assertTrue(s, s.startsWith("pages: HomeMenuPage(\"-\") DiagramMenuPage(\"-\") CalculatorForm(\"Excavation\")\n")
            && s.contains("\n  Width\n  12ft 6in\n"));
        // A fraction typed in quarters keeps its value when the precision key turns it into eighths.
        h.tapRow("Length");
        // One foot, then the precision key, 3, and the precision key again; the stored fraction
        // still displays in its reduced form as 3/4ths.
        for (String k : new String[] {"1", "PRECISION", "3", "PRECISION"}) {
            h.tap(k);
        }
        s = h.tap("OK");
        assertTrue(s, s.contains("\n  Length\n  1ft 3/4ths\n"));
        // The angle row takes 0 to 360 degrees: 400 shows as the limit.
        h.tapRow("Angle");
        h.tap("4");
        h.tap("0");
        s = h.tap("0");
        assertTrue(s, s.contains("\n  360\n  º\n"));
        s = h.tap("OK");
        assertTrue(s, s.contains("\n  Angle\n  360º\n"));
        h.menu();
        // From here on, length rows format in metres, including the rows typed earlier in feet and
        // inches.
        NavigationTest.tapAt(h, "Switch to Metric");
        // Metric lengths take one dot; a second dot is ignored.
        h.tapRow("Depth");
        // s keeps the screen after the last key, so the assertion sees the pad after both dots and
        // the 3.
        for (String k : new String[] {"2", ".", ".", "3"}) {
            s = h.tap(k);
        }
        assertTrue(s, s.contains("\n  2.3\n  m\n") && !s.contains("PRECISION"));
        s = h.tap("OK");
        // Width was typed as 12ft 6in: 150 in × 25.4 = 3810 mm, which shows as 3.81 m.
        assertTrue(s, s.contains("\n  Depth\n  2.3 m\n") && s.contains("\n  Width\n  3.81 m\n"));
        // Opened again, the numberpad shows the typed metres as typed.
        s = h.tapRow("Depth");
        assertTrue(s, s.contains("\n  2.3\n  m\n"));
    }

    @Test
    public void diagramsScrollOptionsMenuAndTheRequiredValuesToast() {
        HostRunner h = excavation();
        // find walks the main page depth-first and returns the first PageIndicator; the visibility
        // of its bullets shows which diagram page is current.
        PageIndicator bullets = find(h.view.renderer.mainPage, PageIndicator.class);
        assertTrue(h.screen(), h.screen().contains("\n  Front View\n") && !bullets.bullet1.visible && bullets.bullet6.visible);
        float[] r = h.rect(bullets.scrollPage);
        // A leftward drag from x 600 to x 100, at the vertical middle of the scroll strip, pages
        // the diagrams forward.
        String s = h.drag(600, r[1] + r[3] / 2, 100, r[1] + r[3] / 2);
        assertTrue(s, s.contains("\n  Labelled\n") && !s.contains("Front View") && bullets.bullet1.visible && !bullets.bullet6.visible);

        // The Calculate label's top edge is read before and after a vertical drag to measure how
        // far the form scrolled.
        SceneNode calculate = h.texts().stream().filter(n -> ((TextElement) n).textStyle.text.equals("Calculate")).findFirst().get();
        float y = h.rect(calculate)[1];
        // An upward drag of 700 px has to move the form by more than 500 px.
        h.drag(360, 1000, 360, 300);
        assertTrue(y + " " + h.rect(calculate)[1], h.rect(calculate)[1] < y - 500);

        // Tapping the material row pushes an OptionsMenu page that lists the choices.
        s = h.tapRow("Excavation Material");
        assertTrue(s, s.contains("OptionsMenu(\"-\")\n") && s.contains("\n  Sand, Dry\n  Sand, Wet\n"));
        s = h.tap("Sand, Wet");
        assertTrue(s, s.startsWith("pages: HomeMenuPage(\"-\") DiagramMenuPage(\"-\") CalculatorForm(\"Excavation\")\n")
            && s.contains("\n  Excavation Material\n  Sand, Wet\n"));

        // Calculate with required rows still empty appends the toast text as the last line of the
        // screen.
        s = h.tap("Calculate");
        assertTrue(s, s.endsWith("\n  Please enter required values"));
        // A fade that waits 35 ms runs its 300 ms after the wait, and no longer.
        FadeDialog toast = PageNavigator.appState().statusWidget;
        // The fade's animation is looked up by its key, FadeAnim1, in the label controller's
        // KeyedStore. Its endTime minus its startTime has to equal the full requested duration.
        toast.fadeOut(300);
        Animation fade = (Animation) ((KeyedStore) toast.messageLabel.controller.listeners).entries.get("FadeAnim1");
        assertEquals(300, fade.endTime - fade.startTime);
        // The toast stays three seconds, then fades out.
        h.frames(200);
        h.settle(2);
        assertFalse(h.screen(), h.screen().contains("Please enter required values"));
    }

    private static HostRunner excavation() {
        HostRunner h = new HostRunner();
        h.start();
        h.tap("Excavation & Backfill");
        h.tap("Excavation");
        return h;
    }

    /**
     * Returns the first node of the given type, checking a node before its children and the
     * children in sortedChildren order. sortChildren() fills that order, so it has to run before
     * the loop. The cast follows the isInstance check, and null comes back when nothing in the
     * subtree matches.
     */
    @SuppressWarnings("unchecked")
    static <T> T find(SceneNode n, Class<T> type) {
        if (type.isInstance(n)) {
            return (T) n;
        }
        n.sortChildren();
        for (SceneNode c : n.sortedChildren) {
            T t = find(c, type);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
