/*
 * A scrolling calculator screen built from rows. Each add method appends one row height to spacers
 * and one widget to rowsContainer, and reset calls onInitInputs and then lays those rows into a
 * one-column grid inside a scroll view. Tapping an input row sends "Input" plus its index to
 * onAction, which records currentIndex and opens a numberpad or a generated options menu. Their
 * "NumberpadOK" and "OptionsMenuSelected" replies write the entry back into that input.
 * "Calculate" rejects non-positive inputs, updates every output and calls onCalculated, and
 * refreshLabels then copies texts into row buttons through lists that must stay index-aligned.
 */
package app.calc;

public class CalculatorPage extends BasePage {
	/**
	 * Created in reset and null before the first reset, which is why onAdded checks it.
	 */
	public ScrollPage scrollView;
	/**
	 * Row heights, one for each rowsContainer entry at the same index. reset turns them into
	 * highlightGrid's row sizes, and updateScrollOffset trims a copy of them.
	 */
	public ValueList spacers;
	/**
	 * Row widgets in display order. reset puts entry i into row i, so every add method appends one
	 * spacer and one entry together.
	 */
	public ValueList rowsContainer;
	/**
	 * Input values in row order. An input's index here is also the suffix of its "Input" action
	 * name and its index in titleLabels.
	 */
	public ValueList inputs;
	/**
	 * Output values, index-aligned with leftLabels, rightLabels and rowGrids because
	 * addOrangeInputRow appends to all four at once.
	 */
	public ValueList results;
	/**
	 * The tappable button of each input row; refreshLabels writes input i's text into entry i.
	 */
	public ValueList titleLabels;
	public ValueList leftLabels;
	public ValueList rightLabels;
	/**
	 * Grid of each output row; refreshLabels replaces the last span of each one.
	 */
	public ValueList rowGrids;
	public ScrollShade scrollContent;
	/**
	 * One-column grid holding every row, with row i sized from spacers entry i.
	 */
	public GridWidget highlightGrid;
	/**
	 * Frames left before textures load; set to 50 in reset, 35 in restoreDefaults and -1 in
	 * onEffectChanged.
	 */
	public int countdownFrames;
	/**
	 * Index of the last tapped input; the NumberpadOK and OptionsMenuSelected replies write into
	 * this input.
	 */
	public int currentIndex;
	/**
	 * Horizontal paging view built by buildDiagram; it stays null on pages without a diagram, and
	 * the diagram code checks for that.
	 */
	public PagedScrollPage diagram;
	/**
	 * Set when the numberpad or options menu returns, so the next onAdded skips the scroll fade-in
	 * once and clears the flag.
	 */
	public boolean suppressBack;


	public final void addInputRow(String label, DisplayValue widget) {
		this.spacers.addFloat(AppUtils.pixelScale());
		// The index is read before the widget is appended, so it equals the widget's final
		// position in inputs and titleLabels; the third input row, for example, gets "Input2".
		int index = ((java.util.ArrayList<?>)this.inputs.items).size();
		String actionName = "Input" + index;
		ValueList container = this.rowsContainer;
		// The first line of the label becomes the main text, and a second line, if present, goes
		// into its own cell below it.
		String[] lines = label.split("\n");
		String topValue = lines[0];
		String subText = "";
		Button topLabel = UiFactory.createButton(false);
		topLabel.vibrateOnHold = false;
		UiFactory.setLabel(topLabel, "", 8.5f, "Roboto-Regular.otf", "centerleft");
		topLabel.setLabelColor(255, 255, 255);
		topLabel.setTextColor(70, 70, 70);
		topLabel.setHoverColor(10, 10, 10);
		topLabel.extraSpacing = 0.0f;
		Button bottomLabel = UiFactory.createButton(false);
		bottomLabel.vibrateOnHold = false;
		UiFactory.setLabel(bottomLabel, "", 8.5f, "Roboto-Regular.otf", "centerleft");
		bottomLabel.setLabelColor(255, 255, 255);
		bottomLabel.setTextColor(70, 70, 70);
		bottomLabel.setHoverColor(10, 10, 10);
		bottomLabel.extraSpacing = 0.0f;
		Button mainLabel = UiFactory.createButton(false);
		mainLabel.vibrateOnHold = false;
		UiFactory.setLabel(mainLabel, topValue, 8.5f, "Roboto-Regular.otf", "centerleft");
		mainLabel.setLabelColor(255, 255, 255);
		Button subLabel = new Button(10);
		subLabel.setEnabled(false);
		subLabel.vibrateOnHold = false;
		UiFactory.setLabel(subLabel, subText, 8.5f, "Roboto-Regular.otf", "centerleft");
		subLabel.setLabelColor(255, 255, 255);
		// This button shows the input's value; registering actionName with this page routes its
		// taps to onAction.
		Button btnLayer = new Button(10);
		btnLayer.setEnabled(true);
		btnLayer.vibrateOnHold = false;
		UiFactory.setLabel(btnLayer, "", 10.0f, "Roboto-Bold.otf", "center");
		btnLayer.setLabelColor(255, 255, 255);
		btnLayer.addNamedChild(actionName, this);
		btnLayer.title = "simplecalc_background_blue.png";
		btnLayer.showBadge = true;
		btnLayer.setTextColor(74, 84, 91);
		btnLayer.setHoverColor(8, 27, 41);
		btnLayer.extraSpacing = 0.0f;
		// Two rows of 50 and five columns that sum to 100 on every branch; larger screens widen
		// the label column at the value column's cost. A 200 mm diagonal takes the middle branch:
		// 60 for the label and 29 for the value.
		GridWidget grid = new GridWidget(10);
		grid.setRowSizes("50,50");
		float diag = ScreenInfo.getScreenDiagonalMm();
		String columnSizes;
		if (diag > 228f) {
			columnSizes = "7, 0, 65, 4, 24";
		} else if (diag > 178f) {
			columnSizes = "7, 0, 60, 4, 29";
		} else {
			columnSizes = "7, 0, 55, 4, 34";
		}
		grid.setColumnSizes(columnSizes);
		grid.setClipChildren(false);
		grid.setBorderColor(0, 255, 0, 255);
		grid.buildCells();
		grid.title = "simplecalc_background_black.png";
		grid.showBadge = true;
		// The first argument is the column and the second the row; addSpan(column, row, 1, 2)
		// makes the widget cover both rows of its column.
		grid.setCellWidget(0, 0, topLabel);
		grid.addSpan(0, 0, 1, 2);
		grid.setCellWidget(3, 0, bottomLabel);
		grid.addSpan(3, 0, 1, 2);
		grid.setCellWidget(2, 0, mainLabel);
		// With a second line, the main text sits at the bottom of the upper row and the second
		// line at the top of the lower row; otherwise the main text spans both rows.
		if (lines.length > 1) {
			subLabel.selectLayer(lines[1]);
			grid.setCellWidget(2, 1, subLabel);
			mainLabel.setTextColor(70, 70, 70);
			mainLabel.extraSpacing = 0.0f;
			subLabel.setHoverColor(10, 10, 10);
			subLabel.extraSpacing = 0.0f;
			mainLabel.setAlignment("bottomleft");
			subLabel.setAlignment("topleft");
		} else {
			grid.addSpan(2, 0, 1, 2);
			mainLabel.setTextColor(70, 70, 70);
			mainLabel.extraSpacing = 0.0f;
			mainLabel.setHoverColor(10, 10, 10);
			mainLabel.extraSpacing = 0.0f;
		}
		// Column 4 holds the value button wrapped in a FadeButton rather than the button itself.
		FadeButton fadeBtn = new FadeButton(10);
		fadeBtn.attachTo(btnLayer, true);
		fadeBtn.fadeStart = 4;
		grid.setCellWidget(4, 0, fadeBtn);
		grid.addSpan(4, 0, 1, 2);
		grid.addSpan(1, 0, 1, 2);
		// These appends keep titleLabels, rowsContainer and inputs aligned; spacers was extended
		// at the top of the method.
		this.titleLabels.addItem(btnLayer);
		container.addItem(grid);
		this.inputs.addItem(widget);
	}

	@Override
	public void onEffectChanged(String pageId) {
		// Since update counts down only from positive values, -1 stops its texture load from ever
		// running for this countdown.
		this.countdownFrames = -1;
		this.pendingActions.addString(pageId);
	}

	/**
	 * Builds a horizontal strip with one page per title, each a SceneNode titled with it and
	 * fitted by height, plus a page indicator driven by diagramNodes.
	 */
	public final void buildDiagram(ValueList diagramTitles, ValueList diagramNodes) {
		PageIndicator indicator = new PageIndicator(10);
		indicator.model = diagramNodes;
		indicator.selectedIndex = 0;
		indicator.refreshBullets();
		indicator.setTextColor(70, 70, 70);
		indicator.setHoverColor(10, 10, 10);
		indicator.extraSpacing = 0.0f;
		indicator.relative = false;
		ValueList items = new ValueList(1);
		// Every page gets a column of 100, so three titles give three equal columns of 100.
		int n = ((java.util.ArrayList<?>)diagramTitles.items).size();
		float columnSizes[] = new float[n];
		for (int i = 0; i < n; ++i) {
			columnSizes[i] = 100.0f;
		}
		GridWidget outerGrid = new GridWidget(10);
		outerGrid.setRowSizes("100");
		outerGrid.setColumnSizes(AppUtils.join(columnSizes));
		outerGrid.setClipChildren(false);
		outerGrid.setBorderColor(0, 255, 0, 255);
		outerGrid.buildCells();
		for (int i = 0; i < n; ++i) {
			String title = diagramTitles.getString(i);
			SceneNode item = new SceneNode(10);
			item.title = title;
			item.showBadge = true;
			this.pageItems.addString(title);
			GridWidget inner = new GridWidget(10);
			// 2.5 above and below, with the page node in the middle cell.
			inner.setRowSizes("2.5,95,2.5");
			inner.setColumnSizes("0,100,0");
			inner.setClipChildren(false);
			inner.setBorderColor(0, 255, 0, 255);
			inner.buildCells();
			FitLayer fitLayer = new FitLayer(10);
			fitLayer.setScale(1.8896797f);
			fitLayer.fitMode = "height";
			fitLayer.addChild("Diagram", item);
			inner.setCellWidget(1, 1, fitLayer);
			outerGrid.setCellWidget(i, 0, inner);
			items.addItem(item);
		}
		PagedScrollPage scrollPage = new PagedScrollPage(10);
		scrollPage.setFadeColorTop(145, 145, 145, 255);
		scrollPage.setFadeColorBottom(145, 145, 145, 255);
		scrollPage.verticalScrollEnabled = false;
		scrollPage.expanded = false;
		scrollPage.horizontalScrollEnabled = true;
		scrollPage.selected = true;
		scrollPage.topFadeSize = 1.0f;
		scrollPage.leftFadeSize = 0.0f;
		scrollPage.scaleByHeight = false;
		scrollPage.fadeTopEnabled = false;
		scrollPage.fadeBottomEnabled = false;
		scrollPage.addChild("Grid", outerGrid);
		scrollPage.title = "simplecalc_background_diagram.png";
		scrollPage.showBadge = true;
		scrollPage.setTextColor(70, 70, 70);
		scrollPage.setHoverColor(10, 10, 10);
		scrollPage.extraSpacing = 0.0f;
		// items keeps the page nodes in title order; update, resetDiagramHighlight and
		// restoreDefaults treat index 0 as the first page.
		scrollPage.items = items;
		scrollPage.edgeElasticityX = 0.6666667f;
		scrollPage.scaleX = 1.25f;
		this.diagram = scrollPage;
		// Every page except the first stays hidden until update's countdown reveals it.
		this.resetDiagramHighlight();
		// The indicator row, with its own half-height spacer, is added only for more than one
		// node; the diagram row of 4.5 follows either way, so spacers and rowsContainer grow
		// together.
		if (((java.util.ArrayList<?>)diagramNodes.items).size() > 1) {
			this.spacers.addFloat(AppUtils.pixelScale() * 0.5f);
			this.rowsContainer.addItem(indicator);
		}
		this.spacers.addFloat(AppUtils.pixelScale() * 4.5f);
		// After the row is added, the indicator is linked to the diagram and registered on it as
		// the updatable "DiagramsTitle".
		this.rowsContainer.addItem(this.diagram);
		(indicator.scrollPage = this.diagram).addUpdatable("DiagramsTitle", indicator);
	}

	/**
	 * Appends a half-height row with text in a 7-point font in the wider column of a two-column
	 * grid.
	 */
	public final void addInfoRow(String text) {
		this.spacers.addFloat(AppUtils.pixelScale() * 0.5f);
		ValueList spaces = this.rowsContainer;
		Button infoLabel = UiFactory.createButton(false);
		infoLabel.vibrateOnHold = false;
		UiFactory.setLabel(infoLabel, text, 7.0f, "Roboto-Regular.otf", "centerleft");
		infoLabel.setLabelColor(255, 255, 255);
		infoLabel.title = "simplecalc_background_black.png";
		infoLabel.showBadge = true;
		// createGrid takes row sizes first and column sizes second, so cell (1, 0) is the 95
		// column, leaving a 5 margin on the left.
		GridWidget grid = UiFactory.createGrid("100", "5,95", false);
		grid.setBorderColor(0, 255, 0, 255);
		grid.buildCells();
		grid.setTextColor(70, 70, 70);
		grid.setHoverColor(10, 10, 10);
		grid.extraSpacing = 0.0f;
		grid.title = "simplecalc_background_black.png";
		grid.showBadge = true;
		grid.setCellWidget(1, 0, infoLabel);
		spaces.addItem(grid);
	}

	@Override
	public void reset() {
		// Every list is recreated here, so rows added before reset are dropped and the page shows
		// only what onInitInputs adds.
		super.reset();
		pageName = "CalculatorScreen";
		spacers = new ValueList(1);
		rowsContainer = new ValueList(1);
		inputs = new ValueList(1);
		results = new ValueList(1);
		titleLabels = new ValueList(1);
		leftLabels = new ValueList(1);
		rightLabels = new ValueList(1);
		rowGrids = new ValueList(1);
		suppressBack = false;
		// The texture load in update fires on the 50th update after reset.
		countdownFrames = 50;
		this.setFillColor(0, 0, 0, 255);
		ScrollPage scrollPage = new ScrollPage(10);
		scrollPage.setFadeColorTop(145, 145, 145, 255);
		scrollPage.setFadeColorBottom(145, 145, 145, 255);
		scrollPage.verticalScrollEnabled = true;
		scrollPage.expanded = true;
		scrollPage.horizontalScrollEnabled = false;
		scrollPage.selected = false;
		scrollPage.topFadeSize = 1.0f;
		scrollPage.leftFadeSize = 1.0f;
		scrollPage.scaleByHeight = true;
		scrollPage.fadeTopEnabled = true;
		scrollPage.fadeBottomEnabled = true;
		scrollPage.stopAtEndY = true;
		scrollView = scrollPage;
		this.scrollView.addUpdatable("Scrollable", this);
		this.scrollView.hasPendingTouch = false;
		// Must run before spacers is read below, because the grid's row sizes and row widgets come
		// from the lists it fills.
		this.onInitInputs();
		// Every output is enabled, and LengthLabel outputs are switched to sixteenths, before the
		// first refreshLabels.
		for (int i = 0; i < ((java.util.ArrayList<?>)this.results.items).size(); ++i) {
			DisplayValue dv = this.getOutput(i);
			dv.enabled = true;
		}
		for (int i = 0; i < ((java.util.ArrayList<?>)this.results.items).size(); ++i) {
			DisplayValue dv = this.getOutput(i);
			if (dv instanceof LengthLabel) {
				LengthLabel lv = (LengthLabel) dv;
				lv.sixteenths = true;
			}
		}
		// Row 0 has zero height and row 1 takes all of it; the shade sits in row 1 and hosts the
		// scroll view.
		GridWidget scrollGrid = UiFactory.createGrid("0,100", "100", false);
		scrollGrid.setBorderColor(0, 255, 0, 255);
		scrollGrid.buildCells();
		ScrollShade gradient = new ScrollShade(10);
		this.scrollContent = gradient;
		this.scrollContent.scrollView = this.scrollView;
		scrollGrid.setCellWidget(0, 1, this.scrollContent);
		this.addChild("Grid", scrollGrid);
		this.scrollContent.addChild("Scrollable", this.scrollView);
		// One grid row per spacer; an input row, indicator, diagram and calculate button give rows
		// of 1, 0.5, 4.5 and 1 times pixelScale.
		float spacerArr[] = AppUtils.toFloatArray(this.spacers);
		GridWidget innerGrid = new GridWidget(10);
		innerGrid.setRowSizes(AppUtils.join(spacerArr));
		innerGrid.setColumnSizes("100");
		innerGrid.setClipChildren(false);
		innerGrid.setBorderColor(255, 255, 0, 255);
		innerGrid.buildCells();
		this.highlightGrid = innerGrid;
		this.scrollView.addChild("Grid", this.highlightGrid);
		// Entry i of rowsContainer goes into row i. Every entry must be a SceneNode, and there
		// must be at least as many entries as spacers.
		for (int i = 0; i < spacerArr.length; ++i) {
			this.highlightGrid.setCellWidget(0, i, (SceneNode)((java.util.ArrayList<?>)this.rowsContainer.items).get(i));
		}
		this.refreshLabels();
	}

	/**
	 * Called by reset while every list is empty; the rows added during this call are the rows the
	 * page shows. It does nothing here.
	 */
	public void onInitInputs() {
	}

	/**
	 * Lays out an output row like an input row, but column 4 holds two orange labels instead of a
	 * tappable button, and no action name is registered on either.
	 */
	public final void addOrangeInputRow(String label, DisplayValue widget) {
		this.spacers.addFloat(AppUtils.pixelScale());
		ValueList container = this.rowsContainer;
		String[] lines = label.split("\n");
		String topValue = lines[0];
		String subText = "";
		Button topLabel = UiFactory.createButton(false);
		topLabel.vibrateOnHold = false;
		UiFactory.setLabel(topLabel, "", 8.5f, "Roboto-Regular.otf", "centerleft");
		topLabel.setLabelColor(255, 255, 255);
		topLabel.setTextColor(70, 70, 70);
		topLabel.setHoverColor(10, 10, 10);
		topLabel.extraSpacing = 0.0f;
		Button bottomLabel = UiFactory.createButton(false);
		bottomLabel.vibrateOnHold = false;
		UiFactory.setLabel(bottomLabel, "", 8.5f, "Roboto-Regular.otf", "centerleft");
		bottomLabel.setLabelColor(255, 255, 255);
		bottomLabel.setTextColor(70, 70, 70);
		bottomLabel.setHoverColor(10, 10, 10);
		bottomLabel.extraSpacing = 0.0f;
		Button mainLabel = UiFactory.createButton(false);
		mainLabel.vibrateOnHold = false;
		UiFactory.setLabel(mainLabel, topValue, 8.5f, "Roboto-Regular.otf", "centerleft");
		mainLabel.setLabelColor(255, 255, 255);
		Button subLabel = new Button(10);
		subLabel.setEnabled(false);
		subLabel.vibrateOnHold = false;
		UiFactory.setLabel(subLabel, subText, 8.5f, "Roboto-Regular.otf", "centerleft");
		subLabel.setLabelColor(255, 255, 255);
		Button orangeLeft = new Button(10);
		orangeLeft.setEnabled(false);
		orangeLeft.vibrateOnHold = false;
		UiFactory.setLabel(orangeLeft, "", 10.0f, "Roboto-Bold.otf", "center");
		orangeLeft.setLabelColor(255, 255, 255);
		orangeLeft.title = "simplecalc_background_orange.png";
		orangeLeft.showBadge = true;
		orangeLeft.setTextColor(188, 121, 54);
		orangeLeft.setHoverColor(146, 73, 1);
		orangeLeft.extraSpacing = 0.0f;
		Button orangeRight = UiFactory.createButton(false);
		orangeRight.vibrateOnHold = false;
		UiFactory.setLabel(orangeRight, "", 10.0f, "Roboto-Bold.otf", "center");
		orangeRight.setLabelColor(255, 255, 255);
		orangeRight.title = "simplecalc_background_orange.png";
		orangeRight.showBadge = true;
		orangeRight.setTextColor(188, 121, 54);
		orangeRight.setHoverColor(146, 73, 1);
		orangeRight.extraSpacing = 0.0f;
		GridWidget grid = new GridWidget(10);
		grid.setRowSizes("50,50");
		float diag = ScreenInfo.getScreenDiagonalMm();
		String columnSizes;
		if (diag > 228f) {
			columnSizes = "7, 0, 65, 4, 24";
		} else if (diag > 178f) {
			columnSizes = "7, 0, 60, 4, 29";
		} else {
			columnSizes = "7, 0, 55, 4, 34";
		}
		grid.setColumnSizes(columnSizes);
		grid.setClipChildren(false);
		grid.setBorderColor(0, 255, 0, 255);
		grid.buildCells();
		grid.title = "simplecalc_background_black.png";
		grid.showBadge = true;
		grid.setCellWidget(0, 0, topLabel);
		grid.addSpan(0, 0, 1, 2);
		grid.setCellWidget(3, 0, bottomLabel);
		grid.addSpan(3, 0, 1, 2);
		grid.setCellWidget(2, 0, mainLabel);
		if (lines.length > 1) {
			subLabel.selectLayer(lines[1]);
			grid.setCellWidget(2, 1, subLabel);
			mainLabel.setTextColor(70, 70, 70);
			mainLabel.extraSpacing = 0.0f;
			subLabel.setHoverColor(10, 10, 10);
			subLabel.extraSpacing = 0.0f;
			mainLabel.setAlignment("bottomleft");
			subLabel.setAlignment("topleft");
		} else {
			grid.addSpan(2, 0, 1, 2);
			mainLabel.setTextColor(70, 70, 70);
			mainLabel.extraSpacing = 0.0f;
			mainLabel.setHoverColor(10, 10, 10);
			mainLabel.extraSpacing = 0.0f;
		}
		// The (4, 0) span is added last so that refreshLabels can take it off with removeLast and
		// add it again with one or two rows.
		grid.addSpan(1, 0, 1, 2);
		grid.setCellWidget(4, 0, orangeLeft);
		grid.addSpan(4, 0, 1, 2);
		grid.setCellWidget(4, 1, orangeRight);
		// These four appends keep leftLabels, rightLabels, rowGrids and results aligned.
		this.leftLabels.addItem(orangeLeft);
		this.rightLabels.addItem(orangeRight);
		this.rowGrids.addItem(grid);
		container.addItem(grid);
		this.results.addItem(widget);
	}

	@Override
	public void onAdded() {
		// A set suppressBack is used up here, so returning from the numberpad or options menu
		// skips the fade-in exactly once.
		if (suppressBack) {
			suppressBack = false;
		} else {
			if (this.scrollView != null) {
				this.scrollView.fadeAlpha = 750;
				this.scrollView.fadeAnimating = true;
			}
		}
	}

	@Override
	public void update() {
		super.update();
		// The decrement happens only while the value is positive, and the load runs once, when it
		// reaches exactly 0. Starting from 35 after restoreDefaults, the 35th update fires; 0 or
		// -1 never do.
		if (this.countdownFrames > 0 && --this.countdownFrames == 0) {
			GroupNode textures = GameView.getDevice().textureCache;
			// The names come from the navigator's current calculator page, which need not be this
			// one.
			String[] itemNames = PageNavigator.currentCalculatorPage().getItemNames();
			for (int i = 0; i < itemNames.length; ++i) {
				textures.loadTexture(itemNames[i]);
			}
			// Shows every diagram page except the first, undoing resetDiagramHighlight.
			if (this.diagram != null && this.diagram.items != null) {
				for (int i = 0; i < ((java.util.ArrayList<?>)this.diagram.items.items).size(); ++i) {
					if (i != 0) {
						((SceneNode)((java.util.ArrayList<?>)this.diagram.items.items).get(i)).setVisible(true);
					}
				}
			}
		}
	}

	@Override
	public boolean isDraggable() {
		// Besides returning true, this starts the navigator's calculator-open animation; onAction
		// calls it on BackButton for that effect.
		PageNavigator navigator = PageNavigator.firstPage().pageNavigator;
		navigator.animateCalculatorOpen(this);
		return true;
	}

	/**
	 * LengthLabel values are scaled by 0.001, the inverse of setOutputValue, so 2500 becomes 2.5;
	 * other inputs are returned unchanged.
	 */
	public final double getValueAsDouble(int index) {
		DisplayValue input = this.getInput(index);
		double value = input.rawValue;
		return this.getInput(index) instanceof LengthLabel ? value * 0.001 : value;
	}

	/**
	 * Appends a full-height row whose widget is the FadeButton wrapping a button that sends
	 * "Calculate" to this page.
	 */
	public final void addCalculateButton() {
		this.spacers.addFloat(AppUtils.pixelScale());
		ValueList container = this.rowsContainer;
		Button btnLayer = new Button(10);
		btnLayer.selectLayer("Calculate");
		btnLayer.setEnabled(true);
		btnLayer.vibrateOnHold = false;
		btnLayer.setFontSize(16.0f);
		btnLayer.setFontName("Roboto-Regular.otf");
		btnLayer.setAlignment("center");
		btnLayer.setAutoFit();
		btnLayer.setLabelColor(255, 255, 255);
		btnLayer.addNamedChild("Calculate", this);
		btnLayer.title = "simplecalc_background_black.png";
		btnLayer.showBadge = true;
		btnLayer.setTextColor(70, 70, 70);
		btnLayer.setHoverColor(10, 10, 10);
		btnLayer.extraSpacing = 0.0f;
		FadeButton fadeBtn = new FadeButton(10);
		fadeBtn.attachTo(btnLayer, true);
		fadeBtn.fadeStart = 4;
		container.addItem(fadeBtn);
	}

	/**
	 * Returns true when any input not flagged negative holds zero or less, such as 0.0 or -2;
	 * flagged inputs are skipped, and an empty list gives false.
	 */
	public boolean hasInvalidInput() {
		for (int i = 0; i < ((java.util.ArrayList<?>)this.inputs.items).size(); ++i) {
			DisplayValue input = (DisplayValue)((java.util.ArrayList<?>)this.inputs.items).get(i);
			if (input.negative) {
				continue;
			}
			double value = input.rawValue;
			if (AppUtils.compareDouble(value, 0.0) == -1 || AppUtils.compareDouble(value, 0.0) == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs after the outputs are updated on Calculate and before refreshLabels, so values it sets
	 * are shown.
	 */
	public void onCalculated() {
	}

	/**
	 * Puts the page back in its starting state: updates every input and output, scrolls to the
	 * top, restarts the shorter countdown and selects the first diagram page.
	 */
	public void restoreDefaults() {
		for (int i = 0; i < ((java.util.ArrayList<?>)this.inputs.items).size(); ++i) {
			DisplayValue input = (DisplayValue)((java.util.ArrayList<?>)this.inputs.items).get(i);
			input.update();
		}
		for (int i = 0; i < ((java.util.ArrayList<?>)this.results.items).size(); ++i) {
			DisplayValue output = (DisplayValue)((java.util.ArrayList<?>)this.results.items).get(i);
			output.update();
		}
		this.refreshLabels();
		// Passing 0 restores every row to its full spacer height.
		this.updateScrollOffset(0.0f);
		this.scrollView.resetScroll();
		this.countdownFrames = 35;
		this.resetDiagramHighlight();
		if (this.diagram != null) {
			this.diagram.selectedIndex = 0;
			// currentOffset is always 0 times the width, so targetOffset equals the current
			// scrollOffsetX; the snap and the per-page animations both use it.
			float currentOffset = 0 * this.diagram.width;
			float targetOffset = this.diagram.scrollOffsetX - currentOffset;
			this.diagram.snapTo(targetOffset);
			for (int i = 0; i < ((java.util.ArrayList<?>)this.diagram.items.items).size(); ++i) {
				// Each page gets a 300 ms "decOld" ScrollOffset named "move" plus its index, with
				// minX set to -targetOffset and the other bounds at 0.
				String animName = UiFactory.concat("move", i);
				SceneNode item = (SceneNode)((java.util.ArrayList<?>)this.diagram.items.items).get(i);
				ConsentManager controller = item.controller;
				ScrollOffset anim = new ScrollOffset(10);
				anim.minX = -targetOffset;
				anim.minY = 0.0f;
				anim.maxX = 0.0f;
				anim.maxY = 0.0f;
				anim.duration = 300;
				anim.delay = 0;
				anim.easing = "decOld";
				anim.computeTimes();
				controller.addListener(animName, anim);
			}
		}
	}

	/**
	 * Hides every diagram page except index 0, and does nothing when there is no diagram or no
	 * item list.
	 */
	public final void resetDiagramHighlight() {
		if (this.diagram == null) {
			return;
		}
		if (this.diagram.items != null) {
			for (int i = 0; i < ((java.util.ArrayList<?>)this.diagram.items.items).size(); ++i) {
				if (i != 0) {
					((SceneNode)((java.util.ArrayList<?>)this.diagram.items.items).get(i)).setVisible(false);
				}
			}
		}
	}

	@Override
	public final void onAction(String actionName) {
		// Every action first fades the status widget out over 225.
		PageNavigator.appState().statusWidget.fadeOut(225);
		// Only BackButton returns early; for any other name all the checks below run in turn.
		if (actionName.equals("BackButton")) {
			this.isDraggable();
			return;
		}
		if (actionName.equals("Calculate")) {
			// On invalid input only the message is shown, and the outputs keep their old values.
			if (this.hasInvalidInput()) {
				PageNavigator.appState().statusWidget.showMessage("Please enter required values");
			} else {
				// Outputs are updated before onCalculated and refreshLabels, so both see the new
				// values.
				for (int i = 0; i < ((java.util.ArrayList<?>)this.results.items).size(); ++i) {
					DisplayValue output = (DisplayValue)((java.util.ArrayList<?>)this.results.items).get(i);
					output.update();
				}
				this.onCalculated();
				this.refreshLabels();
			}
		}
		if (actionName.equals("NumberpadOK")) {
			// Makes the onAdded that follows the numberpad's close skip the fade-in.
			this.suppressBack = true;
			DisplayValue input = this.getInput(this.currentIndex);
			// The value stays 0.0 when mainValue does not parse as a number.
			double value = 0.0;
			if (input instanceof LengthLabel) {
				value = this.inputHandler.getValueInMm();
			} else {
				String raw = this.inputHandler.mainValue;
				try {
					value = Double.parseDouble(raw);
				} catch (NumberFormatException numberFormatException) {
					// keep 0.0 when the entry is not a number
				}
			}
			// Writes into the input recorded in currentIndex when its row was tapped.
			input.setValue(value);
			this.refreshLabels();
			PageNavigator.firstPage().pageNavigator.fadeToNumberpad(this.overlay, this.inputHandler);
		}
		if (actionName.contains("OptionsMenuSelected")) {
			this.suppressBack = true;
			// 19 is the length of "OptionsMenuSelected", so "OptionsMenuSelected3" yields "3" and
			// selects option 3.
			String indexStr = actionName.substring(19, actionName.length());
			int selectedIndex = AppUtils.parseIntOrZero(indexStr);
			// Only LookupTextLabel inputs open the options menu, so the current input is cast to
			// that type.
			LookupTextLabel lookup = (LookupTextLabel)this.getInput(this.currentIndex);
			lookup.selectIndex(selectedIndex);
			this.refreshLabels();
			boolean flag2 = this instanceof SettingsPage;
			PageNavigator.firstPage().pageNavigator.fadeIntoPage(this.overlay, this.optionsMenu);
		}
		// The tapped row is found by comparing the action with "Input" plus each index. A match
		// records currentIndex and picks an editor by widget type, checking lookup first, then
		// length, then volume.
		for (int i = 0; i < ((java.util.ArrayList<?>)this.inputs.items).size(); ++i) {
			if (!actionName.equals("Input" + i)) continue;
			this.currentIndex = i;
			boolean isLookup = this.getInput(i) instanceof LookupTextLabel;
			boolean isLengthLabel = this.getInput(i) instanceof LengthLabel;
			boolean isVolumeInput = this.getInput(i) instanceof VolumeInput;
			if (isLookup) {
				OptionsMenu funnelMenu = this.optionsMenu;
				funnelMenu.target = this;
				funnelMenu.setScreen(this.screen);
				OptionsMenu optionsMenu = this.optionsMenu;
				LookupTextLabel dropdown = (LookupTextLabel)this.getInput(i);
				// Each option row is pixelScale times 1.0638298 high unless the rows total under
				// 100; then they share 100 equally. With a pixelScale of 10 and 3 options the
				// total is about 31.9, so each row becomes 33.33.
				float itemHeight = AppUtils.pixelScale() * 1.0f * 1.0638298f;
				float totalHeight = (float)dropdown.parts.length * itemHeight;
				if (totalHeight < 100.0f) {
					itemHeight = 100.0f / (float)dropdown.parts.length;
				}
				float inputs[] = new float[dropdown.parts.length];
				for (int j = 0; j < inputs.length; ++j) {
					inputs[j] = itemHeight;
				}
				GridWidget parentGrid = UiFactory.createGrid(AppUtils.join(inputs), "100", false);
				parentGrid.setBorderColor(255, 0, 0, 255);
				parentGrid.buildCells();
				parentGrid.setFillColor(0, 0, 0, 255);
				for (int j = 0; j < dropdown.parts.length; ++j) {
					FadeButton fadeBtn = new FadeButton(10);
					// Each option gets three leading spaces and sends "OptionsMenuSelected" plus
					// its index to the menu's target, which is this page.
					String label = "   " + dropdown.parts[j];
					String actionName2 = UiFactory.concat("OptionsMenuSelected", j);
					Button label2 = UiFactory.createButton(true);
					label2.vibrateOnHold = false;
					UiFactory.setLabel(label2, label, 9.0f, "Roboto-Regular.otf", "centerleft");
					label2.setLabelColor(255, 255, 255);
					TextStyle textStyle = label2.textStyle;
					textStyle.lineHeight = 1.0f;
					textStyle.customLineHeight = true;
					label2.addNamedChild(actionName2, optionsMenu.target);
					label2.title = "simplecalc_background_black.png";
					label2.showBadge = true;
					label2.setTextColor(70, 70, 70);
					label2.setHoverColor(10, 10, 10);
					label2.extraSpacing = 0.0f;
					fadeBtn.attachTo(label2, true);
					fadeBtn.fadeStart = 20;
					fadeBtn.fadeOnRelease = false;
					parentGrid.setCellWidget(0, j, fadeBtn);
				}
				ScrollPage scrollPage = new ScrollPage(10);
				scrollPage.setFadeColorTop(145, 145, 145, 255);
				scrollPage.setFadeColorBottom(145, 145, 145, 255);
				scrollPage.verticalScrollEnabled = true;
				scrollPage.expanded = true;
				scrollPage.horizontalScrollEnabled = false;
				scrollPage.selected = false;
				scrollPage.topFadeSize = 1.0f;
				scrollPage.leftFadeSize = 1.0f;
				scrollPage.scaleByHeight = true;
				scrollPage.fadeTopEnabled = false;
				scrollPage.fadeBottomEnabled = true;
				scrollPage.stopAtEndY = true;
				scrollPage.hasPendingTouch = false;
				scrollPage.addChild("Grid", parentGrid);
				ShadowBox shadowBox = new ShadowBox(10);
				shadowBox.raised = true;
				shadowBox.addChild("Scrollable", scrollPage);
				shadowBox.setFillColor(0, 0, 0, 255);
				// Removes the grid from a previous opening so that the menu holds only one.
				if (optionsMenu.hasGrid) {
					optionsMenu.removeChild("Grid");
				}
				// Short option lists are centred vertically instead of filling the menu
				float gridColSizes[] = new float[]{3.0f, 94.0f, 3.0f};
				// Despite the name, these are row sizes. The middle row takes totalHeight from
				// before the stretch, so with 3 options the box is about 31.9 high, with lerp's
				// padding above and below.
				if (totalHeight < 100.0f) {
					float sidePad = UiFactory.lerp(94.0f, totalHeight, 0.5f, 3.0f);
					gridColSizes[0] = sidePad;
					gridColSizes[1] = totalHeight;
					gridColSizes[2] = sidePad;
				}

				GridWidget grid = new GridWidget(10);
				grid.setRowSizes(AppUtils.join(gridColSizes));
				// The 8, 84, 8 columns centre the shadow box in cell (1, 1); the grid is clickable
				// and reports "GridTouchDown" to the menu.
				grid.setColumnSizes("8,84,8");
				grid.setClipChildren(false);
				grid.setBorderColor(0, 255, 0, 255);
				grid.buildCells();
				grid.enabled = true;
				grid.clickable = true;
				grid.focusable = true;
				grid.addNamedChild("GridTouchDown", optionsMenu);
				optionsMenu.addChild("Grid", grid);
				optionsMenu.hasGrid = true;
				grid.setCellWidget(1, 1, shadowBox);
				this.optionsMenu.target = this;
				PageNavigator navigator2 = PageNavigator.firstPage().pageNavigator;
				SceneNode first = this.overlay;
				SceneNode second = this.optionsMenu;
				// The overlay and menu are pushed only when the menu is not already the current
				// page. Both fade from 0 to 255 over 300 after the navigator's animationDuration,
				// and the menu also rotates from -5.75 in Y.
				if (!((PageBase)PageNavigator.pageStack().currentPage).pageName.equals("OptionsMenuPage")) {
					PageNavigator.pageStack().replacePage(first);
					PageNavigator.pageStack().replacePage(second);
					ConsentManager controller = first.controller;
					FadeAnim fadeAnim = new FadeAnim(10);
					fadeAnim.startAlpha = 0.0f;
					fadeAnim.endAlpha = 255.0f;
					fadeAnim.duration = 300;
					fadeAnim.delay = navigator2.animationDuration;
					fadeAnim.easing = "lin";
					fadeAnim.computeTimes();
					controller.addListener("FadeAnim1", fadeAnim);
					controller = second.controller;
					fadeAnim = new FadeAnim(10);
					fadeAnim.startAlpha = 0.0f;
					fadeAnim.endAlpha = 255.0f;
					fadeAnim.duration = 300;
					fadeAnim.delay = navigator2.animationDuration;
					fadeAnim.easing = "accOld";
					fadeAnim.computeTimes();
					controller.addListener("FadeAnim2", fadeAnim);
					controller = second.controller;
					RotateAnim rotateAnim = new RotateAnim(10);
					rotateAnim.fromX = 0.0f;
					rotateAnim.fromY = -5.75f;
					rotateAnim.fromZ = 0.0f;
					rotateAnim.toX = 0.0f;
					rotateAnim.toY = 0.0f;
					rotateAnim.toZ = 0.0f;
					rotateAnim.duration = 200;
					rotateAnim.delay = navigator2.animationDuration;
					rotateAnim.easing = "dec";
					rotateAnim.computeTimes();
					// When the rotation ends it reports "OpenMenuAnimationEnded" to the navigator,
					// which is marked as animating below.
					rotateAnim.interpolator.put(navigator2, "OpenMenuAnimationEnded");
					controller.addListener("RotateAnim1", rotateAnim);
					navigator2.animating = true;
				}
			} else if (isLengthLabel) {
				// The unit system comes from the "Units" setting and is forced to 1 for
				// feet-and-inches inputs.
				int currentUnit = AppUtils.getInt("Units");
				if (((LengthLabel)this.getInput(i)).feetInches) {
					currentUnit = 1;
				}
				NumberpadPage numpad = this.inputHandler;
				numpad.resetState();
				numpad.listener = this;
				numpad.setScreen(this.screen);
				numpad.unitSystem = currentUnit;
				numpad.layoutButtons();
				// updateInputMode runs again after percentMode is set from the input's metric
				// flag.
				numpad.updateInputMode();
				numpad.percentMode = ((LengthLabel)this.getInput(i)).metric;
				numpad.updateInputMode();
				String unit = this.getInput(i).unitSuffix;
				numpad.meterUnitButton.selectLayer(unit);
				numpad.decimalAllowed = this.getInput(i).enabled;
				numpad.displayMetricValue(this.getInput(i).rawValue);
				// Length entries have no bounds: hasLimits is false and both limits are 0.
				numpad.hasLimits = false;
				numpad.minValue = 0L;
				numpad.maxValue = 0L;
				numpad.parentPage = this;
				PageNavigator.firstPage().pageNavigator.openNumberpad(this.overlay, this.inputHandler);
			} else if (isVolumeInput) {
				// The volume numberpad always uses unit system 0; only its label follows the Units
				// setting, showing " ft3 " for 1 and " m3 " for any other value.
				int currentUnit = AppUtils.getInt("Units");
				NumberpadPage numpad = this.inputHandler;
				numpad.resetState();
				numpad.listener = this;
				numpad.setScreen(this.screen);
				numpad.unitSystem = 0;
				numpad.layoutButtons();
				numpad.updateInputMode();
				String unitLabel = currentUnit == 1 ? " ft3 " : " m3 ";
				numpad.meterUnitButton.selectLayer(unitLabel);
				numpad.decimalAllowed = this.getInput(i).enabled;
				numpad.setPlainValue(this.getInput(i).rawValue);
				// Bounds come from the VolumeInput's own minimum and maximum.
				numpad.hasLimits = true;
				numpad.minValue = ((VolumeInput)this.getInput(i)).minValue;
				numpad.maxValue = ((VolumeInput)this.getInput(i)).maxValue;
				numpad.parentPage = this;
				PageNavigator.firstPage().pageNavigator.openNumberpad(this.overlay, this.inputHandler);
			} else {
				// Every remaining input gets a plain numberpad, bounded by the values read through
				// the cast below.
				NumberpadPage numpad = this.inputHandler;
				numpad.resetState();
				numpad.listener = this;
				numpad.setScreen(this.screen);
				numpad.unitSystem = 0;
				numpad.layoutButtons();
				numpad.updateInputMode();
				String unit = this.getInput(i).unitSuffix;
				numpad.meterUnitButton.selectLayer(unit);
				numpad.decimalAllowed = this.getInput(i).enabled;
				numpad.setPlainValue(this.getInput(i).rawValue);
				numpad.hasLimits = true;
				// Any input that is not a lookup, length or volume display must be a TimedNode,
				// or this cast throws.
				numpad.minValue = ((TimedNode)this.getInput(i)).minValue;
				numpad.maxValue = ((TimedNode)this.getInput(i)).maxValue;
				numpad.parentPage = this;
				PageNavigator.firstPage().pageNavigator.openNumberpad(this.overlay, this.inputHandler);
			}
		}
	}

	/**
	 * LengthLabel outputs are multiplied by 1000 before storing, so 2.5 becomes 2500, the inverse
	 * of getValueAsDouble.
	 */
	public final void setOutputValue(double value, int index) {
		DisplayValue output = this.getOutput(index);
		if (output instanceof LengthLabel) {
			value *= 1000.0;
		}
		output.setValue(value);
	}
	
	public final DisplayValue getInput(int index) {
		// An index outside the list throws IndexOutOfBoundsException from ArrayList.get.
		return (DisplayValue)((java.util.ArrayList<?>)this.inputs.items).get(index);
	}

	public final DisplayValue getOutput(int index) {
		return (DisplayValue)((java.util.ArrayList<?>)this.results.items).get(index);
	}

	/**
	 * Copies display texts into the row buttons: each input's text into its title label, and each
	 * output's text and expression into its two orange labels, then redoes that row's span.
	 */
	public final void refreshLabels() {
		for (int i = 0; i < ((java.util.ArrayList<?>)this.inputs.items).size(); ++i) {
			DisplayValue input = this.getInput(i);
			Button label = (Button)((java.util.ArrayList<?>)this.titleLabels.items).get(i);
			String text = input.text;
			// Long option texts get a line break at the space nearest the middle, searching backwards first
			if (input instanceof LookupTextLabel && text.length() > 13) {
				String[] words = AppUtils.splitChars(text);
				long midLong = (long)Math.floor(0.5f * (float)words.length);
				int mid = (int)midLong;
				int j = mid;
				while (true) {
					// No space was found at or before mid, so the search runs forward; text with
					// no space at all stays on one line.
					if (j < 0) {
						for (int k = mid; k < words.length; ++k) {
							if (!words[k].equals(" ")) continue;
							words[k] = "  \n  ";
							break;
						}
						break;
					}
					if (words[j].equals(" ")) {
						words[j] = "  \n  ";
						break;
					}
					--j;
				}
				text = "";
				for (int k = 0; k < words.length; ++k) {
					if (k != 0) {
						text = UiFactory.concat(text, "");
					}
					text = text + words[k];
				}
			}
			// Non-empty text is padded with two spaces on each side; empty text clears the label.
			if (text.length() > 0) {
				label.selectLayer("  " + text + "  ");
				continue;
			}
			label.selectLayer("");
		}
		for (int i = 0; i < ((java.util.ArrayList<?>)this.results.items).size(); ++i) {
			DisplayValue display = this.getOutput(i);
			Button leftLabel = (Button)((java.util.ArrayList<?>)this.leftLabels.items).get(i);
			Button rightLabel = (Button)((java.util.ArrayList<?>)this.rightLabels.items).get(i);
			// The text goes in the upper orange label and the expression in the lower one.
			leftLabel.selectLayer("" + display.text);
			rightLabel.selectLayer("" + display.expression);
			// With an expression, the left label covers only the upper row so the right label
			// shows; an empty expression gives 2, and the left label spans both rows.
			int cellCount = display.expression.length() > 0 ? 1 : 2;
			GridWidget grid = (GridWidget)((java.util.ArrayList<?>)this.rowGrids.items).get(i);
			// Drops the row's last span, the (4, 0) one, before adding it again, so spans do not
			// pile up across calls.
			grid.spans.removeLast();
			// Cell (4, 1) is made drawable again before the span is applied.
			grid.getCell(4, 1).skipDraw = false;
			grid.addSpan(4, 0, 1, cellCount);
			boolean savedLayoutCached = grid.layoutCached;
			// Clearing layoutCached makes setBounds lay the grid out again at the same bounds; the
			// earlier flag is then restored.
			grid.layoutCached = false;
			grid.setBounds(grid.posX, grid.posY, grid.width, grid.height);
			grid.layoutCached = savedLayoutCached;
		}
	}

	@Override
	public final void onAfterUpdate() {
		// After a unit change every input and output re-formats its value in the new units.
		for (int i = 0; i < ((java.util.ArrayList<?>)this.inputs.items).size(); ++i) {
			this.getInput(i).refresh();
		}
		for (int i = 0; i < ((java.util.ArrayList<?>)this.results.items).size(); ++i) {
			this.getOutput(i).refresh();
		}
		this.refreshLabels();
	}

	/**
	 * With p = pixelScale, spacers of [p, p, 0.5p] and percent 1 give a step of p. The last row
	 * drops to 0 with 0.5p left over, so the middle row becomes 0.5p and the first is untouched.
	 */
	public final void updateScrollOffset(float percent) {
		if (this.highlightGrid == null) {
			return;
		}
		// The last rows, percent rows' worth (50.5 = 50 rows and a half-height info row), take no
		// room, so the page scrolls only to the last row shown; 0, as restoreDefaults passes, restores all.
		float[] sizes = AppUtils.toFloatArray(this.spacers);
		float step = AppUtils.pixelScale() * percent;
		for (int i = sizes.length - 1; i >= 0 && step > 0.0f; --i) {
			float cut = Math.min(step, sizes[i]);
			step -= cut;
			sizes[i] -= cut;
		}
		this.highlightGrid.setRowSizes(AppUtils.join(sizes));
		boolean savedLayoutCached = this.highlightGrid.layoutCached;
		// Clearing layoutCached forces setBounds to lay out the new row sizes at unchanged bounds;
		// the previous flag is restored afterwards.
		this.highlightGrid.layoutCached = false;
		this.highlightGrid.setBounds(this.highlightGrid.posX, this.highlightGrid.posY, this.highlightGrid.width, this.highlightGrid.height);
		this.highlightGrid.layoutCached = savedLayoutCached;
		this.scrollView.heightDirty = true;
	}

	/**
	 * Only passes pageId on; the lists and widgets are created in reset, so they are null until it
	 * runs.
	 */
	public CalculatorPage(int pageId) {
		super(pageId);
	}

	@Override
	public final void onChildFocus(String actionName) {
		// Focusing the scroll area fades the status widget out, with the same 225 that onAction
		// uses.
		if (actionName.equals("Scrollable")) {
			PageNavigator.appState().statusWidget.fadeOut(225);
		}
	}

}
