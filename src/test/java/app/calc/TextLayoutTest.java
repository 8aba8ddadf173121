/*
 * Lays out texts on one reused TextLabel and checks its words, lines, x positions and first region
 * after each tl.layout call, then passes one layout to the renderer's drawGrid, with and without
 * autoFit, and checks the quad bounds the GL renderer records.
 */
package app.calc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The text layout rules of TextLabel (size, word wrap, line alignment) and the auto-fit of
 * ResultPage.drawGrid, called directly on the running app's text context. Native graphics give
 * texts their real measures.
 */
@RunWith(RobolectricTestRunner.class)
public class TextLayoutTest {
    /**
     * Absolute tolerance, in pixels, for the measured float widths and positions.
     */
    private static final float EPS = 0.01F;

    @Test
    public void sizeWrapAlignmentAndAutoFit() {
        HostRunner h = new HostRunner();
        h.start();
        TextLabel tl = h.view.loader.textLabel;

        // A point is 1/72 inch: xhdpi is 320 dpi, so the default 10 points are 44.4 px.
        TextStyle s = new TextStyle(10);
        s.text = "one two three four";
        s.splitWords = true;
        tl.layout(s);
        assertEquals(10 * 320 / 72F, tl.fontSize, EPS);

        // Word wrap at a width that just holds "one two": the space that would start line 1 is
        // blanked, the trailing space of line 1 is dropped, so right alignment ends each line
        // at the wrap width. The texture region is the wrap width wide.
        float one = tl.words[0].width, space = tl.words[1].width, two = tl.words[2].width;
        s.wordWrap = true;
        s.wrapWidth = one + space + two + 1;
        s.lineAlign = 2;
        TextResult r = tl.layout(s);
        Word[] w = tl.words;
        // Spaces are words of their own, so the even indices are "one", "two", "three" and "four".
        assertEquals("0012", "" + w[0].line + w[2].line + w[4].line + w[6].line);
        assertEquals("", w[3].text);
        assertEquals("", w[5].text);
        for (int i : new int[] {2, 4, 6}) {
            assertEquals(w[i].text, s.wrapWidth, w[i].x + w[i].width, EPS);
        }
        // With wrapping on, the region takes the wrap width, not the widest line's width.
        assertEquals(s.wrapWidth, r.regions[0].width, EPS);

        // Lines split at "\n" are placed left, centred or right against the widest line.
        TextStyle m = new TextStyle(10);
        m.text = "Pad Footing\nExcavation";
        for (int align = 0; align < 3; align++) {
            m.lineAlign = align;
            r = tl.layout(m);
            // Without splitWords each line stays one word, and the even indices hold the two
            // lines.
            float widest = Math.max(tl.words[0].width, tl.words[2].width);
            assertEquals(widest, r.regions[0].width, EPS);
            for (int i : new int[] {0, 2}) {
                // x = slack * align / 2: a 150 px line under a 200 px widest line sits at 0, 25 or
                // 50.
                assertEquals(tl.words[i].text + " align " + align, (widest - tl.words[i].width) * align / 2F, tl.words[i].x, EPS);
            }
        }

        // Auto-fit: a text twice as wide as its node is drawn at half size; without it the text
        // keeps its size and overflows. "centerleft" puts it at the node's left, centred in height.
        TextStyle f = new TextStyle(10);
        f.text = "Excavation & Backfill";
        f.alignment = "centerleft";
        r = tl.layout(f);
        Bounds text = r.regions[0];
        SceneNode node = new SceneNode(10);
        node.interactive = false;
        // The node is half the text's width, so auto-fit has to scale the text by one half.
        node.setBounds(100, 200, text.width / 2, 400);
        // The test reads this one Bounds after each drawGrid call, so it relies on the renderer
        // updating it in place.
        Bounds quad = h.view.renderer.glRenderer.bounds;
        f.autoFit = true;
        h.view.renderer.drawGrid(node, f, r);
        assertEquals(text.x / 2, quad.width, EPS);
        assertEquals(100, quad.x, EPS);
        // Centred in the 400 px height: with a 60 px text, the halved 30 px quad starts at 200 +
        // 185 = 385.
        assertEquals(200 + (400 - text.height / 2) / 2, quad.y, EPS);
        f.autoFit = false;
        h.view.renderer.drawGrid(node, f, r);
        assertEquals(text.x, quad.width, EPS);
        assertEquals(200 + (400 - text.height) / 2, quad.y, EPS);
    }
}
