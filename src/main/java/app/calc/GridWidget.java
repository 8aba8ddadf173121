/*
 * GridWidget lays out a grid of CellInfo children whose row and column sizes are percentages
 * parsed from comma-separated text. The expected order is: set the sizes, run buildCells to create
 * one child per slot, then call setBounds. setBounds turns the percentages into pixel sizes,
 * places each cell and then merges spans. A widget hangs on a cell under a fixed child name.
 * Border colour and clipping are pushed to every existing child and also kept for later builds.
 */
package app.calc;

import com.lightraystudio.constructioncalc.App;

import java.util.ArrayList;

/**
 * A grid of CellInfo children sized from percentage lists for rows and columns. A span merges a
 * block of cells into its top-left cell.
 */
public final class GridWidget extends SceneNode {
    /**
     * Each entry is a percentage of the grid height, one per row. Both buildCells and setBounds
     * take the row count from this list's length.
     */
    public ValueList rowSizes;
    public ValueList columnSizes;
    public boolean clipChildren;
    public ValueList borderColor;
    /**
     * CellSpan entries, applied in insertion order on every full layout.
     */
    public ValueList spans;
    public ValueList cells;
    public int rowCount;
    public int columnCount;
    /**
     * When true, a move without a size change takes the shift-only path in setBounds.
     */
    public boolean layoutCached;

    @Override
    public final void setBounds(float newX, float newY, float newWidth, float newHeight) {
        // When layoutCached is set and the size is unchanged, children are only shifted by the
        // move, so x going from 10 to 30 moves every child by 20. Sizes and spans are not
        // recomputed.
        boolean reuseCache = this.layoutCached;
        if (reuseCache && newWidth == this.width && newHeight == this.height) {
            float dx = newX - this.posX;
            float dy = newY - this.posY;
            sortChildren();
            for (SceneNode child : this.sortedChildren) {
                child.setBounds(child.posX + dx, child.posY + dy, child.width, child.height);
            }
            this.posX = newX;
            this.posY = newY;
            this.width = newWidth;
            this.height = newHeight;
        } else {
            this.posX = newX;
            this.posY = newY;
            this.width = newWidth;
            this.height = newHeight;
            // Only the full path marks width and height dirty; the shift path leaves those flags
            // as they were.
            this.widthDirty = true;
            this.heightDirty = true;

            // Calculate row heights (absolute)
            ValueList rows = new ValueList(1);
            for (int i = 0; i < ((ArrayList) this.rowSizes.items).size(); i++) {
                // Sizes are percentages and are not normalised: 25 of height 400 gives 100, and
                // sizes summing past 100 overflow the grid.
                rows.addFloat(this.rowSizes.getFloat(i) * newHeight / 100f);
            }

            // Calculate column widths (absolute)
            ValueList columns = new ValueList(1);
            for (int i = 0; i < ((ArrayList) this.columnSizes.items).size(); i++) {
                columns.addFloat(this.columnSizes.getFloat(i) * newWidth / 100f);
            }

            // Assign positions
            float currentY = 0f;
            // buildCells must have run after the latest size change, since getCell indexes using
            // rowCount from that build.
            for (int row = 0; row < ((ArrayList) this.rowSizes.items).size(); row++) {
                // currentX restarts at zero on each row while currentY accumulates across rows, so
                // each cell's origin is the sum of the sizes before it, offset by newX and newY.
                float currentX = 0f;
                for (int col = 0; col < ((ArrayList) this.columnSizes.items).size(); col++) {
                    CellInfo cell = getCell(col, row);
                    // For example, columns of 25 and 75 on width 400 put the second cell at newX +
                    // 100 with width 300.
                    cell.setBounds(newX + currentX, newY + currentY, columns.getFloat(col), rows.getFloat(row));
                    currentX += columns.getFloat(col);
                }
                currentY += rows.getFloat(row);
            }

            // Handle spans
            for (int i = 0; i < ((ArrayList) this.spans.items).size(); i++) {
                // Spans run only after every cell has its plain size, and each span's size is
                // summed from those cells' widths and heights.
                CellSpan span = (CellSpan) ((ArrayList) this.spans.items).get(i);
                CellInfo cell = getCell(span.left, span.top);

                // Calculate span width (sum of column widths)
                float spanWidth = 0f;
                // columnCount and rowCount include the anchor cell, so a 2 by 1 span at column 1
                // adds the widths of columns 1 and 2. The block must fit inside the grid.
                for (int col = 0; col < span.columnCount; col++) {
                    spanWidth += getCell(span.left + col, span.top).width;
                }

                // Calculate span height (sum of row heights)
                float spanHeight = 0f;
                for (int row = 0; row < span.rowCount; row++) {
                    spanHeight += getCell(span.left, span.top + row).height;
                }

                // Hide child cells
                for (int col = 0; col < span.columnCount; col++) {
                    for (int row = 0; row < span.rowCount; row++) {
                        getCell(span.left + col, span.top + row).skipDraw = true;
                    }
                }

                // Expand parent cell
                cell.skipDraw = false;
                // The anchor keeps its placed position and only grows; the cells under it stay
                // placed but skip drawing.
                cell.setBounds(cell.posX, cell.posY, spanWidth, spanHeight);
            }
        }
    }

    /**
     * Builds rows x columns cells and names each child by row and column. Children from an earlier
     * build are not removed.
     */
    public final void buildCells() {
        // The counts come from the size lists as they are now, and getCell keeps using them until
        // the next build.
        this.rowCount = ((ArrayList) this.rowSizes.items).size();
        this.columnCount = ((ArrayList) this.columnSizes.items).size();

        // A fresh list replaces the old one, so cells from an earlier build can no longer be
        // reached through getCell even though they remain children.
        this.cells = new ValueList(1);
        // These placeholders give set() below a slot at every index.
        for (int i = 0; i < this.rowCount * this.columnCount; i++) {
            CellInfo newCell = new CellInfo(10);
            this.cells.addItem(newCell);
        }

        for (int row = 0; row < ((ArrayList) this.rowSizes.items).size(); row++) {
            for (int col = 0; col < ((ArrayList) this.columnSizes.items).size(); col++) {
                // Each cell takes the current clip flag and the shared border list when it is
                // created.
                CellInfo cell = new CellInfo(10);
                cell.hasCurve = this.clipChildren;
                cell.strokeColor = this.borderColor;
                // The child key is built from row then column, the same way clearCell and
                // setCellWidget build it, which is how those methods find the cell.
                addChild(UiFactory.joinKey(row, col, "", "-"), cell);
                ((ArrayList) this.cells.items).set(row + (col * this.rowCount), cell);
            }
        }
    }

    /**
     * Cells are stored column-major: index = col * rowCount + row. With 3 rows, col 1 row 2 is
     * index 5.
     */
    public final CellInfo getCell(int col, int row) {
        return (CellInfo) ((ArrayList) this.cells.items).get((col * this.rowCount) + row);
    }

    public final void clearCell(int col, int row) {
        String key = UiFactory.joinKey(row, col, "", "-");
        ((SceneNode) children.entries.get(key)).removeChild("cellWidget");
    }

    /**
     * The third and fourth arguments are stored as the span's column and row counts, not as end
     * positions. The span takes effect at the next full layout.
     */
    public final void addSpan(int left, int top, int right, int bottom) {
        CellSpan span = new CellSpan(10);
        span.left = left;
        span.top = top;
        span.columnCount = right;
        span.rowCount = bottom;
        this.spans.addItem(span);
    }

    @Override
    public final void onExit() {
    }

    public final void setCellWidget(int col, int row, SceneNode widget) {
        // The widget is added under the fixed name "cellWidget", which clearCell removes by the
        // same name.
        String key = UiFactory.joinKey(row, col, "", "-");
        ((SceneNode) children.entries.get(key)).addChild("cellWidget", widget);
    }

    /**
     * Takes comma-separated percentages. Float.parseFloat trims spaces, so "12, 76, 12" parses;
     * blank or bad tokens become 0.
     */
    public final void setColumnSizes(String spec) {
        // Text with no commas yields one column, and an empty string yields one token parsed as 0.
        // split drops trailing empty tokens, so "50,50," gives two columns.
        String[] tokens = spec.split(",");
        float[] weights = new float[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            String s = tokens[i];
            float val = 0f;
            try {
                val = Float.parseFloat(s);
            } catch (NumberFormatException ignored) {
            }
            weights[i] = val;
        }
        this.columnSizes = new ValueList(1);
        for (float w : weights) {
            this.columnSizes.addFloat(w);
        }
    }

    public final void setBorderColor(int red, int green, int blue, int alpha) {
        this.borderColor = new ValueList(1);
        this.borderColor.addInt(red);
        this.borderColor.addInt(green);
        this.borderColor.addInt(blue);
        this.borderColor.addInt(alpha);

        // All cells share this one list object. Every child must be a CellInfo or the cast throws.
        // A colour set before buildCells is copied into the new cells.
        sortChildren();
        for (SceneNode node : this.sortedChildren) {
            CellInfo cell = (CellInfo) node;
            cell.strokeColor = this.borderColor;
        }
    }

    public final void setRowSizes(String spec) {
        String[] tokens = spec.split(",");
        float[] weights = new float[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            String s = tokens[i];
            float val = 0f;
            try {
                val = Float.parseFloat(s);
            } catch (NumberFormatException ignored) {
            }
            weights[i] = val;
        }
        this.rowSizes = new ValueList(1);
        for (float w : weights) {
            this.rowSizes.addFloat(w);
        }
    }

    public final void setClipChildren(boolean clip) {
        // The flag is pushed to every child now, and buildCells also copies it into cells made
        // later.
        this.clipChildren = clip;
        sortChildren();
        for (SceneNode node : this.sortedChildren) {
            CellInfo cell = (CellInfo) node;
            cell.hasCurve = this.clipChildren;
        }
    }

    @Override
    public final void update() {
        // exitOnClose finishes the app before this frame's tick.
        if (this.exitOnClose) {
            App app = GameView.getDevice().app;
            app.exitRequested = true;
            app.finish();
        }
        this.controller.updateListeners();
        // Nothing is drawn when the grid is hidden or zero-sized. fillColor holds r, g, b, a at
        // indices 0-3.
        if (this.visible && this.width != 0.0f && this.height != 0.0f) {
            updateTransform();
            if (this.fillColor != null) {
                queueDraw(this.posX, this.posY, this.width, this.height, this.fillColor.getInt(0), this.fillColor.getInt(1), this.fillColor.getInt(2), this.fillColor.getInt(3));
            }
            if (this.showBadge) {
                // The badge is drawn after the fill and before the tree update, using the node's
                // title and badgeAlpha.
                drawBadge(this.posX, this.posY, this.width, this.height, this.title, this.badgeAlpha);
            }
            updateTree();
            drawShadow();
        }
    }

    @Override
    public final void reset() {
        // The parent reset runs first, then the grid settings are overwritten. Cells and spans
        // start empty, so buildCells must run before any full layout.
        super.reset();
        this.rowSizes = new ValueList(1);
        this.rowSizes.addFloat(100f);
        this.columnSizes = new ValueList(1);
        this.columnSizes.addFloat(100f);
        this.clipChildren = false;
        this.borderColor = new ValueList(1);
        this.borderColor.addInt(0);
        this.borderColor.addInt(255);
        this.borderColor.addInt(0);
        this.borderColor.addInt(255);
        this.spans = new ValueList(1);
        this.cells = new ValueList(1);
        // Defaults are one row and one column at 100%, an opaque green border in r, g, b, a order,
        // and layout caching on.
        this.layoutCached = true;
    }

    public GridWidget(int id) {
        super(id);
    }
}
