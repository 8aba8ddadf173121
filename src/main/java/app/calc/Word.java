/*
 * Holds one laid-out token's text, its measured box, position and ascent, and its line index;
 * reset returns every field to empty or zero so the instance can be used again.
 */
package app.calc;

/** One word, space or tag of a text being laid out; tags are written <%NAME%>. */
public final class Word extends BaseComponent {
    public String text;
    public String tagName;
    public boolean isTag;
    public float width;
    public float height;
    public float x;
    public float y;
    public float ascent;
    public int line;

    public final void setText(String s) {
        this.text = s;
        // The length check keeps out "<%>", which starts with "<%" and ends with "%>" through a
        // shared %; "<%%>" still counts as a tag, with an empty name.
        this.isTag = s.startsWith("<%") && s.endsWith("%>") && s.length() >= 4;
        this.tagName = this.isTag ? s.substring(2, s.length() - 2) : "";
    }

    /** The line break of a NEWLINE tag is made by the layout itself. */
    public final void processTag() {
    }

    @Override
    public final void reset() {
        text = "";
        tagName = "";
        isTag = false;
        width = 0.0f;
        height = 0.0f;
        x = 0.0f;
        y = 0.0f;
        ascent = 0.0f;
        line = 0;
    }

    public Word(int kind) {
        super(kind);
    }
}
