/*
 * Builds and evaluates twenty-nine construction and geometry calculators in one page class, chosen
 * by the integer kind passed to the constructor. onInitInputs lays out a case's diagram, input
 * rows, calculate button and result rows. onCalculated later reads those inputs with
 * getValueAsDouble and writes results through getOutputRow or setOutputValue, both by position, so
 * the matching cases of the two switches must agree on row order. hasInvalidInput changes which
 * inputs are optional before the base check, and for the circle case requires at least one
 * positive entry. Only the baluster case shows or hides its fifty position rows, through
 * clearResultFlags and updateScrollOffset, on calculate and on restoreDefaults.
 */
package app.calc;

import java.util.ArrayList;


/**
 * Construction and measurement calculators; {@link #kind} selects which one the page shows.
 */
public final class MeasureCalculator extends CalculatorPage {
    /**
     * Values 0 to 28 each select a calculator; any other value, negative ones included, falls to
     * the Drop Ceiling branch in both onInitInputs and onCalculated. Because it is final and is
     * read by the base constructor, the row layout cannot change while the object lives, which
     * keeps the fixed input and output indexes in onCalculated valid.
     */
    public final int kind;

    /**
     * Because the base constructor builds the rows from kind, a page object serves exactly one
     * calculator; showing another one needs a new instance.
     */
    public MeasureCalculator(final int kind) {
        // Assigned before super(): the base constructor runs onInitInputs, which switches on kind.
        this.kind = kind;
        super(10);
    }

    /** This file's names for CalculatorPage.getOutput and AppUtils. */
    private DisplayValue getOutputRow(final int index) {
        // The index counts result rows only, in the order addOrangeInputRow added them. Info rows
        // placed between them take no index, as case 9 shows: its three results sit at 0, 1 and 2
        // around two info rows.
        return getOutput(index);
    }

    /**
     * Being private and abstract, it is never instantiated; it serves only as a short qualifier
     * for the static helpers inherited from AppUtils, such as radiansToDegrees, equalsDouble,
     * isPositive, power and getInt.
     */
    private abstract static class Mathd extends AppUtils {}

    /**
     * Each case adds rows in a fixed order, and that order defines the indexes onCalculated reads.
     * Input rows are numbered from 0 in addInputRow order, and addInfoRow lines take no input
     * index, as setupDeckBoard shows. Inserting, removing or reordering a row here means shifting
     * every matching getValueAsDouble, getOutputRow and setOutputValue index in onCalculated.
     */
    @Override
    public final void onInitInputs() {
        switch(kind) {

            case 0: { // Add Feet
                // Inputs 0 and 1 are summed into result 0 by onCalculated. All three rows set
                // feetInches, so entries and the sum use the same length mode.
                label = "Add Feet/in";
                LengthLabel first = new LengthLabel(10);
                first.feetInches = true;
                addInputRow("Length", first);
                LengthLabel second = new LengthLabel(10);
                second.feetInches = true;
                addInputRow("Length", second);
                addCalculateButton();
                LengthLabel sum = new LengthLabel(10);
                sum.feetInches = true;
                addOrangeInputRow("Sum", sum);
            }   break;

            case 1: { // Aggregate -- Rectangle
                this.label = "Aggregate";
                // Input order is length 0, width 1, thickness 2, density 3, wastage 4. Results are
                // weight 0 and volume 1.
                ValueList images = UiFactory.loadDiagram("diagram_aggregate_rectangle_front.png");
                ValueList titles = new ValueList(1);
                titles.addString("Front View");
                buildDiagram(images, titles);
                addInputRow("Length", new LengthLabel(10));
                addInputRow("Width", new LengthLabel(10));
                LengthLabel thickness = new LengthLabel(10);
                thickness.setMetric(true);
                addInputRow("Thickness", thickness);
                LookupTextLabel density = new LookupTextLabel(10);
                // Going by onCalculated, a lookup input's value is the number at the same position
                // in the second list, here multiplied by volume to give weight. Both lists hold
                // nineteen entries and must stay the same length and in the same order.
                density.setValues(0,
                        "Clean Rock/Rip Rap::"
                                +"Rock w/Fines::"
                                +"Screenings/Sand::"
                                +"Sand - Dry::"
                                +"Sand - Wet::"
                                +"Dirt::"
                                +"Compsite Mulch::"
                                +"Bark Mulch::"
                                +"Soil Mixes::"
                                +"Lava Rock::"
                                +"Gravel::"
                                +"1/2\" Gravel::"
                                +"3/4\" Gravel::"
                                +"1 1/2\" Gravel::"
                                +"3\" Gravel::"
                                +"4\" Gravel::"
                                +"Pebbles::"
                                +"Base Rock::"
                                +"Drain Rock",
                        "2373::"
                                +"1681::"
                                +"1779::"
                                +"1601::"
                                +"2076::"
                                +"1542::"
                                +"504::"
                                +"266::"
                                +"860::"
                                +"949::"
                                +"1512::"
                                +"2278::"
                                +"2100::"
                                +"2159::"
                                +"2278::"
                                +"2094::"
                                +"1483::"
                                +"2373::"
                                +"1681");
                addInputRow("Density", density);
                // Range 0 to 100 with a starting value of 10; onCalculated turns it into the
                // multiplier 1 + w/100, so 10 becomes 1.1.
                TimedNode wastage = new TimedNode(10);
                wastage.minValue = 0;
                wastage.maxValue = 100;
                wastage.value = 10.0;
                wastage.negative = true;
                wastage.unitSuffix = "%";
                addInputRow("Wastage", wastage);
                addCalculateButton();
                DisplayValue weight = new QuantityLabel(2);
                weight.decimalPlaces = 2;
                weight.autoDecimals = true;
                addOrangeInputRow("Weight", weight);
                DisplayValue volume = new VolumeDisplay(10);
                volume.decimalPlaces = 2;
                volume.autoDecimals = true;
                addOrangeInputRow("Volume", volume);
            }   break;

            case 2: { // Angle - From Pitch
                this.label = "Angle - From Pitch";
                // The single pitch input is read as rise per 12 of run, as the "/12" suffix shows.
                // It produces three results: degrees, slope and grade.
                ValueList images = UiFactory.loadDiagram("diagram_roof_area_45angle.png");
                ValueList titles = new ValueList(1);
                titles.addString("Angled View");
                buildDiagram(images, titles);
                DisplayValue pitch = new TimedNode(10);
                pitch.negative = false;
                pitch.unitSuffix = "/12";
                addInputRow("Pitch", pitch);
                addCalculateButton();
                DisplayValue degrees = new TimedNode(10);
                degrees.unitSuffix = "\u00ba";
                addOrangeInputRow("Degrees", degrees);
                addOrangeInputRow("Slope", new TimedNode(10));
                DisplayValue grade = new TimedNode(10);
                grade.unitSuffix = "%";
                addOrangeInputRow("Grade", grade);
            }   break;

            case 3: { // Arc
                this.label = "Arc";
                addInputRow("Radius", new LengthLabel(10));
                // Limited to 0 through 360 because onCalculated divides it by 360 to get the share
                // of a full circle.
                TimedNode angle = new TimedNode(10);
                angle.minValue = 0;
                angle.maxValue = 360;
                angle.unitSuffix = "\u00ba";
                addInputRow("Angle", angle);
                addCalculateButton();
                DisplayValue area = new QuantityLabel(0);
                area.decimalPlaces = 2;
                addOrangeInputRow("Area", area);
                addOrangeInputRow("Arc length", new LengthLabel(10));
                addOrangeInputRow("Perimeter", new LengthLabel(10));
                getInput(1).unitSuffix = "\u00ba";
            }   break;

            case 4: { // Area
                this.label = "Area";
                addInputRow("Value", new TimedNode(10));
                // The second list repeats, in the same order, the factors onCalculated hard-codes
                // for its six result rows. The factor of the chosen unit divides the entered
                // value, and each row then multiplies by its own factor.
                LookupTextLabel unit = new LookupTextLabel(10);
                unit.setValues(2,
                        "Square Feet::Square Yards::Square Meters::Square Kilometers::Square Miles::Acres",
                        "10.7639104::1.19599005::1::0.000001::0.000000386102159::0.000247105381");
                addInputRow("Unit", unit);
                addCalculateButton();
                addOrangeInputRow("Square Feet", new TimedNode(10));
                addOrangeInputRow("Square Yards", new TimedNode(10));
                addOrangeInputRow("Square Meters", new TimedNode(10));
                addOrangeInputRow("Square Kilometers", new TimedNode(10));
                addOrangeInputRow("Square Miles", new TimedNode(10));
                addOrangeInputRow("Acres", new TimedNode(10));
            }   break;

            case 5: { // Asphalt
                this.label = "Asphalt";
                ValueList images = UiFactory.loadDiagram("diagram_asphalt_45angleclose.png");
                ValueList titles = new ValueList(1);
                titles.addString("Angled View");
                buildDiagram(images, titles);
                addInputRow("Length", new LengthLabel(10));
                addInputRow("Width", new LengthLabel(10));
                addInputRow("Depth", new LengthLabel(10));
                addCalculateButton();
                DisplayValue weight = new QuantityLabel(2);
                weight.decimalPlaces = 2;
                weight.autoDecimals = true;
                addOrangeInputRow("Weight", weight);
                DisplayValue volume = new VolumeDisplay(10);
                volume.decimalPlaces = 2;
                volume.autoDecimals = true;
                addOrangeInputRow("Volume", volume);
            }   break;

            case 6: { // Backfill
                this.label = "Backfill";
                // A diagram pair gets two titles, in the same order as the two image names.
                ValueList images = UiFactory.loadDiagramPair("diagram_backfill_front.png", "diagram_backfill_front_labelled.png");
                ValueList titles = new ValueList(1);
                titles.addString("Front View");
                titles.addString("Labelled");
                buildDiagram(images, titles);
                addInputRow("Length", new LengthLabel(10));
                addInputRow("Width", new LengthLabel(10));
                addInputRow("Height", new LengthLabel(10));
                addCalculateButton();
                addInfoRow("Assumes material density of 60lb/ft3");
                DisplayValue volume = new VolumeDisplay(10);
                volume.decimalPlaces = 2;
                volume.autoDecimals = true;
                addOrangeInputRow("Volume", volume);
                DisplayValue weight = new QuantityLabel(2);
                weight.decimalPlaces = 2;
                weight.autoDecimals = true;
                addOrangeInputRow("Weight", weight);
            }   break;

            case 7: { // Backfill on Slope
                this.label = "Backfill On Slope";
                ValueList images = UiFactory.loadDiagramPair("diagram_backfill_on_slope_front.png",
                        "diagram_backfill_on_slope_front_labelled.png");
                ValueList titles = new ValueList(1);
                titles.addString("Front View");
                titles.addString("Labelled");
                buildDiagram(images, titles);
                addInputRow("Length", new LengthLabel(10));
                addInputRow("Width", new LengthLabel(10));
                addInputRow("Height", new LengthLabel(10));
                // Read in onCalculated as a percentage divisor. The lower bound 0 is allowed, and
                // a grade of 0 makes the run of the slope wedge infinite.
                TimedNode slopeGrade = new TimedNode(10);
                slopeGrade.minValue = 0;
                slopeGrade.maxValue = 1000000;
                slopeGrade.unitSuffix = "%";
                addInputRow("Slope grade", slopeGrade);
                addCalculateButton();
                addInfoRow("Assumes material density of 60lb/ft3");
                DisplayValue volume = new VolumeDisplay(10);
                volume.decimalPlaces = 2;
                volume.autoDecimals = true;
                addOrangeInputRow("Volume", volume);
                DisplayValue weight = new QuantityLabel(2);
                weight.decimalPlaces = 2;
                weight.autoDecimals = true;
                addOrangeInputRow("Weight", weight);
            }   break;

            case 8: { // Balusters
                this.label = "Balusters";
                ValueList images = UiFactory.loadDiagramPair("diagram_balusters_front.png", "diagram_balusters_front_labelled.png");
                ValueList titles = new ValueList(1);
                titles.addString("Front View");
                titles.addString("Labelled");
                buildDiagram(images, titles);
                // Inputs are run 0, width 1 and spacing 2. Results 0 to 3 are the counts and
                // spacings. The loop below adds results 4 to 53, one per possible baluster, which
                // onCalculated reveals as needed.
                addInputRow("Run length\n(between end posts)", new LengthLabel(10));
                LengthLabel balusterWidth = new LengthLabel(10);
                balusterWidth.setMetric(true);
                addInputRow("Baluster width", balusterWidth);
                LengthLabel balusterSpacing = new LengthLabel(10);
                balusterSpacing.setMetric(true);
                addInputRow("Baluster spacing", balusterSpacing);
                addCalculateButton();
                DisplayValue balusterCount = new TimedNode(10);
                int i = 0;
                balusterCount.decimalPlaces = 0;
                addOrangeInputRow("Qty of balusters", balusterCount);
                DisplayValue spaceCount = new TimedNode(10);
                spaceCount.decimalPlaces = 0;
                addOrangeInputRow("Qty of spaces", spaceCount);
                DisplayValue centerSpacing = new LengthLabel(10);
                centerSpacing.decimalPlaces = 3;
                addOrangeInputRow("Baluster spacing\n(center-to-center)", centerSpacing);
                DisplayValue edgeSpacing = new LengthLabel(10);
                edgeSpacing.decimalPlaces = 3;
                addOrangeInputRow("Baluster spacing\n(edge-to-edge)", edgeSpacing);
                // This info row and the fifty position rows are hidden by clearResultFlags until a
                // calculation shows them.
                addInfoRow("Measurements to far-side of baluster");
                // one result row per baluster, numbered from 1
                while (i < 50) {
                    i++;
                    String balusterLabel = UiFactory.labelWithIndex("Baluster ", i);
                    DisplayValue position = new LengthLabel(10);
                    position.decimalPlaces = 3;
                    addOrangeInputRow(balusterLabel, position);
                }
            }   break;

            case 9: { // Basement Excavation
                this.label = "Basement Excavation";
                ValueList images = UiFactory.loadDiagramPair("diagram_excavation_basement_front.png",
                        "diagram_excavation_basement_front_labelled.png");
                ValueList titles = new ValueList(1);
                titles.addString("Front View");
                titles.addString("Labelled");
                buildDiagram(images, titles);
                addInputRow("Building Width", new LengthLabel(10));
                addInputRow("Building Length", new LengthLabel(10));
                addInputRow("Excavation Depth", new LengthLabel(10));
                TimedNode excavationAngle = new TimedNode(10);
                excavationAngle.minValue = 0;
                excavationAngle.maxValue = 360;
                excavationAngle.negative = true;
                excavationAngle.unitSuffix = "\u00ba";
                addInputRow("Excavation Angle", excavationAngle);
                DisplayValue workspaceWidth = new LengthLabel(10);
                workspaceWidth.negative = true;
                addInputRow("Workspace Width", workspaceWidth);
                // Each number is a volume multiplier applied to the total excavated volume in
                // onCalculated. The backfill list below repeats these eleven entries and adds
                // "None" with multiplier 1, which leaves the volume unchanged.
                LookupTextLabel excavationMaterial = new LookupTextLabel(10);
                excavationMaterial.setValues(3,
                        "Clay, Natural Red::"
                                +"Clay and Gravel, Dry::"
                                +"Clay and Gravel, Wet::"
                                +"Earth, Loam, Dry::"
                                +"Earth, Loam, Wet::"
                                +"Gravel, 1/4 to 2in., Dry::"
                                +"Gravel, 1/4 to 2 in., Wet::"
                                +"Mud, Dry And Wet::"
                                +"Sand, Dry::"
                                +"Sand, Wet::"
                                +"Coral, Class #2, Soft",
                        "1.3::"
                                +"1.34::"
                                +"1.34::"
                                +"1.25::"
                                +"1.24::"
                                +"1.12::"
                                +"1.13::"
                                +"1.21::"
                                +"1.13::"
                                +"1.14::"
                                +"1.67");
                addInputRow("Excavation Material", excavationMaterial);
                LookupTextLabel backfillMaterial = new LookupTextLabel(10);
                backfillMaterial.setValues(3,
                        "Clay, Natural Red::"
                                +"Clay and Gravel, Dry::"
                                +"Clay and Gravel, Wet::"
                                +"Earth, Loam, Dry::"
                                +"Earth, Loam, Wet::"
                                +"Gravel, 1/4 to 2in., Dry::"
                                +"Gravel, 1/4 to 2 in., Wet::"
                                +"Mud, Dry And Wet::"
                                +"Sand, Dry::"
                                +"Sand, Wet::"
                                +"Coral, Class #2, Soft::"
                                +"None",
                        "1.3::"
                                +"1.34::"
                                +"1.34::"
                                +"1.25::"
                                +"1.24::"
                                +"1.12::"
                                +"1.13::"
                                +"1.21::"
                                +"1.13::"
                                +"1.14::"
                                +"1.67::"
                                +"1");
                addInputRow("Backfill Material", backfillMaterial);
                addCalculateButton();
                // Results are total volume 0, excavated volume 1 and backfill volume 2. The info
                // rows between them take no result index.
                DisplayValue volume = new VolumeDisplay(10);
                volume.decimalPlaces = 2;
                volume.autoDecimals = true;
                addOrangeInputRow("Volume", volume);
                addInfoRow("Excavated material (with swell)");
                DisplayValue excavatedVolume = new VolumeDisplay(10);
                excavatedVolume.decimalPlaces = 2;
                excavatedVolume.autoDecimals = true;
                addOrangeInputRow("Volume", excavatedVolume);
                addInfoRow("Backfill material (with compaction)");
                DisplayValue backfillVolume = new VolumeDisplay(10);
                backfillVolume.decimalPlaces = 2;
                backfillVolume.autoDecimals = true;
                addOrangeInputRow("Volume", backfillVolume);
            }   break;

            case 10: { // Board / Lineal Foot
                this.label = "Board / Lineal Foot";
                ValueList images = UiFactory.loadDiagram("diagram_board_lineal_foot_45angle.png");
                ValueList titles = new ValueList(1);
                titles.addString("Front View");
                buildDiagram(images, titles);
                addInputRow("Width", new LengthLabel(10));
                LengthLabel thickness = new LengthLabel(10);
                thickness.setMetric(true);
                addInputRow("Thickness", thickness);
                addInputRow("Length", new LengthLabel(10));
                // Range 0 to 999. It multiplies both the board-feet and the lineal-feet results.
                TimedNode quantity = new TimedNode(10);
                quantity.minValue = 0;
                quantity.maxValue = 999;
                addInputRow("Quantity", quantity);
                addCalculateButton();
                DisplayValue boardFeet = new TimedNode(10);
                boardFeet.decimalPlaces = 1;
                boardFeet.unitSuffix = " BF";
                addOrangeInputRow("Board feet", boardFeet);
                DisplayValue linealFeet = new TimedNode(10);
                linealFeet.decimalPlaces = 1;
                linealFeet.unitSuffix = " ft";
                addOrangeInputRow("Lineal feet", linealFeet);
            }   break;

            case 11: { //Brick/Block
                this.label = "Brick/Block";
                ValueList images = UiFactory.loadDiagram("diagram_brick_wall_front.png");
                ValueList titles = new ValueList(1);
                titles.addString("Front View");
                buildDiagram(images, titles);
                addInputRow("Wall length", new LengthLabel(10));
                addInputRow("Wall height", new LengthLabel(10));
                LengthLabel blockLength = new LengthLabel(10);
                blockLength.setMetric(true);
                addInputRow("Block length", blockLength);
                LengthLabel blockHeight = new LengthLabel(10);
                blockHeight.setMetric(true);
                addInputRow("Block height", blockHeight);
                // Same wastage setup as the aggregate case; onCalculated applies it before
                // rounding the block count down.
                TimedNode wastage = new TimedNode(10);
                wastage.minValue = 0;
                wastage.maxValue = 100;
                wastage.value = 10.0;
                wastage.negative = true;
                wastage.unitSuffix = "%";
                addInputRow("Wastage", wastage);
                addCalculateButton();
                DisplayValue blocks = new TimedNode(10);
                blocks.decimalPlaces = 0;
                addOrangeInputRow("Blocks required", blocks);
            }   break;

            case 12: { // Carpet & Vinyl
                this.label = "Carpet & Vinyl Flooring";

                ValueList images = UiFactory.loadDiagram("diagram_lino_front.png");
                ValueList titles = new ValueList(1);
                titles.addString("Front View");
                buildDiagram(images, titles);
                addInputRow("Room length", new LengthLabel(10));
                addInputRow("Room width", new LengthLabel(10));
                TimedNode wastage = new TimedNode(10);
                wastage.minValue = 0;
                wastage.maxValue = 100;
                wastage.value = 10.0;
                wastage.negative = true;
                wastage.unitSuffix = "%";
                addInputRow("Wastage", wastage);
                addCalculateButton();
                DisplayValue area = new QuantityLabel(0);
                area.decimalPlaces = 2;
                addOrangeInputRow("Area", area);
            }   break;

            case 13: { // Circle
                this.label = "Circle";
                addInfoRow("Enter one value");
                // All three inputs set negative, which hasInvalidInput for case 19 uses to mark a
                // field that may be left blank. The case 13 check then demands that at least one
                // of the three be positive.
                DisplayValue areaInput = new LengthLabel(10);
                areaInput.negative = true;
                addInputRow("Area (Sq Ft or M)", areaInput);
                DisplayValue diameterInput = new LengthLabel(10);
                diameterInput.negative = true;
                addInputRow("Diameter", diameterInput);
                DisplayValue circumferenceInput = new LengthLabel(10);
                circumferenceInput.negative = true;
                addInputRow("Circumference", circumferenceInput);
                addCalculateButton();
                DisplayValue area = new QuantityLabel(0);
                area.decimalPlaces = 3;
                addOrangeInputRow("Area", area);
                addOrangeInputRow("Diameter", new LengthLabel(10));
                addOrangeInputRow("Circumference", new LengthLabel(10));
            }   break;

            case 14: { // Common Rafter (Advanced)
                this.label = "Common Rafter - Advanced";
                // Three image names are built directly rather than through a UiFactory loader,
                // with three titles in matching order.
                final ValueList imageNames = new ValueList(1);
                imageNames.addString("diagram_common_rafter_front_ortho.png");
                imageNames.addString("diagram_common_rafter_front_ortho_inputs_labelled.png");
                imageNames.addString("diagram_common_rafter_front_ortho_outputs_labelled.png");
                final ValueList titleList = new ValueList(1);
                titleList.addString("Front View");
                titleList.addString("Inputs Labelled");
                titleList.addString("Outputs Labelled");
                buildDiagram(imageNames, titleList);
                // Inputs run span 0, pitch 1, projection 2, fascia height 3, ridge thickness 4,
                // rafter depth 5 and seat cut 6. Results 0 to 10 follow the order of the
                // addOrangeInputRow calls below.
                addInputRow("Span", new LengthLabel(10));
                DisplayValue pitch = new TimedNode(10);
                pitch.unitSuffix = "/12";
                addInputRow("Pitch", pitch);
                LengthLabel projection = new LengthLabel(10);
                projection.setMetric(true);
                addInputRow("Projection", projection);
                LengthLabel fasciaHeight = new LengthLabel(10);
                fasciaHeight.setMetric(true);
                addInputRow("Fascia Height", fasciaHeight);
                LengthLabel ridgeThickness = new LengthLabel(10);
                ridgeThickness.setMetric(true);
                addInputRow("Ridge Thickness", ridgeThickness);
                LengthLabel rafterDepth = new LengthLabel(10);
                rafterDepth.setMetric(true);
                addInputRow("Rafter Depth", rafterDepth);
                LengthLabel seatCut = new LengthLabel(10);
                seatCut.setMetric(true);
                addInputRow("Bird's Mouth Seat Cut", seatCut);
                addCalculateButton();
                addOrangeInputRow("Run", new LengthLabel(10));
                addOrangeInputRow("Rise", new LengthLabel(10));
                DisplayValue plumbAngle = new TimedNode(10);
                plumbAngle.unitSuffix = "\u00ba";
                addOrangeInputRow("Plumb Angle", plumbAngle);
                addOrangeInputRow("Rafter Length", new LengthLabel(10));
                addOrangeInputRow("Shortening Line", new LengthLabel(10));
                addOrangeInputRow("Rafter Shortening", new LengthLabel(10));
                addOrangeInputRow("Tail Length", new LengthLabel(10));
                addOrangeInputRow("Total rafter", new LengthLabel(10));
                addOrangeInputRow("Seat Cut", new LengthLabel(10));
                addOrangeInputRow("Plumb Cut", new LengthLabel(10));
                addOrangeInputRow("Height Above Plate", new LengthLabel(10));
            }   break;

            case 15: { // Common Rafter (Simple)
                this.label = "Common Rafter - Simple";
                ValueList images = UiFactory.loadDiagram("diagram_common_rafter_front_ortho.png");
                ValueList titles = new ValueList(1);
                titles.addString("Front View");
                buildDiagram(images, titles);
                addInputRow("Run", new LengthLabel(10));
                // Pitch is entered through a metric length field; onCalculated converts it to rise
                // per foot before use.
                LengthLabel pitch = new LengthLabel(10);
                pitch.setMetric(true);
                addInputRow("Pitch (/12\")", pitch);
                addCalculateButton();
                DisplayValue rafterLength = new LengthLabel(10);
                rafterLength.decimalPlaces = 3;
                addOrangeInputRow("Rafter length", rafterLength);
            }   break;

            case 16: { // Concrete Bags
                this.label = "Premixed Bags From Volume";
                ValueList images = UiFactory.loadDiagram("diagram_rebar_concrete_45angle.png");
                ValueList titles = new ValueList(1);
                titles.addString("Angled View");
                buildDiagram(images, titles);
                // One volume input; onCalculated converts it when the Units setting is 1 and
                // derives five bag counts from it.
                addInputRow("Volume", new VolumeInput(10));
                addCalculateButton();
                addOrangeInputRow("60lb bags premixed", new TimedNode(10));
                addOrangeInputRow("80lb bags premixed", new TimedNode(10));
                addOrangeInputRow("10kg bags premixed", new TimedNode(10));
                addOrangeInputRow("25kg bags premixed", new TimedNode(10));
                addOrangeInputRow("50kg bags premixed", new TimedNode(10));
            }   break;

            case 17: { // Concrete Mix Ratio
                this.label = "Concrete Mix Ratio";
                ValueList images = UiFactory.loadDiagram("diagram_rebar_concrete_45angle.png");
                ValueList titles = new ValueList(1);
                titles.addString("Angled View");
                buildDiagram(images, titles);
                // Inputs are required volume 0 followed by cement, sand and gravel parts 1 to 3.
                // Results 0 to 7 are gross volume, then volume and weight for each material, then
                // water.
                addInputRow("Concrete Required", new VolumeInput(10));
                addInputRow("Parts Cement", new TimedNode(10));
                addInputRow("Parts Sand", new TimedNode(10));
                addInputRow("Parts Gravel", new TimedNode(10));
                addCalculateButton();
                addOrangeInputRow("Gross Volume\nw/ Shrinkage", new VolumeDisplay(10));
                addInfoRow("Cement");
                DisplayValue cementVolume = new VolumeDisplay(10);
                cementVolume.decimalPlaces = 2;
                cementVolume.autoDecimals = true;
                addOrangeInputRow("Volume", cementVolume);
                DisplayValue cementWeight = new QuantityLabel(2);
                cementWeight.decimalPlaces = 2;
                cementWeight.autoDecimals = true;
                addOrangeInputRow("Weight", cementWeight);
                addInfoRow("Sand");
                DisplayValue sandVolume = new VolumeDisplay(10);
                sandVolume.decimalPlaces = 2;
                sandVolume.autoDecimals = true;
                addOrangeInputRow("Volume", sandVolume);
                DisplayValue sandWeight = new QuantityLabel(2);
                sandWeight.decimalPlaces = 2;
                sandWeight.autoDecimals = true;
                addOrangeInputRow("Weight", sandWeight);
                addInfoRow("Gravel");
                DisplayValue gravelVolume = new VolumeDisplay(10);
                gravelVolume.decimalPlaces = 2;
                gravelVolume.autoDecimals = true;
                addOrangeInputRow("Volume", gravelVolume);
                DisplayValue gravelWeight = new QuantityLabel(2);
                gravelWeight.decimalPlaces = 2;
                gravelWeight.autoDecimals = true;
                addOrangeInputRow("Weight", gravelWeight);
                addInfoRow("Water");
                DisplayValue waterVolume = new QuantityLabel(1);
                waterVolume.decimalPlaces = 2;
                waterVolume.autoDecimals = true;
                addOrangeInputRow("Volume (est.)", waterVolume);
            }   break;

            case 18: { // Concrete Columns
                this.label = "Concrete Post Holes";
                ValueList images = UiFactory.loadDiagram("diagram_concrete_post_hole_front.png");
                ValueList titles = UiFactory.loadDiagram("Front View");
                // However appendOption joins them, the resulting option names must line up one to
                // one with the twelve values given to setValues below. onCalculated subtracts the
                // chosen value times height as the post's own share of the hole.
                String postSizes = UiFactory.appendOption(UiFactory.appendOption(UiFactory.appendOption(UiFactory.appendOption(UiFactory.appendOption(
                                "4\" x 4\"::4\" x 6\"::6\" x 6\"::6\" x 8\"::8\" x 8\"::2\" Diameter::",
                                "3\" Diameter::"), "4\" Diameter::"), "5\" Diameter::"), "6\" Diameter::"),
                        "7\" Diameter::") + "8\" Diameter";
                buildDiagram(images, titles);
                addInputRow("Diameter", new LengthLabel(10));
                addInputRow("Height", new LengthLabel(10));
                LookupTextLabel postSize = new LookupTextLabel(10);
                postSize.setValues(0, postSizes,
                        ".01032256::"
                                + ".01548384::"
                                + ".02322576::"
                                + ".03096768::"
                                + ".04129024::"
                                + ".0020268282::"
                                + ".00456036507::"
                                + ".00810733862::"
                                + ".0126677166::"
                                + ".0182414474::"
                                + ".02482866::"
                                + ".03242929");
                addInputRow("Post Size", postSize);
                // Quantity 0 to 1000 scales the seven per-column results into the all-columns
                // results 7 to 13.
                TimedNode quantity = new TimedNode(10);
                quantity.minValue = 0;
                quantity.maxValue = 1000;
                addInputRow("Quantity", quantity);
                addCalculateButton();
                addInfoRow("Per Column");
                DisplayValue volume = new VolumeDisplay(10);
                volume.decimalPlaces = 2;
                volume.autoDecimals = true;
                addOrangeInputRow("Volume", volume);
                DisplayValue area = new QuantityLabel(0);
                area.decimalPlaces = 2;
                addOrangeInputRow("Area", area);
                addOrangeInputRow("60lb bags premixed", new TimedNode(10));
                addOrangeInputRow("80lb bags premixed", new TimedNode(10));
                addOrangeInputRow("10kg bags premixed", new TimedNode(10));
                addOrangeInputRow("25kg bags premixed", new TimedNode(10));
                addOrangeInputRow("50kg bags premixed", new TimedNode(10));
                addInfoRow("All Columns");
                DisplayValue totalVolume = new VolumeDisplay(10);
                totalVolume.decimalPlaces = 2;
                totalVolume.autoDecimals = true;
                addOrangeInputRow("Volume", totalVolume);
                DisplayValue totalArea = new QuantityLabel(0);
                totalArea.decimalPlaces = 2;
                addOrangeInputRow("Area", totalArea);
                addOrangeInputRow("60lb bags premixed", new TimedNode(10));
                addOrangeInputRow("80lb bags premixed", new TimedNode(10));
                addOrangeInputRow("10kg bags premixed", new TimedNode(10));
                addOrangeInputRow("25kg bags premixed", new TimedNode(10));
                addOrangeInputRow("50kg bags premixed", new TimedNode(10));
            }   break;

            case 19: { // Concrete Volume
                this.label = "Concrete Volume";
                ValueList images = UiFactory.loadDiagram("diagram_rebar_concrete_45angle.png");
                ValueList titles = new ValueList(1);
                titles.addString("Angled View");
                buildDiagram(images, titles);
                addInputRow("Length", new LengthLabel(10));
                addInputRow("Width", new LengthLabel(10));
                addInputRow("Depth", new LengthLabel(10));
                LookupTextLabel calculateRebar = new LookupTextLabel(10);
                // Values 1 and 0 are what isPositive tests in onCalculated and hasInvalidInput to
                // decide whether rebar is computed and whether the two spacing fields are
                // required.
                calculateRebar.setValues(1, "Yes::No", "1::0");
                addInputRow("Calculate Rebar?", calculateRebar);
                LengthLabel spacingAlongWidth = new LengthLabel(10);
                spacingAlongWidth.setMetric(true);
                addInputRow("Rebar spacing\nalong width", spacingAlongWidth);
                LengthLabel spacingAlongLength = new LengthLabel(10);
                spacingAlongLength.setMetric(true);
                addInputRow("Rebar spacing\nalong length", spacingAlongLength);
                addCalculateButton();
                DisplayValue volume = new VolumeDisplay(10);
                volume.decimalPlaces = 2;
                volume.autoDecimals = true;
                addOrangeInputRow("Volume", volume);
                addOrangeInputRow("60lb bags premixed", new TimedNode(10));
                addOrangeInputRow("80lb bags premixed", new TimedNode(10));
                addOrangeInputRow("10kg bags premixed", new TimedNode(10));
                addOrangeInputRow("25kg bags premixed", new TimedNode(10));
                addOrangeInputRow("50kg bags premixed", new TimedNode(10));
                addOrangeInputRow("Rebar required", new LengthLabel(10));
            }   break;

            case 20: { // Cone
                this.label = "Cone";
                addInputRow("Height", new LengthLabel(10));
                addInputRow("Radius", new LengthLabel(10));
                addCalculateButton();
                addOrangeInputRow("Slant", new LengthLabel(10));
                addOrangeInputRow("Surface area", new QuantityLabel(0));
                DisplayValue volume = new VolumeDisplay(10);
                volume.decimalPlaces = 2;
                volume.autoDecimals = true;
                addOrangeInputRow("Volume", volume);
            }   break;

            case 21: { //Coverage
                this.label = "Coverage";
                ValueList images = UiFactory.loadDiagram("diagram_coverage_front.png");
                ValueList titles = new ValueList(1);
                titles.addString("Front View");
                buildDiagram(images, titles);
                addInputRow("Width", new LengthLabel(10));
                addInputRow("Length", new LengthLabel(10));
                addInputRow("Coverage Per Container", new LengthLabel(10));
                addCalculateButton();
                DisplayValue area = new QuantityLabel(0);
                area.decimalPlaces = 2;
                addOrangeInputRow("Area", area);
                DisplayValue containers = new TimedNode(10);
                containers.decimalPlaces = 2;
                addOrangeInputRow("Containers", containers);
            }   break;

            case 22: { // Crown Moulding
                this.label = "Crown Moulding";
                ValueList images = UiFactory.loadDiagramPair(
                        "diagram_crown_moulding_spring_front_ortho_labelled.png",
                        "diagram_crown_moulding_wall_front_ortho_labelled.png");
                ValueList titles = new ValueList(1);
                titles.addString("Spring Angle");
                titles.addString("Wall Angle");
                buildDiagram(images, titles);
                // Both angles are limited to 0 through 360. onCalculated halves the wall angle and
                // uses the spring angle as is.
                TimedNode wallAngle = new TimedNode(10);
                wallAngle.minValue = 0;
                wallAngle.maxValue = 360;
                wallAngle.negative = true;
                wallAngle.unitSuffix = "\u00ba";
                addInputRow("Wall angle\n(corner of wall)", wallAngle);
                TimedNode springAngle = new TimedNode(10);
                springAngle.minValue = 0;
                springAngle.maxValue = 360;
                springAngle.negative = true;
                springAngle.unitSuffix = "\u00ba";
                addInputRow("Spring (crown) angle", springAngle);
                addCalculateButton();
                addInfoRow("Assumes material density of 60lb/ft3");
                DisplayValue miter = new TimedNode(10);
                miter.unitSuffix = "\u00ba";
                addOrangeInputRow("Set miter to", miter);
                DisplayValue bevel = new TimedNode(10);
                bevel.unitSuffix = "\u00ba";
                addOrangeInputRow("Set bevel to\n(from plumb)", bevel);
            }   break;

            case 23: { // Cube
                this.label = "Cube";
                addInputRow("Width", new LengthLabel(10));
                addInputRow("Length", new LengthLabel(10));
                addInputRow("Height", new LengthLabel(10));
                addCalculateButton();
                DisplayValue surface = new QuantityLabel(0);
                surface.decimalPlaces = 2;
                addOrangeInputRow("Surface area", surface);
                DisplayValue volume = new VolumeDisplay(10);
                volume.decimalPlaces = 2;
                volume.autoDecimals = true;
                addOrangeInputRow("Volume", volume);
            }   break;

            // Cases 24 to 28 delegate to the setup methods at the end of the class, which follow
            // the same row conventions.
            case 24: // Cut - Fill
                setupCutFill();
                break;

            case 25: // Cylinder
                setupCylinder();
                break;

            case 26: // Deck Board
                setupDeckBoard();
                break;

            case 27: // Density
                setupDensity();
                break;

            // This Drop Ceiling layout is built for any kind without its own case. Because Java
            // matches case labels regardless of where default sits, case 28 below is still reached
            // for kind 28.
            default: { // Drop Ceiling
                this.label = "Drop Ceiling";
                ValueList images = UiFactory.loadDiagram("diagram_drop_ceiling_front.png");
                ValueList titles = new ValueList(1);
                titles.addString("Front View");
                buildDiagram(images, titles);
                addInputRow("Length at ceiling", new LengthLabel(10));
                addInputRow("Width at ceiling", new LengthLabel(10));
                LookupTextLabel tileSize = new LookupTextLabel(10);
                // The values 0 to 3 serve as identifiers rather than factors. onCalculated treats
                // 0 and 2 as the square sizes and reads them against the Units setting.
                tileSize.setValues(0,
                        "2ft x 2ft::4ft x 2ft::600mmx600mm::1200mmx600mm",
                        "0::1::2::3");
                addInputRow("Tile size", tileSize);
                LengthLabel anchorDistance = new LengthLabel(10);
                anchorDistance.setMetric(true);
                addInputRow("Distance\n(anchor to drop-ceiling)", anchorDistance);
                addCalculateButton();
                addOrangeInputRow("Ceiling area", new QuantityLabel(0));
                DisplayValue tiles = new TimedNode(10);
                tiles.decimalPlaces = 0;
                addOrangeInputRow("Ceiling tiles", tiles);
                addOrangeInputRow("Perimeter molding", new LengthLabel(10));
                DisplayValue mainSupports = new TimedNode(10);
                mainSupports.decimalPlaces = 0;
                addOrangeInputRow("Main supports", mainSupports);
                DisplayValue longTees = new TimedNode(10);
                longTees.decimalPlaces = 0;
                addOrangeInputRow("Tee support pieces", longTees);
                DisplayValue shortTees = new TimedNode(10);
                shortTees.decimalPlaces = 0;
                addOrangeInputRow("Tee support pieces", shortTees);
                addOrangeInputRow("Wire length (each)", new LengthLabel(10));
                addOrangeInputRow("Wire length (total)", new LengthLabel(10));
                DisplayValue anchors = new TimedNode(10);
                anchors.decimalPlaces = 0;
                addOrangeInputRow("Wire anchors", anchors);
            }   break;

            case 28: // Divide Feet
                setupDivideFeet();
                break;
        }
    }

    @Override
    public final void onCalculated() {
        // Each case recomputes all of its result rows from the current inputs on every call. No
        // values are kept between calls; only kind 8 also changes row visibility.
        switch(kind) {

            case 0: { // Add Feet
                // Plain sum of the two feet-inches inputs; for example 3.5 and 2.25 give 5.75 in
                // result 0.
                final double n1 = getValueAsDouble(0);
                setOutputValue(getValueAsDouble(1) + n1, 0);
            }   break;

            case 1: { // Aggregate -- Rectangle
                // percent is 1 + wastage/100. Volume is length × width × thickness × percent, and
                // weight multiplies that volume by the density value. For example 10 × 4 × 0.1
                // with 10% wastage gives volume 4.4. The volume row repeats the same product
                // rather than reusing it.
                final double percent = getValueAsDouble(4) * 0.01 + 1.0;
                DisplayValue weightRow = getOutputRow(0);
                double width = getValueAsDouble(1);
                double area = getValueAsDouble(0) * width;
                double volume = getValueAsDouble(2) * area * percent;
                weightRow.setValue(getValueAsDouble(3) * volume);
                DisplayValue volumeRow = getOutputRow(1);
                double width2 = getValueAsDouble(1);
                double area2 = getValueAsDouble(0) * width2;
                volumeRow.setValue(getValueAsDouble(2) * area2 * percent);
            }   break;

            case 2: { // Angle -- From pitch
                // degrees = atan(pitch/12), and slope converts back with tan, so it equals
                // pitch/12 up to float rounding. Grade is slope × 100. For pitch 6 this gives
                // about 26.565 degrees, slope 0.5 and grade 50.
                double degrees = Mathd.radiansToDegrees((float) Math.atan((float) (getValueAsDouble(0) / 12.0)));
                double slope = (float) Math.tan(Mathd.degreesToRadians((float) degrees));
                getOutputRow(0).setValue(degrees);
                getOutputRow(1).setValue(slope);
                getOutputRow(2).setValue(slope * 100.0);
            }   break;

            case 3: { // Arc
                // Area is (angle/360) × πr², arc length is (angle/360) × 2πr, and the perimeter
                // adds both radii. For r = 2 and angle 90 this gives area π ≈ 3.1416, arc ≈ 3.1416
                // and perimeter ≈ 7.1416.
                double piRadius = getValueAsDouble(0) * Math.PI;
                double circleArea = getValueAsDouble(0) * piRadius;
                // portion of a full circle that the arc spans
                double area = getValueAsDouble(1) / 360.0 * circleArea;
                double circumference = getValueAsDouble(0) * 6.283185307179586;
                double arcLength = getValueAsDouble(1) / 360.0 * circumference;
                getOutputRow(0).setValue(area);
                setOutputValue(arcLength, 1);
                setOutputValue(getValueAsDouble(0) * 2.0 + arcLength, 2);
            }   break;

            case 4: { // Area
                // The entered value is divided by the chosen unit's factor to get a common base,
                // then multiplied by each row's factor. For 100 with Square Feet chosen, n2 ≈
                // 9.2903, so Square Feet shows 100 and Square Meters about 9.2903.
                final double n2 = getValueAsDouble(0)/getValueAsDouble(1);
                getOutputRow(0).setValue(10.7639104 * n2);
                getOutputRow(1).setValue(1.19599005 * n2);
                getOutputRow(2).setValue(1.0 * n2);
                getOutputRow(3).setValue(1e-06 * n2);
                getOutputRow(4).setValue(3.86102159e-07 * n2);
                getOutputRow(5).setValue(n2 * 0.000247105381);
            }   break;

            case 5: { // Asphalt
                // Volume is length × width × depth. Weight multiplies that volume by a fixed
                // factor, and the volume row repeats the product.
                DisplayValue weightRow = getOutputRow(0);
                double width = getValueAsDouble(1);
                double area = getValueAsDouble(0) * width;
                weightRow.setValue(getValueAsDouble(2) * area * 2433.03);
                DisplayValue volumeRow = getOutputRow(1);
                double width2 = getValueAsDouble(1);
                double area2 = getValueAsDouble(0) * width2;
                volumeRow.setValue(getValueAsDouble(2) * area2);
            }   break;

            case 6: { // Backfill
                // Volume is length × width × height, and weight is that volume times a fixed
                // factor; the info row added in onInitInputs gives the density assumed.
                double length = getValueAsDouble(0);
                double area = getValueAsDouble(1) * length;
                double volume = getValueAsDouble(2) * area;
                getOutputRow(0).setValue(volume);
                getOutputRow(1).setValue(volume * 961.1076);
            }   break;

            case 7: { // Backfill -- On slope
                // slopeRun is the horizontal distance the slope needs to fall by the height,
                // height/(grade/100). The result adds a triangular wedge of height × length ×
                // slopeRun / 2 to the box. For example length 10, width 3, height 2 and grade 50
                // give run 4, box 60, wedge 40 and total 100.
                final double slopeRun = getValueAsDouble(2) / (getValueAsDouble(3) / 100.0);
                double length = getValueAsDouble(0);
                double area = getValueAsDouble(1) * length;
                double volume = getValueAsDouble(2) * area;
                double length2 = getValueAsDouble(0);
                double total = getValueAsDouble(2) * length2 * slopeRun / 2.0 + volume;
                getOutputRow(0).setValue(total);
                getOutputRow(1).setValue(total * 961.1076);
            }   break;

            case 8: { // Balusters
                // Hiding every position row first keeps rows from a previous, larger count from
                // staying visible after a smaller result.
                updateScrollOffset(50.5F);
                clearResultFlags();
                ((GridWidget) ((ArrayList) rowsContainer.items).get(10)).setVisible(true);
                // step is one baluster plus one gap. spaceCount rounds (run + step)/step, and
                // there is one baluster fewer than spaces. For run 100, width 2 and spacing 3,
                // step is 5 and (105/5) rounds to 21 spaces with 20 balusters. The actual gap
                // spreads the leftover run evenly: (100 − 2 × 20)/21 ≈ 2.857.
                double width = getValueAsDouble(1);
                double step = getValueAsDouble(2) + width;
                int i = 0;
                double spaceCount = (int) Mathd.round((float) ((getValueAsDouble(0) + step) / step));
                int balusterCount = (int) (spaceCount - 1.0);
                double run = getValueAsDouble(0);
                double balusters = balusterCount;
                double gap = (run - getValueAsDouble(1) * balusters) / spaceCount;
                // Results 2 and 3 are the centre-to-centre spacing, width + gap ≈ 4.857 in the
                // example, and the edge-to-edge gap itself.
                getOutputRow(0).setValue(balusters);
                getOutputRow(1).setValue(spaceCount);
                setOutputValue(getValueAsDouble(1) + gap, 2);
                setOutputValue(gap, 3);
                double position = 0.0;
                // Positions accumulate width + gap, so the example runs 4.857, 9.714 and so on up
                // to about 97.14 for the twentieth. That leaves one more gap before the end post.
                // Only 50 rows exist, so the loop stops there even when more balusters are needed.
                for (; i < balusterCount && i < 50; i++) {
                    // each position is measured to the far side of its baluster
                    position += getValueAsDouble(1) + gap;
                    int row = i + 4;
                    setOutputValue(position, row);
                    ((GridWidget) ((ArrayList) this.rowGrids.items).get(row)).setVisible(true);
                }
                // Passes the number of unused position rows, floored at 0, while restoreDefaults
                // passes 50.5 with every row hidden. The message then tells the user that
                // positions past the fiftieth were not shown.
                float roomLeft = 50.0F - balusterCount;
                updateScrollOffset(roomLeft < 0.0F ? 0.0F : roomLeft);
                if (balusterCount > 50) {
                    PageNavigator.appState().statusWidget.showMessage("First 50 baluster measurements shown");
                }
            }   break;

            case 9: { // Basement Excavation
                // slopeOffset is the horizontal reach of the sloped wall: depth × tan(90° −
                // angle), so a 45 degree angle reaches as far as the hole is deep. The box is
                // widened by the workspace on both sides of each dimension. One band of
                // slopeOffset along the padded length, times depth, is added to it. For depth 2,
                // angle 45, width 10, length 20 and workspace 1, the box is 12 × 22 × 2 = 528 and
                // the band 22 × 2 × 2 = 88, for a total of 616.
                double slopeOffset = getValueAsDouble(2) * (float) Math.tan(Mathd.degreesToRadians((float) (90.0 - getValueAsDouble(3))));
                double length = getValueAsDouble(1);
                double slopeArea = (getValueAsDouble(4) * 2.0 + length) * slopeOffset;
                double slopeVolume = getValueAsDouble(2) * slopeArea;
                double width = getValueAsDouble(0);
                double paddedWidth = getValueAsDouble(4) * 2.0 + width;
                double length2 = getValueAsDouble(1);
                double paddedArea = (getValueAsDouble(4) * 2.0 + length2) * paddedWidth;
                double paddedVolume = getValueAsDouble(2) * paddedArea;
                double width2 = getValueAsDouble(0);
                double buildingArea = getValueAsDouble(1) * width2;
                double buildingVolume = getValueAsDouble(2) * buildingArea;
                DisplayValue volumeRow = getOutputRow(0);
                double total = paddedVolume + slopeVolume;
                volumeRow.setValue(total);
                getOutputRow(1).setValue(getValueAsDouble(5) * total); // with swell
                // Backfill covers only what is left after the building's own volume. In the
                // example that is 616 − 10 × 20 × 2 = 216, scaled by the backfill factor.
                getOutputRow(2).setValue(getValueAsDouble(6) * (total - buildingVolume)); // with compaction
            }    break;


            case 10: { // Board / Lineal Foot
                // Board feet multiplies quantity × width × length × thickness by two fixed
                // factors. Lineal feet multiplies quantity × length by another fixed factor;
                // thickness does not enter it.
                DisplayValue boardRow = getOutputRow(0);
                double width = getValueAsDouble(0);
                double area = getValueAsDouble(2) * width;
                double volume = getValueAsDouble(1) * area;
                boardRow.setValue(getValueAsDouble(3) * volume * 35.3146667 * 12.0);
                DisplayValue linealRow = getOutputRow(1);
                double length = getValueAsDouble(2);
                linealRow.setValue(getValueAsDouble(3) * length * 3.2808399);
            }   break;

            case 11: { // Brick/Block
                // Each dimension is divided by the block size and floored. The count is then
                // raised by one when the division is not exact. A 10 high wall with 3 high blocks
                // gives 3.33, floored to 3 and raised to 4 rows.
                int rows = (int) (long) Math.floor((float) (getValueAsDouble(1) / getValueAsDouble(3)));
                int columns = (int) (long) Math.floor((float) (getValueAsDouble(0) / getValueAsDouble(2)));
                // a partial block counts as a whole one
                int rowCount = !Mathd.equalsDouble(rows, getValueAsDouble(1) / getValueAsDouble(3)) ? rows + 1 : rows;
                int columnCount = !Mathd.equalsDouble(columns, getValueAsDouble(0) / getValueAsDouble(2)) ? columns + 1 : columns;
                // Wastage is applied to rows × columns and the result is rounded down. For example
                // 4 × 5 = 20 blocks with 10% wastage gives 22.
                getOutputRow(0).setValue((long) Math.floor((float) ((getValueAsDouble(4) * 0.01 + 1.0) * (rowCount * columnCount))));
            }   break;

            case 12: { // Carpet & Vinyl Flooring
                DisplayValue areaRow = getOutputRow(0);
                // Floor area with wastage, (1 + w/100) × length × width. For example 5 × 4 with
                // 10% gives 22.
                final double l = getValueAsDouble(0);
                final double area = getValueAsDouble(1) * l;
                areaRow.setValue((getValueAsDouble(2) * 0.01 + 1.0) * area); // area w/ wastage
            }   break;

            case 13: { // Circle
                double diameter;
                // Inputs are tried in order: area, then diameter, then circumference. The first
                // positive one decides, and if none is positive nothing is written.
                if (Mathd.isPositive(getValueAsDouble(0))) {
                    double area = getValueAsDouble(0);
                    // With the Units setting at 1 the area is scaled before use. Diameter is then
                    // 2√(A/π), so an area of π gives diameter 2.
                    double n2 = (float) (Mathd.getInt("Units") == 1 ? area * 0.30480000046329603 : area);
                    double root = (float) Math.sqrt(n2);
                    double pi = (float) Math.PI;
                    setOutputValue(root / (float) Math.sqrt(pi) * 2.0, 1); // diameter
                    diameter = (double) (float) Math.sqrt(n2) / (float) Math.sqrt(pi) * 2.0;
                } else {
                    if (!Mathd.isPositive(getValueAsDouble(1))) {
                        if (Mathd.isPositive(getValueAsDouble(2))) {
                            // Area is π × (C/2π)² and diameter is C/π. For C = 10 this gives area
                            // ≈ 7.958 and diameter ≈ 3.183. The early return skips the
                            // circumference write below, leaving the entered value as the only
                            // circumference.
                            getOutputRow(0).setValue(Mathd.power((float) (getValueAsDouble(2) / Math.PI / 2.0), 2.0F) * Math.PI); // area
                            setOutputValue(getValueAsDouble(2) / Math.PI, 1); // diameter
                        }
                        return;
                    }
                    DisplayValue areaRow = getOutputRow(0);
                    // Area is (d/2) × (d/2) × π, so d = 4 gives about 12.566, and the diameter
                    // carries on to the circumference below.
                    double n0 = getValueAsDouble(1) / 2.0 * Math.PI;
                    areaRow.setValue(getValueAsDouble(1) / 2.0 * n0); // area
                    diameter = getValueAsDouble(1);
                }
                // Circumference is diameter × π, reached from the area and diameter branches only.
                setOutputValue(diameter * Math.PI, 2); // circumference
            }   break;

            case 14: { //Common Rafter Calculator -- Advanced
                // Run is half the span, and rise is pitch/12 × run, so slope equals pitch/12.
                // Rafter length is the hypotenuse of rise and run. For span 24 and pitch 6 this
                // gives run 12, rise 6, a plumb angle of about 26.565 degrees and a length of
                // about 13.416.
                final double halfspan = getValueAsDouble(0) / 2.0;
                final double rise = getValueAsDouble(1) / 12.0 * halfspan;
                final double slope = rise / halfspan;
                final double plumbAngle = Mathd.radiansToDegrees((float) Math.atan((float) slope));
                final float halfspanSquared = Mathd.power((float) halfspan, 2.0F);
                final double rafterLength = (float) Math.sqrt(Mathd.power((float) rise, 2.0F) + halfspanSquared);
                // The shortening line is the hypotenuse over half the ridge thickness, and it is
                // subtracted from the rafter length. The tail is the hypotenuse over the
                // projection, since projection/halfspan × rise equals projection × slope.
                final double halfRidge = getValueAsDouble(4) / 2.0;
                final float halfRidgeSquared = Mathd.power((float) halfRidge, 2.0F);
                final double shorteningLine = (float) Math.sqrt(Mathd.power((float) (slope * halfRidge), 2.0F) + halfRidgeSquared);
                final double seatCut = getValueAsDouble(6);
                final double pitchRatio = getValueAsDouble(1) / 12.0;
                final double seatCutOutput = getValueAsDouble(6);
                final float projectionSquared = Mathd.power((float) getValueAsDouble(2), 2.0F);
                final double tail = (float) Math.sqrt(Mathd.power((float) (getValueAsDouble(2) / halfspan * rise), 2.0F) + projectionSquared);
                final double rafterDepth = getValueAsDouble(5);
                // The plumb cut is the seat cut times pitch/12. Height above plate is the rafter
                // depth measured plumb, depth / sin(90° − plumb angle), minus that plumb cut.
                final double plumbCut = pitchRatio * seatCut;
                final double depthAtPlumb = rafterDepth / (float) Math.sin(Mathd.degreesToRadians((float) (90.0 - plumbAngle)));
                final double shortening = rafterLength - shorteningLine;

                setOutputValue(halfspan, 0);
                setOutputValue(rise, 1);
                getOutputRow(2).setValue(plumbAngle);
                setOutputValue(rafterLength, 3);
                setOutputValue(shorteningLine, 4);
                setOutputValue(shortening, 5);
                setOutputValue(tail, 6);
                setOutputValue(shortening + tail, 7);
                setOutputValue(seatCutOutput, 8);
                setOutputValue(plumbCut, 9);
                setOutputValue(depthAtPlumb - plumbCut, 10);
            }   break;

            case 15: { // Common Rafter -- Simple

                // Convert to inches, then to rise per foot
                final double pitch = getValueAsDouble(1) * 39.3700787 / 12.0;

                // Rafter length is √((run × pitch)² + run²). A converted pitch of 0.5 with a run
                // of 12 gives √(36 + 144) ≈ 13.416.
                final double n0 = getValueAsDouble(0) * pitch;
                final float runSquared = Mathd.power((float) getValueAsDouble(0), 2.0F);
                setOutputValue((float) Math.sqrt(Mathd.power((float) n0, 2.0F) + runSquared), 0);
            }   break;


            case 16: { // Concrete Bags
                // The volume is converted when the Units setting is 1, then scaled by a fixed
                // factor into the intermediate that both bag families start from. Pounds are 3600
                // times that value, split into 60 and 80 lb bags. Kilograms use a separate factor,
                // split into 10, 25 and 50 kg bags. Counts are not rounded.
                final double d0 = getValueAsDouble(0);
                final double cubicYards = (Mathd.getInt("Units") == 1 ? d0 * 0.028316846609230496 : d0) * 1.30795062;
                DisplayValue bags60Row = getOutputRow(0);
                final double pounds = 3600.0 * cubicYards;
                bags60Row.setValue(pounds / 60.0);
                getOutputRow(1).setValue(pounds / 80.0);
                DisplayValue bags10Row = getOutputRow(2);
                final double kilograms = cubicYards * 1632.932532;
                bags10Row.setValue(kilograms / 10.0);
                getOutputRow(3).setValue(kilograms / 25.0);
                getOutputRow(4).setValue(kilograms / 50.0);
            }   break;

            case 17: // Concrete Mix Ratio
            {
                // Gross volume is the requirement times 1.52, converted when the Units setting is
                // 1. Each material's volume is its share of the parts times the gross volume, and
                // each weight applies a fixed per-material factor. For 1:2:3 and 1 unit required,
                // gross is 1.52, cement ≈ 0.2533, sand ≈ 0.5067 and gravel 0.76. Water, at cement
                // volume × 500, is ≈ 126.67.
                double concShrinkVol = getValueAsDouble(0) * 1.52;
                if (Mathd.getInt("Units") == 1) {
                    concShrinkVol *= 0.028316846609230496;
                }
                final double cementParts = getValueAsDouble(1);
                final double cementSandParts = getValueAsDouble(2) + cementParts;
                final double totalParts = getValueAsDouble(3) + cementSandParts;
                getOutputRow(0).setValue(concShrinkVol);
                getOutputRow(1).setValue(getValueAsDouble(1) / totalParts * concShrinkVol);
                getOutputRow(2).setValue(getValueAsDouble(1) / totalParts * concShrinkVol * 1537.7719);
                getOutputRow(3).setValue(getValueAsDouble(2) / totalParts * concShrinkVol);
                getOutputRow(4).setValue(getValueAsDouble(2) / totalParts * concShrinkVol * 1649.9035);
                getOutputRow(5).setValue(getValueAsDouble(3) / totalParts * concShrinkVol);
                getOutputRow(6).setValue(getValueAsDouble(3) / totalParts * concShrinkVol * 1521.8859);
                getOutputRow(7).setValue(getValueAsDouble(1) / totalParts * concShrinkVol * 0.5 * 1000.0);
            }
            break;

            case 18: { // Concrete Columns
                // Hole area is π(d/2)², computed twice to the same value. Concrete volume is
                // height × (hole area − chosen post value), so the post is taken out of the fill.
                // Bag counts reuse the fixed factors of the Concrete Bags case.
                final double area = Mathd.power((float) (getValueAsDouble(0) / 2.0), 2.0F) * Math.PI;
                final double n7 = Mathd.power((float) (getValueAsDouble(0) / 2.0), 2.0F) * Math.PI;
                final double grossVolume = getValueAsDouble(1) * n7;
                final double postArea = getValueAsDouble(2);
                final double volume = grossVolume - getValueAsDouble(1) * postArea; // minus the post itself
                final double cubicYards = 1.30795062 * volume;
                getOutputRow(0).setValue(volume);
                getOutputRow(1).setValue(area);
                DisplayValue bags60Row = getOutputRow(2);
                final double pounds = 3600.0 * cubicYards;
                final double bags60 = pounds / 60.0;
                bags60Row.setValue(bags60);
                DisplayValue bags80Row = getOutputRow(3);
                final double bags80 = pounds / 80.0;
                bags80Row.setValue(bags80);
                DisplayValue bags10Row = getOutputRow(4);
                final double kilograms = cubicYards * 1632.932532;
                final double bags10 = kilograms / 10.0;
                bags10Row.setValue(bags10);
                DisplayValue bags25Row = getOutputRow(5);
                final double bags25 = kilograms / 25.0;
                bags25Row.setValue(bags25);
                DisplayValue bags50Row = getOutputRow(6);
                final double bags50 = kilograms / 50.0;
                bags50Row.setValue(bags50);

                // all columns: per column values times quantity
                getOutputRow(7).setValue(volume * getValueAsDouble(3));
                getOutputRow(8).setValue(getValueAsDouble(3) * area);
                getOutputRow(9).setValue(getValueAsDouble(3) * bags60);
                getOutputRow(10).setValue(getValueAsDouble(3) * bags80);
                getOutputRow(11).setValue(getValueAsDouble(3) * bags10);
                getOutputRow(12).setValue(getValueAsDouble(3) * bags25);
                getOutputRow(13).setValue(getValueAsDouble(3) * bags50);
            }   break;

            case 19: { //Concrete Volume

                // Volume is length × width × depth. The bag counts use the same fixed factors as
                // the Concrete Bags case.
                final double width = getValueAsDouble(1);
                final double area = getValueAsDouble(0) * width;
                final double quantity = getValueAsDouble(2) * area;
                final double n0 = 1.30795062 * quantity;
                double n1;

                // Bars along one direction number width/spacing + 1, each as long as the slab; the
                // other direction mirrors that. For length 10, width 4 and both spacings 1 the
                // total is 10 × 5 + 4 × 11 = 94. Bar counts are not rounded. With rebar off the
                // result is 0, and the spacings are never read.
                if(Mathd.isPositive(getValueAsDouble(3))) {
                    final double horRBar = getValueAsDouble(1) / getValueAsDouble(4) + 1.0;
                    final double horLength = getValueAsDouble(0) * horRBar;
                    final double vertRBar = getValueAsDouble(0) / getValueAsDouble(5) + 1.0;
                    n1 = getValueAsDouble(1) * vertRBar + horLength;
                } else {
                    n1 = 0.0;
                }
                getOutputRow(0).setValue(quantity); //volume
                DisplayValue bags60Row = getOutputRow(1);
                final double pounds = 3600.0 * n0;
                bags60Row.setValue(pounds / 60.0); // # of 60lb bags
                getOutputRow(2).setValue(pounds / 80.0); // # of 80lb bags
                DisplayValue bags10Row = getOutputRow(3);
                final double kilograms = n0 * 1632.932532;
                bags10Row.setValue(kilograms / 10.0); // # of 10kg bags
                getOutputRow(4).setValue(kilograms / 25.0); // # of 25kg bags
                getOutputRow(5).setValue(kilograms / 50.0); // # of 50kg bags
                setOutputValue(n1, 6);
            }   break;

            case 20: { // Cone
                // Slant is √(r² + h²). Surface is the side πr × slant plus the base πr², and
                // volume is πr²h/3. For h = 4 and r = 3 this gives slant 5, surface 24π ≈ 75.40
                // and volume 12π ≈ 37.70.
                final double height = getValueAsDouble(0);
                final double heightSquared = getValueAsDouble(0) * height;
                final double radius = getValueAsDouble(1);
                final double slant = (float) Math.sqrt((float) (getValueAsDouble(1) * radius + heightSquared));
                setOutputValue(slant, 0);

                DisplayValue surfaceRow = getOutputRow(1);
                final double piRadius = getValueAsDouble(1) * Math.PI;
                final double baseArea = getValueAsDouble(1) * piRadius;
                // side area plus base area
                surfaceRow.setValue(getValueAsDouble(1) * Math.PI * slant + baseArea);

                DisplayValue volumeRow = getOutputRow(2);
                final double piRadius2 = getValueAsDouble(1) * Math.PI;
                final double baseArea2 = getValueAsDouble(1) * piRadius2;
                volumeRow.setValue(getValueAsDouble(0) * baseArea2 / 3.0);
            }   break;

            case 21: { // Coverage
                // Coverage per container is scaled when the Units setting is 1. Containers is
                // width × length divided by that, left fractional, and a zero coverage divides by
                // zero.
                final double coverage = getValueAsDouble(2);
                final double perContainer = Mathd.getInt("Units") == 1 ? coverage * 0.30480000046329603 : coverage;
                DisplayValue areaRow = getOutputRow(0);
                final double width = getValueAsDouble(0);
                areaRow.setValue(getValueAsDouble(1) * width);
                DisplayValue containersRow = getOutputRow(1);
                final double width2 = getValueAsDouble(0);
                containersRow.setValue(getValueAsDouble(1) * width2 / perContainer);
            }   break;

            case 22: // Crown Moulding
                // miter = atan(sin spring / tan(wall/2)) and bevel = asin(cos spring ×
                // cos(wall/2)). For a 90 degree wall and a 45 degree spring this gives a miter of
                // about 35.26 and a bevel of 30.
                getOutputRow(0).setValue(Mathd.radiansToDegrees((float) Math.atan((float) Math.sin(Mathd.degreesToRadians((float) getValueAsDouble(1)))
                        / (float) Math.tan(Mathd.degreesToRadians((float) (getValueAsDouble(0) / 2.0)))))); // miter
                getOutputRow(1).setValue(Mathd.radiansToDegrees((float) Math.asin((float) Math.cos(Mathd.degreesToRadians((float) getValueAsDouble(1)))
                        * (float) Math.cos(Mathd.degreesToRadians((float) (getValueAsDouble(0) / 2.0)))))); // bevel
                break;

            case 23: { // Cube
                // Inputs are width 0, length 1 and height 2. Surface is 2(LH + WL + WH) and volume
                // W × L × H, so 2, 3, 4 gives 52 and 24.
                DisplayValue surfaceRow = getOutputRow(0);
                final double twiceLength = getValueAsDouble(1) * 2.0;
                final double lengthFaces = getValueAsDouble(2) * twiceLength;
                final double twiceLength2 = getValueAsDouble(1) * 2.0;
                final double sideFaces = getValueAsDouble(0) * twiceLength2 + lengthFaces;
                final double twiceWidth = getValueAsDouble(0) * 2.0;
                surfaceRow.setValue(getValueAsDouble(2) * twiceWidth + sideFaces);
                DisplayValue volumeRow = getOutputRow(1);
                final double length = getValueAsDouble(1);
                final double area = getValueAsDouble(0) * length;
                volumeRow.setValue(getValueAsDouble(2) * area);
            }   break;

            case 24: { // Cut/Fill
                // Elevations sit at inputs 2, 4, 6 and 8, each followed by its cut/fill choice.
                // The signed mean of the four corners times length × width is the volume. Corners
                // of 1 cut, 1 cut, 3 fill and 3 fill over 10 × 10 give a mean of 1 and a volume of
                // 100.
                final double elev1 = getValueAsDouble(2);
                final double elev2 = getValueAsDouble(4);
                final double elev3 = getValueAsDouble(6);
                final double elev4 = getValueAsDouble(8);
                // option 1 is cut, which counts as a negative elevation
                final double averageElev = ((Mathd.equalsDouble(getValueAsDouble(3), 1.0) ? -elev1 : elev1)
                        + (Mathd.equalsDouble(getValueAsDouble(5), 1.0) ? -elev2 : elev2)
                        + (Mathd.equalsDouble(getValueAsDouble(7), 1.0) ? -elev3 : elev3)
                        + (Mathd.equalsDouble(getValueAsDouble(9), 1.0) ? -elev4 : elev4)) / 4.0;
                final double length = getValueAsDouble(0);
                final double area = getValueAsDouble(1) * length;
                getOutputRow(0).setValue(averageElev * area);
            }   break;

            case 25: { // Cylinder
                // Surface is 2πr × h for the side plus 2πr² for both ends, and volume is πr²h. For
                // r = 1 and h = 2 this gives 6π ≈ 18.85 and 2π ≈ 6.28.
                DisplayValue surfaceRow = getOutputRow(0);
                final double n0 = getValueAsDouble(1) * 6.283185307179586;
                final double topAndBottom = getValueAsDouble(1) * n0;
                final double circumference = getValueAsDouble(1) * 6.283185307179586;
                surfaceRow.setValue(getValueAsDouble(0) * circumference + topAndBottom); // total surface area
                DisplayValue volumeRow = getOutputRow(1);
                final double n1 = getValueAsDouble(1) * Math.PI;
                final double baseArea = getValueAsDouble(1) * n1;
                volumeRow.setValue(getValueAsDouble(0) * baseArea); // volume
            }   break;

            case 26: { // Deckboard
                // Inputs are deck length 0, width 1, board length 2, board width 3, spacing 4,
                // installation factor 5 and wastage 6. The board count is floor(deck area / (board
                // length × (width + spacing))) + 1, so even an exact fit gets one extra board. For
                // a 12 area with 3.6 long boards on a 0.15 pitch, 22.2 floors to 22 and becomes
                // 23. With the standard factor and 10% wastage that makes 25.3 boards, 91.08 of
                // total length.
                final double wastage = getValueAsDouble(6) * 0.01 + 1.0;
                final double deckLength = getValueAsDouble(0);
                final double deckArea = getValueAsDouble(1) * deckLength;
                final double boardWidth = getValueAsDouble(3);
                final double boardPitch = getValueAsDouble(4) + boardWidth; // board width plus spacing
                final double boards = (long) Math.floor((float) (deckArea / (getValueAsDouble(2) * boardPitch))) + 1.0;
                final double totalBoards = getValueAsDouble(5) * boards * wastage;
                getOutputRow(0).setValue(totalBoards); // quantity
                setOutputValue(getValueAsDouble(2) * totalBoards, 1); // total board length
                getOutputRow(2).setValue(deckArea);
            }    break;


            case 27: { // Density

                // The value is divided by the chosen unit's factor, then each row multiplies by
                // its own factor in list order. For 1000 with Kg Per Cubic Meter chosen (factor
                // 1), Kg Per Liter shows 1.0 and lb Per Cubic Foot about 62.43.
                final double n0 = getValueAsDouble(0) / getValueAsDouble(1);
                getOutputRow(0).setValue(0.0624279606 * n0); // pound-mass per cubic foot
                getOutputRow(1).setValue(0.010022417 * n0); // pound-mass per gallon
                getOutputRow(2).setValue(0.00194032033 * n0); // slugs per cubic foot
                getOutputRow(3).setValue(1.0 * n0); // kilograms per cubic meter
                getOutputRow(4).setValue(n0 * 0.001); // kilograms per liter
                }
            break;

            case 28: // Divide Feet
                // Plain quotient of the feet-inches length by the divisor; a divisor of 0 yields
                // an infinite or NaN double.
                setOutputValue(getValueAsDouble(0) / getValueAsDouble(1), 0);
                break;

            default: { // Drop Ceiling
                // Units 1 selects the first set of tile and main-runner sizes with feet labels,
                // while any other setting uses 1.2, 0.6 and 3.6 with metric labels. Option values
                // 0 and 2 are the square sizes.
                final int units = Mathd.getInt("Units");
                if (!Mathd.equalsDouble(getValueAsDouble(2), 2.0)) {
                    Mathd.equalsDouble(getValueAsDouble(2), 3.0);
                }
                // 1 for the square tile sizes (2ft x 2ft, 600mmx600mm)
                final int squareTiles = !Mathd.equalsDouble(getValueAsDouble(2), 0.0) && !Mathd.equalsDouble(getValueAsDouble(2), 2.0) ? 0 : 1;
                double tileWidth;
                double mainLength;
                double tileLength;
                if (units == 1) {
                    tileLength = 1.2192;
                    tileWidth = 0.6096;
                    mainLength = 3.6576;
                } else {
                    tileLength = 1.2;
                    tileWidth = 0.6;
                    mainLength = 3.6;
                }
                Mathd.equalsDouble(getValueAsDouble(2), 0.0);
                Mathd.equalsDouble(getValueAsDouble(2), 1.0);
                Mathd.equalsDouble(getValueAsDouble(2), 2.0);
                Mathd.equalsDouble(getValueAsDouble(2), 3.0);
                // The same round-up rule as the Brick/Block case. Rows count tile lengths across
                // input 1 and columns count tile widths along input 0; mains counts main-runner
                // lengths along input 0.
                int rows = (int) (long) Math.floor((float) (getValueAsDouble(1) / tileLength));
                int columns = (int) (long) Math.floor((float) (getValueAsDouble(0) / tileWidth));
                final int mains = (int) (long) Math.floor((float) (getValueAsDouble(0) / mainLength));
                if (!Mathd.equalsDouble(rows, getValueAsDouble(1) / tileLength)) {
                    rows++;
                }
                if (!Mathd.equalsDouble(columns, getValueAsDouble(0) / tileWidth)) {
                    columns++;
                }
                // Main supports are one fewer than the rows, times the rounded-up main count, and
                // anchors are four per support. In the metric case width 5 gives 5 rows, length 7
                // gives 12 columns and mains rounds up to 2, so there are 8 supports and 32
                // anchors.
                final double mainSupports = (rows - 1) * (!Mathd.equalsDouble(mains, getValueAsDouble(0) / mainLength) ? mains + 1 : mains);
                final int anchorCount = (int) (long) Math.floor((float) (4.0 * mainSupports));
                // Suffixes are rewritten on every calculation, so changing the Units setting
                // updates the stock-length labels next time.
                if (units == 0) {
                    getOutputRow(3).unitSuffix = " x 3.6m";
                    getOutputRow(4).unitSuffix = " x 120cm";
                    getOutputRow(5).unitSuffix = " x 60cm";
                }
                if (units == 1) {
                    getOutputRow(3).unitSuffix = " x 12ft";
                    getOutputRow(4).unitSuffix = " x 4ft";
                    getOutputRow(5).unitSuffix = " x 2ft";
                }
                // With square tiles each long cell holds two tiles and takes one short tee, so the
                // example gives 120 tiles and 60 short tees. For the long sizes the short tees are
                // zero.
                double shortTees = columns * rows;
                double tiles = 1.0 * shortTees;
                if (squareTiles == 1) {
                    tiles = shortTees * 2.0;
                } else {
                    shortTees = 0.0;
                }
                // Each wire is the anchor distance plus a fixed allowance, which differs with the
                // Units setting. The total multiplies it by the anchor count.
                double wireLength = getValueAsDouble(3) + 0.45;
                final double wireLength2 = getValueAsDouble(3) + 0.45;
                final double anchors = anchorCount;
                double totalWire = wireLength2 * anchors;
                if (units == 1) {
                    wireLength = getValueAsDouble(3) + 0.4572;
                    totalWire = (getValueAsDouble(3) + 0.4572) * anchors;
                }
                DisplayValue areaRow = getOutputRow(0);
                final double width = getValueAsDouble(0);
                areaRow.setValue(getValueAsDouble(1) * width);
                getOutputRow(1).setValue(tiles);
                final double twiceWidth = getValueAsDouble(0) * 2.0;
                setOutputValue(getValueAsDouble(1) * 2.0 + twiceWidth, 2); // perimeter
                getOutputRow(3).setValue(mainSupports);
                // Long tees are (columns − 1) × rows, which is 55 in the metric example.
                getOutputRow(4).setValue((columns - 1) * rows);
                getOutputRow(5).setValue(shortTees);
                setOutputValue(wireLength, 6);
                setOutputValue(totalWire, 7);
                getOutputRow(8).setValue(anchors);
            }   break;
        }
    }

    @Override
    public final void reset() {
        switch(kind) {

            default: super.reset(); break;

            // Kind 8 resets exactly like every other kind here; hiding its rows is done in restoreDefaults.
            case 8:
                super.reset();
                break;
        }
    }

    /**
     * @return true when the inputs cannot be calculated
     */
    @Override public boolean hasInvalidInput() {
        // Returning true marks the inputs as not calculable. Only cases 19 and 13 add behaviour;
        // case 16 and every other kind defer to the base check.
        switch(kind) {
            default: return super.hasInvalidInput();

            case 19: {
                // rebar spacings are only required when rebar is calculated
                boolean optional;
                if(Mathd.isPositive(getValueAsDouble(3))) {
                    DisplayValue widthSpacing = getInput(4);
                    optional = false;
                    widthSpacing.negative = false;
                } else {
                    DisplayValue widthSpacing = getInput(4);
                    optional = true;
                    widthSpacing.negative = true;
                }
                // The flags are rewritten on every check, so switching the rebar choice between
                // Yes and No changes whether the spacing fields are required on the next attempt.
                getInput(5).negative = optional;

                return super.hasInvalidInput();
            }

            case 16:
                return super.hasInvalidInput();

            case 13: {
                // Even when the base check passes, the page stays invalid until at least one of
                // area, diameter or circumference is positive. This matches the three branches
                // onCalculated tries.
                final boolean fail = super.hasInvalidInput();
                boolean invalid = true;
                // valid once at least one of the three values is entered
                if (!fail) {
                    int entered = Mathd.isPositive(getValueAsDouble(0)) ? 1 : 0;
                    if (Mathd.isPositive(getValueAsDouble(1))) {
                        entered++;
                    }
                    if ((Mathd.isPositive(getValueAsDouble(2)) ? entered + 1 : entered) >= 1) {
                        invalid = false;
                    }
                }
                return invalid;
            }

        }
    }

    @Override
    public void restoreDefaults() {
        // Only kind 8 does more than the base restore. It resets the scroll offset with every
        // position row counted as unused and hides the rows, just as onCalculated does before
        // filling them.
        switch (kind) {

            default:
                super.restoreDefaults();
                break;


            case 8: // Balusters
                super.restoreDefaults();
                updateScrollOffset(50.5F);
                clearResultFlags();
                break;

        }
    }

    /** Opening the page from its menu tile restores the defaults (and hides the baluster rows). */
    @Override
    public void onOpen() {
        restoreDefaults();
    }

    /**
     * Hides the baluster info row and the 50 baluster position rows.
     */
    public void clearResultFlags() {
        ((GridWidget) ((ArrayList) rowsContainer.items).get(10)).setVisible(false);
        // Indexes row 10 and result rows 4 through 53, which only the kind 8 layout builds. The
        // only callers in this class are the kind 8 branches.
        for(int i = 0; i < 50; i++)
            ((GridWidget) ((ArrayList) rowGrids.items).get(i + 4)).setVisible(false);
    }


    /*
     *
     * Construct I n p u t s
     *
     */

    private final void setupCutFill() {
        // Inputs are area length 0 and width 1, then four elevation and cut/fill pairs at 2 to 9.
        // Value 1 marks a cut, which onCalculated negates, and value 2 marks a fill.
        this.label = "Cut / Fill";
        ValueList images = UiFactory.loadDiagramPair("diagram_cut_fill_front.png", "diagram_cut_fill_front_labelled.png");
        ValueList titles = new ValueList(1);
        titles.addString("Front View");
        titles.addString("Labelled");
        buildDiagram(images, titles);
        addInputRow("Area Length", new LengthLabel(10));
        addInputRow("Area Width", new LengthLabel(10));
        DisplayValue elevation1 = new LengthLabel(10);
        elevation1.negative = true;
        addInputRow("Corner Elevation 1", elevation1);
        LookupTextLabel cutFill1 = new LookupTextLabel(10);
        cutFill1.setValues(1,
                "Cut (negative number)::Fill (positive number)",
                "1::2");
        addInputRow("Corner Elevation 1", cutFill1);
        DisplayValue elevation2 = new LengthLabel(10);
        elevation2.negative = true;
        addInputRow("Corner Elevation 2", elevation2);
        LookupTextLabel cutFill2 = new LookupTextLabel(10);
        cutFill2.setValues(1,
                "Cut (negative number)::Fill (positive number)",
                "1::2");
        addInputRow("Corner Elevation 2", cutFill2);
        DisplayValue elevation3 = new LengthLabel(10);
        elevation3.negative = true;
        addInputRow("Corner Elevation 3", elevation3);
        LookupTextLabel cutFill3 = new LookupTextLabel(10);
        cutFill3.setValues(1,
                "Cut (negative number)::Fill (positive number)",
                "1::2");
        addInputRow("Corner Elevation 3", cutFill3);
        DisplayValue elevation4 = new LengthLabel(10);
        elevation4.negative = true;
        addInputRow("Corner Elevation 4", elevation4);
        LookupTextLabel cutFill4 = new LookupTextLabel(10);
        cutFill4.setValues(1,
                "Cut (negative number)::Fill (positive number)",
                "1::2");
        addInputRow("Corner Elevation 4", cutFill4);
        addCalculateButton();
        DisplayValue volume = new VolumeDisplay(10);
        volume.decimalPlaces = 2;
        volume.autoDecimals = true;
        addOrangeInputRow("Volume", volume);
    }

    /**
     * Inputs are height 0 and radius 1; results are surface area 0 and volume 1.
     */
    private final void setupCylinder() {
        this.label = "Cylinder";
        addInputRow("Height", new LengthLabel(10));
        addInputRow("Radius", new LengthLabel(10));
        addCalculateButton();
        DisplayValue surface = new QuantityLabel(0);
        surface.decimalPlaces = 2;
        addOrangeInputRow("Surface area", surface);
        DisplayValue volume = new VolumeDisplay(10);
        volume.decimalPlaces = 2;
        volume.autoDecimals = true;
        addOrangeInputRow("Volume", volume);
    }

    private final void setupDeckBoard() {
        this.label = "Deck Board";
        // The "Deck" and "Deck boards" info rows take no input index, so the lengths and widths
        // still sit at 0 to 3. The installation value is multiplied into the board count in
        // onCalculated, with both non-standard layouts using 1.15.
        ValueList images = UiFactory.loadDiagramPair("diagram_deckboard_front.png", "diagram_deckboard_front_labelled.png");
        ValueList titles = new ValueList(1);
        titles.addString("Front View");
        titles.addString("Labelled");
        buildDiagram(images, titles);
        addInfoRow("Deck");
        addInputRow("Length", new LengthLabel(10));
        addInputRow("Width", new LengthLabel(10));
        addInfoRow("Deck boards");
        addInputRow("Length", new LengthLabel(10));
        addInputRow("Width", new LengthLabel(10));
        LengthLabel spacing = new LengthLabel(10);
        spacing.setMetric(true);
        spacing.negative = true;
        addInputRow("Spacing", spacing);
        LookupTextLabel installation = new LookupTextLabel(10);
        installation.setValues(0,
                "Standard::"
                        + "Diagonal::"
                        + "90 Degrees",
                "1::"
                        + "1.15::"
                        + "1.15");
        addInputRow("Installation", installation);
        TimedNode wastage = new TimedNode(10);
        wastage.minValue = 0;
        wastage.maxValue = 100;
        wastage.value = 10.0;
        wastage.negative = true;
        wastage.decimalPlaces = 2;
        wastage.unitSuffix = "%";
        addInputRow("Wastage", wastage);
        addCalculateButton();
        DisplayValue boards = new TimedNode(10);
        boards.decimalPlaces = 1;
        addOrangeInputRow("Boards", boards);
        addOrangeInputRow("Length", new LengthLabel(10));
        DisplayValue area = new QuantityLabel(0);
        area.decimalPlaces = 2;
        addOrangeInputRow("Area", area);
    }

    private final void setupDensity() {
        // The five unit factors here are repeated in the same order as the hard-coded multipliers
        // for the five result rows in onCalculated.
        this.label = "Density";
        addInputRow("Value", new TimedNode(10));
        LookupTextLabel unit = new LookupTextLabel(10);
        unit.setValues(3,
                "lb Per Cubic Foot::"
                        + "lb Per Gallon::"
                        + "Slugs Per Cubic Foot::"
                        + "Kg Per Cubic Meter::"
                        + "Kg Per Liter",
                "0.0624279606::"
                        + "0.010022417::"
                        + "0.00194032033::"
                        + "1::"
                        + "0.001");
        addInputRow("Unit", unit);
        addCalculateButton();
        addOrangeInputRow("lb Per Cubic Foot", new TimedNode(10));
        addOrangeInputRow("lb Per Gallon", new TimedNode(10));
        addOrangeInputRow("Slugs Per Cubic Foot", new TimedNode(10));
        addOrangeInputRow("Kg Per Cubic Meter", new TimedNode(10));
        addOrangeInputRow("Kg Per Liter", new TimedNode(10));
    }

    private final void setupDivideFeet() {
        // Input 0 is a feet-inches length and input 1 a plain number. The quotient is shown in
        // feet-inches, like the length.
        this.label = "Divide Feet/in";
        LengthLabel length = new LengthLabel(10);
        length.feetInches = true;
        addInputRow("Length", length);
        addInputRow("Divisor", new TimedNode(10));
        addCalculateButton();
        LengthLabel quotient = new LengthLabel(10);
        quotient.feetInches = true;
        addOrangeInputRow("Quotient", quotient);
    }


}
