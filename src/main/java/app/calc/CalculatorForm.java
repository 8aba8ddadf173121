/*
 * Builds and evaluates one calculator screen chosen by type: 0 to 28 each name a construction or
 * unit calculator, and any other number gives a rectangle. onInitInputs runs one switch case that
 * sets the inherited label, optionally builds a diagram, and then adds input rows, the calculate
 * button and orange output rows in a fixed order. onCalculated runs the matching case, reading
 * inputs by position with getValueAsDouble and writing results by position. The four rebar screens
 * come from private builders that share one size table. The floor joist screen also drives row
 * visibility through rowsContainer and rowGrids and the scroll offset, and restoreDefaults puts it
 * back to its collapsed state.
 */
package app.calc;

import java.util.ArrayList;


/** Construction calculator screen; the type selects its inputs, outputs and formulas. */
public final class CalculatorForm extends CalculatorPage {
    /**
     * Selects the case in both onInitInputs and onCalculated. It is final, so one form only ever
     * builds and evaluates one screen. 4 is the floor joist screen that restoreDefaults treats
     * specially, 25 to 28 are the rebar screens, and anything outside 0 to 28 gives the rectangle.
     */
    public final int type;

    public CalculatorForm(int type) {
        // Assigned before super() so the type is already set while the superclass is constructed.
        this.type = type;
        super(10);
    }

    /**
     * Builds the type 25 screen. The inputs by index are: 0 quantity, 1 beam length, 2 waste, 3
     * bars per beam, 4 lap, 5 bar size, 6 tie spacing, 7 tie length and 8 tie size. The outputs
     * are 0 bar length, 1 pieces and 2 weight, then 3 to 5 the same three for ties. Case 25 of
     * onCalculated reads exactly these positions, so rows here cannot be reordered on their own.
     */
    private final void initRebarBeams() {
        label = "Rebar Beams";
        ValueList images = UiFactory.createImagePair("diagram_rebar_beams_front.png", "diagram_rebar_beams_front_labelled.png");
        // The captions come from the same pair factory as the image names, so caption k belongs to
        // image k. The cases in onInitInputs build theirs with addString instead.
        ValueList labels = UiFactory.createImagePair("Front View", "Labelled");
        // The 32 size names are separated by "::", and the last one carries no trailing separator.
        // They pair by position with the 32 numbers passed next to them to setValues. The same
        // list and numbers are repeated in all four rebar builders, so a change must be made in
        // every copy and in both strings together.
        String sizes = UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText("#3 - .375 inch ::#4 - .500 inch ::#5 - .625 inch ::#6 - .750 inch ::#7 - .875 inch ::#8 - 1.000 inch ::",
                "#9 - 1.128 inch ::"), "#10 - 1.270 inch ::"), "#11 - 1.410 inch ::"), "#12 - 1.500 inch ::"),
                "#14 - 1.693 inch ::"), "#18 - 2.257 inch ::"), "10M - 11.3mm::"), "15M - 16.0mm::"), "20M - 19.5mm::"),
                "25M - 25.2mm::"), "30M - 29.9mm::"), "35M - 35.7mm::"), "45M - 43.7mm::"), "55M - 56.4mm::"), "6mm::"),
                "8mm::"), "10mm::"), "12mm::"), "14mm::"), "16mm::"), "20mm::"), "25mm::"), "28mm::"), "32mm::"),
                "40mm::") + "50mm";
        // Built before any row is added, the same order that every screen with a diagram uses.
        this.buildDiagram(images, labels);
        // Info rows are headings only. They take no input or output index, so the next row is
        // still input 0.
        this.addInfoRow("Beams");
        this.addInputRow("Qty Beams", new TimedNode(10));
        // Input 1, multiplied by the beam count and by the bars per beam to give the total bar
        // length before waste.
        this.addInputRow("Beam Length", new LengthLabel(10));
        TimedNode waste = new TimedNode(10);
        // The waste input starts at 10. onCalculated reads it as a percentage, so 10 becomes a
        // factor of 1.10.
        waste.minValue = 0;
        waste.maxValue = 100;
        waste.value = 10.0D;
        waste.negative = true;
        waste.unitSuffix = "%";
        this.addInputRow("Rebar Waste", waste);
        this.addInfoRow("Rebar");
        // Input 3, the number of main bars in each beam.
        this.addInputRow("Bars Per Beam", new TimedNode(10));
        // Input 4. onCalculated takes the lap off the 6.096 stock length for each piece, so a lap
        // of 0.6 leaves 5.496 of usable bar per piece.
        this.addInputRow("Lap Length", new LengthLabel(10));
        LookupTextLabel barSize = new LookupTextLabel(10);
        // Position k of the names and position k of the numbers belong together: 12 bar numbers,
        // then 8 sizes ending in M, then 12 millimetre sizes. onCalculated multiplies the selected
        // number by metres of stock bar to get the weight.
        barSize.setValues(0, sizes,
                "0.561::0.996::1.556::2.24::3.049::3.982::5.071::6.418::7.924::9.619::11.41::20.284::0.785::1.570::2.355::3.925::5.495::7.850::11.775::19.625::0.222::0.395::0.617::0.888::1.21::1.58::2.47::3.85::4.83::6.31::9.86::15.4");
        // Input 5. Its looked-up number is the weight factor for the main bars only.
        this.addInputRow("Size", barSize);
        this.addInfoRow("Rebar Ties");
        // Input 6, the tie spacing along the beam. The tie count is the beam length over this
        // spacing plus one, so a zero spacing gives an infinite count.
        this.addInputRow("Spacing", new LengthLabel(10));
        // Input 7, the length of one tie, which is multiplied by the tie count.
        this.addInputRow("Length", new LengthLabel(10));
        LookupTextLabel tieSize = new LookupTextLabel(10);
        // A separate lookup over the same table, so the ties can use a different size from the
        // bars. Input 8 feeds only the tie weight.
        tieSize.setValues(0, sizes,
                "0.561::0.996::1.556::2.24::3.049::3.982::5.071::6.418::7.924::9.619::11.41::20.284::0.785::1.570::2.355::3.925::5.495::7.850::11.775::19.625::0.222::0.395::0.617::0.888::1.21::1.58::2.47::3.85::4.83::6.31::9.86::15.4");
        this.addInputRow("Size", tieSize);
        // Separates the inputs from the outputs. It takes no index, so the next orange row is
        // output 0.
        this.addCalculateButton();
        this.addInfoRow("Rebar");
        // Output 0, written with setOutputValue because it is a length. It shows the bar length
        // including waste.
        this.addOrangeInputRow("Length", new LengthLabel(10));
        DisplayValue barPieces = new TimedNode(10);
        // Pieces are whole stock bars, the floor plus one in onCalculated, so no decimals are
        // shown.
        barPieces.decimalPlaces = 0;
        this.addOrangeInputRow("Pieces", barPieces);
        // Output 2, the size factor times the length of all whole stock pieces rather than the
        // exact bar length.
        DisplayValue barWeight = new QuantityLabel(2);
        barWeight.decimalPlaces = 2;
        barWeight.autoDecimals = true;
        this.addOrangeInputRow("Weight", barWeight);
        this.addInfoRow("Rebar Ties");
        // Outputs 3 to 5 repeat the bar trio for ties. No lap is taken off the stock length for
        // ties.
        this.addOrangeInputRow("Length", new LengthLabel(10));
        DisplayValue tiePieces = new TimedNode(10);
        tiePieces.decimalPlaces = 0;
        this.addOrangeInputRow("Pieces", tiePieces);
        DisplayValue tieWeight = new QuantityLabel(2);
        tieWeight.decimalPlaces = 2;
        tieWeight.autoDecimals = true;
        this.addOrangeInputRow("Weight", tieWeight);
    }

    /**
     * Builds the type 26 screen. It has the same nine inputs and six outputs at the same indices
     * as the beam screen, with column quantity and height in place of beam quantity and length.
     * Case 26 of onCalculated computes exactly as case 25 does.
     */
    private final void initRebarColumns() {
        label = "Rebar Columns";
        ValueList images = UiFactory.createImagePair("diagram_rebar_columns_45angle.png", "diagram_rebar_columns_45angle_labelled.png");
        ValueList labels = UiFactory.createImagePair("Angled View", "Labelled");
        String sizes = UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText("#3 - .375 inch ::#4 - .500 inch ::#5 - .625 inch ::#6 - .750 inch ::#7 - .875 inch ::#8 - 1.000 inch ::",
                "#9 - 1.128 inch ::"), "#10 - 1.270 inch ::"), "#11 - 1.410 inch ::"), "#12 - 1.500 inch ::"),
                "#14 - 1.693 inch ::"), "#18 - 2.257 inch ::"), "10M - 11.3mm::"), "15M - 16.0mm::"), "20M - 19.5mm::"),
                "25M - 25.2mm::"), "30M - 29.9mm::"), "35M - 35.7mm::"), "45M - 43.7mm::"), "55M - 56.4mm::"), "6mm::"),
                "8mm::"), "10mm::"), "12mm::"), "14mm::"), "16mm::"), "20mm::"), "25mm::"), "28mm::"), "32mm::"),
                "40mm::") + "50mm";
        this.buildDiagram(images, labels);
        this.addInfoRow("Columns");
        this.addInputRow("Qty Columns", new TimedNode(10));
        this.addInputRow("Column Height", new LengthLabel(10));
        TimedNode waste = new TimedNode(10);
        waste.minValue = 0;
        waste.maxValue = 100;
        waste.value = 10.0D;
        waste.negative = true;
        waste.unitSuffix = "%";
        this.addInputRow("Rebar Waste", waste);
        this.addInfoRow("Rebar");
        this.addInputRow("Bars Per Column", new TimedNode(10));
        this.addInputRow("Lap Length", new LengthLabel(10));
        LookupTextLabel barSize = new LookupTextLabel(10);
        barSize.setValues(0, sizes,
                "0.561::0.996::1.556::2.24::3.049::3.982::5.071::6.418::7.924::9.619::11.41::20.284::0.785::1.570::2.355::3.925::5.495::7.850::11.775::19.625::0.222::0.395::0.617::0.888::1.21::1.58::2.47::3.85::4.83::6.31::9.86::15.4");
        this.addInputRow("Size", barSize);
        this.addInfoRow("Rebar Ties");
        this.addInputRow("Spacing", new LengthLabel(10));
        this.addInputRow("Length", new LengthLabel(10));
        LookupTextLabel tieSize = new LookupTextLabel(10);
        tieSize.setValues(0, sizes,
                "0.561::0.996::1.556::2.24::3.049::3.982::5.071::6.418::7.924::9.619::11.41::20.284::0.785::1.570::2.355::3.925::5.495::7.850::11.775::19.625::0.222::0.395::0.617::0.888::1.21::1.58::2.47::3.85::4.83::6.31::9.86::15.4");
        this.addInputRow("Size", tieSize);
        this.addCalculateButton();
        this.addInfoRow("Rebar");
        this.addOrangeInputRow("Length", new LengthLabel(10));
        DisplayValue barPieces = new TimedNode(10);
        barPieces.decimalPlaces = 0;
        this.addOrangeInputRow("Pieces", barPieces);
        DisplayValue barWeight = new QuantityLabel(2);
        barWeight.decimalPlaces = 2;
        barWeight.autoDecimals = true;
        this.addOrangeInputRow("Weight", barWeight);
        this.addInfoRow("Rebar Ties");
        this.addOrangeInputRow("Length", new LengthLabel(10));
        DisplayValue tiePieces = new TimedNode(10);
        tiePieces.decimalPlaces = 0;
        this.addOrangeInputRow("Pieces", tiePieces);
        DisplayValue tieWeight = new QuantityLabel(2);
        tieWeight.decimalPlaces = 2;
        tieWeight.autoDecimals = true;
        this.addOrangeInputRow("Weight", tieWeight);
    }

    /**
     * Builds the type 27 screen. The inputs are 0 length, 1 width, 2 number each way, 3 number of
     * pads, 4 waste and 5 bar size. The outputs are 0 length, 1 pieces and 2 weight. There is no
     * lap input, so case 27 divides by the full 6.096 stock length.
     */
    private final void initRebarPadFooting() {
        label = "Rebar Pad Footing";
        // A single view, so both lists are built with createImage and each holds one entry.
        ValueList images = UiFactory.createImage("diagram_rebar_pad_footing_45angle.png");
        ValueList labels = UiFactory.createImage("Angled View");
        String sizes = UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText("#3 - .375 inch ::#4 - .500 inch ::#5 - .625 inch ::#6 - .750 inch ::#7 - .875 inch ::#8 - 1.000 inch ::",
                "#9 - 1.128 inch ::"), "#10 - 1.270 inch ::"), "#11 - 1.410 inch ::"), "#12 - 1.500 inch ::"),
                "#14 - 1.693 inch ::"), "#18 - 2.257 inch ::"), "10M - 11.3mm::"), "15M - 16.0mm::"), "20M - 19.5mm::"),
                "25M - 25.2mm::"), "30M - 29.9mm::"), "35M - 35.7mm::"), "45M - 43.7mm::"), "55M - 56.4mm::"), "6mm::"),
                "8mm::"), "10mm::"), "12mm::"), "14mm::"), "16mm::"), "20mm::"), "25mm::"), "28mm::"), "32mm::"),
                "40mm::") + "50mm";
        this.buildDiagram(images, labels);
        this.addInfoRow("Footing");
        this.addInputRow("Length", new LengthLabel(10));
        this.addInputRow("Width", new LengthLabel(10));
        // Input 2 counts the bars in each direction, so each pad gets this many bars of the length
        // and this many of the width.
        this.addInputRow("Number Each Way", new TimedNode(10));
        this.addInputRow("Number Of Pads", new TimedNode(10));
        TimedNode waste = new TimedNode(10);
        waste.minValue = 0;
        waste.maxValue = 100;
        waste.value = 10.0D;
        waste.negative = true;
        waste.unitSuffix = "%";
        // Input 4, labelled Waste here, is read as a percentage in the same way as the beam and
        // column waste.
        this.addInputRow("Waste", waste);
        LookupTextLabel barSize = new LookupTextLabel(10);
        barSize.setValues(0, sizes,
                "0.561::0.996::1.556::2.24::3.049::3.982::5.071::6.418::7.924::9.619::11.41::20.284::0.785::1.570::2.355::3.925::5.495::7.850::11.775::19.625::0.222::0.395::0.617::0.888::1.21::1.58::2.47::3.85::4.83::6.31::9.86::15.4");
        this.addInputRow("Size", barSize);
        this.addCalculateButton();
        this.addInfoRow("Footing Rebar");
        this.addOrangeInputRow("Length", new LengthLabel(10));
        DisplayValue pieces = new TimedNode(10);
        pieces.decimalPlaces = 0;
        this.addOrangeInputRow("Pieces", pieces);
        DisplayValue weight = new QuantityLabel(2);
        weight.decimalPlaces = 2;
        weight.autoDecimals = true;
        this.addOrangeInputRow("Weight", weight);
    }

    /**
     * Builds the type 28 screen. The inputs are 0 length, 1 bars and 2 size, and there is one
     * output, the total weight. It has no info rows and no waste, lap or stock rounding.
     */
    private final void initRebarWeight() {
        label = "Rebar Weight";
        ValueList images = UiFactory.createImage("diagram_rebar_weight_front.png");
        ValueList labels = UiFactory.createImage("Front View");
        String sizes = UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText(UiFactory.concatText("#3 - .375 inch ::#4 - .500 inch ::#5 - .625 inch ::#6 - .750 inch ::#7 - .875 inch ::#8 - 1.000 inch ::",
                "#9 - 1.128 inch ::"), "#10 - 1.270 inch ::"), "#11 - 1.410 inch ::"), "#12 - 1.500 inch ::"),
                "#14 - 1.693 inch ::"), "#18 - 2.257 inch ::"), "10M - 11.3mm::"), "15M - 16.0mm::"), "20M - 19.5mm::"),
                "25M - 25.2mm::"), "30M - 29.9mm::"), "35M - 35.7mm::"), "45M - 43.7mm::"), "55M - 56.4mm::"), "6mm::"),
                "8mm::"), "10mm::"), "12mm::"), "14mm::"), "16mm::"), "20mm::"), "25mm::"), "28mm::"), "32mm::"),
                "40mm::") + "50mm";
        this.buildDiagram(images, labels);
        this.addInputRow("Length", new LengthLabel(10));
        this.addInputRow("Bars", new TimedNode(10));
        LookupTextLabel barSize = new LookupTextLabel(10);
        barSize.setValues(0, sizes,
                "0.561::0.996::1.556::2.24::3.049::3.982::5.071::6.418::7.924::9.619::11.41::20.284::0.785::1.570::2.355::3.925::5.495::7.850::11.775::19.625::0.222::0.395::0.617::0.888::1.21::1.58::2.47::3.85::4.83::6.31::9.86::15.4");
        this.addInputRow("Rebar size", barSize);
        this.addCalculateButton();
        DisplayValue weight = new QuantityLabel(2);
        weight.decimalPlaces = 2;
        weight.autoDecimals = true;
        // Output 0 is the size factor times the length times the bar count. 10 bars of 6 with the
        // factor 0.996 give 59.76.
        this.addOrangeInputRow("Total weight", weight);
    }

    /**
     * Hides rowsContainer item 7 and rowGrids items 2 to 51. Those are the 50 joist position rows,
     * whose indices match the output indices in onCalculated. The indices only exist on the floor
     * joist screen, and within this class the method is only called for type 4.
     */
    public void hideJoistInputs() {
        ((SceneNode) ((ArrayList) this.rowsContainer.items).get(7)).setVisible(false);

        // Always walks all 50 rows, not just the ones shown, so rows left visible by an earlier
        // calculation with a larger count are cleared. The rowGrids list must hold items up to
        // index 51, or get throws IndexOutOfBoundsException.
        for (int i = 0; i < 50; i++) {
            ((SceneNode) ((ArrayList) this.rowGrids.items).get(i + 2)).setVisible(false);
        }
    }

    /**
     * Inputs and outputs are addressed by position. Input i is the i-th row added with addInputRow
     * for the same type in onInitInputs, and lookup rows count as inputs. Output i is the i-th row
     * added with addOrangeInputRow. Info rows and the calculate button are not counted. In the
     * drywall case, input 5 is the "Include ceiling?" lookup and outputs 0 to 12 are its thirteen
     * orange rows. Reordering or inserting a row in onInitInputs means renumbering the matching
     * case here.
     */
    @Override
    public final void onCalculated() {
        // Each case pairs with the case of the same number in onInitInputs. Any type outside 0 to
        // 28 falls to default in both switches and gets the rectangle. Lengths come back in
        // metres: the length converter reports input 0 unchanged as Meters and multiplies by
        // 3.2808399 for feet. Many intermediates are cast to float, so those results carry only
        // about seven significant digits.
        switch (this.type) {
            // Drywall. The inputs are 0 room length, 1 width, 2 height, 3 panel width, 4 panel
            // length and 5 the ceiling flag. Every material output is a fixed rate times the wall
            // area in square feet, turned into kilograms by weightBase, into litres by volumeBase,
            // or into a count by the factor 300.
            case 0: {
                double roomLength = this.getValueAsDouble(0);
                // The two long walls, each height times length. The short walls are added in the
                // next step, so a 4 by 3 room 2.5 high gives 20 here and 35 afterwards.
                double lengthWalls = this.getValueAsDouble(2) * roomLength * 2.0D;
                double roomWidth = this.getValueAsDouble(1);
                double area = this.getValueAsDouble(2) * roomWidth * 2.0D + lengthWalls;
                // The ceiling lookup maps Yes to 1 and No to 0, so only Yes adds the length times
                // width.
                if (AppUtils.isPositive(this.getValueAsDouble(5))) {
                    double width = this.getValueAsDouble(1);
                    area += this.getValueAsDouble(0) * width;
                }
                // The area is in square metres, and 10.7639104 turns it into square feet for the
                // per-square-foot rates below. A 4 by 3 room 2.5 high without ceiling has walls of
                // 2.5*4*2 + 2.5*3*2 = 35 square metres, which is 376.74 square feet.
                double areaFeet = 10.7639104D * area;
                // Output 0 is the area in square metres before conversion. All later outputs use
                // areaFeet.
                this.getOutput(0).setValue(area);
                DisplayValue panels = this.getOutput(1);
                // Input 3 times input 4 is the area of one panel. Both are lengths, so the
                // quotient is a plain count.
                double panelWidth = this.getValueAsDouble(3);
                // Panel count is area over one panel's area and is not rounded. 35 / (1.2 * 2.4) =
                // 12.15 panels. A zero panel size divides by zero.
                panels.setValue(area / (this.getValueAsDouble(4) * panelWidth));
                DisplayValue readyMixed = this.getOutput(2);
                // 0.45359237 converts pounds to kilograms, so each rate below in pounds per square
                // foot yields kilograms. Ready-mixed at 0.14 gives 0.14 * 376.74 * 0.4536 = 23.92
                // for the 35 square metre example.
                double weightBase = 0.45359237D * areaFeet;
                readyMixed.setValue(0.14D * weightBase);
                DisplayValue lightweightReadyMixed = this.getOutput(3);
                // 4.54609188 is litres per imperial gallon, so rates in gallons per square foot
                // yield litres.
                double volumeBase = 4.54609188D * areaFeet;
                // Lightweight ready-mixed uses a litre rate: 0.0095 * 4.546 * 376.74 = 16.27 for
                // the 35 square metre example.
                lightweightReadyMixed.setValue(0.0095D * volumeBase);
                // Setting-type and its lightweight form use kilogram rates. 0.0725 and 0.0525
                // times 170.88 give 12.39 and 8.97 for the example.
                this.getOutput(4).setValue(0.0725D * weightBase);
                this.getOutput(5).setValue(0.0525D * weightBase);
                // Nail weight and nail count share the rate 0.00666666. Times weightBase it gives
                // 1.14 kilograms, and times areaFeet * 300 it gives the nail count.
                this.getOutput(6).setValue(weightBase * 0.00666666D);
                // The count rate times 300 gives pieces. 0.00666666 * 376.74 * 300 = 753 nails.
                this.getOutput(7).setValue(0.00666666D * areaFeet * 300.0D);
                // Screws follow the nail pattern with the rate 0.00416666. The example gives 0.71
                // kilograms and 470.9 screws, and the count is not rounded in this code.
                this.getOutput(8).setValue(weightBase * 0.00416666D);
                this.getOutput(9).setValue(0.00416666D * areaFeet * 300.0D);
                // 0.3048 is metres per foot, so 0.37 feet of tape per square foot is output in
                // metres: 376.74 * 0.37 * 0.3048 = 42.49.
                this.setOutputValue(areaFeet * 0.37D * 0.3048D, 10);
                // Primer uses a litre rate and adhesive a kilogram rate: 1712.7 * 0.003 = 5.14 and
                // 170.88 * 0.054375 = 9.29 for the example.
                this.getOutput(11).setValue(volumeBase * 0.003D);
                this.getOutput(12).setValue(weightBase * 0.054375D);
                // Every case ends in a return, so no case falls through into the next.
                return;
            }
            // Energy. Input 0 is the amount and input 1 the looked-up factor for its unit. None of
            // the nine listed factors is zero.
            case 1: {
                // The lookup holds how many of the chosen unit make one joule, so dividing
                // converts the value to joules. Each output then multiplies by its own factor. 1
                // kilowatt hour divided by 0.000000277777778 gives 3,600,000 joules, which is
                // 3412.14 BTU.
                double base = this.getValueAsDouble(0) / this.getValueAsDouble(1);
                // Output k multiplies by the k-th factor of the unit list, so the row for the
                // chosen unit shows the entered amount again. 5 BTU gives a base of 5 /
                // 0.00094781712 = 5275.3 joules, and output 0 gives back 5.
                this.getOutput(0).setValue(0.00094781712D * base);
                this.getOutput(1).setValue(10000000.0D * base);
                this.getOutput(2).setValue(0.737562149D * base);
                // The factor-1 row is the joule value itself.
                this.getOutput(3).setValue(1.0D * base);
                this.getOutput(4).setValue(0.001D * base);
                this.getOutput(5).setValue(1.0E-6D * base);
                this.getOutput(6).setValue(1.0E-9D * base);
                this.getOutput(7).setValue(0.000277777778D * base);
                this.getOutput(8).setValue(base * 2.77777778E-7D);
                return;
            }
            // Excavation. The inputs are 0 bottom width, 1 bottom length, 2 depth, 3 side angle, 4
            // swell factor and 5 compaction factor. Outputs 0 and 1 are the top dimensions, output
            // 2 is the dug volume, and outputs 3 and 4 are that volume scaled by each factor.
            case 2: {
                double width = this.getValueAsDouble(0);
                // The tangent of 90 degrees minus the side angle is the horizontal spread per unit
                // of depth. A 90 degree angle gives vertical sides and a surface equal to the
                // bottom. At 45 degrees the surface grows by twice the depth. An angle of 0 asks
                // for the tangent at 90 degrees, which has no finite value.
                double widthTangent = (float) Math.tan(AppUtils.degreesToRadians((float) (90.0D - this.getValueAsDouble(3))));
                // An angle over 90 gives a negative tangent, so the top is narrower than the
                // bottom. Width 2 and depth 1 at 135 degrees give a surface width of 0.
                double surfaceWidth = this.getValueAsDouble(2) * widthTangent * 2.0D + width;
                double length = this.getValueAsDouble(1);
                // The same angle applies to the length sides, so this tangent equals widthTangent.
                double lengthTangent = (float) Math.tan(AppUtils.degreesToRadians((float) (90.0D - this.getValueAsDouble(3))));
                double surfaceLength = this.getValueAsDouble(2) * lengthTangent * 2.0D + length;
                double thirdDepth = this.getValueAsDouble(2) / 3.0D;
                double bottomWidth = this.getValueAsDouble(0);
                // The top area plus the bottom area, the first two terms of the frustum formula.
                double areaSum = surfaceWidth * surfaceLength + this.getValueAsDouble(1) * bottomWidth;
                double baseWidth = this.getValueAsDouble(0);
                // Frustum volume: h/3 * (A1 + A2 + sqrt(A1 * A2))
                double volume = (areaSum + (float) Math.sqrt((float) (this.getValueAsDouble(1) * baseWidth * surfaceWidth * surfaceLength))) * thirdDepth;
                // Width 2, length 3, depth 1 at 45 degrees gives a 4 by 5 surface. The areas are
                // 20 and 6, the square root of 120 is 10.954, and the volume is (20 + 6 + 10.954)
                // / 3 = 12.32.
                this.setOutputValue(surfaceWidth, 0);
                this.setOutputValue(surfaceLength, 1);
                this.getOutput(2).setValue(volume);
                // Input 4 is the swell factor of the excavation material and input 5 the
                // compaction factor of the backfill material, both taken from the lookups.
                this.getOutput(3).setValue(this.getValueAsDouble(4) * volume);
                // The whole dug volume is scaled for backfill, and nothing is subtracted here,
                // unlike on the footing screens. With Clay, Natural Red at 1.3, the 12.32 example
                // gives 16.02 for both outputs.
                this.getOutput(4).setValue(this.getValueAsDouble(5) * volume);
                return;
            }
            // Finish areas. The inputs are 0 length, 1 width and 2 height. Output 0 is the four
            // walls, and outputs 1 and 2 are both length times width.
            case 3: {
                DisplayValue walls = this.getOutput(0);
                double length = this.getValueAsDouble(0);
                double lengthWalls = this.getValueAsDouble(2) * length * 2.0D;
                double width = this.getValueAsDouble(1);
                // A 4 by 3 room 2.5 high gives 2.5*3*2 + 20 = 35 square metres of wall.
                walls.setValue(this.getValueAsDouble(2) * width * 2.0D + lengthWalls);
                DisplayValue floors = this.getOutput(1);
                double floorLength = this.getValueAsDouble(0);
                floors.setValue(this.getValueAsDouble(1) * floorLength);
                DisplayValue ceiling = this.getOutput(2);
                double ceilingLength = this.getValueAsDouble(0);
                // The ceiling repeats the floor product, so outputs 1 and 2 always match: 12 for
                // the 4 by 3 room.
                ceiling.setValue(this.getValueAsDouble(1) * ceilingLength);
                return;
            }
            case 4: {
                // Starts from the state with every joist row hidden, so rows shown by an earlier
                // calculation with more joists do not stay visible. The offset is set again below
                // once the new count is known.
                this.updateScrollOffset(50.5F);
                this.hideJoistInputs();
                ((SceneNode) ((ArrayList) this.rowsContainer.items).get(7)).setVisible(true);
                int joist = 0;
                // The quotient is cast to float before the floor. With q = span / spacing, the
                // count is floor(q) - 1 when q is whole and floor(q) otherwise, so end joists are
                // never counted. Span 5 with spacing 0.4 gives q = 12.5 and 12 joists. Span 4 with
                // spacing 0.4 gives q = 10 and 9 joists. A zero spacing makes q infinite, and the
                // long cast saturates to Long.MAX_VALUE, so the joist count becomes huge.
                double joists = (long) Math.floor((float) (this.getValueAsDouble(0) / this.getValueAsDouble(1))) - 1.0D;
                if (!AppUtils.equalsDouble((long) Math.floor((float) (this.getValueAsDouble(0) / this.getValueAsDouble(1))), this.getValueAsDouble(0) / this.getValueAsDouble(1))) {
                    joists += 1.0D;
                }
                // Spacing is the span divided by the joist count plus one gap, so the actual
                // spacing is never wider than the one entered. Span 5 with 12 joists gives 5 / 13
                // = 0.3846. A zero span yields a count of -1 and a spacing of 0 / 0, which is NaN.
                double spacing = this.getValueAsDouble(0) / (1.0D + joists);
                // Output 0 is a plain number and output 1 a length, matching the TimedNode and
                // LengthLabel rows built in onInitInputs.
                this.getOutput(0).setValue(joists);
                this.setOutputValue(spacing, 1);
                double position = 0.0D;
                // Only the first 50 joist rows exist
                for (; joist < joists && joist < 50; joist++) {
                    // Each joist is placed one spacing further from the start, and row = joist + 2
                    // because outputs 0 and 1 hold the count and the spacing. With 12 joists at
                    // 0.3846, the positions are 0.3846, 0.7692 and so on up to 4.615.
                    position += spacing;
                    int row = joist + 2;
                    this.setOutputValue(position, row);
                    ((SceneNode) ((ArrayList) this.rowGrids.items).get(row)).setVisible(true);
                }
                // The offset shrinks as joist rows become visible. 12 joists give 38, and 50 or
                // more are clamped to 0. On screen creation and on reset the value is 50.5, with
                // no joist row shown.
                float hiddenRows = 50.0F - (float) joists;
                // A zero span gives a count of -1, so the offset becomes 51, slightly above the
                // 50.5 set at the start of this case.
                this.updateScrollOffset(hiddenRows < 0.0F ? 0.0F : hiddenRows);
                // The test is strictly greater than 50, so exactly 50 joists fill every row and
                // show no message.
                if (joists > 50.0D) {
                    // Shown after the rows and the offset are set. Output 0 still holds the full
                    // count, not the 50 shown.
                    PageNavigator.appState().statusWidget.showMessage("First 50 joist positions shown");
                }
                return;
            }
            // Footing excavation. The inputs are 0 footing width, 1 footing length, 2 excavation
            // depth, 3 angle, 4 workspace, 5 swell factor and 6 compaction factor. The outputs are
            // 0 dug volume, 1 swollen volume and 2 backfill.
            case 5: {
                // Input 4 is the workspace added on each side. The working block is depth *
                // (length + 2w) * (width + 2w), and the slope term adds depth * (length + 2w) *
                // spread.
                double slopeRun = this.getValueAsDouble(2) * (float) Math.tan(AppUtils.degreesToRadians((float) (90.0D - this.getValueAsDouble(3))));
                double length = this.getValueAsDouble(1);
                double slopeArea = (this.getValueAsDouble(4) * 2.0D + length) * slopeRun;
                double slopeVolume = this.getValueAsDouble(2) * slopeArea;
                double width = this.getValueAsDouble(0);
                double workWidth = this.getValueAsDouble(4) * 2.0D + width;
                double workLength = this.getValueAsDouble(1);
                double workArea = (this.getValueAsDouble(4) * 2.0D + workLength) * workWidth;
                double workVolume = this.getValueAsDouble(2) * workArea;
                double footingWidth = this.getValueAsDouble(0);
                double footingArea = this.getValueAsDouble(1) * footingWidth;
                // The footing volume uses the excavation depth as its height. The backfill below
                // is the dug volume minus that block, times the compaction factor.
                double footingVolume = this.getValueAsDouble(2) * footingArea;
                DisplayValue volumeOutput = this.getOutput(0);
                // Take width 1, length 2, depth 1 and workspace 0.5 at 45 degrees. The working
                // block is 1 * 3 * 2 = 6 and the slope term 1 * 3 * 1 = 3, so the volume is 9. The
                // footing takes 1 * 2 * 1 = 2, so backfill at 1.3 is 1.3 * 7 = 9.1.
                double volume = workVolume + slopeVolume;
                volumeOutput.setValue(volume);
                // Output 1 applies the swell factor of input 5 to the whole volume: 1.3 * 9 = 11.7
                // in the example.
                this.getOutput(1).setValue(this.getValueAsDouble(5) * volume);
                this.getOutput(2).setValue(this.getValueAsDouble(6) * (volume - footingVolume));
                return;
            }
            // Gable area. Output 0 is height times run with no halving, so height 2 and run 5 give
            // 10.
            case 6: {
                DisplayValue gableArea = this.getOutput(0);
                double height = this.getValueAsDouble(0);
                gableArea.setValue(this.getValueAsDouble(1) * height);
                return;
            }
            case 7: {
                // Input 0 is the span and input 1 the pitch number over 12.
                double halfSpan = this.getValueAsDouble(0) / 2.0D;
                // Height is pitch / 12 times half the span. A span of 10 at 6/12 gives 2.5.
                this.setOutputValue(this.getValueAsDouble(1) / 12.0D * halfSpan, 0);
                return;
            }
            // Gable rafter spacing. The inputs are 0 building length, 1 overhang, 2 rafter width
            // and 3 desired spacing.
            case 8: {
                // Rafters are floor(length / spacing) + 2. Length 10 with spacing 0.6 gives 16 + 2
                // = 18 rafters. A zero spacing saturates the long cast.
                double rafters = (long) Math.floor((float) (this.getValueAsDouble(0) / this.getValueAsDouble(3))) + 2.0D;
                double buildingLength = this.getValueAsDouble(0);
                // Ridge length is the building length plus the overhang at each end.
                this.setOutputValue(this.getValueAsDouble(1) * 2.0D + buildingLength, 0);
                // Output 1 is the count as computed, which is already whole.
                this.getOutput(1).setValue(rafters);
                // The rafter width is taken off the length before dividing into equal gaps, one
                // fewer than the rafter count. (10 - 0.05) / 17 = 0.585 on centre.
                this.setOutputValue((this.getValueAsDouble(0) - this.getValueAsDouble(2)) / (rafters - 1.0D), 2);
                return;
            }
            // Grade from rise and run. Input 0 is the run and input 1 the rise, and output 0 is
            // the hypotenuse.
            case 9: {
                double run = this.getValueAsDouble(0);
                double runSquared = this.getValueAsDouble(0) * run;
                double rise = this.getValueAsDouble(1);
                // Run 4 and rise 3 give a slope length of 5, a slope of 0.75, a 75% grade and
                // 36.87 degrees.
                this.setOutputValue((float) Math.sqrt((float) (this.getValueAsDouble(1) * rise + runSquared)), 0);
                // The slope is rise over run. A zero run gives an infinite slope and grade in
                // double arithmetic.
                this.getOutput(1).setValue(this.getValueAsDouble(1) / this.getValueAsDouble(0));
                this.getOutput(2).setValue(this.getValueAsDouble(1) / this.getValueAsDouble(0) * 100.0D);
                // The angle is 90 minus atan(run / rise). A zero rise therefore gives an infinite
                // ratio, whose atan is 90, and the angle comes out as 0. Both run and rise at zero
                // give NaN.
                this.getOutput(3).setValue(90.0D - AppUtils.radiansToDegrees((float) Math.atan((float) (this.getValueAsDouble(0) / this.getValueAsDouble(1)))));
                return;
            }
            // Grade from slope length. The run is recovered from the hypotenuse, and then slope,
            // grade and angle follow as in case 9 but with the computed run.
            case 10: {
                double slopeLength = this.getValueAsDouble(0);
                double slopeSquared = this.getValueAsDouble(0) * slopeLength;
                double rise = this.getValueAsDouble(1);
                // A rise longer than the slope length puts a negative number under the square
                // root, which gives NaN. Slope length 5 with rise 3 gives a run of 4.
                double run = (float) Math.sqrt((float) (slopeSquared - this.getValueAsDouble(1) * rise));
                this.setOutputValue(run, 0);
                // When the rise equals the slope length the run is 0, and the slope and grade
                // become infinite.
                this.getOutput(1).setValue(this.getValueAsDouble(1) / run);
                this.getOutput(2).setValue(this.getValueAsDouble(1) / run * 100.0D);
                this.getOutput(3).setValue(90.0D - AppUtils.radiansToDegrees((float) Math.atan((float) (run / this.getValueAsDouble(1)))));
                return;
            }
            case 11: {
                double length = this.getValueAsDouble(0);
                // Output 0, the feet and inches row, receives the metre value through
                // setOutputValue. Outputs 1 to 5 are plain numbers multiplied by per-metre
                // factors: 1000 gives 3280.84 feet, 1093.61 yards, 1 kilometre and 0.621 miles.
                this.setOutputValue(length, 0);
                this.getOutput(1).setValue(3.2808399D * length);
                this.getOutput(2).setValue(1.0936133D * length);
                this.getOutput(3).setValue(1.0D * length);
                this.getOutput(4).setValue(0.001D * length);
                this.getOutput(5).setValue(length * 0.000621371192D);
                return;
            }
            // Liquid volume. Dividing by the factor of the chosen unit gives litres, and output 0
            // multiplies back to gallons. 10 gallons gives 45.46 litres, and output 0 shows 10
            // again.
            case 12: {
                double liters = this.getValueAsDouble(0) / this.getValueAsDouble(1);
                this.getOutput(0).setValue(0.219969157D * liters);
                this.getOutput(1).setValue(liters * 1.0D);
                return;
            }
            // Multiply feet and inches. Output 0 is the length times a plain multiplier, so 2
            // metres times 3 gives 6 metres before display.
            case 13: {
                double length = this.getValueAsDouble(0);
                this.setOutputValue(this.getValueAsDouble(1) * length, 0);
                return;
            }
            // Offset method. Input 0 is the base AB, and inputs 1 to 5 are the five offsets C to
            // G, all weighted equally.
            case 14: {
                DisplayValue estimatedArea = this.getOutput(0);
                // The five offsets are summed and multiplied by one sixth of AB. AB 12 with
                // offsets 1, 2, 3, 2 and 1 gives 2 * 9 = 18.
                double sixthBase = this.getValueAsDouble(0) / 6.0D;
                double lengthC = this.getValueAsDouble(1);
                double sumCD = this.getValueAsDouble(2) + lengthC;
                double sumCE = this.getValueAsDouble(3) + sumCD;
                double sumCF = this.getValueAsDouble(4) + sumCE;
                estimatedArea.setValue((this.getValueAsDouble(5) + sumCF) * sixthBase);
                return;
            }
            // Pad footing excavation. It uses the same working block and slope term as case 5,
            // with depth, angle and workspace at inputs 5, 6 and 7, and it also takes a column off
            // the backfill.
            case 15: {
                double slopeRun = this.getValueAsDouble(5) * (float) Math.tan(AppUtils.degreesToRadians((float) (90.0D - this.getValueAsDouble(6))));
                double length = this.getValueAsDouble(1);
                double slopeArea = (this.getValueAsDouble(7) * 2.0D + length) * slopeRun;
                double slopeVolume = this.getValueAsDouble(5) * slopeArea;
                double width = this.getValueAsDouble(0);
                double workWidth = this.getValueAsDouble(7) * 2.0D + width;
                double workLength = this.getValueAsDouble(1);
                double workArea = (this.getValueAsDouble(7) * 2.0D + workLength) * workWidth;
                double workVolume = this.getValueAsDouble(5) * workArea;
                double footingWidth = this.getValueAsDouble(0);
                double footingArea = this.getValueAsDouble(1) * footingWidth;
                // Here the footing volume uses the footing height of input 2, where case 5 uses
                // the excavation depth.
                double footingVolume = this.getValueAsDouble(2) * footingArea;
                // Input indices for the pad footing screen are: 0 and 1 footing size, 2 footing
                // height, 3 and 4 column size, 5 excavation depth, 6 angle, 7 workspace, 8 swell
                // and 9 compaction.
                double columnWidth = this.getValueAsDouble(3);
                double columnArea = this.getValueAsDouble(4) * columnWidth;
                // The column stands from the top of the footing to the excavation depth, so its
                // height is depth minus footing height. Both the column and the footing are
                // removed from the backfill.
                double concreteVolume = (this.getValueAsDouble(5) - this.getValueAsDouble(2)) * columnArea + footingVolume;
                DisplayValue volumeOutput = this.getOutput(0);
                // Take a footing 1 by 2 by 0.5, a column 0.3 by 0.3, depth 1.5, angle 90 and
                // workspace 0.5. There is no slope term and the volume is 1.5 * 3 * 2 = 9. The
                // concrete is 1 + 0.09 = 1.09, so a backfill factor of 1 leaves 7.91.
                double volume = workVolume + slopeVolume;
                volumeOutput.setValue(volume);
                this.getOutput(1).setValue(this.getValueAsDouble(8) * volume);
                this.getOutput(2).setValue(this.getValueAsDouble(9) * (volume - concreteVolume));
                return;
            }
            // Paint. The inputs are 0 width, 1 height, 2 coats and 3 surface factor. Output 0 is
            // gallons and output 1 litres.
            case 16: {
                DisplayValue gallons = this.getOutput(0);
                double width = this.getValueAsDouble(0);
                double area = this.getValueAsDouble(1) * width;
                // The surface factor is per unit of area per coat. A 4 by 2.5 wall with 2 coats at
                // 0.130489935 needs 2.61 litres, or 0.574 gallons after multiplying by
                // 0.219969157.
                double liters = this.getValueAsDouble(3) * area;
                gallons.setValue(this.getValueAsDouble(2) * liters * 0.219969157D);
                // Litres repeat the same product without the gallon factor, giving 2.61 in the
                // example. Zero coats give zero for both outputs.
                DisplayValue litersOutput = this.getOutput(1);
                double litersWidth = this.getValueAsDouble(0);
                double litersArea = this.getValueAsDouble(1) * litersWidth;
                double litersPerCoat = this.getValueAsDouble(3) * litersArea;
                litersOutput.setValue(this.getValueAsDouble(2) * litersPerCoat);
                return;
            }
            // Paver bricks. Inputs 0 and 1 are the area to pave, inputs 2 and 3 one brick's length
            // and width, and input 4 the waste percentage.
            case 17: {
                DisplayValue paveArea = this.getOutput(0);
                double areaLength = this.getValueAsDouble(0);
                // Output 0 is the bare area without waste. Only the brick count includes the
                // waste.
                paveArea.setValue(this.getValueAsDouble(1) * areaLength);
                DisplayValue brickArea = this.getOutput(1);
                double brickLength = this.getValueAsDouble(2);
                // Output 1 is the area of one brick, 0.02 for a 0.2 by 0.1 brick. A zero brick
                // length or width makes the count below divide by zero.
                brickArea.setValue(this.getValueAsDouble(3) * brickLength);
                DisplayValue bricks = this.getOutput(2);
                double length = this.getValueAsDouble(0);
                double area = this.getValueAsDouble(1) * length;
                // Waste is a percentage added to the area before dividing by one brick's area. 10
                // by 5 is 50, which becomes 55 with 10% waste. Divided by 0.2 * 0.1 that gives
                // 2750 bricks, and the count is not rounded up.
                double areaWithWaste = (this.getValueAsDouble(4) * 0.01D + 1.0D) * area;
                double singleBrickLength = this.getValueAsDouble(2);
                bricks.setValue(areaWithWaste / (this.getValueAsDouble(3) * singleBrickLength));
                return;
            }
            // Paving. The inputs are 0 width, 1 length, 2 asphalt thickness, 3 asphalt density, 4
            // base thickness, 5 subbase thickness and 6 compaction percentage.
            case 18: {
                // The percentage becomes a factor, so the default 40 gives 1.4. It applies only to
                // base and subbase, never to the asphalt volume.
                double compaction = this.getValueAsDouble(6) * 0.01D + 1.0D;
                DisplayValue asphaltWeight = this.getOutput(0);
                double asphaltThickness = this.getValueAsDouble(2);
                double asphaltSection = this.getValueAsDouble(0) * asphaltThickness;
                double asphaltVolume = this.getValueAsDouble(1) * asphaltSection;
                // The density is entered in lbs/ft3, and 16.0185 converts it to kilograms per
                // cubic metre. 3 by 10 by 0.05 is 1.5 cubic metres, which at 150 weighs 1.5 *
                // 2402.8 = 3604.
                asphaltWeight.setValue(this.getValueAsDouble(3) * asphaltVolume * 16.0185D);
                DisplayValue asphaltVolumeOutput = this.getOutput(1);
                double thickness = this.getValueAsDouble(2);
                double section = this.getValueAsDouble(0) * thickness;
                // Output 1 is the asphalt volume, 1.5 in the example, without the compaction
                // factor.
                asphaltVolumeOutput.setValue(this.getValueAsDouble(1) * section);
                DisplayValue baseVolume = this.getOutput(2);
                double baseThickness = this.getValueAsDouble(4);
                double baseSection = this.getValueAsDouble(0) * baseThickness;
                // A base 0.2 thick under the same 3 by 10 area is 6 cubic metres, or 8.4 with the
                // default factor of 1.4.
                baseVolume.setValue(this.getValueAsDouble(1) * baseSection * compaction);
                DisplayValue subbaseVolume = this.getOutput(3);
                double subbaseThickness = this.getValueAsDouble(5);
                double subbaseSection = this.getValueAsDouble(0) * subbaseThickness;
                subbaseVolume.setValue(this.getValueAsDouble(1) * subbaseSection * compaction);
                return;
            }
            case 19: {
                // The slope is the tangent of the angle, and the pitch is that slope over a run of
                // 12. 45 degrees gives a slope of 1, a pitch of 12/12 and a 100% grade. At 90
                // degrees the tangent has no finite value.
                double slope = (float) Math.tan(AppUtils.degreesToRadians((float) this.getValueAsDouble(0)));
                this.getOutput(0).setValue(12.0D * slope);
                this.getOutput(1).setValue(slope);
                this.getOutput(2).setValue(slope * 100.0D);
                return;
            }
            case 20: {
                // The grade is turned into an angle and back, so the slope equals grade / 100 up
                // to float rounding. 50% gives 26.57 degrees, a slope of 0.5 and a pitch of 6.
                double degrees = AppUtils.radiansToDegrees((float) Math.atan((float) (this.getValueAsDouble(0) / 100.0D)));
                double slope = (float) Math.tan(AppUtils.degreesToRadians((float) degrees));
                this.getOutput(0).setValue(12.0D * slope);
                this.getOutput(1).setValue(degrees);
                this.getOutput(2).setValue(slope);
                return;
            }
            // Pitch from rise and span. Input 0 is the rise and input 1 the span. Output 0 is a
            // length and output 1 a plain pitch over 12.
            case 21:
                this.setOutputValue(this.getValueAsDouble(1) / 2.0D, 0);
                // The run is half the span. A rise of 2 over a span of 8 gives a run of 4 and a
                // pitch of 6/12. A zero span divides by zero.
                this.getOutput(1).setValue(this.getValueAsDouble(0) / (this.getValueAsDouble(1) / 2.0D) * 12.0D);
                return;
            // Pitch from slope. The slope is turned into degrees and back into a tangent for the
            // pitch, while the grade uses the entered slope directly. A slope of 0.5 gives 26.57
            // degrees, a pitch of 6 and a 50% grade.
            case 22: {
                double degrees = AppUtils.radiansToDegrees((float) Math.atan((float) this.getValueAsDouble(0)));
                double slope = (float) Math.tan(AppUtils.degreesToRadians((float) degrees));
                this.getOutput(0).setValue(slope * 12.0D);
                this.getOutput(1).setValue(degrees);
                this.getOutput(2).setValue(this.getValueAsDouble(0) * 100.0D);
                return;
            }
            // Power. Dividing by the chosen unit's factor gives watts. 2 horsepower is 2 /
            // 0.00134102209 = 1491.4 watts, which shows as 1100 ft-lbf/s, 2 horsepower and 1.491
            // kilowatts.
            case 23: {
                double watts = this.getValueAsDouble(0) / this.getValueAsDouble(1);
                this.getOutput(0).setValue(0.7375621495D * watts);
                this.getOutput(1).setValue(0.00134102209D * watts);
                this.getOutput(2).setValue(1.0D * watts);
                this.getOutput(3).setValue(watts * 0.001D);
                return;
            }
            // Pyramid with a square base. Input 0 is the height and input 1 the side. Outputs 0
            // and 1 are lengths, output 2 the total surface and output 3 the volume.
            case 24: {
                double side = this.getValueAsDouble(1);
                float sideSquared = AppUtils.power((float) this.getValueAsDouble(1), 2.0F);
                // For a square base of side s and height h, the four faces together cover s *
                // sqrt(4h^2 + s^2).
                double lateralArea = side * (float) Math.sqrt(AppUtils.power((float) this.getValueAsDouble(0), 2.0F) * 4.0F + sideSquared);
                // The base area is the side squared, and it is added to the four faces for output
                // 2.
                double baseArea = AppUtils.power((float) this.getValueAsDouble(1), 2.0F);
                float heightSquared = AppUtils.power((float) this.getValueAsDouble(0), 2.0F);
                // Slant is the height of a face, sqrt((s/2)^2 + h^2), and edge is sqrt((s/2)^2 +
                // slant^2). With side 6 and height 4, the slant is 5, the edge is 5.831, the
                // surface area is 36 + 60 = 96 and the volume is 48.
                this.setOutputValue((float) Math.sqrt(AppUtils.power((float) (this.getValueAsDouble(1) / 2.0D), 2.0F) + heightSquared), 0);
                float edgeHeightSquared = AppUtils.power((float) this.getValueAsDouble(0), 2.0F);
                float slantSquared = AppUtils.power((float) Math.sqrt(AppUtils.power((float) (this.getValueAsDouble(1) / 2.0D), 2.0F) + edgeHeightSquared), 2.0F);
                this.setOutputValue((float) Math.sqrt(AppUtils.power((float) (this.getValueAsDouble(1) / 2.0D), 2.0F) + slantSquared), 1);
                this.getOutput(2).setValue(baseArea + lateralArea);
                DisplayValue volume = this.getOutput(3);
                double volumeBase = AppUtils.power((float) this.getValueAsDouble(1), 2.0F);
                volume.setValue(this.getValueAsDouble(0) * volumeBase * 0.3333333333333333D);
                return;
            }
            // Rebar beams, with inputs indexed as built in initRebarBeams. Main bars and ties
            // share the waste percentage of input 2 but use separate size factors, inputs 5 and 8.
            case 25: {
                double count = this.getValueAsDouble(0);
                double lengthTotal = this.getValueAsDouble(1) * count;
                double barsLength = this.getValueAsDouble(3) * lengthTotal;
                // Waste raises the total length before the stock pieces are counted.
                double rebarLength = (this.getValueAsDouble(2) * 0.01D + 1.0D) * barsLength;
                // Ties take one per spacing along the length plus one for the end. The same waste
                // percentage as the bars is applied to the tie length. A zero spacing makes the
                // tie count infinite.
                double ties = this.getValueAsDouble(1) / this.getValueAsDouble(6) + 1.0D;
                // A beam length of 5 at spacing 0.2 gives 26 ties. At 1.2 each that is 31.2, or
                // 34.32 with 10% waste.
                double tiesLength = this.getValueAsDouble(7) * ties;
                double tieLength = (this.getValueAsDouble(2) * 0.01D + 1.0D) * tiesLength;
                this.setOutputValue(rebarLength, 0);
                // Pieces are counted in 6.096 m (20 ft) stock bars
                this.getOutput(1).setValue((long) Math.floor((float) (rebarLength / (6.096D - this.getValueAsDouble(4)))) + 1.0D);
                DisplayValue rebarWeight = this.getOutput(2);
                // Weight is charged on whole stock bars, each 6.096 long, not on the exact length.
                // Take 4 beams of 5 with 4 bars each: that is 80, or 88 with 10% waste. With a 0.6
                // lap, each bar covers 5.496, so 88 / 5.496 = 16.01, which floors to 16 and plus
                // one gives 17 pieces. That is 17 * 6.096 = 103.632 of bar times the size value.
                double rebarStockLength = ((long) Math.floor((float) (rebarLength / (6.096D - this.getValueAsDouble(4)))) + 1.0D) * 6.096D;
                rebarWeight.setValue(this.getValueAsDouble(5) * rebarStockLength);
                this.setOutputValue(tieLength, 3);
                DisplayValue tiePieces = this.getOutput(4);
                // Ties use no lap, so each stock bar counts in full. The plus one gives at least
                // one piece even when the tie length is 0, and a length that is an exact multiple
                // of 6.096 still gets an extra piece.
                double tieBars = (float) (tieLength / 6.096D);
                // The 34.32 of ties gives 34.32 / 6.096 = 5.63, so 6 pieces and 36.576 of stock
                // for the weight.
                tiePieces.setValue((long) Math.floor(tieBars) + 1.0D);
                DisplayValue tieWeight = this.getOutput(5);
                double tieStockLength = ((long) Math.floor(tieBars) + 1.0D) * 6.096D;
                tieWeight.setValue(this.getValueAsDouble(8) * tieStockLength);
                return;
            }
            // Rebar columns. The computation is the same as case 25 with the column height in
            // place of the beam length, so both cases must change together.
            case 26: {
                double count = this.getValueAsDouble(0);
                double heightTotal = this.getValueAsDouble(1) * count;
                double barsLength = this.getValueAsDouble(3) * heightTotal;
                double rebarLength = (this.getValueAsDouble(2) * 0.01D + 1.0D) * barsLength;
                // Ties are spaced up the column height.
                double ties = this.getValueAsDouble(1) / this.getValueAsDouble(6) + 1.0D;
                double tiesLength = this.getValueAsDouble(7) * ties;
                double tieLength = (this.getValueAsDouble(2) * 0.01D + 1.0D) * tiesLength;
                this.setOutputValue(rebarLength, 0);
                // A lap of 6.096 or more leaves no usable length per bar. At exactly 6.096 the
                // quotient is infinite and the long cast saturates to Long.MAX_VALUE.
                this.getOutput(1).setValue((long) Math.floor((float) (rebarLength / (6.096D - this.getValueAsDouble(4)))) + 1.0D);
                DisplayValue rebarWeight = this.getOutput(2);
                double rebarStockLength = ((long) Math.floor((float) (rebarLength / (6.096D - this.getValueAsDouble(4)))) + 1.0D) * 6.096D;
                rebarWeight.setValue(this.getValueAsDouble(5) * rebarStockLength);
                this.setOutputValue(tieLength, 3);
                DisplayValue tiePieces = this.getOutput(4);
                double tieBars = (float) (tieLength / 6.096D);
                tiePieces.setValue((long) Math.floor(tieBars) + 1.0D);
                DisplayValue tieWeight = this.getOutput(5);
                double tieStockLength = ((long) Math.floor(tieBars) + 1.0D) * 6.096D;
                tieWeight.setValue(this.getValueAsDouble(8) * tieStockLength);
                return;
            }
            case 27: {
                double length = this.getValueAsDouble(0);
                // Bars run both ways: each pad takes "Number Each Way" bars of the length plus the
                // same number of the width. Take 2 by 2 with 5 each way and 3 pads: 4 * 5 * 3 =
                // 60, and 66 with 10% waste. Then 66 / 6.096 = 10.83 gives 11 pieces and 67.056 of
                // stock.
                double sides = this.getValueAsDouble(1) + length;
                double perPad = this.getValueAsDouble(2) * sides;
                double allPads = this.getValueAsDouble(3) * perPad;
                double rebarLength = (this.getValueAsDouble(4) * 0.01D + 1.0D) * allPads;
                this.setOutputValue(rebarLength, 0);
                DisplayValue pieces = this.getOutput(1);
                double bars = (float) (rebarLength / 6.096D);
                pieces.setValue((long) Math.floor(bars) + 1.0D);
                DisplayValue weight = this.getOutput(2);
                double stockLength = ((long) Math.floor(bars) + 1.0D) * 6.096D;
                weight.setValue(this.getValueAsDouble(5) * stockLength);
                return;
            }
            case 28: {
                DisplayValue totalWeight = this.getOutput(0);
                double length = this.getValueAsDouble(0);
                // The weight is the size value times the total bar length, charged on exact length
                // rather than on whole stock bars.
                double totalLength = this.getValueAsDouble(1) * length;
                // 10 bars of 6 with the factor 0.996 give 59.76.
                totalWeight.setValue(this.getValueAsDouble(2) * totalLength);
                return;
            }
            // Rectangle, used for every type not listed. Input 0 is the length and input 1 the
            // width, and output 0 is the area and output 1 the perimeter. 4 by 3 gives 12 and 14.
            default: {
                DisplayValue area = this.getOutput(0);
                double length = this.getValueAsDouble(0);
                area.setValue(this.getValueAsDouble(1) * length);
                // The perimeter is twice the length plus twice the width.
                double doubleLength = this.getValueAsDouble(0) * 2.0D;
                this.setOutputValue(this.getValueAsDouble(1) * 2.0D + doubleLength, 1);
                return;
            }
        }
    }

    /**
     * Runs the case for type, mirroring onCalculated. Each case sets the inherited label and adds
     * rows whose order fixes the indices onCalculated uses. Types 25 to 28 call the rebar
     * builders, and any unknown type builds the rectangle.
     */
    @Override
    public final void onInitInputs() {
        switch (this.type) {
            case 0: {
                label = "Drywall";
                ValueList images = UiFactory.createImage("diagram_drywall_front.png");
                // The caption list holds one entry per image, in the same order as the images.
                ValueList labels = new ValueList(1);
                labels.addString("Front View");
                this.buildDiagram(images, labels);
                this.addInputRow("Room length", new LengthLabel(10));
                this.addInputRow("Room width", new LengthLabel(10));
                this.addInputRow("Room height", new LengthLabel(10));
                this.addInputRow("Panel width", new LengthLabel(10));
                this.addInputRow("Panel length", new LengthLabel(10));
                LookupTextLabel includeCeiling = new LookupTextLabel(10);
                includeCeiling.setValues(1, "Yes::No", "1::0");
                this.addInputRow("Include ceiling?", includeCeiling);
                this.addCalculateButton();
                this.addInfoRow("Area");
                // Output 0 receives square metres. QuantityLabel(0) is the row kind used for every
                // area output in this class.
                this.addOrangeInputRow("Surface area", new QuantityLabel(0));
                this.addInfoRow("Materials Needed");
                DisplayValue panels = new TimedNode(10);
                // One decimal, because the panel count is written as a fraction and not rounded
                // up.
                panels.decimalPlaces = 1;
                this.addOrangeInputRow("Drywall panels", panels);
                this.addInfoRow("Choose a joint compound");
                DisplayValue readyMixed = new QuantityLabel(2);
                readyMixed.decimalPlaces = 2;
                readyMixed.autoDecimals = true;
                this.addOrangeInputRow("Ready-mixed", readyMixed);
                // QuantityLabel(1) is used here and for primer, the two outputs that onCalculated
                // fills with litres. The QuantityLabel(2) rows in this case receive kilograms.
                DisplayValue lightweightReadyMixed = new QuantityLabel(1);
                lightweightReadyMixed.decimalPlaces = 2;
                lightweightReadyMixed.autoDecimals = true;
                this.addOrangeInputRow("Lightweight ready-mixed", lightweightReadyMixed);
                DisplayValue settingType = new QuantityLabel(2);
                settingType.decimalPlaces = 2;
                settingType.autoDecimals = true;
                this.addOrangeInputRow("Setting-type", settingType);
                DisplayValue lightweightSettingType = new QuantityLabel(2);
                lightweightSettingType.decimalPlaces = 2;
                lightweightSettingType.autoDecimals = true;
                this.addOrangeInputRow("Lightweight setting-type", lightweightSettingType);
                this.addInfoRow("Choose a fastener");
                DisplayValue nailsWeight = new QuantityLabel(2);
                nailsWeight.decimalPlaces = 2;
                nailsWeight.autoDecimals = true;
                this.addOrangeInputRow("Drywall nails weight", nailsWeight);
                // Output 7. onCalculated writes an unrounded count, which this row shows without
                // decimals.
                DisplayValue nailsQuantity = new TimedNode(10);
                nailsQuantity.decimalPlaces = 0;
                this.addOrangeInputRow("Drywall nails quantity", nailsQuantity);
                DisplayValue screwsWeight = new QuantityLabel(2);
                screwsWeight.decimalPlaces = 2;
                screwsWeight.autoDecimals = true;
                this.addOrangeInputRow("Drywall screws weight", screwsWeight);
                DisplayValue screwsQuantity = new TimedNode(10);
                screwsQuantity.decimalPlaces = 0;
                this.addOrangeInputRow("Drywall screws quantity", screwsQuantity);
                this.addInfoRow("Additional Items");
                // Output 10 is a LengthLabel, so onCalculated writes it in metres with
                // setOutputValue.
                DisplayValue jointTape = new LengthLabel(10);
                jointTape.decimalPlaces = 1;
                this.addOrangeInputRow("Joint tape", jointTape);
                DisplayValue primer = new QuantityLabel(1);
                primer.decimalPlaces = 2;
                primer.autoDecimals = true;
                this.addOrangeInputRow("Primer", primer);
                DisplayValue adhesive = new QuantityLabel(2);
                adhesive.decimalPlaces = 2;
                adhesive.autoDecimals = true;
                this.addOrangeInputRow("Adhesive", adhesive);
                return;
            }
            case 1: {
                label = "Energy";
                // Input 0 is the amount. Input 1 below is the unit lookup whose number divides it.
                this.addInputRow("Value", new TimedNode(10));
                LookupTextLabel unit = new LookupTextLabel(10);
                // These nine factors, in this order, are the ones onCalculated multiplies by for
                // the nine output rows below. Names, factors and rows must stay aligned.
                unit.setValues(8, "BTU::Ergs::Foot-pounds::Joules::Kilojoules::Megajoules::Gigajoules::Watt Hours::Kilowatt Hours", "0.00094781712::10000000::0.737562149::1::0.001::0.000001::0.000000001::0.000277777778::0.000000277777778");
                this.addInputRow("Unit", unit);
                this.addCalculateButton();
                // Outputs 0 to 8, one per unit in the lookup order.
                this.addOrangeInputRow("BTU", new TimedNode(10));
                this.addOrangeInputRow("Ergs", new TimedNode(10));
                this.addOrangeInputRow("Foot-pounds", new TimedNode(10));
                this.addOrangeInputRow("Joules", new TimedNode(10));
                this.addOrangeInputRow("Kilojoules", new TimedNode(10));
                this.addOrangeInputRow("Megajoules", new TimedNode(10));
                this.addOrangeInputRow("Gigajoules", new TimedNode(10));
                this.addOrangeInputRow("Watt Hours", new TimedNode(10));
                this.addOrangeInputRow("Kilowatt Hours", new TimedNode(10));
                return;
            }
            case 2: {
                label = "Excavation";
                ValueList images = UiFactory.createImagePair("diagram_excavation_front.png", "diagram_excavation_front_labelled.png");
                ValueList labels = new ValueList(1);
                labels.addString("Front View");
                labels.addString("Labelled");
                this.buildDiagram(images, labels);
                this.addInputRow("Width", new LengthLabel(10));
                this.addInputRow("Length", new LengthLabel(10));
                this.addInputRow("Depth", new LengthLabel(10));
                // Input 3. 90 gives vertical sides, and smaller angles widen the top.
                TimedNode angle = new TimedNode(10);
                angle.minValue = 0;
                angle.maxValue = 360;
                angle.negative = true;
                angle.unitSuffix = "º";
                this.addInputRow("Angle", angle);
                LookupTextLabel excavationMaterial = new LookupTextLabel(10);
                // Input 4. The factor picked here multiplies the dug volume for the swell output.
                excavationMaterial.setValues(3, "Clay, Natural Red::Clay and Gravel, Dry::Clay and Gravel, Wet::Earth, Loam, Dry::Earth, Loam, Wet::Gravel, 1/4 to 2in., Dry::Gravel, 1/4 to 2 in., Wet::Mud, Dry And Wet::Sand, Dry::Sand, Wet::Coral, Class #2, Soft", "1.3::1.34::1.34::1.25::1.24::1.12::1.13::1.21::1.13::1.14::1.67");
                this.addInputRow("Excavation Material", excavationMaterial);
                LookupTextLabel backfillMaterial = new LookupTextLabel(10);
                // This list has one entry more than the excavation list. The extra "None" entry
                // maps to 1, which leaves the backfill volume unchanged.
                backfillMaterial.setValues(3, "Clay, Natural Red::Clay and Gravel, Dry::Clay and Gravel, Wet::Earth, Loam, Dry::Earth, Loam, Wet::Gravel, 1/4 to 2in., Dry::Gravel, 1/4 to 2 in., Wet::Mud, Dry And Wet::Sand, Dry::Sand, Wet::Coral, Class #2, Soft::None", "1.3::1.35::1.38::1.2333::1.23333::1.123::1.123::1.22::1.12::1.14::1.67::1");
                this.addInputRow("Backfill Material", backfillMaterial);
                this.addCalculateButton();
                // Outputs 0 and 1 are LengthLabels with two decimals, written through
                // setOutputValue.
                DisplayValue surfaceWidth = new LengthLabel(10);
                surfaceWidth.decimalPlaces = 2;
                this.addOrangeInputRow("Surface Width", surfaceWidth);
                DisplayValue surfaceLength = new LengthLabel(10);
                surfaceLength.decimalPlaces = 2;
                this.addOrangeInputRow("Surface Length", surfaceLength);
                // Output 2 and the volume rows below, outputs 3 and 4, all use VolumeDisplay.
                DisplayValue volume = new VolumeDisplay(10);
                volume.decimalPlaces = 2;
                volume.autoDecimals = true;
                this.addOrangeInputRow("Volume", volume);
                this.addInfoRow("Excavated material (with swell)");
                DisplayValue excavatedVolume = new VolumeDisplay(10);
                excavatedVolume.decimalPlaces = 2;
                excavatedVolume.autoDecimals = true;
                this.addOrangeInputRow("Volume", excavatedVolume);
                this.addInfoRow("Backfill material (with compaction)");
                DisplayValue backfillVolume = new VolumeDisplay(10);
                backfillVolume.decimalPlaces = 2;
                backfillVolume.autoDecimals = true;
                this.addOrangeInputRow("Volume", backfillVolume);
                return;
            }
            case 3: {
                label = "Finish Areas";
                ValueList images = UiFactory.createImage("diagram_finish_area_front.png");
                ValueList labels = new ValueList(1);
                labels.addString("Front View");
                this.buildDiagram(images, labels);
                this.addInputRow("Length", new LengthLabel(10));
                this.addInputRow("Width", new LengthLabel(10));
                this.addInputRow("Height", new LengthLabel(10));
                this.addCalculateButton();
                // QuantityLabel(0) with two decimals, the area row kind used throughout this
                // class.
                DisplayValue walls = new QuantityLabel(0);
                walls.decimalPlaces = 2;
                this.addOrangeInputRow("Total walls", walls);
                DisplayValue floors = new QuantityLabel(0);
                floors.decimalPlaces = 2;
                this.addOrangeInputRow("Total floors", floors);
                DisplayValue ceiling = new QuantityLabel(0);
                ceiling.decimalPlaces = 2;
                this.addOrangeInputRow("Total ceiling", ceiling);
                return;
            }
            case 4: {
                label = "Floor Joists";
                ValueList images = UiFactory.createImagePair("diagram_floor_joists_front.png", "diagram_floor_joists_front_labelled.png");
                ValueList labels = new ValueList(1);
                labels.addString("Front View");
                labels.addString("Labelled");
                this.buildDiagram(images, labels);
                // The span runs between the end joists, and the joist count shown leaves both end
                // joists out.
                this.addInputRow("Span\n(between end joists)", new LengthLabel(10));
                LengthLabel spacingInput = new LengthLabel(10);
                // setMetric(true) is applied to the small dimensions in this class: this spacing,
                // the rafter overhang, width and spacing, and the paver brick sizes.
                spacingInput.setMetric(true);
                this.addInputRow("On center spacing", spacingInput);
                this.addCalculateButton();
                // Output 0. Only whole counts are written, so no decimals are shown.
                DisplayValue joists = new TimedNode(10);
                joists.decimalPlaces = 0;
                this.addOrangeInputRow("Number of joists\n(exclusive of end joists)", joists);
                // Output 1, with three decimals like each joist row.
                DisplayValue spacing = new LengthLabel(10);
                spacing.decimalPlaces = 3;
                this.addOrangeInputRow("On center spacing", spacing);
                this.addInfoRow("Measurements to each joist");

                // Exactly 50 joist rows are created, at output indices 2 to 51. The loop limit in
                // onCalculated, the 50 in hideJoistInputs and the scroll offsets all depend on
                // this count.
                for (int joist = 1; joist <= 50; joist++) {
                    // The labels run from Joist 1 to Joist 50, while the rows take output indices
                    // 2 to 51.
                    String joistLabel = UiFactory.indexedLabel("Joist ", joist);
                    DisplayValue position = new LengthLabel(10);
                    position.decimalPlaces = 3;
                    this.addOrangeInputRow(joistLabel, position);
                }

                this.updateScrollOffset(50.5F);
                return;
            }
            case 5: {
                label = "Footing Excavation";
                ValueList images = UiFactory.createImagePair("diagram_excavation_footing_front.png", "diagram_excavation_footing_front_labelled.png");
                ValueList labels = new ValueList(1);
                labels.addString("Front View");
                labels.addString("Labelled");
                this.buildDiagram(images, labels);
                this.addInputRow("Footing Width", new LengthLabel(10));
                this.addInputRow("Footing Length", new LengthLabel(10));
                this.addInputRow("Excavation Depth", new LengthLabel(10));
                TimedNode angle = new TimedNode(10);
                angle.minValue = 0;
                angle.maxValue = 360;
                angle.negative = true;
                angle.unitSuffix = "º";
                this.addInputRow("Excavation Angle", angle);
                // Input 4, added on both sides of the footing in each direction.
                DisplayValue workspaceWidth = new LengthLabel(10);
                workspaceWidth.negative = true;
                this.addInputRow("Workspace Width", workspaceWidth);
                LookupTextLabel excavationMaterial = new LookupTextLabel(10);
                // Input 5, the swell factor.
                excavationMaterial.setValues(3, "Clay, Natural Red::Clay and Gravel, Dry::Clay and Gravel, Wet::Earth, Loam, Dry::Earth, Loam, Wet::Gravel, 1/4 to 2in., Dry::Gravel, 1/4 to 2 in., Wet::Mud, Dry And Wet::Sand, Dry::Sand, Wet::Coral, Class #2, Soft", "1.3::1.34::1.34::1.25::1.24::1.12::1.13::1.21::1.13::1.14::1.67");
                this.addInputRow("Excavation Material", excavationMaterial);
                LookupTextLabel backfillMaterial = new LookupTextLabel(10);
                // Input 6. These backfill factors copy the excavation factors entry for entry,
                // plus None at 1, whereas the Excavation screen uses its own backfill values.
                backfillMaterial.setValues(3, "Clay, Natural Red::Clay and Gravel, Dry::Clay and Gravel, Wet::Earth, Loam, Dry::Earth, Loam, Wet::Gravel, 1/4 to 2in., Dry::Gravel, 1/4 to 2 in., Wet::Mud, Dry And Wet::Sand, Dry::Sand, Wet::Coral, Class #2, Soft::None", "1.3::1.34::1.34::1.25::1.24::1.12::1.13::1.21::1.13::1.14::1.67::1");
                this.addInputRow("Backfill Material", backfillMaterial);
                this.addCalculateButton();
                DisplayValue volume = new VolumeDisplay(10);
                volume.decimalPlaces = 2;
                volume.autoDecimals = true;
                this.addOrangeInputRow("Volume", volume);
                this.addInfoRow("Excavated material (with swell)");
                DisplayValue excavatedVolume = new VolumeDisplay(10);
                excavatedVolume.decimalPlaces = 2;
                excavatedVolume.autoDecimals = true;
                this.addOrangeInputRow("Volume", excavatedVolume);
                this.addInfoRow("Backfill material (with compaction)");
                DisplayValue backfillVolume = new VolumeDisplay(10);
                backfillVolume.decimalPlaces = 2;
                backfillVolume.autoDecimals = true;
                this.addOrangeInputRow("Volume", backfillVolume);
                return;
            }
            case 6: {
                label = "Gable Area";
                ValueList images = UiFactory.createImage("diagram_rafter_spacing_45angle.png");
                ValueList labels = new ValueList(1);
                labels.addString("Angled View");
                this.buildDiagram(images, labels);
                // Input 0 is the height and input 1 the run, and their product is output 0.
                this.addInputRow("Gable Height", new LengthLabel(10));
                this.addInputRow("Run", new LengthLabel(10));
                this.addCalculateButton();
                DisplayValue gableArea = new QuantityLabel(0);
                gableArea.decimalPlaces = 2;
                this.addOrangeInputRow("Gable Area", gableArea);
                return;
            }
            case 7: {
                label = "Gable Height";
                ValueList images = UiFactory.createImage("diagram_rafter_spacing_45angle.png");
                ValueList labels = new ValueList(1);
                labels.addString("Angled View");
                this.buildDiagram(images, labels);
                this.addInputRow("Roof Span", new LengthLabel(10));
                // Input 1 is the rise per 12 of run, and onCalculated divides it by 12.
                DisplayValue roofPitch = new TimedNode(10);
                roofPitch.unitSuffix = "/12";
                this.addInputRow("Roof Pitch", roofPitch);
                this.addCalculateButton();
                this.addOrangeInputRow("Gable Height", new LengthLabel(10));
                return;
            }
            case 8: {
                label = "Gable Rafter Spacing";
                ValueList images = UiFactory.createImage("diagram_rafter_spacing_45angle.png");
                ValueList labels = new ValueList(1);
                labels.addString("Angled View");
                this.buildDiagram(images, labels);
                this.addInputRow("Building Length", new LengthLabel(10));
                // Input 1, added at both ends of the building for the ridge length.
                LengthLabel overhang = new LengthLabel(10);
                overhang.setMetric(true);
                this.addInputRow("Overhang", overhang);
                // Input 2, taken off the building length before the equal spacing is worked out.
                LengthLabel rafterWidth = new LengthLabel(10);
                rafterWidth.setMetric(true);
                this.addInputRow("Rafter Width", rafterWidth);
                // Input 3 sets the rafter count, and the equal spacing shown is recomputed from
                // that count.
                LengthLabel desiredSpacing = new LengthLabel(10);
                desiredSpacing.setMetric(true);
                this.addInputRow("Desired Rafter Spacing", desiredSpacing);
                this.addCalculateButton();
                this.addOrangeInputRow("Ridge Length", new LengthLabel(10));
                DisplayValue rafters = new TimedNode(10);
                rafters.decimalPlaces = 0;
                this.addOrangeInputRow("Rafters Needed", rafters);
                DisplayValue spacing = new LengthLabel(10);
                spacing.decimalPlaces = 3;
                this.addOrangeInputRow("Equal Spacing On Center", spacing);
                return;
            }
            case 9: {
                label = "Grade From Rise/Run";
                ValueList images = UiFactory.createImagePair("diagram_grade_front.png", "diagram_grade_front_labelled.png");
                ValueList labels = new ValueList(1);
                labels.addString("Front View");
                labels.addString("Labelled");
                this.buildDiagram(images, labels);
                this.addInputRow("Run", new LengthLabel(10));
                this.addInputRow("Rise", new LengthLabel(10));
                this.addCalculateButton();
                this.addOrangeInputRow("Slope length", new LengthLabel(10));
                DisplayValue slope = new TimedNode(10);
                slope.decimalPlaces = 2;
                this.addOrangeInputRow("Slope", slope);
                DisplayValue grade = new TimedNode(10);
                grade.unitSuffix = "%";
                grade.decimalPlaces = 2;
                this.addOrangeInputRow("Grade", grade);
                DisplayValue angle = new TimedNode(10);
                angle.unitSuffix = "º";
                angle.decimalPlaces = 2;
                this.addOrangeInputRow("Angle", angle);
                return;
            }
            case 10: {
                label = "Grade From Slope Length";
                ValueList images = UiFactory.createImagePair("diagram_grade_front.png", "diagram_grade_front_labelled.png");
                ValueList labels = new ValueList(1);
                labels.addString("Front View");
                labels.addString("Labelled");
                this.buildDiagram(images, labels);
                this.addInputRow("Slope length", new LengthLabel(10));
                this.addInputRow("Rise", new LengthLabel(10));
                this.addCalculateButton();
                this.addOrangeInputRow("Run", new LengthLabel(10));
                DisplayValue slope = new TimedNode(10);
                slope.decimalPlaces = 2;
                this.addOrangeInputRow("Slope", slope);
                DisplayValue grade = new TimedNode(10);
                grade.unitSuffix = "%";
                grade.decimalPlaces = 2;
                this.addOrangeInputRow("Grade", grade);
                DisplayValue angle = new TimedNode(10);
                angle.unitSuffix = "º";
                angle.decimalPlaces = 2;
                this.addOrangeInputRow("Angle", angle);
                return;
            }
            case 11: {
                label = "Length";
                this.addInputRow("Length", new LengthLabel(10));
                this.addCalculateButton();
                // Output 0 shows the metre value as feet and inches, and feet as a decimal follows
                // as output 1.
                LengthLabel feet = new LengthLabel(10);
                feet.feetInches = true;
                this.addOrangeInputRow("Feet", feet);
                this.addOrangeInputRow("Feet (decimal)", new TimedNode(10));
                this.addOrangeInputRow("Yards", new TimedNode(10));
                this.addOrangeInputRow("Meters", new TimedNode(10));
                this.addOrangeInputRow("Kilometers", new TimedNode(10));
                this.addOrangeInputRow("Miles", new TimedNode(10));
                return;
            }
            case 12: {
                label = "Liquid Volume";
                this.addInputRow("Value", new TimedNode(10));
                LookupTextLabel unit = new LookupTextLabel(10);
                // Dividing by the factor gives litres. 0.219969157 is imperial gallons per litre,
                // the same factor used for the Gallons output.
                unit.setValues(1, "Gallons::Liters", "0.219969157::1");
                this.addInputRow("Unit", unit);
                this.addCalculateButton();
                this.addOrangeInputRow("Gallons", new TimedNode(10));
                this.addOrangeInputRow("Liters", new TimedNode(10));
                return;
            }
            case 13: {
                label = "Multiply Feet/in";
                // Entered and shown as feet and inches, but held as a length that the plain
                // multiplier scales.
                LengthLabel length = new LengthLabel(10);
                length.feetInches = true;
                this.addInputRow("Length", length);
                this.addInputRow("Multiplier", new TimedNode(10));
                this.addCalculateButton();
                LengthLabel product = new LengthLabel(10);
                product.feetInches = true;
                this.addOrangeInputRow("Product", product);
                return;
            }
            case 14: {
                label = "Offset Method";
                ValueList images = UiFactory.createImagePair("diagram_offset_method_front.png", "diagram_offset_method_front_labelled.png");
                ValueList labels = new ValueList(1);
                labels.addString("Front View");
                labels.addString("Labelled");
                this.buildDiagram(images, labels);
                // Input 0 is the whole baseline. The five offsets that follow are inputs 1 to 5.
                this.addInputRow("Length Of AB", new LengthLabel(10));
                this.addInputRow("Length C", new LengthLabel(10));
                this.addInputRow("Length D", new LengthLabel(10));
                this.addInputRow("Length E", new LengthLabel(10));
                this.addInputRow("Length F", new LengthLabel(10));
                this.addInputRow("Length G", new LengthLabel(10));
                this.addCalculateButton();
                DisplayValue estimatedArea = new QuantityLabel(0);
                estimatedArea.decimalPlaces = 2;
                this.addOrangeInputRow("Estimated Area", estimatedArea);
                return;
            }
            case 15: {
                label = "Pad Footing Excavation";
                ValueList images = UiFactory.createImagePair("diagram_excavation_pad_front.png", "diagram_excavation_pad_front_labelled.png");
                ValueList labels = new ValueList(1);
                labels.addString("Front View");
                labels.addString("Labelled");
                this.buildDiagram(images, labels);
                this.addInputRow("Footing Width", new LengthLabel(10));
                this.addInputRow("Footing Length", new LengthLabel(10));
                // Input 2, the footing height, sets both the footing volume and the level where
                // the column starts.
                this.addInputRow("Footing Height", new LengthLabel(10));
                this.addInputRow("Column Width", new LengthLabel(10));
                this.addInputRow("Column Length", new LengthLabel(10));
                this.addInputRow("Excavation Depth", new LengthLabel(10));
                // Input 6. Input 7, the workspace, follows.
                TimedNode angle = new TimedNode(10);
                angle.minValue = 0;
                angle.maxValue = 360;
                angle.negative = true;
                angle.unitSuffix = "º";
                this.addInputRow("Excavation Angle", angle);
                DisplayValue workspaceWidth = new LengthLabel(10);
                workspaceWidth.negative = true;
                this.addInputRow("Workspace Width", workspaceWidth);
                LookupTextLabel excavationMaterial = new LookupTextLabel(10);
                excavationMaterial.setValues(3, "Clay, Natural Red::Clay and Gravel, Dry::Clay and Gravel, Wet::Earth, Loam, Dry::Earth, Loam, Wet::Gravel, 1/4 to 2in., Dry::Gravel, 1/4 to 2 in., Wet::Mud, Dry And Wet::Sand, Dry::Sand, Wet::Coral, Class #2, Soft", "1.3::1.34::1.34::1.25::1.24::1.12::1.13::1.21::1.13::1.14::1.67");
                this.addInputRow("Excavation Material", excavationMaterial);
                LookupTextLabel backfillMaterial = new LookupTextLabel(10);
                backfillMaterial.setValues(3, "Clay, Natural Red::Clay and Gravel, Dry::Clay and Gravel, Wet::Earth, Loam, Dry::Earth, Loam, Wet::Gravel, 1/4 to 2in., Dry::Gravel, 1/4 to 2 in., Wet::Mud, Dry And Wet::Sand, Dry::Sand, Wet::Coral, Class #2, Soft::None", "1.3::1.34::1.34::1.25::1.24::1.12::1.13::1.21::1.13::1.14::1.67::1");
                this.addInputRow("Backfill Material", backfillMaterial);
                this.addCalculateButton();
                DisplayValue volume = new VolumeDisplay(10);
                volume.decimalPlaces = 2;
                volume.autoDecimals = true;
                this.addOrangeInputRow("Volume", volume);
                this.addInfoRow("Excavated material (with swell)");
                DisplayValue excavatedVolume = new VolumeDisplay(10);
                excavatedVolume.decimalPlaces = 2;
                excavatedVolume.autoDecimals = true;
                this.addOrangeInputRow("Volume", excavatedVolume);
                this.addInfoRow("Backfill material (with compaction)");
                DisplayValue backfillVolume = new VolumeDisplay(10);
                backfillVolume.decimalPlaces = 2;
                backfillVolume.autoDecimals = true;
                this.addOrangeInputRow("Volume", backfillVolume);
                return;
            }
            case 16: {
                label = "Paint";
                ValueList images = UiFactory.createImage("diagram_paint_front.png");
                ValueList labels = new ValueList(1);
                labels.addString("Front View");
                this.buildDiagram(images, labels);
                this.addInputRow("Wall width", new LengthLabel(10));
                this.addInputRow("Wall height", new LengthLabel(10));
                // Input 2, from 0 to 99 coats. Zero coats give zero paint.
                TimedNode coats = new TimedNode(10);
                coats.minValue = 0;
                coats.maxValue = 99;
                this.addInputRow("Number of coats", coats);
                LookupTextLabel surfaceType = new LookupTextLabel(10);
                // Each factor multiplies wall area once per coat in onCalculated. The exterior
                // factor is the same value as interior textured.
                surfaceType.setValues(0, "Interior smooth::Interior textured::Smooth ceiling::Textured ceiling::Exterior building", "0.130489935::0.195734903::0.139461118::0.217483225::0.195734903");
                this.addInputRow("Surface type", surfaceType);
                this.addCalculateButton();
                this.addOrangeInputRow("Gallons required", new TimedNode(10));
                this.addOrangeInputRow("Liters required", new TimedNode(10));
                return;
            }
            case 17: {
                label = "Paver Bricks";
                ValueList images = UiFactory.createImage("diagram_paver_bricks_front.png");
                ValueList labels = new ValueList(1);
                labels.addString("Front View");
                this.buildDiagram(images, labels);
                this.addInputRow("Area Length", new LengthLabel(10));
                this.addInputRow("Area Width", new LengthLabel(10));
                // Inputs 2 and 3, one brick's length and width. Their product divides the area.
                LengthLabel brickLength = new LengthLabel(10);
                brickLength.setMetric(true);
                this.addInputRow("Paver Brick Length", brickLength);
                LengthLabel brickWidth = new LengthLabel(10);
                brickWidth.setMetric(true);
                this.addInputRow("Paver Brick Width", brickWidth);
                // Input 4, the percentage added to the area before the brick count.
                TimedNode wastage = new TimedNode(10);
                wastage.minValue = 0;
                wastage.maxValue = 100;
                wastage.value = 10.0D;
                wastage.negative = true;
                wastage.unitSuffix = "%";
                this.addInputRow("Wastage", wastage);
                this.addCalculateButton();
                DisplayValue paveArea = new QuantityLabel(0);
                paveArea.decimalPlaces = 2;
                this.addOrangeInputRow("Area To Pave", paveArea);
                DisplayValue brickArea = new QuantityLabel(0);
                brickArea.decimalPlaces = 2;
                this.addOrangeInputRow("Brick Area", brickArea);
                DisplayValue bricks = new TimedNode(10);
                bricks.decimalPlaces = 0;
                this.addOrangeInputRow("Bricks Required", bricks);
                return;
            }
            case 18: {
                label = "Paving";
                ValueList images = UiFactory.createImagePair("diagram_paving_45angle.png", "diagram_paving_45angle_labelled.png");
                ValueList labels = new ValueList(1);
                labels.addString("Angled View");
                labels.addString("Labelled");
                this.buildDiagram(images, labels);
                this.addInputRow("Width", new LengthLabel(10));
                this.addInputRow("Length", new LengthLabel(10));
                this.addInputRow("Asphalt thickness", new LengthLabel(10));
                DisplayValue asphaltWeight = new TimedNode(10);
                // The default 150 is in pounds per cubic foot. onCalculated converts it to
                // kilograms per cubic metre.
                asphaltWeight.value = 150.0D;
                asphaltWeight.unitSuffix = " lbs/ft3";
                this.addInputRow("Asphalt base weight\n(lbs/ft3)", asphaltWeight);
                this.addInputRow("Base thickness", new LengthLabel(10));
                this.addInputRow("Subbase thickness", new LengthLabel(10));
                TimedNode compaction = new TimedNode(10);
                compaction.minValue = 0;
                compaction.maxValue = 100;
                compaction.value = 40.0D;
                compaction.negative = true;
                compaction.unitSuffix = "%";
                this.addInputRow("Base/Subbase\ncompaction & wastage", compaction);
                this.addCalculateButton();
                this.addInfoRow("Asphalt hot mix");
                // Output 0 receives kilograms, like the other QuantityLabel(2) rows.
                DisplayValue weight = new QuantityLabel(2);
                weight.decimalPlaces = 2;
                weight.autoDecimals = true;
                this.addOrangeInputRow("Weight", weight);
                DisplayValue asphaltVolume = new VolumeDisplay(10);
                asphaltVolume.decimalPlaces = 2;
                asphaltVolume.autoDecimals = true;
                this.addOrangeInputRow("Volume", asphaltVolume);
                this.addInfoRow("Base");
                DisplayValue baseVolume = new VolumeDisplay(10);
                baseVolume.decimalPlaces = 2;
                baseVolume.autoDecimals = true;
                this.addOrangeInputRow("Volume", baseVolume);
                this.addInfoRow("Subbase");
                DisplayValue subbaseVolume = new VolumeDisplay(10);
                subbaseVolume.decimalPlaces = 2;
                subbaseVolume.autoDecimals = true;
                this.addOrangeInputRow("Volume", subbaseVolume);
                return;
            }
            case 19: {
                label = "Pitch From Angle";
                ValueList images = UiFactory.createImage("diagram_roof_area_45angle.png");
                ValueList labels = new ValueList(1);
                labels.addString("Angled View");
                this.buildDiagram(images, labels);
                TimedNode angle = new TimedNode(10);
                angle.minValue = 0;
                angle.maxValue = 360;
                angle.negative = false;
                angle.unitSuffix = "º";
                this.addInputRow("Angle", angle);
                this.addCalculateButton();
                // Output 0 is 12 times the slope, shown over 12.
                DisplayValue pitch = new TimedNode(10);
                pitch.unitSuffix = "/12";
                this.addOrangeInputRow("Pitch", pitch);
                this.addOrangeInputRow("Slope", new TimedNode(10));
                DisplayValue grade = new TimedNode(10);
                grade.unitSuffix = "%";
                this.addOrangeInputRow("Grade", grade);
                return;
            }
            case 20: {
                label = "Pitch From Grade";
                ValueList images = UiFactory.createImage("diagram_roof_area_45angle.png");
                ValueList labels = new ValueList(1);
                labels.addString("Angled View");
                this.buildDiagram(images, labels);
                // Input 0, a percentage that case 20 divides by 100.
                DisplayValue grade = new TimedNode(10);
                grade.negative = false;
                grade.unitSuffix = "%";
                this.addInputRow("Grade", grade);
                this.addCalculateButton();
                DisplayValue pitch = new TimedNode(10);
                pitch.unitSuffix = "/12";
                this.addOrangeInputRow("Pitch", pitch);
                DisplayValue degrees = new TimedNode(10);
                degrees.unitSuffix = "º";
                this.addOrangeInputRow("Degrees", degrees);
                this.addOrangeInputRow("Slope", new TimedNode(10));
                return;
            }
            case 21: {
                label = "Pitch - From Rise & Run";
                ValueList images = UiFactory.createImage("diagram_roof_area_45angle.png");
                ValueList labels = new ValueList(1);
                labels.addString("Angled View");
                this.buildDiagram(images, labels);
                // Input 0 is the rise and input 1 the span. The run output is half the span.
                this.addInputRow("Rise", new LengthLabel(10));
                this.addInputRow("Span", new LengthLabel(10));
                this.addCalculateButton();
                this.addOrangeInputRow("Run", new LengthLabel(10));
                DisplayValue pitch = new TimedNode(10);
                pitch.unitSuffix = "/12";
                this.addOrangeInputRow("Pitch", pitch);
                return;
            }
            case 22: {
                label = "Pitch - From Slope";
                ValueList images = UiFactory.createImage("diagram_roof_area_45angle.png");
                ValueList labels = new ValueList(1);
                labels.addString("Angled View");
                this.buildDiagram(images, labels);
                // Input 0, rise over run as a plain ratio.
                DisplayValue slope = new TimedNode(10);
                slope.negative = false;
                this.addInputRow("Slope", slope);
                this.addCalculateButton();
                DisplayValue pitch = new TimedNode(10);
                pitch.unitSuffix = "/12";
                this.addOrangeInputRow("Pitch", pitch);
                DisplayValue degrees = new TimedNode(10);
                degrees.unitSuffix = "º";
                this.addOrangeInputRow("Degrees", degrees);
                DisplayValue grade = new TimedNode(10);
                grade.unitSuffix = "%";
                this.addOrangeInputRow("Grade", grade);
                return;
            }
            case 23: {
                label = "Power";
                // Input 0. Input 1 is the unit lookup.
                this.addInputRow("Value", new TimedNode(10));
                LookupTextLabel unit = new LookupTextLabel(10);
                // Factors are per watt and in the same order as the four outputs, so onCalculated
                // divides by the chosen one to get watts.
                unit.setValues(3, "Ft-lbf/s::Horsepower::Watts::Kilowatts", "0.7375621495::0.00134102209::1::0.001");
                this.addInputRow("Unit", unit);
                this.addCalculateButton();
                this.addOrangeInputRow("Ft-lbf/s", new TimedNode(10));
                this.addOrangeInputRow("Horsepower", new TimedNode(10));
                this.addOrangeInputRow("Watts", new TimedNode(10));
                this.addOrangeInputRow("Kilowatts", new TimedNode(10));
                return;
            }
            case 24: {
                label = "Pyramid";
                ValueList images = UiFactory.createImagePair("diagram_areavolume_pyramid_45angle.png", "diagram_areavolume_pyramid_45angle_labelled.png");
                ValueList labels = new ValueList(1);
                labels.addString("Angled View");
                labels.addString("Labelled");
                this.buildDiagram(images, labels);
                // Input 0 is the height and input 1 the side of the square base.
                this.addInputRow("Height", new LengthLabel(10));
                this.addInputRow("Side", new LengthLabel(10));
                this.addCalculateButton();
                this.addOrangeInputRow("Slant", new LengthLabel(10));
                this.addOrangeInputRow("Edge", new LengthLabel(10));
                // Output 2, the base plus the four faces, shown as an area row.
                this.addOrangeInputRow("Surface area", new QuantityLabel(0));
                DisplayValue volume = new VolumeDisplay(10);
                volume.decimalPlaces = 2;
                volume.autoDecimals = true;
                this.addOrangeInputRow("Volume", volume);
                return;
            }
            // The rebar screens are built by the private helpers, whose row orders are the ones
            // cases 25 to 28 of onCalculated read.
            case 25:
                this.initRebarBeams();
                return;
            case 26:
                this.initRebarColumns();
                return;
            case 27:
                this.initRebarPadFooting();
                return;
            // Every output that onInitInputs creates as a LengthLabel is written in onCalculated
            // through setOutputValue. All other outputs go through getOutput(i).setValue, so a new
            // length row should follow the same split.
            case 28:
                this.initRebarWeight();
                return;
            default: {
                // Also chosen for any type outside 0 to 28, matching default in onCalculated.
                label = "Rectangle";
                this.addInputRow("Length", new LengthLabel(10));
                this.addInputRow("Width", new LengthLabel(10));
                this.addCalculateButton();
                DisplayValue area = new QuantityLabel(0);
                area.decimalPlaces = 2;
                this.addOrangeInputRow("Area", area);
                this.addOrangeInputRow("Perimeter", new LengthLabel(10));
                return;
            }
        }
    }

    @Override
    public final void update() {
        // Nothing is added to CalculatorPage.update.
        super.update();
    }

    @Override
    public void restoreDefaults() {
        // The joist screen is restored after super.restoreDefaults so that the collapsed offset and the
        // hidden joist rows are what remain afterwards.
        if (this.type == 4) {
            super.restoreDefaults();
            this.updateScrollOffset(50.5F);
            this.hideJoistInputs();
        } else {
            super.restoreDefaults();
        }
    }

    /** Opening the page from its menu tile restores the defaults (and hides the joist rows). */
    @Override
    public void onOpen() {
        restoreDefaults();
    }
}
