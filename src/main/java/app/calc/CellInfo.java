/*
 * CellInfo is one grid cell node that ticks its controller every frame. Unless it is skipped,
 * hidden or zero-sized, it draws an optional outline and then updates its tree and draws its
 * shadow. GridWidget sets skipDraw on cells covered by a span.
 */
package app.calc;

import com.lightraystudio.constructioncalc.App;

public final class CellInfo extends SceneNode {
    
    public boolean skipDraw;
    public boolean hasCurve;
    
    @Override
    public final void reset() {
        super.reset();
        this.skipDraw = false;
        this.hasCurve = false;
    }

    @Override
    public final void update() {
        // While exitOnClose is set, each update requests exit and finishes the app; the tick and
        // drawing below still run this frame.
        if (exitOnClose) {
            App app = GameView.getDevice().app;
            app.exitRequested = true;
            app.finish();
        }
        controller.updateListeners();
        // Zero size skips drawing, though the controller has already ticked.
        if (!skipDraw && visible && width != 0.0F && height != 0.0F) {
            updateTransform();
            // The outline needs both hasCurve and a strokeColor. Channels 0 to 3 are passed in the
            // order GridWidget stores them: red, green, blue, alpha.
            if (hasCurve) {
                if (strokeColor != null) {
                    queueDrawOutline(posX, posY, width, height, strokeColor.getInt(0), strokeColor.getInt(1), strokeColor.getInt(2), strokeColor.getInt(3));
                }
            }
            updateTree();
            drawShadow();
        }
    }

    public CellInfo(int size) {
        super(size);
    }
}
