/*
 * Builds the title bar from a two-row grid. The first row holds a black background and the second
 * holds a three-column grid with the back button in the left cell and the title label in the
 * middle one. reset builds this tree once. When the back button's floating mode changes, update
 * moves that single button between the left title cell, a floating grid on the main page and no
 * placement at all, then runs the base update. Presses of the back button arrive in
 * onEffectChanged under the id "BackButton".
 */
package app.calc;

public final class TitleBar extends SceneNode {

    public SceneNode background;
    public GridWidget grid;
    public GridWidget titleGrid;
    public TextElement titleLabel;
    public Button backButton;

    /**
     * Returns getCentimetersPerPixel plus a constant chosen by band of the scaled diagonal. Every
     * branch has that form, the early returns included.
     */
    public static float titleBarHeight() {
        float result;
        // The screen diagonal in mm is multiplied by 0.03937008 and compared against band limits.
        // For example, a result of 5.5 falls in the band from 5.0 to 6.0 and gives cmPerPx +
        // 6.6000004.
        float diagonalCm = ScreenInfo.getScreenDiagonalMm() * 0.03937008f;
        // Bands are checked from the smallest limit up, so each limit is an exclusive upper bound.
        // The added constant falls from 9.428572 to 3.882353 as the value grows.
        if (diagonalCm < 3.5f) {
            result = 9.428572f;
        } else if (diagonalCm < 4.5f) {
            result = 8.25f;
        } else if (diagonalCm < 5.0f) {
            return ScreenInfo.getCentimetersPerPixel() + 7.3333335f;
        } else if (diagonalCm < 6.0f) {
            result = 6.6000004f;
        } else if (diagonalCm < 7.0f) {
            return ScreenInfo.getCentimetersPerPixel() + 6.0f;
        } else if (diagonalCm < 8.0f) {
            result = 5.5f;
        } else if (diagonalCm < 9.0f) {
            result = 5.0769234f;
        } else if (diagonalCm < 10.0f) {
            result = 4.714286f;
        } else if (diagonalCm < 11.0f) {
            result = 4.4f;
        } else if (diagonalCm < 12.0f) {
            result = 4.125f;
        } else {
            // At 12 or above the last constant applies, so the result is never less than cmPerPx +
            // 3.882353.
            return ScreenInfo.getCentimetersPerPixel() + 3.882353f;
        }
        return ScreenInfo.getCentimetersPerPixel() + result;
    }

    /** The floating mode the back button is placed for: 0 none, 1 top left (as built), 2 floating. */
    public int placedMode = 1;

    /**
     * Places the back button for its floating mode: mode 0 shows none (the back key still works),
     * mode 1 keeps it in the title bar's top-left cell, mode 2 floats it over the bottom left of
     * the pages. Navigation keeps showing and hiding the same button.
     */
    @Override
    public final void update() {
        int mode = this.backButton.floatingMode;
        MainPage main = GameView.getDevice().renderer.mainPage;
        // main is null until a main page exists. In that case placedMode is left as it was, so the
        // change is retried on a later update.
        if (mode != this.placedMode && main != null) {
            this.placedMode = mode;
            // Both old placements are cleared before the new one is added, so switching between
            // any two modes needs no case for the old mode.
            this.titleGrid.clearCell(0, 0);
            main.removeChild("FloatingBackButton");
            if (mode == 1)
                this.titleGrid.setCellWidget(0, 0, this.backButton);
            if (mode == 2) {
                // The sizes in each string add up to 100, and cell (1, 1) is the middle cell of
                // the three-by-three grid.
                GridWidget floating = UiFactory.createGrid("85,11,4", "3,20,77", false);
                floating.buildCells();
                floating.setCellWidget(1, 1, this.backButton);
                floating.setDepth(2000);
                // Using a fixed child name lets a later mode change remove exactly this grid.
                main.addChild("FloatingBackButton", floating);
            }
        }
        // The base update runs after the placement, so it works on the new tree.
        super.update();
    }

    @Override
    public final void onEffectChanged(String effectId) {
        // Goes back only when the renderer has a previous page; otherwise the press is ignored.
        if (effectId.equals("BackButton")) {
            if (GameView.getDevice().renderer.mainPage != null) {
                GroupNode.initFirst();
                GameView.getDevice().requestRender();
            }
        }
    }

    @Override
    public final void reset() {
        super.reset();
        // These flags are set after super.reset so that the base defaults cannot override them.
        this.enabled = true;
        this.clickable = true;
        this.focusable = true;

        // Background
        SceneNode bgNode = new SceneNode(10);
        bgNode.setFillColor(0, 0, 0, 0xFF);
        this.background = bgNode;

        // Title height calculations
        float cmPerPx = ScreenInfo.getCentimetersPerPixel();
        // Subtracting cmPerPx and adding it back makes totalCm equal titleBarHeight(). The first
        // row gets cmPerPx / totalCm * 100 percent, so 1 / 9.25 gives about 10.81%.
        float titleHeightCm = titleBarHeight() - cmPerPx;
        float totalCm = cmPerPx + titleHeightCm;

        float titleWidthPerc = 0.0f;
        // If either value is not positive, the first row gets 0% and the second 100%.
        if (cmPerPx > 0.0f && titleHeightCm > 0.0f) {
            titleWidthPerc = 1.0f / totalCm * cmPerPx * 100.0f;
        }

        // Main layout grid
        String rowSizes = titleWidthPerc + "," + (100.0f - titleWidthPerc);
        GridWidget mainGrid = UiFactory.createGrid(rowSizes, "100", false);
        mainGrid.setBorderColor(0, 255, 0, 255);
        // As with every grid in this class, buildCells comes after the sizes are set and before
        // any setCellWidget or getCell call.
        mainGrid.buildCells();
        this.grid = mainGrid;

        // Title bar grid
        GridWidget titleBar = new GridWidget(10);
        titleBar.setRowSizes("100");

        // Column sizes based on screen size
        float diagonal = ScreenInfo.getScreenDiagonalMm();
        String colSpec;
        // Side columns narrow as the diagonal grows, and every spec sums to 100.
        if (diagonal > 228.0f) {
            colSpec = "12, 76, 12";
        } else if (diagonal > 178.0f) {
            colSpec = "16, 68, 16";
        } else {
            colSpec = "20, 60, 20";
        }

        titleBar.setColumnSizes(colSpec);
        titleBar.setClipChildren(false);
        titleBar.setBorderColor(0xFF, 0xFF, 0, 0xFF);
        titleBar.buildCells();
        titleBar.title = "lightrayapp_titlebar.png";
        titleBar.showBadge = true;
        this.titleGrid = titleBar;

        // Place title bar in main grid
        mainGrid.setCellWidget(0, 1, this.titleGrid);
        // The back button's column is drawn above the label's column.
        this.titleGrid.getCell(0, 0).setDepth(1);
        this.titleGrid.getCell(1, 0).setDepth(0);

        // Add to scene
        addChild("Grid", this.grid);

        // Place background in main grid
        this.grid.setCellWidget(0, 0, this.background);

        // Title label
        TextElement label = new TextElement(10);
        label.setText("Titlebar");
        label.setFontSize(8.0f);
        label.setFontName("Roboto-Black.otf");
        label.setAlignment("center");
        // autoFit lets the size-8 text shrink to fit the middle cell.
        label.setAutoFit();
        label.setColor(255, 255, 255);
        this.titleLabel = label;
        this.titleGrid.setCellWidget(1, 0, label);

        // Back button
        Button button = new Button(10);
        // The button starts disabled and, further down, hidden, and nothing in reset enables it
        // again.
        button.setEnabled(false);
        button.vibrateOnHold = false;
        button.selectLayer("");
        button.setFontSize(40.0f);
        button.setFontName("Roboto-Regular.otf");
        button.setAlignment("center");
        button.setAutoFit();
        button.setColor(255, 255, 255);
        // onEffectChanged reacts to the id "BackButton", the same name registered here.
        button.addNamedChild("BackButton", this);
        this.backButton = button;

        // Button background texture
        button.title = "lightrayapp_titlebar.png";
        button.showBadge = true;

        button.subtitle = "lightrayapp_titlebar_press.png";
        button.compact = true;

        // Arrow image
        SceneNode arrow = new SceneNode(10);
        arrow.title = "lightrayapp_backbutton.png";
        arrow.showBadge = true;

        // The arrow is fitted within its layer at scale 1 and centred. The ShrunkLayer around it
        // shrinks it by 40 on each axis inside the button.
        FitLayer fit = new FitLayer(10);
        fit.setScale(1.0f);
        fit.fitMode = "within";
        fit.alignment = "center";
        fit.addChild("Image", arrow);
        fit.setDepth(100);

        ShrunkLayer shrink = new ShrunkLayer(10);
        shrink.shrinkX = 40.0f;
        shrink.shrinkY = 40.0f;
        shrink.addChild("Arrow Image ARM", fit);

        this.backButton.addChild("Arm", shrink);

        // Add button to title bar
        this.titleGrid.setCellWidget(0, 0, this.backButton);

        // Hide back button initially
        if (this.backButton.visible) {
            this.backButton.setVisible(false);
        }
    }

    public TitleBar(int id) {
        super(id);
    }
}
