/*
 * Builds a dialog page from nested grids: an outer touch grid with thin margins holds a shadowed
 * panel, and the panel's inner grid puts the OK button in its lower row. reset creates the whole
 * widget tree, so the widget fields stay null until it runs. Child widgets report to
 * onEffectChanged under the names they were registered with in reset, and only "ButtonOK" leads to
 * any action.
 */
package app.calc;

/**
 * A draggable dialog whose OK button tells okListener with "DialogOK".
 */
public final class DialogPage extends BasePage
{
    public GridWidget touchGrid;
    public GridWidget buttonGrid;
    public Button okButton;
    /**
     * May stay null, and OK presses are then dropped.
     */
    public SceneNode okListener;

	public DialogPage(int a)
	{
		super(a);
	}
	
    @Override
    public final boolean isDraggable()
    {
        return true;
    }


    @Override
    public final void onEffectChanged(String s)
    {
        // These names match the ones passed to addNamedChild in reset; the text-number and
        // touch-down cases are accepted but do nothing.
        if(s.equals("ButtonTextNumber")) // text number edited
        {
        } else
        if(s.equals("ButtonOK")) // OK button pressed
        {
            if(okListener != null)
                okListener.onEffectChanged("DialogOK");
        } else
        if(s.equals("GridTouchDown")) // touch grid pressed
        {
        }
    }

    @Override
    public final void onChildKey(String s)
    {
    }

    @Override
    public final void reset()
    {
        super.reset();
        pageName = "DialogPage";
        okButton = UiFactory.createButton(true);
        okButton.vibrateOnHold = false;
        UiFactory.setLabel(okButton, "OK", 17f, "Roboto-Regular.otf", "center");
        okButton.setLabelColor(255, 255, 255);
        // Registers this page under "ButtonOK", the name onEffectChanged checks for.
        okButton.addNamedChild("ButtonOK", this);
        okButton.title = "simplecalc_background_black.png";
        okButton.showBadge = true;
        okButton.setTextColor(70, 70, 70);
        okButton.setHoverColor(10, 10, 10);
        okButton.extraSpacing = 0.0f;
        // The FadeButton wraps okButton, and the wrapper, not okButton itself, is what goes into
        // the grid cell.
        FadeButton okButton2 = new FadeButton(10);
        okButton2.attachTo(okButton, true);
        GridWidget buttonGrid2 = new GridWidget(10);
        // Two rows of 84 and 16 over a single column of 100; with one column, index 1 can only be
        // the second, smaller row, which holds the button.
        buttonGrid2.setRowSizes("84,16");
        buttonGrid2.setColumnSizes("100");
        buttonGrid2.setClipChildren(false);
        buttonGrid2.setBorderColor(255, 0, 0, 255);
        buttonGrid2.buildCells();
        buttonGrid = buttonGrid2;
        buttonGrid2.setCellWidget(0, 1, okButton2);
        ShadowBox shadowBox = new ShadowBox(10);
        shadowBox.raised = true;
        shadowBox.setColor(35, 35, 35, 255);
        shadowBox.addChild("Grid", buttonGrid);
        GridWidget touchGrid2 = new GridWidget(10);
        // The concatenations give "3,94,3" and "5,90,5", so the shadow box sits in the middle cell
        // (1,1) with a thin margin of touch grid around it.
        touchGrid2.setRowSizes("3," + "94" + ",3");
        touchGrid2.setColumnSizes("5," + "90" + ",5");
        touchGrid2.setClipChildren(false);
        touchGrid2.setBorderColor(0, 255, 0, 255);
        touchGrid2.buildCells();
        touchGrid = touchGrid2;
        touchGrid2.setCellWidget(1, 1, shadowBox);
        // Enabled, clickable and focusable, and registered as "GridTouchDown" so its touches are
        // reported to onEffectChanged.
        touchGrid2.enabled = true;
        touchGrid2.clickable = true;
        touchGrid2.focusable = true;
        touchGrid2.addNamedChild("GridTouchDown", this);
        // Only the outer touch grid is attached to the page; every other widget hangs beneath it.
        addChild("Grid", touchGrid);
    }
}
