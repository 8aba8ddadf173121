/*
 * Builds a vertically scrolling menu page from rows a subclass supplies, and on a sub-menu runs
 * the paired slides that open a calculator page or go back to the home page. reset() creates the
 * scroll page and empty row lists; the first onOpen calls setupContent, which runs the
 * onSetupContent hook and places each row node in a one-column grid sized by rowHeights. addButton
 * and buildRow fill rows, and buildDiagramItem makes tiles for buildRow. Slide ends are registered
 * with the PageNavigator under a callback name, and pn.animating blocks a new transition while one
 * runs.
 */
package app.calc;

import java.util.ArrayList;

/**
 * A menu page: rows of buttons (home) or of diagram tiles (sub-menus) in a vertical scroll page.
 * Subclasses fill rowHeights and rowNodes in onSetupContent. A tile's id n opens children2[n].
 */
public class MenuScreen extends BasePage {
    public ValueList pageList;

    /**
     * Row widgets in row order; entry i goes into grid cell (0, i). buildRow appends here and to
     * rowHeights together so the two stay paired.
     */
    public ValueList rowNodes;

    public ValueList rowHeights;

    public DialogPage dialog;

    public boolean visible2;

    public boolean contentBuilt;

    public ScrollPage scrollView;

    /**
     * Null until setupContent runs; addButton checks it to decide whether to swap the row's cell
     * at once.
     */
    public GridWidget rowGrid;

    public MenuScreen(int _classID) {
        super(_classID);
    }

    public void onSetupContent() {
    }

    /**
     * Runs the hook once, then lays the rows out top to bottom in the scroll page. Row heights are
     * in the grid's units, one pixelScale() per button row.
     */
    public final void setupContent() {
        // Set before the hook runs, so onOpen does not build the rows again.
        this.contentBuilt = true;
        onSetupContent();
        float[] heights = AppUtils.toFloatArray(this.rowHeights);
        GridWidget grid = new GridWidget(10);
        // Row sizes come from the heights joined by AppUtils.join; the single column of 100 spans
        // the full width.
        grid.setRowSizes(AppUtils.join(heights));
        grid.setColumnSizes("100");
        grid.setClipChildren(false);
        grid.setBorderColor(255, 255, 0, 255);
        grid.buildCells();
        this.rowGrid = grid;
        this.scrollView.addChild("Grid", grid);
        // The loop is bounded by the heights, so rowNodes needs at least as many entries or get(i)
        // throws; surplus nodes are never placed.
        for (int i = 0; i < heights.length; i++)
            grid.setCellWidget(0, i, (SceneNode) ((ArrayList) this.rowNodes.items).get(i));
    }

    /** A sideways slide from x to x, eased "dec", starting after the navigator's delay. */
    private static ScrollOffset slide(float fromX, float toX, int duration, PageNavigator pn) {
        // minX/minY and maxX/maxY hold the start and end offsets; y stays 0, so only x moves.
        // computeTimes is called last, once duration, delay and easing are set.
        ScrollOffset move = new ScrollOffset(10);
        move.minX = fromX;
        move.minY = 0;
        move.maxX = toX;
        move.maxY = 0;
        move.duration = duration;
        move.delay = pn.animationDuration;
        move.easing = "dec";
        move.computeTimes();
        return move;
    }

    /** The picture fitted into its cell; it is listed in pageItems so that closing the page unloads it. */
    private FitLayer picture(String name) {
        SceneNode image = new SceneNode(10);
        image.title = name;
        image.showBadge = true;
        this.pageItems.addString(name);
        FitLayer fit = new FitLayer(10);
        fit.setScale(1.0f);
        fit.fitMode = "within";
        fit.alignment = "center";
        fit.addChild("Image", image);
        return fit;
    }

    /**
     * Puts a home button in row `row`: icon and text on a black strip, the tap sends `action` to the
     * listener. The row node is a FadeButton with the strip as its child "Grid".
     */
    public final void addButton(String icon, String text, String action, int row, SceneNode listener) {
        Button button = UiFactory.createButton(true);
        button.vibrateOnHold = false;
        UiFactory.setLabel(button, "", 10, "Roboto-Regular.otf", "centercenter");
        button.addNamedChild(action, listener);
        FitLayer fit = picture(icon);
        TextElement label = new TextElement(10);
        label.setText(text);
        label.setFontSize(9.0f);
        label.setFontName("Roboto-Regular.otf");
        label.setAlignment("centerleft");
        label.setAutoFit();
        label.setColor(255, 255, 255);
        // The first spec sizes rows and the second columns: rows 10, 80, 10 and columns 4, 18, 4,
        // 70, 4, so the icon sits in the 18-wide column and the label in the 70-wide one, both in
        // the 80 row.
        GridWidget grid = UiFactory.createGrid("10,80,10", "4,18,4,70,4", false);
        grid.setBorderColor(0, 255, 0, 255);
        grid.buildCells();
        grid.title = "simplecalc_background_black.png";
        grid.showBadge = true;
        grid.setCellWidget(1, 1, fit);
        grid.setCellWidget(3, 1, label);
        FadeButton rowNode = new FadeButton(10);
        rowNode.addChild("Grid", grid);
        rowNode.attachTo(button, true);
        button.setDepth(1);
        ((ArrayList) this.rowNodes.items).set(row, rowNode);
        // The rowNodes.set above replaces an entry, so row must already exist there or it throws.
        // Once the grid is built the old cell widget is removed and the new node placed, so the
        // change shows without a rebuild; before that, setupContent picks the node up.
        if (this.rowGrid != null) {
            this.rowGrid.getCell(0, row).removeChild("cellWidget");
            this.rowGrid.setCellWidget(0, row, rowNode);
        }
    }

    /**
     * A sub-menu tile: the picture over its caption. The tap sends `id` to the listener; the picture
     * is listed in pageItems so that closing the sub-menu unloads it.
     */
    public final SceneNode buildDiagramItem(String picture, String text, String id, SceneNode listener) {
        Button button = UiFactory.createButton(true);
        button.vibrateOnHold = false;
        UiFactory.setLabel(button, "", 10, "Roboto-Regular.otf", "centercenter");
        button.addNamedChild(id, listener);
        button.title = "simplecalc_background_black.png";
        button.showBadge = true;
        FitLayer fit = picture(picture);
        TextElement label = new TextElement(10);
        label.setText(text);
        label.setFontSize(7.0f);
        label.setFontName("Roboto-Regular.otf");
        label.setAlignment("centercenter");
        label.setAutoFit();
        label.setColor(255, 255, 255);
        // Rows 5, 65, 30 in one full-width column: the picture goes in the 65 row and the caption
        // below it in the 30 row.
        GridWidget grid = UiFactory.createGrid("5,65,30", "100", false);
        grid.setBorderColor(0, 255, 0, 255);
        grid.buildCells();
        grid.setCellWidget(0, 1, fit);
        grid.setCellWidget(0, 2, label);
        button.addChild("Grid", grid);
        FadeButton tile = new FadeButton(10);
        tile.attachTo(button, true);
        return tile;
    }

    /** Adds one row of two tiles; the second may be null. */
    public final void buildRow(SceneNode left, SceneNode right) {
        // Columns 2, 47, 2, 47, 2 give two tiles of equal width with gaps; both sit in the 92 row.
        GridWidget grid = UiFactory.createGrid("4,92,4", "2,47,2,47,2", false);
        grid.setBorderColor(0, 255, 0, 255);
        grid.buildCells();
        grid.setCellWidget(1, 1, left);
        if (right != null)
            grid.setCellWidget(3, 1, right);
        // A tile row is 2.5 button rows high.
        this.rowHeights.addFloat(AppUtils.pixelScale() * 2.5f);
        this.rowNodes.addItem(grid);
    }

    /** The content is built on the first open, when a subclass's own fields are set. */
    @Override
    public void onOpen() {
        if (!this.contentBuilt)
            setupContent();
    }

    @Override
    public void onEffectChanged(String effect) {
        // Queues the effect name and asks the device for a render instead of acting on it here.
        this.pendingActions.addString(effect);
        GameView.getDevice().requestRender();
    }

    /** Opens the calculator behind tile `action` with a slide, as the home page opens a sub-menu. */
    @Override
    public void onAction(String action) {
        PageNavigator pn = PageNavigator.firstPage().pageNavigator;
        int id = AppUtils.parseIntOrZero(action);
        // Tile actions are taken only on a page named SubMenuPage that is on top of the stack,
        // while no slide runs, and for an id inside children2.
        if (!this.pageName.equals("SubMenuPage") || pn.animating || PageNavigator.pageStack().currentPage != this
                || id >= ((ArrayList) this.children2.items).size())
            return;
        BasePage p = (BasePage) ((ArrayList) this.children2.items).get(id);
        // The calculator page takes this page's input handler, options menu, screen and dialog
        // page, and its onOpen runs before it replaces this page so its content is built.
        p.setInputHandler(this.inputHandler);
        p.setOptionsMenu(this.optionsMenu);
        p.setScreen(this.screen);
        p.setDialogPage(this.dialogPage);
        p.onOpen();
        PageNavigator.appState().titleBar.titleLabel.setText(p.label);
        PageNavigator.pageStack().replacePage(p);
        float width = GameView.getDevice().input.pixelWidth;
        int duration = 200;
        // With PageAnimations 0 both slides get zero distance and duration, yet are still added,
        // so the end callback is still registered.
        if (AppUtils.getInt("PageAnimations") == 0) {
            width = 0;
            duration = 0;
        }
        // This page moves from 0 to -width while p comes in from width to 0; on a screen 1080
        // pixels wide that is 0 to -1080 and 1080 to 0.
        this.controller.addListener("MoveAnim1", slide(0, -width, duration, pn));
        ScrollOffset in = slide(width, 0, duration, pn);
        in.interpolator.put(pn, "OpenCalculatorAnimationEnded");
        p.controller.addListener("MoveAnim2", in);
        // Set last; the guard above then rejects further taps while it stays set.
        pn.animating = true;
    }

    /**
     * Back on a sub-menu: the home page slides back in and the sub-menu is closed and popped.
     * Returns false when this page is not on top, so the walk goes on to the page that is.
     */
    @Override
    public boolean isDraggable() {
        if (PageNavigator.pageStack().currentPage != this)
            return false;
        PageNavigator pn = PageNavigator.firstPage().pageNavigator;
        if (pn.animating)
            return true;
        HomeMenuPage home = PageNavigator.firstPage();
        home.setVisible(true);
        Button backButton = PageNavigator.appState().titleBar.backButton;
        if (backButton.visible)
            backButton.setVisible(false);
        // Without animations the navigator closes the sub-menu at once and a frame is requested.
        if (AppUtils.getInt("PageAnimations") == 0) {
            pn.closeSubMenu();
            GameView.getDevice().requestRender();
            return true;
        }
        float width = GameView.getDevice().input.pixelWidth;
        // Home slides in from -width to 0 while this page leaves from 0 to width; the end callback
        // sits on this page's slide.
        home.controller.addListener("MoveAnim1", slide(-width, 0, 200, pn));
        ScrollOffset menuMove = slide(0, width, 200, pn);
        menuMove.interpolator.put(pn, "CloseSubMenuAnimationEnded");
        this.controller.addListener("MoveAnim2", menuMove);
        this.setDepth(home.depth - 1);
        pn.animating = true;
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        // onAction checks this name, so a subclass that renames its page does not open tiles.
        this.pageName = "SubMenuPage";
        this.pageList = new ValueList(1);
        this.rowNodes = new ValueList(1);
        this.rowHeights = new ValueList(1);
        this.dialog = null;
        this.visible2 = false;
        this.contentBuilt = false;
        this.rowGrid = null;
        this.setFillColor(0, 0, 0, 255);
        ScrollPage scrollPage = new ScrollPage(10);
        scrollPage.setFadeColorTop(145, 145, 145, 255);
        scrollPage.setFadeColorBottom(145, 145, 145, 255);
        scrollPage.verticalScrollEnabled = true;
        scrollPage.expanded = true;
        scrollPage.horizontalScrollEnabled = false;
        scrollPage.selected = false;
        scrollPage.scaleByHeight = true;
        scrollPage.stopAtEndY = true;
        this.scrollView = scrollPage;
        this.addChild("Scrollable", scrollPage);
    }
}
