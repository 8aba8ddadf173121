package app.calc;

/**
 * The text of a label and how it is drawn. Some names are older than their uses: letterSpacing
 * multiplies the text size, lineHeight is the resolution the text is drawn at (sizes are divided
 * by it again), rotation is the wrap width, underlined splits the text on spaces, lineCount is the
 * line alignment (0 left, 1 centre, 2 right) and visible shrinks the text into its node.
 */
public final class TextStyle extends BaseComponent {
    public String text;
    public String fontName;
    public float fontSize;
    public float letterSpacing;
    public float lineHeight;
    public boolean customLineHeight;
    public float padding;
    public float rotation;
    public boolean wordWrap;
    public boolean underlined;
    public int lineCount;
    public int alpha;
    public int red;
    public int green;
    public int blue;
    public String alignment;
    public boolean visible;
    public boolean dirty;

    public final TextStyle copy() {
        TextStyle s = new TextStyle(10);
        s.text = text;
        s.fontName = fontName;
        s.fontSize = fontSize;
        s.letterSpacing = letterSpacing;
        s.lineHeight = lineHeight;
        s.customLineHeight = customLineHeight;
        s.padding = padding;
        s.rotation = rotation;
        s.wordWrap = wordWrap;
        s.underlined = underlined;
        s.lineCount = lineCount;
        s.alpha = alpha;
        s.red = red;
        s.green = green;
        s.blue = blue;
        s.alignment = alignment;
        s.visible = visible;
        s.dirty = dirty;
        return s;
    }

    @Override
    public final void reset() {
        text = "";
        fontName = "Roboto-Regular.otf";
        fontSize = 10.0f;
        letterSpacing = 1.0f;
        lineHeight = 1.0f;
        customLineHeight = false;
        padding = 0.0f;
        rotation = 0.0f;
        wordWrap = false;
        underlined = false;
        lineCount = 0;
        alpha = 255;
        red = 255;
        green = 255;
        blue = 255;
        alignment = "center";
        visible = false;
        dirty = true;
    }

    public TextStyle(int kind) {
        super(kind);
    }
}
