/*
 * The setters change the TextStyle and mark it dirty. Each frame in which the node is visible and
 * has a non-zero size, update rebuilds the cached TextResult if the style is dirty or the loader's
 * context version has moved on, then draws it through the renderer. This class owns the cache, and
 * its textures are deleted before the cache is dropped.
 */
package app.calc;

import com.lightraystudio.constructioncalc.App;

/**
 * A node that shows one text. The text is drawn into textures by the shared TextLabel when it
 * first shows or after a change, and the result is kept until the style changes again or the GL
 * context is new.
 */
public class TextElement extends SceneNode {
    public TextStyle textStyle;
    public TextResult cachedSprite;

    public TextElement setText(String text) {
        this.textStyle.text = text;
        this.textStyle.dirty = true;
        return this;
    }

    public final void setFontSize(float size) {
        this.textStyle.fontSize = size;
        this.textStyle.dirty = true;
    }

    public final void setFontName(String fontName) {
        this.textStyle.fontName = fontName;
        this.textStyle.dirty = true;
    }

    /** Values like "centerleft" or "topcenter"; several lines follow the horizontal part. */
    public final void setAlignment(String alignment) {
        this.textStyle.alignment = alignment;
        // Only the suffix counts: "topright" gives 2 and "centerleft" gives 0, while "center" or
        // "topcenter" fall through to 1.
        this.textStyle.lineAlign = alignment.endsWith("left") ? 0 : alignment.endsWith("right") ? 2 : 1;
        this.textStyle.dirty = true;
    }

    /** The text is shrunk to fit the node when it is larger. */
    public final void setAutoFit() {
        this.textStyle.autoFit = true;
    }

    public final void setColor(int red, int green, int blue) {
        this.textStyle.red = red;
        this.textStyle.green = green;
        this.textStyle.blue = blue;
        this.textStyle.dirty = true;
    }

    public final void setLabelColor(int red, int green, int blue) {
        setColor(red, green, blue);
    }

    @Override
    public void update() {
        // exitOnClose asks the app to exit and finishes it, but the rest of this update still
        // runs.
        if (this.exitOnClose) {
            App app = GameView.getDevice().app;
            app.exitRequested = true;
            app.finish();
        }
        this.controller.updateListeners();
        // A hidden or zero-size node skips layout and drawing entirely, so no textures are made
        // for it.
        if (this.visible && this.width != 0.0F && this.height != 0.0F) {
            updateTransform();
            drawDecor();
            RenderContext loader = GameView.getDevice().loader;
            // A cache built under an older context version is marked dirty, which forces its
            // textures to be rebuilt for the current context.
            if (this.cachedSprite != null && this.cachedSprite.contextVersion != loader.version) {
                this.textStyle.dirty = true;
            }
            if (this.textStyle.dirty) {
                if (this.cachedSprite != null) {
                    // The textures are freed before the reference is cleared. Otherwise they would
                    // stay allocated with nothing pointing at them.
                    this.cachedSprite.deleteTextures();
                }
                this.cachedSprite = null;
                this.textStyle.dirty = false;
            }
            if (this.cachedSprite == null) {
                // The width is copied into the style only just before layout. A resize alone
                // therefore does not cause a rebuild; only a dirty style or a new context does.
                this.textStyle.wrapWidth = this.width;
                this.cachedSprite = loader.textLabel.layout(this.textStyle);
            }
            GameView.getDevice().renderer.drawGrid(this, this.textStyle, this.cachedSprite);
            updateTree();
            drawShadow();
        }
    }

    @Override
    public void reset() {
        super.reset();
        this.textStyle = new TextStyle(10);
        this.cachedSprite = null;
    }

    public TextElement(int kind) {
        super(kind);
    }
}
