/*
 * Test helpers that drive a HostRunner like a user. open starts a fresh host and taps through the
 * menus; the value steps find a row label on screen, scroll it toward the middle, and tap its
 * field or the numberpad keys; expect reads the texts beside a label. Mismatches collect in bad so
 * that one done call reports all of them with a screen dump, which means done must run last or a
 * failing expect is never reported.
 */
package app.calc;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps for the CalculatorForm tests: open a calculator from its sub-menu tile, type values on the
 * numberpad, pick options, Calculate, and read what each row shows.
 */
abstract class CalculatorFormSteps {
    HostRunner h;
    private final StringBuilder bad = new StringBuilder();

    void open(String menu, String tile) {
        h = new HostRunner();
        h.start();
        h.tap(menu);
        h.tap(tile);
    }

    private static String text(SceneNode n) {
        return n instanceof TextElement t && t.textStyle != null && t.textStyle.text != null ? t.textStyle.text.strip() : "";
    }

    /** A row label ("Size@2": the second "Size" row from the top), or the top-most drawn text (an option). */
    SceneNode node(String s, boolean option) {
        String[] p = s.split("@");
        List<SceneNode> hits = new ArrayList<>();
        for (SceneNode n : h.texts()) {
            // Row labels must start left of x = 100, which stops values in the right column from
            // matching. Options skip that test because they can appear anywhere on screen.
            if (p[0].equals(text(n)) && (option || h.rect(n)[0] < 100)) hits.add(n);
        }
        if (hits.isEmpty()) throw new AssertionError("no \"" + s + "\"\n" + h.screen());
        if (option) return hits.get(hits.size() - 1);
        // Sorting by the top edge makes "@2" count from the top of the page, whatever the draw
        // order.
        hits.sort((a, b) -> Float.compare(h.rect(a)[1], h.rect(b)[1]));
        return hits.get(p.length > 1 ? Integer.parseInt(p[1]) - 1 : 0);
    }

    /** Scrolls the node into view; returns its centre. */
    float[] show(String s, boolean option) {
        for (int i = 0; ; i++) {
            float[] r = h.rect(node(s, option));
            float c = r[1] + r[3] / 2;
            // A node counts as shown when its centre is more than 150 from both screen edges;
            // after 40 swipes the current centre is returned anyway, so the loop always ends.
            if (c > 150 && c < HostRunner.HEIGHT - 150 || i == 40) return new float[] {r[0] + r[2] / 2, c};
            // Each swipe aims to move the centre to y = 640, where the swipe starts, by at most
            // 500 per swipe; a node centred at 1500 is first moved up by 500.
            swipe(Math.max(-500, Math.min(500, 640 - c)));
        }
    }

    /** Drags the page by dy and holds the finger still before lifting, so it does not fling on. */
    void swipe(float dy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 16; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 16 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The finger moves a tenth of dy per step for ten steps, then holds at the full offset
            // for the remaining moves before ACTION_UP, with one frame drawn after each event.
            MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, 360, 640 + dy * Math.min(i, 10) / 10, 0);
            h.view.onTouchEvent(e);
            e.recycle();
            h.frames(1);
        }
        h.settle(2);
    }

    void units(String which) {
        h.menu();
        float[] r = h.rect(node(which, true));
        h.tap(r[0] + r[2] / 2, r[1] + r[3] / 2);
    }

    /** Opens the row's numberpad, taps the keys, then OK. */
    void keys(String label, List<String> keys) {
        h.tap(HostRunner.WIDTH * 0.88F, show(label, false)[1]);
        for (String k : keys) h.tap(k);
        h.tap("OK");
    }

    /** Types a value into an empty field: each character is a numberpad key ("12.5"). */
    void in(String label, String value) {
        List<String> keys = new ArrayList<>();
        for (char c : value.toCharArray()) keys.add(String.valueOf(c));
        keys(label, keys);
    }

    /** Types feet, then inches after "in", into an empty Feet/inches field. */
    void ft(String label, int feet, int inches) {
        List<String> keys = new ArrayList<>();
        // Zero feet types no digits and zero inches types no "in" key, so ft(x, 0, 16) types in,
        // 1, 6 and ft(x, 12, 6) types 1, 2, in, 6.
        for (char c : (feet > 0 ? String.valueOf(feet) : "").toCharArray()) keys.add(String.valueOf(c));
        if (inches > 0) keys.add("in");
        for (char c : (inches > 0 ? String.valueOf(inches) : "").toCharArray()) keys.add(String.valueOf(c));
        keys(label, keys);
    }

    void pick(String label, String option) {
        h.tap(HostRunner.WIDTH * 0.88F, show(label, false)[1]);
        float[] c = show(option, true);
        h.tap(c[0], c[1]);
    }

    void calc() {
        float[] c = show("Calculate", true);
        h.tap(c[0], c[1]);
    }

    /** The texts right of each row labelled so, top to bottom ("a | b" when a row shows two). */
    List<String> rows(String label) {
        List<SceneNode> all = h.texts();
        List<float[]> labels = new ArrayList<>();
        for (SceneNode n : all) {
            if (label.equals(text(n)) && h.rect(n)[0] < 100) labels.add(h.rect(n));
        }
        labels.sort((a, b) -> Float.compare(a[1], b[1]));
        List<String> out = new ArrayList<>();
        for (float[] l : labels) {
            List<SceneNode> right = new ArrayList<>();
            for (SceneNode n : all) {
                float[] r = h.rect(n);
                // A text belongs to the row when its left edge is right of the label's centre and
                // its vertical centre is within half the taller height of the label's centre.
                if (r[0] > l[0] + l[2] / 2 && Math.abs(r[1] + r[3] / 2 - (l[1] + l[3] / 2)) < Math.max(l[3], r[3]) / 2) right.add(n);
            }
            right.sort((a, b) -> Float.compare(h.rect(a)[0], h.rect(b)[0]));
            StringBuilder b = new StringBuilder();
            for (SceneNode n : right) b.append(b.length() > 0 ? " | " : "").append(text(n).replace("\n", " "));
            out.add(b.toString());
        }
        return out;
    }

    /** Notes a mismatch; done() fails with all of them. */
    void expect(String label, String... values) {
        List<String> got = rows(label);
        if (!got.equals(List.of(values))) {
            bad.append(label).append(": expected ").append(List.of(values)).append(" got ").append(got).append('\n');
        }
    }

    void done() {
        assertTrue(bad + h.screen(), bad.length() == 0);
    }

    /** Switches to metric, then reopens the calculator from its tile, which clears the inputs. */
    void metric(String tile) {
        units("Switch to Metric");
        h.back();
        h.tap(tile);
    }
}
