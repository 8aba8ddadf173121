/*
 * Computes construction and unit-conversion results on one calculator page, with the calculator
 * chosen by the kind value given at construction. onInitInputs lays out a diagram, input rows, a
 * calculate button and output rows for that kind. onCalculated later reads those inputs by
 * position and writes the outputs by position, so the two switches must stay in step case by case.
 * hasInvalidInput adds kind-specific checks on top of the base check. restoreDefaults and onOpen
 * reset the page, and for the stairs kind they also hide the fifty notch rows that onCalculated
 * reveals one per riser.
 */
package app.calc;

import java.util.ArrayList;

/**
 * One page class drives 21 calculators picked by kind. Kinds 0 to 20 have their own cases, and any
 * other kind runs the wire mesh code under default. For every kind, the order of addInputRow calls
 * fixes the indices read with getValueAsDouble. The order of addOrangeInputRow calls fixes the
 * indices used by getOutput and setOutputValue. Reordering rows in onInitInputs without changing
 * onCalculated silently mixes up inputs.
 */
public final class CalculatorScreen extends CalculatorPage {

    /**
     * Chosen once in the constructor and read by every switch in the class. Because it is final,
     * the rows built in onInitInputs and the formulas in onCalculated always refer to the same
     * calculator for the life of the page.
     */
    public final int kind;

    /**
     * The kind is assigned ahead of the super call, so it already holds the chosen value while the
     * base constructor runs.
     */
    public CalculatorScreen(int kind_) {
        kind = kind_;
        super(10);
    }

    /**
     * Fills the outputs for the current kind from the input values. Lookup inputs read back the
     * number paired with the chosen text, not the text itself.
     */
    @Override
    public final void onCalculated() {

        // v and v2 are scratch values shared by cases 1, 2, 4, 5 and 6. Each case writes them
        // before reading them, so nothing carries over from one calculation to the next.
        double v;
        double v2;
        // Cases are not in numeric order, with default first and case 0 last; only the labels
        // decide which block runs. Every kind outside 1 to 20 and 0 reaches the wire mesh block.
        switch (kind) {
            default:
                {
                    // The lap is taken off both roll dimensions, so each roll covers (length -
                    // lap) × (width - lap).
                    double b = getValueAsDouble(2) - getValueAsDouble(4);
                    // sqin is the area one roll covers once the lap is removed. If the lap equals
                    // either roll dimension, sqin is 0 and the division below gives infinity in
                    // double arithmetic.
                    double sqin = b * (getValueAsDouble(3) - getValueAsDouble(4));
                    // Rolls are slab area over covered area, raised by the wastage percent.
                    // Example: slab 10 × 5 with roll 6 × 2.4 and lap 0.2 gives 50 / 12.76 = 3.92.
                    // With 10% wastage that is 4.31, rounded up to 5.
                    double n3 = getValueAsDouble(0) * getValueAsDouble(1) / sqin * (getValueAsDouble(5) * 0.01 + 1.0);
                    // The rounding below works on the float copy of n3, so only float precision
                    // takes part in the whole-number test.
                    float f = (float) n3;
                    // round up to whole rolls unless already whole
                    double numStuds = !AppUtils.equalsDouble(n3, AppUtils.round(f)) ? (long) Math.floor(f) + 1.0 : n3;
                    // Output 0 is the plain slab area, without lap or wastage.
                    getOutput(0).setValue(getValueAsDouble(0) * getValueAsDouble(1));
                    // Output 1 receives the whole roll count, or n3 unchanged when it is already
                    // whole within float precision.
                    getOutput(1).setValue(numStuds);
                }
                // Returning here has the same effect as break, since no statement follows the
                // switch.
                return;
            case 1:
                v2 = getValueAsDouble(0);

                // v becomes the length plus one end overhang on each side. Example: length 10 and
                // end overhang 0.5 give 11.
                v = 2.0 * getValueAsDouble(1) + v2;
                // v2 is reloaded with the width, so the fascia overhang is added to the width in
                // the next step.
                v2 = getValueAsDouble(2);

                // Overhangs are added on both sides of each dimension, and the plan area is
                // divided by cos(roof angle) to give the sloped surface. Example: (10 + 2×0.5) ×
                // (8 + 2×0.5) = 99, and at 30° that is 99 / 0.866 ≈ 114.3.
                v = (v * (2.0 * getValueAsDouble(3) + v2)) / (float) Math.cos(AppUtils.degreesToRadians((float) getValueAsDouble(4)));
                // Case 1 has a single output, the sloped surface area.
                getOutput(0).setValue(v);
                break;
            case 2:
                // Case 2 reads the same first four inputs as case 1 and differs only in how the
                // fifth input becomes an angle.
                v2 = getValueAsDouble(0);

                v = 2.0 * getValueAsDouble(1) + v2;
                v2 = getValueAsDouble(2);

                // The pitch is rise per 12 of run, turned into an angle with atan. A 6/12 pitch is
                // 26.57° with cosine 0.894, so the same 99 of plan area gives about 110.7.
                v = (v * (2.0 * getValueAsDouble(3) + v2)) / (float) Math.cos(AppUtils.degreesToRadians(AppUtils.radiansToDegrees((float) Math.atan((float) (getValueAsDouble(4) / 12.0)))));
                // The pitch is converted to radians, then degrees, then radians again, all through
                // float, so small rounding may enter at each step.
                getOutput(0).setValue(v);
                break;
            case 3:
                {
                    // imperial volume is converted before the water factor is applied
                    double v1;
                    // The Units setting is read on each calculation, so a change to it applies at
                    // the next calculate. With value 1 the volume is treated as cubic feet and
                    // scaled to cubic meters; any other value uses the input as entered.
                    v1 = AppUtils.getInt("Units") == 1 ? getValueAsDouble(0) * 0.028316846609230496 : getValueAsDouble(0);
                    // Water is slump increase times volume times the fixed factor 233.92. Example:
                    // slump 0.05 and 2 cubic meters give 0.05 × 2 × 233.92 = 23.392.
                    getOutput(0).setValue(getValueAsDouble(1) * v1 * 233.92);
                }
                break;
            case 4:
                // Dividing by the factor of the chosen unit gives miles per hour, the unit whose
                // factor is 1. Each output then multiplies back. These factors must match the
                // lookup list in onInitInputs, in the same order. Example: 10 knots / 0.868976 =
                // 11.508 mph, or 18.52 km/h.
                v2 = getValueAsDouble(0) / getValueAsDouble(1);
                // Outputs 0 to 6 follow the same order as the unit names and factors in
                // onInitInputs. Feet per hour is mph × 5280, so 11.508 mph shows as about 60762.
                getOutput(0).setValue(v2 * 5280.0);
                getOutput(1).setValue(v2 * 1760.0);
                getOutput(2).setValue(v2 * 1.60934);
                getOutput(3).setValue(v2 * 1.0);
                getOutput(4).setValue(v2 * 0.868976);
                getOutput(5).setValue(v2 * 0.00131370);
                // The Speed of Light factor is tiny, so typical inputs give very small values
                // here.
                getOutput(6).setValue(v2 * 0.00000000149116493);
                break;
            case 5:
                // Radius is half the diameter. Area is 4πr² and volume is 4/3 πr³, with the powers
                // taken in float. Diameter 2 gives area 12.566 and volume 4.189.
                v2 = (getValueAsDouble(0) / 2.0F);
                // The volume is worked out before the outputs are set, and output 1 receives it
                // after the surface area goes to output 0.
                v = AppUtils.power((float) v2, 3.0F) * 3.141592653589793 * 1.3333333333333333;
                getOutput(0).setValue(12.566370614359172 * AppUtils.power((float) v2, 2.0F));
                getOutput(1).setValue(v);
                break;
            case 6:
                v2 = getValueAsDouble(0);

                // Width 3 and length 4 give a diagonal of 5. The square root is taken on a float.
                v = v2 * v2 + getValueAsDouble(1) * getValueAsDouble(1);
                // The sum of squares is cast to float before the root, so the diagonal carries
                // float precision.
                setOutputValue((float) Math.sqrt((float) v), 0);
                break;
            case 7:
                // All notch rows are hidden first, so rows left over from an earlier result with
                // more risers do not stay visible.
                updateScrollOffset(50.5F);
                // Row 13 of rowsContainer is made visible again right after being hidden, while
                // the notch rows stay hidden until the loop reveals them.
                hideStringerPoints();
                ((GridWidget) ((ArrayList) rowsContainer.items).get(13)).setVisible(true);
                // Risers are the floor of total rise over ideal riser height, so the riser height
                // worked out next is never below the ideal. Example: rise 100 and ideal 17 give
                // 5.88, so 5 risers of 20.
                int risers = (int) (long) Math.floor((float) (getValueAsDouble(0) / getValueAsDouble(1))), notch = 0;
                // Treads are one fewer than risers, so total run is tread run times (risers - 1).
                // With 5 risers and a tread run of 25 it is 100.
                double riserHeight = getValueAsDouble(0) / (double) risers, totalRun = getValueAsDouble(2) * (risers - 1);
                // The stringer spans the full rise and one tread more than the total run. Example:
                // rise 100, tread 25 and total run 100 give sqrt(100² + 125²) ≈ 160.08.
                double stringerLength = (float) Math.sqrt((float) (AppUtils.power((float) getValueAsDouble(0), 2.0f)
                        + (getValueAsDouble(2) + totalRun) * (getValueAsDouble(2) + totalRun)));

                // Outputs 0 to 6 are written in the same order as the seven result rows added for
                // kind 7: riser height, risers, tread run, treads, total run, stringer length and
                // elevation.
                setOutputValue(riserHeight, 0);
                getOutput(1).setValue(risers);
                setOutputValue(getValueAsDouble(2), 2);
                getOutput(3).setValue(risers - 1);
                setOutputValue(totalRun, 4);
                setOutputValue(stringerLength, 5);
                // Elevation is atan(riser height / tread run) in degrees. Riser 20 and tread 25
                // give atan(0.8) ≈ 38.66°.
                getOutput(6).setValue(AppUtils.radiansToDegrees((float) Math.atan((float) (riserHeight / getValueAsDouble(2)))));
                // notchOffset holds the running position along the stringer and grows by one equal
                // step for each notch.
                double notchOffset = 0.0;

                // running stringer points: cumulative positions along the stringer, at most 50 shown
                while (notch < risers && notch < 50) {

                    // Each notch moves on by an equal share of the stringer length, so with 50
                    // risers or fewer the last notch shown equals the stringer length. In the
                    // example above the step is about 32.02.
                    notchOffset += stringerLength / (double) risers;
                    // Notch outputs start at index 7 because outputs 0 to 6 are the seven result
                    // rows added before the notch rows in onInitInputs.
                    setOutputValue(notchOffset, notch + 7);
                    ((GridWidget) ((ArrayList) rowGrids.items).get(notch + 7)).setVisible(true);
                    // The loop stops at 50 notches even when risers is larger, because only 50
                    // notch rows exist.
                    notch++;

                }
                // Number of notch rows left hidden, never below zero. For example, 12 risers leave
                // 38.
                float rem = 50.0f - risers;
                if (rem < 0) {
                    rem = 0;
                }
                // updateScrollOffset is given the count of hidden notch rows, and 50.5 is passed
                // when all are hidden.
                updateScrollOffset(rem);

                // Above 50 risers only the first 50 notches are filled, and the user is told so.
                if (risers > 50) {
                    // The status message appears only when some notches could not be shown, never
                    // on a fit of 50 or fewer.
                    PageNavigator.appState().statusWidget.showMessage("First 50 running stringer points shown");
                }

                break;
            case 8:
                // Step height is half of what 0.635 leaves after the tread width, kept within
                // 0.1016 to 0.20955. Example: tread 0.28 gives 0.1775, inside the range.
                double key4 = (0.635 - getValueAsDouble(0)) / 2.0;

                // The lower clamp runs first and the upper one second. Because 0.1016 is below
                // 0.20955, the order does not change the result. Tread 0.2 gives 0.2175, clamped
                // to 0.20955; tread 0.5 gives 0.0675, clamped to 0.1016.
                if (key4 < 0.1016) {
                    key4 = 0.1016;
                }
                if (key4 > 0.20955) {
                    key4 = 0.20955;
                }
                setOutputValue(key4, 0);
                break;
            case 9:
                // This is the inverse of case 8: tread equals 0.635 minus two step heights, and is
                // never below 0.2286. Step height 0.18 gives 0.275. Keep the shared 0.635 the same
                // in both cases.
                key4 = 0.635 - getValueAsDouble(0) * 2.0;

                // Only a lower bound applies here. Step height 0.25 gives 0.135, which becomes
                // 0.2286.
                if (key4 < 0.2286) {
                    key4 = 0.2286;
                }
                setOutputValue(key4, 0);
                break;
            case 10:
                {
                    // Inputs for kind 10 by index: 0 footing width, 1 footing length, 2 footing
                    // height, 3 wall width, 4 wall length, 5 excavation depth, 6 angle, 7
                    // workspace width, 8 excavation factor, 9 backfill factor. Angle 60 gives 30
                    // here, and tan 30° ≈ 0.577.
                    double dMyDeg = 90.0 - getValueAsDouble(6);
                    // The angle is taken from 90 before tan, so at 45° the factor is 1 and
                    // excavation_depth equals the depth input.
                    double excavation_depth = getValueAsDouble(5) * (float) Math.tan(AppUtils.degreesToRadians((float) dMyDeg));
                    // The slope allowance is excavation_depth times the footing length widened by
                    // workspace at both ends. With angle 45, depth 1, length 10 and workspace 0.5
                    // this is 1 × 11 = 11.
                    double wide_footing_width = excavation_depth * (getValueAsDouble(1) + 2 * getValueAsDouble(7));
                    // Multiplying by depth again gives a volume; in the example 11 × 1 = 11.
                    double m3_footing = wide_footing_width * getValueAsDouble(5);
                    // The footing width and length each grow by twice the workspace width, once
                    // for each side.
                    double wide_foundation_wall_width = getValueAsDouble(0) + 2 * getValueAsDouble(7);
                    double wide_foundation_wall_length = getValueAsDouble(1) + 2 * getValueAsDouble(7);
                    // The box part is widened width × widened length × depth. Footing width 0.6 in
                    // the example gives 1.6 × 11 × 1 = 17.6.
                    double m3_foundation_wall = wide_foundation_wall_width * wide_foundation_wall_length * getValueAsDouble(5);
                    // m3_backfill is the volume of the footing, plus the wall from the footing top
                    // up to the excavation depth. It is taken out of the excavated volume below.
                    double m3_backfill = ((getValueAsDouble(0) * getValueAsDouble(1)) * getValueAsDouble(2))
                        + ((getValueAsDouble(3) * getValueAsDouble(4)) * (getValueAsDouble(5) - getValueAsDouble(2)));
                    // In the example the total is 11 + 17.6 = 28.6. Footing height 0.3, wall width
                    // 0.2 and wall length 10 give a backfill deduction of 1.8 + 1.4 = 3.2.
                    double total_m3_excavation = m3_footing + m3_foundation_wall;
                    // The factor from the excavation material list scales the whole excavated
                    // volume. For example, 1.25 turns 10 into 12.5.
                    double total_m3_swell = total_m3_excavation * getValueAsDouble(8);
                    // Compacted backfill is the excavated volume less the structure volume, times
                    // the backfill factor. The "None" choice maps to 1 and leaves it unscaled.
                    double total_m3_compacted = (total_m3_excavation - m3_backfill) * getValueAsDouble(9);
                    // Outputs 0 to 2 match the three Volume rows in onInitInputs; the info rows
                    // between them take no output index. With factor 1.3 and "None", the example
                    // shows 28.6, 37.18 and 25.4.
                    getOutput(0).setValue(total_m3_excavation);
                    getOutput(1).setValue(total_m3_swell);
                    getOutput(2).setValue(total_m3_compacted);
                }
                break;
            case 11:
                // Wall length over stud spacing, plus three studs for each window, door and
                // corner. The result is not rounded. Example: 12 / 0.4 = 30, plus 3 × (2 + 1 + 4)
                // = 21, gives 51.
                getOutput(0).setValue(
                    getValueAsDouble(0) / getValueAsDouble(4) + getValueAsDouble(1) * 3.0
                    + getValueAsDouble(2) * 3.0 + getValueAsDouble(3) * 3.0);
                break;
            case 12:
                // There is no clamp, so a shorter first length gives a negative difference.
                setOutputValue(getValueAsDouble(0) - getValueAsDouble(1), 0);
                break;
            case 13:
                {
                // the input is converted to Celsius first
                double value0 = AppUtils.equalsDouble(getValueAsDouble(1), 1.0F) ? getValueAsDouble(0) :
                (AppUtils.equalsDouble(getValueAsDouble(1), 2.0F) ? ((getValueAsDouble(0) - 32) * 0.5555555555555556) :
                (AppUtils.equalsDouble(getValueAsDouble(1), 3.0F) ? (getValueAsDouble(0) - 273.15) : 1));
                    // Unit codes 1, 2 and 3 come from the lookup list in onInitInputs. A code
                    // other than these leaves value0 at 1. Example: 212 °F gives 100 °C and 373.15
                    // K.
                    getOutput(0).setValue(1 * value0);
                    // Fahrenheit is 1.8 × Celsius + 32, so 100 °C shows as 212.
                    getOutput(1).setValue(1.8 * value0 + 32);
                    getOutput(2).setValue(value0 + 273.15);
                }


                break;
            case 14:
                {
                    // range starts as the room length and diffWidth as the room width; the border
                    // branch shrinks both before the interior is counted.
                    double range = getValueAsDouble(0);

                    double diffWidth = getValueAsDouble(1);

                    // The safety margin percent becomes a multiplier. 10 gives 1.1, and it is
                    // applied to both counts before rounding.
                    double boarderDepth = getValueAsDouble(8) * 0.01 + 1.0;

                    // With border tiles off, tileCount stays 0 and the border output shows 0.
                    int tileCount = 0;

                    // Border tiles are counted only when "Use border tiles?" maps to a positive
                    // value; "Yes" is 1.
                    if (AppUtils.isPositive(getValueAsDouble(4)))
                    {
                        // Each of the two edges along the room width takes ceil(width / border
                        // tile width) tiles. The +1, with 2 taken back on an exact fit, is that
                        // ceiling. Example: width 3.1 and border width 0.15 give 20.67, so 21 per
                        // edge and 42 in all.
                        tileCount = (int) (long) Math.floor((float) (getValueAsDouble(1) / getValueAsDouble(6))) + 1;
                        // Doubling covers both width edges.
                        tileCount *= 2;

                        if (AppUtils.equalsDouble((long) Math.floor((float) (getValueAsDouble(1) / getValueAsDouble(6))), getValueAsDouble(1) / getValueAsDouble(6)))
                        {
                            // The exact-fit test compares the floor with the unrounded quotient,
                            // and the floor is taken on a float, so a quotient that is whole only
                            // in double may not count as exact.
                            tileCount -= 2;
                        }

                        // The room length loses one border tile length at each end before the
                        // other two edges are counted, so corner tiles are not counted twice.
                        range = range - 2 * getValueAsDouble(5);

                        // Example: room length 4 and border length 0.3 leave range 3.4, and 3.4 /
                        // 0.3 = 11.33 gives 12 tiles per edge, 24 in all. With the width example
                        // that makes 66 border tiles.
                        tileCount += 2 * ((int) (long) Math.floor((float) (range / getValueAsDouble(5))) + 1);

                        if (AppUtils.equalsDouble((long) Math.floor((float) (range / getValueAsDouble(5))), range / getValueAsDouble(5)))
                        {
                            tileCount -= 2;
                        }

                        // The interior width loses one border tile width on each side, matching
                        // the edges counted above.
                        diffWidth -= 2 * getValueAsDouble(6);
                    }

                    // Interior rows and columns are ceilings too: floor, then +1 unless the
                    // division is already whole. Example: a room 4 × 3.2 with 0.3 × 0.3 tiles and
                    // no border gives 14 × 11 = 154, or 169 with a 10% margin.
                    int frameCount = (int) (long) Math.floor((float) (diffWidth / getValueAsDouble(3)));

                    int tileFront = (int) (long) Math.floor((float) (range / getValueAsDouble(2)));

                    // The same ceiling pattern as the border edges: the floor goes up by one
                    // unless the quotient is already whole. Room width 3.2 and tile width 0.3 give
                    // 10.67, so 11.
                    if (!AppUtils.equalsDouble(frameCount, diffWidth / getValueAsDouble(3)))
                    {
                        frameCount += 1;
                    }

                    if (!AppUtils.equalsDouble(tileFront, range / getValueAsDouble(2)))
                    {
                        tileFront += 1;
                    }

                    // totalNeeded is interior columns times interior rows, before the pattern
                    // extra and the safety margin.
                    int totalNeeded = frameCount * tileFront;

                    // The diagonal pattern (value 1) adds two extra tiles per row and per column.
                    // In that example this is 2 × (14 + 11) = 50.
                    if (AppUtils.isPositive(getValueAsDouble(7)))
                    {
                        totalNeeded += (2 * tileFront + 2 * frameCount);
                    }

                    // The margin is applied to the full count, then the result goes through
                    // AppUtils.round on a float and is cut to an int. 154 × 1.1 = 169.4 here.
                    getOutput(0).setValue((int) AppUtils.round((float) (totalNeeded * boarderDepth)));

                    // The border count gets the same margin and rounding; 66 border tiles with 10%
                    // give 72.6 before rounding.
                    getOutput(1).setValue((int) AppUtils.round((float) (tileCount * boarderDepth)));

                }
                break;
            case 15:
/*
CalcTrapezoid:
tc = (A Top + B Base)/2 
area = tc x Height
*/
                getOutput(0).setValue((getValueAsDouble(0) + getValueAsDouble(1)) / 2.0F * getValueAsDouble(2));
                break;
            case 16:
                {
                    // Inputs for kind 16 by index: 0 pipe length, 1 pipe diameter, 2 excavation
                    // depth, 3 angle, 4 excavation width, 5 excavation factor, 6 backfill factor.
                    double dMyDeg = 90.0 - getValueAsDouble(3);
                    // Same 90° minus angle tangent as the strip footing. Multiplied by pipe length
                    // and then by depth, it gives the slope volume.
                    double excavation_depth = getValueAsDouble(2) * (float) Math.tan(AppUtils.degreesToRadians((float) dMyDeg));
                    // With angle 45 and depth 1 the factor is 1, so pipe length 10 gives 10.
                    double wide_foundation_wall_width = getValueAsDouble(0) * excavation_depth;
                    // Multiplied by depth this is the slope volume, 10 in the example.
                    double m3_slopes = getValueAsDouble(2) * wide_foundation_wall_width;
                    // The straight trench is depth × pipe length × width; width 0.8 gives 1 × 10 ×
                    // 0.8 = 8.
                    double m3_foundation_wall = getValueAsDouble(2) * (getValueAsDouble(0) * getValueAsDouble(4));
                    // Pipe volume is π(d/2)² × pipe length. It is taken out of the backfill only,
                    // not out of the swell volume. Diameter 0.3 and length 10 give about 0.707.
                    double m3_pipe = getValueAsDouble(0) * (AppUtils.power((float) (getValueAsDouble(1) / 2.0f), 2.0f) * 3.141592653589793);
                    // The example total is 8 + 10 = 18. The swell output scales this by the
                    // excavation factor.
                    double total_m3_excavation = m3_foundation_wall + m3_slopes;

                    double total_m3_swell = total_m3_excavation * getValueAsDouble(5);
                    // With "None" as backfill, the example gives 18 − 0.707 ≈ 17.29.
                    double total_m3_compacted = (total_m3_excavation - m3_pipe) * getValueAsDouble(6);

                    getOutput(0).setValue(total_m3_excavation);
                    getOutput(1).setValue(total_m3_swell);
                    getOutput(2).setValue(total_m3_compacted);
                }
                break;
            case 17:
/*
area = 1/2 x Base x Height
*/
                getOutput(0).setValue(getValueAsDouble(0) * getValueAsDouble(1) / 2.0F);
                break;
            case 18:
                // The base unit is cubic meters, with factor 1. One cubic foot is 1 / 35.3146667 ≈
                // 0.02832 m³, or about 28317 cm³. The factors must match the lookup list order.
                double dVolCal_1 = getValueAsDouble(0) / getValueAsDouble(1);
                // Outputs follow the lookup order: cubic centimeters, inches, feet, meters, yards.
                // One cubic yard gives 1 / 1.30795062 ≈ 0.7646 m³, or 27.0 cubic feet.
                getOutput(0).setValue(dVolCal_1 * 1000000.0);
                getOutput(1).setValue(dVolCal_1 * 61023.7441);
                getOutput(2).setValue(dVolCal_1 * 35.3146667);
                getOutput(3).setValue(dVolCal_1 * 1.0);
                getOutput(4).setValue(dVolCal_1 * 1.30795062);
                break;
            case 19:
                {
                    // wall area minus doors and windows, plus wastage
                    double place_roof_area = getValueAsDouble(2) * getValueAsDouble(0) * 2.0 + getValueAsDouble(2) * getValueAsDouble(1) * 2.0
                        - (getValueAsDouble(6) * (getValueAsDouble(8) * getValueAsDouble(7))
                        + getValueAsDouble(3) * (getValueAsDouble(5) * getValueAsDouble(4)));

                    // Wastage raises the net area. The 15% default turns 30.8 into 35.42.
                    double total_r_a = (getValueAsDouble(10) * 0.01 + 1.0) * place_roof_area;

                    // When the Units setting is 1, the roll area input is multiplied by
                    // 0.30480000046329603; otherwise it is used as entered.
                    double roll_area = AppUtils.getInt("Units") == 1 ? getValueAsDouble(9) * 0.30480000046329603 : getValueAsDouble(9);

                    // Rolls are not rounded up, so a fraction is shown as it is.
                    double number_rolls = total_r_a / roll_area;
                    getOutput(0).setValue(total_r_a);
                    getOutput(1).setValue(number_rolls);
                }
                break;
            case 20:
                // The base unit is kilograms. 1000 grams is 1 kg, or 2.2046 pounds.
                double dWeCal_1 = getValueAsDouble(0) / getValueAsDouble(1);
                getOutput(0).setValue(dWeCal_1 * 1000.0);
                getOutput(1).setValue(dWeCal_1 * 1.0);
                getOutput(2).setValue(dWeCal_1 * 2.20462262);
                getOutput(3).setValue(dWeCal_1 * 0.001);
                break;
            case 0:
                // Run wins when both run and angle are positive. The angle is only used when run
                // is not positive. Example: rise 1 and run 2 give 26.565° and a 50% slope.
                if (AppUtils.isPositive(getValueAsDouble(1)))
                {
                    // The ratio and the atan are both taken in float before conversion to degrees.
                    double angle = AppUtils.radiansToDegrees((float) Math.atan((float) (getValueAsDouble(0) / getValueAsDouble(1))));
                    getOutput(0).setValue(angle);
                    // Slope percent is rise over run times 100, so it can exceed 100 when rise is
                    // larger than run.
                    getOutput(1).setValue(getValueAsDouble(0) / getValueAsDouble(1) * 100);
                }
                else if (AppUtils.isPositive(getValueAsDouble(2)))
                {
                    // From an angle, run = rise / tan(angle), so rise 1 at 45° gives run 1. The
                    // angle and slope outputs are not set in this branch.
                    double slopeval = AppUtils.degreesToRadians((float) getValueAsDouble(2));
                    slopeval = Math.tan(slopeval);
                    // Rise is divided by the float tangent. At 90° the tangent is very large and
                    // the run tends to 0.
                    slopeval = getValueAsDouble(0) / (float) slopeval;
                    // Output index 2 is the Run row, the third output added for kind 0.
                    setOutputValue(slopeval, 2);
                }
                break;

        }
    }

    /**
     * Builds the input rows, calculate button and output rows for the current kind. This row order
     * is what the indices in onCalculated and hasInvalidInput rely on.
     */
    @Override
    public final void onInitInputs() {

        // These locals are reused by many cases; each case assigns a fresh widget to them before
        // adding a row, so no widget is shared between rows.
        DisplayValue valueLabel;
        DisplayValue longLabel;
        TimedNode numberLabel;
        VolumeDisplay volumeDisplay;

        switch (kind) {
            default:
                // label is set first in every case and gives the page its title.
                label = "Wire Mesh";
                {
                    // Each case passes as many titles to buildDiagram as it passes images.
                    ValueList itemLabels = UiFactory.createImage("diagram_rebar_wiremesh_45angle.png");
                    ValueList stringList = new ValueList(1);
                    stringList.addString("Angled View");
                    this.buildDiagram(itemLabels, stringList);
                }
                this.addInfoRow("Slab");
                this.addInputRow("Slab length", new LengthLabel(10));
                this.addInputRow("Slab width", new LengthLabel(10));
                this.addInfoRow("Wire mesh");
                this.addInputRow("Mesh roll length", new LengthLabel(10));
                this.addInputRow("Mesh roll width", new LengthLabel(10));
                // The lap row is metric, unlike the other four length rows of this kind.
                valueLabel = new LengthLabel(10);
                ((LengthLabel) valueLabel).setMetric(true);
                this.addInputRow("Lap", valueLabel);
                // Wastage defaults to 10 and is limited to 0 to 100. onCalculated reads it as
                // input 5 and turns it into a 1.1 multiplier.
                numberLabel = new TimedNode(10);
                numberLabel.minValue = 0;
                numberLabel.maxValue = 100;
                numberLabel.value = 10.0;
                numberLabel.negative = true;
                numberLabel.unitSuffix = "%";
                this.addInputRow("Wastage", numberLabel);
                this.addCalculateButton();
                {
                    // Area is output 0 with two decimals, and the roll count is output 1 with one
                    // decimal.
                    QuantityLabel view = new QuantityLabel(0);
                    view.decimalPlaces = 2;
                    this.addOrangeInputRow("Area", view);
                }
                {
                    TimedNode view = new TimedNode(10);
                    view.decimalPlaces = 1;
                    this.addOrangeInputRow("Rolls", view);
                }
                break;
            case 1:
                label = "Roof Area - From Angle";
                {
                    ValueList itemLabels = UiFactory.createImage("diagram_roof_area_45angle.png");
                    ValueList stringList = new ValueList(1);
                    stringList.addString("Angled View");
                    this.buildDiagram(itemLabels, stringList);
                }

                this.addInputRow("Length", new LengthLabel(10));
                this.addInputRow("Overhang At Ends", new LengthLabel(10));
                this.addInputRow("Width", new LengthLabel(10));
                this.addInputRow("Overhang At Fascia", new LengthLabel(10));
                // The roof angle is limited to 0 to 360 and read as input 4.
                numberLabel = new TimedNode(10);
                numberLabel.minValue = 0;
                numberLabel.maxValue = 360;
                numberLabel.negative = false;
                numberLabel.unitSuffix = "\u00ba";
                this.addInputRow("Roof angle", numberLabel);

                this.addCalculateButton();
                {
                    QuantityLabel view = new QuantityLabel(0);
                    this.addOrangeInputRow("Surface area", view);
                }
                break;
            case 2:
                label = "Roof Area - From Pitch";
                {
                    ValueList itemLabels = UiFactory.createImage("diagram_roof_area_45angle.png");
                    ValueList stringList = new ValueList(1);
                    stringList.addString("Angled View");
                    this.buildDiagram(itemLabels, stringList);
                }
                this.addInputRow("Length", new LengthLabel(10));
                this.addInputRow("Overhang At Ends", new LengthLabel(10));
                this.addInputRow("Width", new LengthLabel(10));
                this.addInputRow("Overhang At Fascia", new LengthLabel(10));
                numberLabel = new TimedNode(10);
                // The /12 suffix matches the division by 12 in case 2 of onCalculated; no range is
                // set on this row.
                numberLabel.unitSuffix = "/12";
                this.addInputRow("Roof pitch", numberLabel);
                this.addCalculateButton();
                {
                    QuantityLabel view = new QuantityLabel(0);
                    this.addOrangeInputRow("Surface area", view);
                }
                break;
            case 3:
                label = "Slump Of Concrete";
                {
                    ValueList itemLabels = UiFactory.createImage("diagram_slump_of_concrete_front.png");
                    ValueList stringList = new ValueList(1);
                    stringList.addString("Front View");
                    this.buildDiagram(itemLabels, stringList);
                }

                // The volume row is input 0 and the slump row input 1. The water output uses
                // QuantityLabel(1), not the QuantityLabel(0) used for areas.
                this.addInputRow("Concrete Volume", new VolumeInput(10));
                valueLabel = new LengthLabel(10);
                ((LengthLabel) valueLabel).setMetric(true);
                this.addInputRow("Increase The Slump", valueLabel);
                this.addCalculateButton();
                {
                    QuantityLabel view = new QuantityLabel(1);
                    view.decimalPlaces = 2;
                    view.autoDecimals = true;
                    this.addOrangeInputRow("Additional Water", view);
                }
                break;
            case 4:
                label = "Speed";
                this.addInputRow("Value", new TimedNode(10));
                // The names and numbers are paired by position, and onCalculated divides by the
                // chosen number. Adding a unit means adding a name, a number, an output row and an
                // output line in case 4, all at the same position.
                valueLabel = new LookupTextLabel(10);
                ((LookupTextLabel)valueLabel).setValues(2, "Feet Per Hour::Yards Per Hour::Kilometers Per Hour::Miles Per Hour::Knots::Speed Of Sound::Speed Of Light",
                                                "5280::1760::1.60934::1::0.868976::0.0013137::0.00000000149116493" );
                this.addInputRow("Unit", valueLabel);
                this.addCalculateButton();
                // Seven outputs, in the same order as the unit list above.
                this.addOrangeInputRow("Feet Per Hour", new TimedNode(10));
                this.addOrangeInputRow("Yards Per Hour", new TimedNode(10));
                this.addOrangeInputRow("Kilometers Per Hour", new TimedNode(10));
                this.addOrangeInputRow("Miles Per Hour", new TimedNode(10));
                this.addOrangeInputRow("Knots", new TimedNode(10));
                this.addOrangeInputRow("Speed Of Sound", new TimedNode(10));
                this.addOrangeInputRow("Speed Of Light", new TimedNode(10));
                break;
            case 5:
                label = "Sphere";
                // Diameter is the only input; surface area is output 0 and volume output 1.
                this.addInputRow("Diameter", new LengthLabel(10));
                this.addCalculateButton();
                {
                    QuantityLabel view = new QuantityLabel(0);
                    this.addOrangeInputRow("Surface area", view);
                }
                {
                    VolumeDisplay view = new VolumeDisplay(10);
                    view.decimalPlaces = 2;
                    view.autoDecimals = true;
                    this.addOrangeInputRow("Volume", view);
                }
                break;
            case 6:
                label =  "Squaring (3-4-5)";
                {
                    ValueList itemLabels = UiFactory.createImage("diagram_squaring_front.png");
                    ValueList stringList = new ValueList(1);
                    stringList.addString("Front View");
                    this.buildDiagram(itemLabels, stringList);
                }
                this.addInputRow("Width", new LengthLabel(10));
                this.addInputRow("Length", new LengthLabel(10));
                this.addCalculateButton();
                {
                    LengthLabel view = new LengthLabel(10);
                    view.decimalPlaces = 3;
                    this.addOrangeInputRow("Diagonal", view);
                }
                break;
            case 7:
                label = "Stairs";
                {
                    // Three images and three titles are built directly here, rather than through
                    // createImage or createImagePair.
                    ValueList itemLabels = new ValueList(1);
                    itemLabels.addString("diagram_stairs_angle_45angleclose.png");
                    itemLabels.addString("diagram_stairs_front.png");
                    itemLabels.addString("diagram_stairs_front_labelled.png");
                    ValueList stringList = new ValueList(1);
                    stringList.addString("Angled View");
                    stringList.addString("Side View");
                    stringList.addString("Labelled");
                    this.buildDiagram(itemLabels, stringList);
                }
                // Total rise, ideal riser height and tread run are inputs 0, 1 and 2. The last two
                // are metric rows.
                this.addInputRow("Total rise", new LengthLabel(10));
                valueLabel = new LengthLabel(10);
                ((LengthLabel) valueLabel).setMetric(true);
                this.addInputRow("Ideal riser height", valueLabel);
                valueLabel = new LengthLabel(10);
                ((LengthLabel) valueLabel).setMetric(true);
                this.addInputRow("Tread run", valueLabel);
                this.addCalculateButton();
                {
                    // The seven rows below become outputs 0 to 6, in the order onCalculated writes
                    // them.
                    LengthLabel view = new LengthLabel(10);
                    view.decimalPlaces = 3;
                    this.addOrangeInputRow("Riser height", view);
                }
                {
                    TimedNode view = new TimedNode(10);
                    view.decimalPlaces = 0;
                    this.addOrangeInputRow("Total risers", view);
                }
                {
                    LengthLabel view = new LengthLabel(10);
                    view.decimalPlaces = 3;
                    this.addOrangeInputRow("Tread run", view);
                }
                {
                    TimedNode view = new TimedNode(10);
                    view.decimalPlaces = 0;
                    this.addOrangeInputRow("Total treads", view);
                }
                {
                    LengthLabel view = new LengthLabel(10);
                    view.decimalPlaces = 3;
                    this.addOrangeInputRow("Total run", view);
                }
                {
                    LengthLabel view = new LengthLabel(10);
                    view.decimalPlaces = 3;
                    this.addOrangeInputRow("Stringer board length", view);
                }
                {
                    TimedNode view = new TimedNode(10);
                    view.unitSuffix = "\u00ba";
                    this.addOrangeInputRow("Elevation", view);
                }

                // Adding or removing a row before this point shifts item 13 of rowsContainer,
                // which case 7 of onCalculated and hideStringerPoints toggle.
                this.addInfoRow("Running Stringer Points");
                // Exactly 50 notch rows are added as outputs 7 to 56. The fill loop, the scroll
                // offset and hideStringerPoints all assume this count.
                for (int i = 0; i < 50; i++)
                {
                    // Labels run from "Notch 1" to "Notch 50", one above the value at index i + 7.
                    String lblNotchNumber = UiFactory.concat("Notch ", i + 1);
                    {
                        LengthLabel view = new LengthLabel(10);
                        view.decimalPlaces = 3;
                        this.addOrangeInputRow(lblNotchNumber, view);

                    }
                }
                break;
            case 8:
                label = "Stairs - Step Height";
                {
                    ValueList itemLabels = UiFactory.createImage("diagram_stairs_angle_45angleclose.png");
                    ValueList stringList = new ValueList(1);
                    stringList.addString("Angled View");
                    this.buildDiagram(itemLabels, stringList);
                }
                valueLabel = new LengthLabel(10);
                ((LengthLabel) valueLabel).setMetric(true);
                this.addInputRow("Tread Width", valueLabel);
                this.addCalculateButton();
                {
                    LengthLabel view = new LengthLabel(10);
                    this.addOrangeInputRow("Best Step Height", view);
                }
                break;
            case 9:
                label = "Stairs - Tread Width";
                {
                    ValueList itemLabels = UiFactory.createImage("diagram_stairs_angle_45angleclose.png");
                    ValueList stringList = new ValueList(1);
                    stringList.addString("Angled View");
                    this.buildDiagram(itemLabels, stringList);
                }
                valueLabel = new LengthLabel(10);
                ((LengthLabel) valueLabel).setMetric(true);
                this.addInputRow("Step Height", valueLabel);
                this.addCalculateButton();
                {
                    LengthLabel view = new LengthLabel(10);
                    this.addOrangeInputRow("Best Tread Width", view);
                }
                break;
            case 10:
                label = "Strip Footing Excavation";
                {
                    ValueList itemLabels = UiFactory.createImagePair("diagram_excavation_strip_front.png", "diagram_excavation_strip_front_labelled.png");
                    ValueList stringList = new ValueList(1);
                    stringList.addString("Front View");
                    stringList.addString("Labelled");
                    this.buildDiagram(itemLabels, stringList);
                }
                // These ten rows are inputs 0 to 9 of case 10 in onCalculated, in this order.
                this.addInputRow("Strip Footing Width", new LengthLabel(10));
                this.addInputRow("Strip Footing Length", new LengthLabel(10));
                this.addInputRow("Strip Footing Height", new LengthLabel(10));
                this.addInputRow("Wall Width", new LengthLabel(10));
                this.addInputRow("Wall Length", new LengthLabel(10));
                this.addInputRow("Excavation Depth", new LengthLabel(10));
                numberLabel = new TimedNode(10);
                numberLabel.minValue = 0;
                numberLabel.maxValue = 360;
                numberLabel.negative = true;
                numberLabel.unitSuffix = "\u00ba";
                this.addInputRow("Excavation Angle", numberLabel);
                valueLabel = new LengthLabel(10);
                valueLabel.negative = true;
                this.addInputRow("Workspace Width", valueLabel);
                // Both material lists pair names and factors by position. The backfill list only
                // adds "None" at the end, so the two lists must otherwise stay in the same order.
                valueLabel = new LookupTextLabel(10);
                ((LookupTextLabel)valueLabel).setValues(3, "Clay, Natural Red::Clay and Gravel, Dry::Clay and Gravel, Wet::Earth, Loam, Dry::Earth, Loam, Wet::Gravel, 1/4 to 2in., Dry::Gravel, 1/4 to 2 in., Wet::Mud, Dry And Wet::Sand, Dry::Sand, Wet::Coral, Class #2, Soft",
                                           "1.3::1.34::1.34::1.25::1.24::1.12::1.13::1.21::1.13::1.14::1.67");
                this.addInputRow("Excavation Material", valueLabel);
                valueLabel = new LookupTextLabel(10);
                ((LookupTextLabel)valueLabel).setValues(3, "Clay, Natural Red::Clay and Gravel, Dry::Clay and Gravel, Wet::Earth, Loam, Dry::Earth, Loam, Wet::Gravel, 1/4 to 2in., Dry::Gravel, 1/4 to 2 in., Wet::Mud, Dry And Wet::Sand, Dry::Sand, Wet::Coral, Class #2, Soft::None",
                                           "1.3::1.34::1.34::1.25::1.24::1.12::1.13::1.21::1.13::1.14::1.67::1");
                this.addInputRow("Backfill Material", valueLabel);
                this.addCalculateButton();
                // Three volume outputs separated by info rows. The info rows do not shift the
                // output indices 0, 1 and 2 used in onCalculated.
                volumeDisplay = new VolumeDisplay(10);
                volumeDisplay.decimalPlaces = 2;
                volumeDisplay.autoDecimals = true;
                this.addOrangeInputRow("Volume", volumeDisplay);

                this.addInfoRow("Excavated material (with swell)");
                volumeDisplay = new VolumeDisplay(10);
                volumeDisplay.decimalPlaces = 2;
                volumeDisplay.autoDecimals = true;
                this.addOrangeInputRow("Volume", volumeDisplay);

                this.addInfoRow("Backfill material (with compaction)");
                volumeDisplay = new VolumeDisplay(10);
                volumeDisplay.decimalPlaces = 2;
                volumeDisplay.autoDecimals = true;
                this.addOrangeInputRow("Volume", volumeDisplay);
                break;
            case 11:
                label = "Studs Required";
                {
                    ValueList itemLabels = UiFactory.createImage("diagram_framing_45angle.png");
                    ValueList stringList = new ValueList(1);
                    stringList.addString("Angled View");
                    this.buildDiagram(itemLabels, stringList);
                }
                // Wall length is input 0, the window, door and corner counts are inputs 1 to 3
                // (each 0 to 999), and stud spacing is input 4.
                longLabel = new LengthLabel(10);
                this.addInputRow("Total wall length", longLabel);
                longLabel = new TimedNode(10);
                ((TimedNode)longLabel).minValue = 0;
                ((TimedNode)longLabel).maxValue = 999;
                ((TimedNode)longLabel).negative = true;
                this.addInputRow("Qty of window", longLabel);
                longLabel = new TimedNode(10);
                ((TimedNode)longLabel).minValue = 0;
                ((TimedNode)longLabel).maxValue = 999;
                ((TimedNode)longLabel).negative = true;
                this.addInputRow("Qty of doors", longLabel);
                longLabel = new TimedNode(10);
                ((TimedNode)longLabel).minValue = 0;
                ((TimedNode)longLabel).maxValue = 999;
                ((TimedNode)longLabel).negative = true;
                this.addInputRow("Qty of corners", longLabel);
                valueLabel = new LengthLabel(10);
                ((LengthLabel) valueLabel).setMetric(true);
                // The label has a line break, so it shows on two lines.
                this.addInputRow("Stud spacing\n(on center)", valueLabel);
                this.addCalculateButton();
                {
                    TimedNode view = new TimedNode(10);
                    view.decimalPlaces = 1;
                    this.addOrangeInputRow("Studs required", view);
                }
                break;
            case 12:
                label = "Subtract Feet/in";
                // Both inputs and the output use feet/inches entry, so the difference is shown in
                // the same form.
                valueLabel = new LengthLabel(10);
                ((LengthLabel)valueLabel).feetInches = true;
                this.addInputRow("Length", valueLabel);
                valueLabel = new LengthLabel(10);
                ((LengthLabel)valueLabel).feetInches = true;
                this.addInputRow("Length", valueLabel);
                this.addCalculateButton();
                valueLabel = new LengthLabel(10);
                ((LengthLabel)valueLabel).feetInches = true;
                this.addOrangeInputRow("Difference", valueLabel);
                break;
            case 13:
                label = "Temperature";
                this.addInputRow("Value", new TimedNode(10));
                // The numbers 1, 2 and 3 are the unit codes that case 13 tests with equalsDouble.
                valueLabel = new LookupTextLabel(10);
                ((LookupTextLabel)valueLabel).setValues(0, "Celcius::Fahrenheit::Kelvin",
                                                "1::2::3" );
                this.addInputRow("Unit", valueLabel);
                this.addCalculateButton();
                // Outputs 0 to 2 are Celsius, Fahrenheit and Kelvin, as written in case 13.
                this.addOrangeInputRow("Celcius", new TimedNode(10));
                this.addOrangeInputRow("Fahrenheit", new TimedNode(10));
                this.addOrangeInputRow("Kelvin", new TimedNode(10));
                break;
            case 14:

                label = "Tiles";
                {
                    ValueList itemLabels = UiFactory.createImage("diagram_tiles_front.png");
                    ValueList stringList = new ValueList(1);
                    stringList.addString("Front View");
                    this.buildDiagram(itemLabels, stringList);
                }
                // Inputs 0 to 8 are room length, room width, tile length, tile width, border
                // choice, border length, border width, pattern and margin. hasInvalidInput reads
                // index 4 to set the flags on indices 5 and 6.
                this.addInputRow("Room length", new LengthLabel(10));
                this.addInputRow("Room width", new LengthLabel(10));
                valueLabel = new LengthLabel(10);
                ((LengthLabel) valueLabel).setMetric(true);
                this.addInputRow("Tile length", valueLabel);
                valueLabel = new LengthLabel(10);
                ((LengthLabel) valueLabel).setMetric(true);
                this.addInputRow("Tile width", valueLabel);
                // "Yes" maps to 1 and "No" to 0; onCalculated tests the number with isPositive.
                valueLabel = new LookupTextLabel(10);
                ((LookupTextLabel)valueLabel).setValues(1, "Yes::No", "1::0");
                this.addInputRow("Use border tiles?", valueLabel);
                valueLabel = new LengthLabel(10);
                ((LengthLabel) valueLabel).setMetric(true);
                this.addInputRow("Border tile length", valueLabel);
                valueLabel = new LengthLabel(10);
                ((LengthLabel) valueLabel).setMetric(true);
                this.addInputRow("Border tile width", valueLabel);
                // "Diagonal" maps to 1, which turns on the extra row and column tiles.
                valueLabel = new LookupTextLabel(10);
                ((LookupTextLabel)valueLabel).setValues(0, "Standard::Diagonal", "0::1");
                this.addInputRow("Tile pattern", valueLabel);
                numberLabel = new TimedNode(10);
                numberLabel.minValue = 0;
                numberLabel.maxValue = 100;
                numberLabel.value = 10.0;
                numberLabel.negative = true;
                numberLabel.unitSuffix = "%";
                this.addInputRow("Safety margin", numberLabel);
                this.addCalculateButton();
                {
                    // Both outputs show whole numbers, matching the int counts written by case 14.
                    TimedNode view = new TimedNode(10);
                    view.decimalPlaces = 0;
                    this.addOrangeInputRow("Tiles needed", view);
                }
                {
                    TimedNode view = new TimedNode(10);
                    view.decimalPlaces = 0;
                    this.addOrangeInputRow("Border tiles needed", view);
                }
                break;
            case 15:
                label = "Trapezoid";
                // Top, base and height are inputs 0 to 2 of the trapezoid formula.
                this.addInputRow("Top", new LengthLabel(10));
                this.addInputRow("Base", new LengthLabel(10));
                this.addInputRow("Height", new LengthLabel(10));
                this.addCalculateButton();
                this.addOrangeInputRow("Area", new QuantityLabel(0));
                break;
            case 16:

                label = "Trench Excavation";
                {
                    ValueList itemLabels = UiFactory.createImagePair("diagram_excavation_pipe_front.png", "diagram_excavation_pipe_front_labelled.png");
                    ValueList stringList = new ValueList(1);
                    stringList.addString("Front View");
                    stringList.addString("Labelled");
                    this.buildDiagram(itemLabels, stringList);
                }
                // These seven rows are inputs 0 to 6 of case 16 in onCalculated.
                this.addInputRow("Pipe Length", new LengthLabel(10));
                this.addInputRow("Pipe Diameter", new LengthLabel(10));
                this.addInputRow("Excavation Depth", new LengthLabel(10));
                numberLabel = new TimedNode(10);
                numberLabel.minValue = 0;
                numberLabel.maxValue = 360;
                numberLabel.negative = true;
                numberLabel.unitSuffix = "\u00ba";
                this.addInputRow("Excavation Angle", numberLabel);
                valueLabel = new LengthLabel(10);
                valueLabel.negative = true;
                this.addInputRow("Excavation Width", valueLabel);
                valueLabel = new LookupTextLabel(10);
                ((LookupTextLabel)valueLabel).setValues(3, "Clay, Natural Red::Clay and Gravel, Dry::Clay and Gravel, Wet::Earth, Loam, Dry::Earth, Loam, Wet::Gravel, 1/4 to 2in., Dry::Gravel, 1/4 to 2 in., Wet::Mud, Dry And Wet::Sand, Dry::Sand, Wet::Coral, Class #2, Soft",
                                           "1.3::1.34::1.34::1.25::1.24::1.12::1.13::1.21::1.13::1.14::1.67");
                this.addInputRow("Excavation Material", valueLabel);
                valueLabel = new LookupTextLabel(10);
                ((LookupTextLabel)valueLabel).setValues(3, "Clay, Natural Red::Clay and Gravel, Dry::Clay and Gravel, Wet::Earth, Loam, Dry::Earth, Loam, Wet::Gravel, 1/4 to 2in., Dry::Gravel, 1/4 to 2 in., Wet::Mud, Dry And Wet::Sand, Dry::Sand, Wet::Coral, Class #2, Soft::None",
                                           "1.3::1.34::1.34::1.25::1.24::1.12::1.13::1.21::1.13::1.14::1.67::1");
                this.addInputRow("Backfill Material", valueLabel);
                this.addCalculateButton();
                // The same three-output layout as the strip footing, written by case 16.
                volumeDisplay = new VolumeDisplay(10);
                volumeDisplay.decimalPlaces = 2;
                volumeDisplay.autoDecimals = true;
                this.addOrangeInputRow("Volume", volumeDisplay);

                this.addInfoRow("Excavated material (with swell)");
                volumeDisplay = new VolumeDisplay(10);
                volumeDisplay.decimalPlaces = 2;
                volumeDisplay.autoDecimals = true;
                this.addOrangeInputRow("Volume", volumeDisplay);

                this.addInfoRow("Backfill material (with compaction)");
                volumeDisplay = new VolumeDisplay(10);
                volumeDisplay.decimalPlaces = 2;
                volumeDisplay.autoDecimals = true;
                this.addOrangeInputRow("Volume", volumeDisplay);
                break;
            case 17:
                label = "Triangle";
                // Base is input 0 and height input 1.
                this.addInputRow("Base", new LengthLabel(10));
                this.addInputRow("Height", new LengthLabel(10));
                this.addCalculateButton();
                {
                    QuantityLabel view = new QuantityLabel(0);
                    view.decimalPlaces = 2;
                    this.addOrangeInputRow("Area", view);
                }
                break;
            case 18:
                label = "Volume";
                this.addInputRow("Value", new TimedNode(10));
                // As with speed, a value is divided by its factor and then multiplied back by each
                // factor; cubic meters are the factor-1 unit.
                valueLabel = new LookupTextLabel(10);
                ((LookupTextLabel)valueLabel).setValues(3, "Cubic Centimeters::" +
                                                        "Cubic Inches::" +
                                                        "Cubic Feet::" +
                                                        "Cubic Meters::" +
                                                        "Cubic Yards",
                                                "1000000::" +
                                                        "61023.7441::" +
                                                        "35.3146667::" +
                                                        "1::" +
                                                        "1.30795062");
                this.addInputRow("Unit", valueLabel);
                this.addCalculateButton();
                // Five outputs in the same order as the names above.
                this.addOrangeInputRow("Cubic Centimeters", new TimedNode(10));
                this.addOrangeInputRow("Cubic Inches", new TimedNode(10));
                this.addOrangeInputRow("Cubic Feet", new TimedNode(10));
                this.addOrangeInputRow("Cubic Meters", new TimedNode(10));
                this.addOrangeInputRow("Cubic Yards", new TimedNode(10));
                break;
            case 19:
                label = "Wallpaper";
                {
                    ValueList itemLabels = UiFactory.createImage("diagram_wallpaper_front.png");
                    ValueList stringList = new ValueList(1);
                    stringList.addString("Front View");
                    this.buildDiagram(itemLabels, stringList);
                }
                // These eleven rows are inputs 0 to 10 of case 19; the order of the door and
                // window size rows matches the products taken there.
                this.addInputRow("Room Length", new LengthLabel(10));
                this.addInputRow("Room Width", new LengthLabel(10));
                this.addInputRow("Room Height", new LengthLabel(10));
                longLabel = new TimedNode(10);
                ((TimedNode)longLabel).negative = true;
                this.addInputRow("Qty Doors", longLabel);
                valueLabel = new LengthLabel(10);
                ((LengthLabel) valueLabel).setMetric(true);
                valueLabel.negative = true;
                this.addInputRow("Door Width", valueLabel);
                valueLabel = new LengthLabel(10);
                ((LengthLabel) valueLabel).setMetric(true);
                valueLabel.negative = true;
                this.addInputRow("Door Height", valueLabel);
                longLabel = new TimedNode(10);
                ((TimedNode)longLabel).negative = true;
                this.addInputRow("Qty Windows", longLabel);
                valueLabel = new LengthLabel(10);
                ((LengthLabel) valueLabel).setMetric(true);
                valueLabel.negative = true;
                this.addInputRow("Window Width", valueLabel);
                valueLabel = new LengthLabel(10);
                ((LengthLabel) valueLabel).setMetric(true);
                valueLabel.negative = true;
                this.addInputRow("Window Height", valueLabel);
                // The roll area row is a plain LengthLabel with no metric flag.
                this.addInputRow("Roll Area (ft2 or m2)", new LengthLabel(10));
                numberLabel = new TimedNode(10);
                // Wastage defaults to 15 and has no range set here, unlike the wire mesh wastage.
                numberLabel.value = 15.0;
                numberLabel.negative = true;
                numberLabel.unitSuffix = "%";
                this.addInputRow("Wastage", numberLabel);
                this.addCalculateButton();
                this.addOrangeInputRow("Area", new QuantityLabel(0));
                this.addOrangeInputRow("Rolls Required", new TimedNode(10));
                break;
            case 20:
                label = "Weight";
                // Value is input 0 and the unit lookup input 1. Kilograms map to 1, the base unit.
                this.addInputRow("Value", new TimedNode(10));
                valueLabel = new LookupTextLabel(10);
                ((LookupTextLabel)valueLabel).setValues(1, "Grams::" +
                                                        "Kilograms::" +
                                                        "Pounds::" +
                                                        "Tons",
                                                "1000::" +
                                                        "1::" +
                                                        "2.20462262::" +
                                                        "0.001");
                this.addInputRow("Unit", valueLabel);
                this.addCalculateButton();
                this.addOrangeInputRow("Grams", new TimedNode(10));
                this.addOrangeInputRow("Kilograms", new TimedNode(10));
                this.addOrangeInputRow("Pounds", new TimedNode(10));
                this.addOrangeInputRow("Tons", new TimedNode(10));
                break;
            case 0:
                // Rise, run, degrees to slope / grade
                label =  "Rise/Run/Angle";

                {
                    ValueList itemLabels = UiFactory.createImage("diagram_roof_area_45angle.png");
                    ValueList stringList = new ValueList(1);
                    stringList.addString("Angled View");
                    this.buildDiagram(itemLabels, stringList);
                }
                // This info row comes before the inputs and is not counted among them, so Rise
                // stays input 0.
                this.addInfoRow("Enter Rise and either Run or Angle");
                this.addInputRow("Rise", new LengthLabel(10));
                // Run is input 1 and angle input 2, the two values hasInvalidInput requires one
                // of.
                valueLabel = new LengthLabel(10);
                valueLabel.negative = true;
                this.addInputRow("Run", valueLabel);
                numberLabel = new TimedNode(10);
                numberLabel.minValue = 0;
                numberLabel.maxValue = 360;
                numberLabel.negative = true;
                numberLabel.unitSuffix = "\u00ba";
                this.addInputRow("Angle", numberLabel);
                this.addCalculateButton();
                {
                    TimedNode view = new TimedNode(10);
                    view.decimalPlaces = 3;
                    view.unitSuffix = "\u00ba";
                    this.addOrangeInputRow("Angle", view);
                }
                {
                    TimedNode view = new TimedNode(10);
                    view.decimalPlaces = 3;
                    view.unitSuffix = "%";
                    this.addOrangeInputRow("Slope", view);
                }
                // This Run row is output 2, which only the angle branch of case 0 writes.
                valueLabel = new LengthLabel(10);
                valueLabel.decimalPlaces = 3;
                this.addOrangeInputRow("Run", valueLabel);
                break;
        }

    }

    /**
     * Only the base reset runs here; the stairs notch hiding is done in restoreDefaults.
     */
    @Override
    public final void reset() {
        super.reset();
    }

    /** Opening the page from its menu tile restores the defaults (and hides the notch rows). */
    @Override
    public void onOpen() {
        // Opening goes through this class's restoreDefaults, so kind 7 also gets its notch rows
        // hidden.
        restoreDefaults();
    }

    /**
     * Returns true when the inputs should not be calculated; kinds other than 0 and 14 use only
     * the base check.
     */
    @Override
    public boolean hasInvalidInput() {
        switch (kind) {
            case 0:
                // Besides the base check, at least one of run or angle must be positive. This
                // mirrors the two branches of case 0 in onCalculated.
                return super.hasInvalidInput() || !AppUtils.isPositive(getValueAsDouble(1)) && !AppUtils.isPositive(getValueAsDouble(2));
            case 14:
                // The flags on the two border tile inputs are set before the base check runs, so
                // that check sees them. This case then falls through to default and the base
                // check.
                if (AppUtils.isPositive(getValueAsDouble(4))) {
                    // With border tiles on, the flag is cleared on both border size inputs; with
                    // them off, it is set on both.
                    getInput(5).negative = false;
                    getInput(6).negative = false;
                } else {
                    getInput(5).negative = true;
                    getInput(6).negative = true;
                }
            // Kind 14 reaches this label by falling through, and the return below runs the base
            // check for it.
            default:
                break;
        }

        return super.hasInvalidInput();
    }

    @Override
    public void restoreDefaults() {
        // Only kind 7 adds work after the base defaults; every other kind gets the plain base
        // reset.
        switch (kind) {
            default:
                super.restoreDefaults();
                break;
            case 7:
                super.restoreDefaults();
                // The stairs page hides its notch rows again after the base reset, so an earlier
                // result's rows do not stay on screen.
                updateScrollOffset(50.5F);
                // Hiding the rows after the base reset means the defaults cannot make them visible
                // again.
                hideStringerPoints();
                break;
        }

    }

    /**
     * Hides row 13 of rowsContainer and output rows 7 to 56. Both indices follow the order in which
     * rows are added for kind 7.
     */
    public void hideStringerPoints() {
        ((GridWidget) ((ArrayList) rowsContainer.items).get(13)).setVisible(false);
        // The loop covers exactly the 50 notch rows at outputs 7 to 56; changing the notch count
        // in onInitInputs requires changing it here too.
        for (int z = 0; z < 50; z++) {
            ((GridWidget) ((ArrayList) rowGrids.items).get(z + 7)).setVisible(false);
        }
    }
}
