/*
 * Static helpers that join strings, build grid keys, interpolate floats and return configured
 * GridWidget, Button and ValueList instances. Paired names such as concatText and appendOption, or
 * createImage and loadDiagram, delegate to one shared implementation, so a change there reaches
 * all their callers.
 */
package app.calc;

/**
 * Static helpers that build strings, interpolate values and create the common widgets.
 */
public final class UiFactory {

    public static String concat(String a, String b) {
        return a + b;
    }

    /**
     * Joining an int uses its decimal form, so concat("Row", -3) gives "Row-3".
     */
    public static String concat(String prefix, int n) {
        return prefix + n;
    }

    public static String concatText(String a, String b) {
        return concat(a, b);
    }

    public static String appendOption(String a, String b) {
        return concat(a, b);
    }

    public static String indexedLabel(String prefix, int n) {
        return concat(prefix, n);
    }

    public static String labelWithIndex(String prefix, int n) {
        return concat(prefix, n);
    }

    /** The key of a grid cell, e.g. joinKey(2, 1, "", "-") gives "2-1". */
    public static String joinKey(int row, int col, String prefix, String separator) {
        return prefix + row + separator + col;
    }

    /** Returns c + (a - b) * t, e.g. lerp(end, start, f, start) runs from start to end. */
    public static float lerp(float a, float b, float t, float c) {
        return c + (a - b) * t;
    }

    /**
     * Delegates to lerp as origin + (track - thumb) * percent; with track 200, thumb 40, percent
     * 0.5 and origin 10 the thumb sits at 90.
     */
    public static float calcThumbPosition(float track, float thumb, float percent, float origin) {
        return lerp(track, thumb, percent, origin);
    }

    public static GridWidget createGrid(String rowSizes, String columnSizes, boolean clip) {
        // The grid gets its row sizes, then its column sizes, then clipping, and is returned; the
        // size strings are passed on as given.
        GridWidget grid = new GridWidget(10);
        grid.setRowSizes(rowSizes);
        grid.setColumnSizes(columnSizes);
        grid.setClipChildren(clip);
        return grid;
    }

    /** A new button; enabled decides whether a click plays the button sound. */
    public static Button createButton(boolean enabled) {
        Button button = new Button(10);
        button.setEnabled(enabled);
        return button;
    }

    public static void setLabel(Button button, String text, float size, String fontName, String alignment) {
        button.selectLayer(text);
        button.setFontSize(size);
        button.setFontName(fontName);
        button.setAlignment(alignment);
        button.setAutoFit();
    }

    /** A list of picture names; the textures load later, when the page draws them. */
    public static ValueList createImage(String name) {
        ValueList list = new ValueList(1);
        list.addItem(name);
        return list;
    }

    public static ValueList createImagePair(String first, String second) {
        // Builds on createImage, so the list holds first at index 0 and second after it.
        ValueList list = createImage(first);
        list.addItem(second);
        return list;
    }

    public static ValueList loadDiagram(String name) {
        return createImage(name);
    }

    public static ValueList loadDiagramPair(String first, String second) {
        return createImagePair(first, second);
    }
}
