/*
 * Displays the current value of model in a centred text element and toggles six bullet nodes to
 * show how many entries lie before and after it. onChildFocus asks scrollPage to recompute its
 * index from the scroll offset and calls refreshBullets only when that index differs from
 * selectedIndex. reset builds the bullets and text and places them in a 9-column, 3-row grid, so
 * it must run before the first refresh. model and scrollPage are not assigned in this class and
 * must be set before onChildFocus is called.
 */
package app.calc;

import java.util.ArrayList;

/**
 * Shows the selected model value in the centre, with up to three bullets on each side for the
 * entries before and after it.
 */
public final class PageIndicator extends SceneNode
{
    /**
     * The index of the view last shown; the bullets are counted from it.
     */
    public int selectedIndex;
	/**
	 * Supplies both the text shown for selectedIndex and the item count that decides the
	 * right-hand bullets.
	 */
	public ValueList model;
    /**
     * The source of the selection; its index is derived from its horizontal scroll offset.
     */
    public PagedScrollPage scrollPage;
    public TextElement display;
    /**
     * bullet1 to bullet3 sit left of the display and bullet4 to bullet6 right of it, by their grid
     * columns.
     */
    public SceneNode bullet1, bullet2, bullet3, bullet4, bullet5, bullet6;
    
    public PageIndicator(int i)
    {
        super(i);
    }

    @Override
    public final void onChildFocus(String key)
    {
        // update current selection index from scroller
        scrollPage.updateSelectedIndex();
        // Read after updateSelectedIndex, so it is already clamped to the scroller's item range.
        int index = scrollPage.selectedIndex;

        // refresh when changed
        if (index != selectedIndex)
        {
            // Stored before refreshBullets, which reads selectedIndex rather than taking the index
            // as a parameter.
            selectedIndex = index;
            refreshBullets();
        }
    }

    /**
     * Each side caps at three bullets. With 5 values and index 1, bullet1 shows on the left (one
     * before) and bullet4 to bullet6 show on the right (three after).
     */
    public final void refreshBullets()
    {
        // selectedIndex must be a valid index into the model.
        display.setText(model.getString(selectedIndex));
        // values must really be an ArrayList, or this cast throws ClassCastException.
        int modelCount = ((ArrayList) model.items).size();

        // update bullets
        bullet1.setVisible(false);
        // All six are hidden first so a bullet shown for an earlier index does not stay visible.
        bullet2.setVisible(false);
        bullet3.setVisible(false);
        bullet4.setVisible(false);
        bullet5.setVisible(false);
        bullet6.setVisible(false);
        if(selectedIndex > 0)
            bullet1.setVisible(true);
        // Example on the left: index 2 turns on bullet1 and bullet2, and index 0 leaves all three
        // hidden.
        if(selectedIndex > 1)
            bullet2.setVisible(true);
        if(selectedIndex > 2)
            bullet3.setVisible(true);
        // The right side fills from the outermost bullet6 inward, mirroring the left side, which
        // fills from bullet1.
        if((modelCount - 1) - selectedIndex > 0)
            bullet6.setVisible(true);
        // Example on the right: 5 values at index 3 leave one entry after, so only bullet6 shows;
        // at the last index none do.
        if((modelCount - 1) - selectedIndex > 1)
            bullet5.setVisible(true);
        if((modelCount - 1) - selectedIndex > 2)
            bullet4.setVisible(true);
    }

    @Override
    public final void reset()
    {
        // The base reset runs first, so the grid built below is added after it.
        super.reset();
        // grid child nodes
        bullet1 = new SceneNode(10);
        // Every bullet uses the same image name as its title with showBadge on; they differ only
        // in grid position.
        bullet1.title = "simplecalc_bullet.png";
        bullet1.showBadge = true;
        bullet2 = new SceneNode(10);
        bullet2.title = "simplecalc_bullet.png";
        bullet2.showBadge = true;
        bullet3 = new SceneNode(10);
        bullet3.title = "simplecalc_bullet.png";
        bullet3.showBadge = true;
        // The text stays empty until the first refreshBullets sets it from the model.
        display = new TextElement(10);
        display.setText("");
        display.setFontSize(7.0f);
        display.setFontName("Roboto-Regular.otf");
        display.setAlignment("center");
        display.setAutoFit();
        display.setColor(200, 200, 200);
        bullet4 = new SceneNode(10);
        bullet4.title = "simplecalc_bullet.png";
        bullet4.showBadge = true;
        bullet5 = new SceneNode(10);
        bullet5.title = "simplecalc_bullet.png";
        bullet5.showBadge = true;
        bullet6 = new SceneNode(10);
        bullet6.title = "simplecalc_bullet.png";
        bullet6.showBadge = true;

        // fit children
        FitLayer fit1 = new FitLayer(10);
        // Each bullet gets its own FitLayer at scale 1, centred, and the grid cell holds the
        // FitLayer rather than the bullet.
        fit1.setScale(1.0f);
        fit1.alignment = "center";
        fit1.fitMode = "within";
        fit1.addChild("Bullet", bullet1);
        FitLayer fit2 = new FitLayer(10);
        fit2.setScale(1.0f);
        fit2.alignment = "center";
        fit2.fitMode = "within";
        fit2.addChild("Bullet", bullet2);
        FitLayer fit3 = new FitLayer(10);
        fit3.setScale(1.0f);
        fit3.alignment = "center";
        fit3.fitMode = "within";
        fit3.addChild("Bullet", bullet3);
        FitLayer fit4 = new FitLayer(10);
        fit4.setScale(1.0f);
        fit4.alignment = "center";
        fit4.fitMode = "within";
        fit4.addChild("Bullet", bullet4);
        FitLayer fit5 = new FitLayer(10);
        fit5.setScale(1.0f);
        fit5.alignment = "center";
        fit5.fitMode = "within";
        fit5.addChild("Bullet", bullet5);
        FitLayer fit6 = new FitLayer(10);
        fit6.setScale(1.0f);
        fit6.alignment = "center";
        fit6.fitMode = "within";
        fit6.addChild("Bullet", bullet6);

        // grid layout
        GridWidget grid = new GridWidget(10);
        // The rows sum to 100. The bullets sit in the 40 row.
        grid.setRowSizes("30,40,30");
        // Example: a 200 mm diagonal is not above 228 but is above 178, so the middle column set
        // is used.
        float diagonal = ScreenInfo.getScreenDiagonalMm();
        // 228 mm is about 9 inches and 178 mm is 7 inches. Every column set sums to 100, and
        // larger screens give the centre column more room (74 vs 66 vs 58).
        if(diagonal > 228.0f)
            grid.setColumnSizes("4, 3, 3, 3, 74, 3, 3, 3, 4");
        else
        if(diagonal > 178.0f)
            grid.setColumnSizes("5, 4, 4, 4, 66, 4, 4, 4, 5");
        else
            grid.setColumnSizes("6, 5, 5, 5, 58, 5, 5, 5, 6");
        // Clipping is off for the grid's children.
        grid.setClipChildren(false);
        grid.setBorderColor(0, 255, 0, 255);
        // buildCells runs after both size strings are set and before any setCellWidget call.
        grid.buildCells();
        grid.title = "simplecalc_background_black.png";
        grid.showBadge = true;
        // Columns 0 and 8 stay empty as margins. Bullets occupy columns 1–3 and 5–7 of row 1.
        grid.setCellWidget(1, 1, fit1);
        grid.setCellWidget(2, 1, fit2);
        grid.setCellWidget(3, 1, fit3);
        // The display takes the wide centre column, column 4.
        grid.setCellWidget(4, 0, display);
        // The span starts at the display's cell in row 0, so the display isn't limited to that
        // single top cell.
        grid.addSpan(4, 0, 1, 3);
        grid.setCellWidget(5, 1, fit4);
        grid.setCellWidget(6, 1, fit5);
        grid.setCellWidget(7, 1, fit6);
        // The grid is the indicator's only child added here, named "Grid".
        addChild("Grid", grid);
    }
}
