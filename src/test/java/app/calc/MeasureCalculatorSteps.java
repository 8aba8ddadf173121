/*
 * Drives one calculator page the way a user would and checks the screen text it returns. open
 * starts a fresh HostRunner and taps a home entry, then a tile. in, inAt and pick find a labelled
 * row, scroll it into view, tap its value field, and then key digits or choose an option. calc and
 * metric tap an action and pass the returned screen to expect. expect never fails on the spot: it
 * appends each missing text to misses. done must be the last call, so that one assertion reports
 * every miss of the test together.
 */
package app.calc;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Steps for the MeasureCalculator tests: each opens a calculator from its sub-menu tile and drives it
 * through the numberpad and option menus, first in feet/inches (the first-run default), then, for
 * the length-based ones, after "Switch to Metric" with the metric example of map/calculators.md.
 */
abstract class MeasureCalculatorSteps {
    /**
     * Set only by open, so every other step needs open to have run first on this instance.
     */
    HostRunner h;
    /**
     * Kept so reopen can tap the same tile again.
     */
    String tile;
    final StringBuilder misses = new StringBuilder();

    String open(String menu, String tile) {
        h = new HostRunner();
        h.start();
        h.tap(menu);
        this.tile = tile;
        return h.tap(tile);
    }

    /** Back to the sub-menu and open the calculator again: its rows are back at their defaults. */
    void reopen() {
        h.back();
        h.tap(tile);
    }

    /**
     * The topmost row with this label; most calculators have only one.
     */
    void in(String row, String... keys) {
        inAt(row, 0, keys);
    }

    /** Types into the nth row (top to bottom) of those labelled with this text. */
    void inAt(String row, int nth, String... keys) {
        rowAt(row, nth);
        for (String k : keys) {
            h.tap(k);
        }
        // OK confirms the keyed value and closes the entry page, so the next step starts from the
        // calculator again.
        h.tap("OK");
    }

    /** Taps the value field of the nth row (top to bottom) of those labelled with this text. */
    void rowAt(String row, int nth) {
        // Rects are collected again on every pass, because each drag below moves every row.
        for (int tries = 0; ; tries++) {
            List<float[]> rs = new ArrayList<>();
            for (SceneNode n : h.texts()) {
                if (row.equals(((TextElement) n).textStyle.text.strip())) {
                    rs.add(h.rect(n));
                }
            }
            // Rects are used as [x, y, width, height], so sorting by r[1] counts matching rows
            // from the top. An nth past the last match throws IndexOutOfBoundsException.
            rs.sort(Comparator.comparingDouble(r -> r[1]));
            float y = rs.get(nth)[1] + rs.get(nth)[3] / 2;
            // The tap happens only once the row's centre is more than 160 from both edges, or
            // after nine drags in any case. The x of 88% of the width lands on the value at the
            // right of the row.
            if (y > 160 && y < HostRunner.HEIGHT - 160 || tries > 8) {
                h.tap(HostRunner.WIDTH * 0.88F, y);
                break;
            }
            // The page scrolls about three times as far as the finger moves.
            float dy = Math.max(-HostRunner.HEIGHT / 2F, Math.min(HostRunner.HEIGHT / 2F, HostRunner.HEIGHT / 2F - y)) / 3;
            h.drag(HostRunner.WIDTH / 2F, HostRunner.HEIGHT / 2F, HostRunner.WIDTH / 2F, HostRunner.HEIGHT / 2F + dy);
        }
    }

    void pick(String row, String option) {
        rowAt(row, 0);
        h.tap(option);
    }

    /** Menu key, "Switch to Metric"; the shown texts must include these (values re-shown in metres). */
    void metric(String... shown) {
        // Opens the units menu over the current page.
        h.menu();
        // The caption sits at the screen's bottom edge: tap the icon above it, without scrolling.
        for (SceneNode n : h.texts()) {
            if (((TextElement) n).textStyle.text.strip().equals("Switch to Metric")) {
                float[] r = h.rect(n);
                // The tap point is the caption's horizontal centre, one caption height above its
                // top edge. Every text that matches is tapped, and each resulting screen is
                // checked.
                expect(h.tap(r[0] + r[2] / 2, r[1] - r[3]), shown);
            }
        }
    }

    String calc(String... shown) {
        return expect(h.tap("Calculate"), shown);
    }

    String expect(String s, String... shown) {
        if (Boolean.getBoolean("dump")) {
            System.out.println(s);
        }
        for (String e : shown) {
            // A text matches only as a whole line indented by two spaces. "3.05 m" therefore does
            // not match "13.05 m", and the appended newline lets the last line match too.
            if (!(s + "\n").contains("\n  " + e + "\n")) {
                misses.append("missing \"").append(e).append("\" in\n").append(s).append('\n');
            }
        }
        return s;
    }

    void done() {
        // The failure message is the whole log of misses, each with the screen it was looked for
        // in.
        assertTrue(misses.toString(), misses.length() == 0);
    }

    /** Corner elevations 1 cut, 2 fill, 3 fill, 2 cut (Fill is the default). */
    void cutFill() {
        // Corner elevations in order, corners 1 to 4.
        String[] e = {"1", "2", "3", "2"};
        for (int i = 0; i < 4; i++) {
            inAt("Corner Elevation " + (i + 1), 0, e[i]);
            if (i == 0 || i == 3) {
                // The second row with the same label is the one tapped for this corner's cut/fill
                // choice; corners 1 and 4 get Cut.
                rowAt("Corner Elevation " + (i + 1), 1);
                h.tap("Cut (negative number)");
            }
        }
    }
}
