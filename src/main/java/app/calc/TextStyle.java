/*
 * A plain holder for every text setting. TextElement marks it dirty on each change and passes it
 * to the text layout. copy makes a field-by-field duplicate, and reset restores opaque white text
 * in the default font at size 10, with alignment "center" and no wrapping or fitting.
 */
package app.calc;

/**
 * The text of a label and how it is drawn. fontScale multiplies the text size, lineHeight (an older
 * name) is the resolution the text is drawn at (sizes are divided by it again), splitWords splits
 * the text on spaces, lineAlign is the line alignment (0 left, 1 centre, 2 right) and autoFit
 * shrinks the text into its node.
 */
public final class TextStyle extends BaseComponent {
    public String text;
    public String fontName;
    public float fontSize;
    public float fontScale;
    public float lineHeight;
    public boolean customLineHeight;
    public float padding;
    public float wrapWidth;
    public boolean wordWrap;
    public boolean splitWords;
    public int lineAlign;
    public int alpha;
    public int red;
    public int green;
    public int blue;
    public String alignment;
    public boolean autoFit;
    public boolean dirty;

    public final TextStyle copy() {
        // Every field is assigned afterwards, so the result does not depend on what the
        // constructor sets. The String fields are shared references to immutable values.
        TextStyle s = new TextStyle(10);
        s.text = text;
        s.fontName = fontName;
        s.fontSize = fontSize;
        s.fontScale = fontScale;
        s.lineHeight = lineHeight;
        s.customLineHeight = customLineHeight;
        s.padding = padding;
        s.wrapWidth = wrapWidth;
        s.wordWrap = wordWrap;
        s.splitWords = splitWords;
        s.lineAlign = lineAlign;
        s.alpha = alpha;
        s.red = red;
        s.green = green;
        s.blue = blue;
        s.alignment = alignment;
        s.autoFit = autoFit;
        // dirty is copied too, so a copy of a clean style is also clean and does not force a
        // layout on its own.
        s.dirty = dirty;
        return s;
    }

    @Override
    public final void reset() {
        text = "";
        fontName = "Roboto-Regular.otf";
        fontSize = 10.0f;
        fontScale = 1.0f;
        lineHeight = 1.0f;
        customLineHeight = false;
        padding = 0.0f;
        wrapWidth = 0.0f;
        wordWrap = false;
        splitWords = false;
        // lineAlign and alignment are set separately here. TextElement.setAlignment is what
        // derives one from the other.
        lineAlign = 0;
        alpha = 255;
        red = 255;
        green = 255;
        blue = 255;
        alignment = "center";
        autoFit = false;
        // A reset style starts dirty, so its first use triggers a layout.
        dirty = true;
    }

    public TextStyle(int kind) {
        super(kind);
    }
}
