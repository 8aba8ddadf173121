/*
 * Holds the text-to-texture state shared across draws: reset creates the typeface and bitmap
 * caches and the TextLabel, and transformChildren increments version when a new surface appears.
 */
package app.calc;

/**
 * The shared text-to-texture context (GameView.loader): the TextLabel that lays out and draws
 * texts, the loaded typefaces and the page bitmaps by size. version counts the GL contexts, so
 * textures made for an earlier context are rebuilt and not deleted.
 */
public final class RenderContext extends Component {
    /**
     * Compared against a texture's recorded value to tell whether it belongs to an earlier GL
     * context.
     */
    public int version;
    public TextLabel textLabel;
    public KeyedStore typefaceCache;
    public KeyedStore bitmapCache;

    /** A new surface means a new GL context: every text texture has to be made again. */
    @Override
    public final void transformChildren() {
        this.version += 1;
    }

    @Override
    public final void reset() {
        super.reset();
        this.version = 0;
        this.typefaceCache = new KeyedStore(2);
        this.bitmapCache = new KeyedStore(2);
        this.textLabel = new TextLabel(10);
    }

    public RenderContext(int kind) {
        super(kind);
    }
}
