/*
 * Each test runs one scripted session through CalculatorFormSteps: imperial inputs, Calculate and
 * row checks, then, where metric is called, a fresh form in metric units with its own inputs and
 * checks. All expect mismatches are reported together at done.
 */
package app.calc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * CalculatorForm types 15 to 29, each opened from its sub-menu tile. A length-based type takes an
 * example typed in Feet/inches (the first-run units), then the worked example of the map after
 * "Switch to Metric"; the others take the map's example.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorForm2Test extends CalculatorFormSteps {
    @Test
    public void padFootingExcavation() {
        open("Excavation & Backfill", "Pad Footing\nExcavation");
        ft("Footing Width", 5, 0);
        ft("Footing Length", 5, 0);
        ft("Footing Height", 1, 0);
        ft("Column Width", 1, 0);
        ft("Column Length", 1, 0);
        ft("Excavation Depth", 4, 0);
        in("Excavation Angle", "45");
        ft("Workspace Width", 1, 6);
        calc();
        // The second Volume figure is 1.25 times the first (384 to 480, and 11.1 to 13.9 in
        // metric), as in the other excavation tests.
        expect("Volume", "384 ft3 | 14.2 yd3", "480 ft3 | 17.8 yd3", "445 ft3 | 16.5 yd3");
        metric("Pad Footing\nExcavation");
        // metric reopens the tile with cleared inputs, so every field is typed again, as plain
        // decimals.
        in("Footing Width", "1.5");
        in("Footing Length", "1.5");
        in("Footing Height", "0.4");
        in("Column Width", "0.3");
        in("Column Length", "0.3");
        in("Excavation Depth", "1.2");
        in("Excavation Angle", "45");
        in("Workspace Width", "0.5");
        calc();
        expect("Volume", "11.1 m3", "13.9 m3", "12.7 m3");
        done();
    }

    @Test
    public void paint() {
        open("Interiors & Finishes", "Paint");
        ft("Wall width", 12, 0);
        ft("Wall height", 8, 0);
        in("Number of coats", "2");
        calc();
        expect("Gallons required", "0.51");
        expect("Liters required", "2.33");
        metric("Paint");
        in("Wall width", "4");
        in("Wall height", "2.5");
        in("Number of coats", "2");
        calc();
        expect("Gallons required", "0.57");
        expect("Liters required", "2.61");
        done();
    }

    @Test
    public void paverBricks() {
        open("Other", "Paver Bricks");
        ft("Area Length", 10, 0);
        ft("Area Width", 5, 0);
        // A brick of 8 in by 4 in is 32 in2, or 0.22 ft2, and 50 / (32 / 144) = 225; the expected
        // 248 is that plus 10% (247.5), rounded up.
        ft("Paver Brick Length", 0, 8);
        ft("Paver Brick Width", 0, 4);
        calc();
        expect("Area To Pave", "50 ft2");
        expect("Brick Area", "0.22 ft2");
        expect("Bricks Required", "248");
        metric("Paver Bricks");
        in("Area Length", "10");
        in("Area Width", "5");
        // Here 20 and 10 give 0.02 m2, so they are read as centimetres: 50 / 0.02 = 2500 bricks,
        // and with 10% more that is 2750.
        in("Paver Brick Length", "20");
        in("Paver Brick Width", "10");
        calc();
        expect("Area To Pave", "50 m2");
        expect("Brick Area", "0.02 m2");
        expect("Bricks Required", "2750");
        done();
    }

    @Test
    public void paving() {
        open("Concrete & Paving", "Paving");
        ft("Width", 10, 0);
        ft("Length", 30, 0);
        ft("Asphalt thickness", 0, 2);
        ft("Base thickness", 0, 4);
        ft("Subbase thickness", 0, 6);
        calc();
        // A 2 in layer over 10 ft by 30 ft is 50 ft3 of asphalt; 3.75 tons matches 50 ft3 at 150
        // lb each, 7500 lb, in tons of 2000 lb.
        expect("Weight", "3.75 tons");
        // Base and subbase come out at 1.4 times area times thickness: 300 ft2 by 4 in is 100 ft3,
        // shown as 140, and by 6 in is 150, shown as 210; the metric 4.5 m3 subbase likewise shows
        // as 6.3.
        expect("Volume", "50 ft3 | 1.85 yd3", "140 ft3 | 5.19 yd3", "210 ft3 | 7.78 yd3");
        metric("Paving");
        in("Width", "3");
        in("Length", "10");
        in("Asphalt thickness", "0.05");
        in("Base thickness", "0.1");
        in("Subbase thickness", "0.15");
        calc();
        expect("Weight", "3.97 tons");
        expect("Volume", "1.5 m3", "4.2 m3", "6.3 m3");
        done();
    }

    @Test
    public void pitchFromAngle() {
        open("Roof Area & Angle", "Pitch -\nFrom Angle");
        // tan 30º is 0.577, so the rise per 12 of run is 6.93 and the grade is 57.74%.
        in("Angle", "30");
        calc();
        expect("Pitch", "6.93/12");
        expect("Slope", "0.58");
        expect("Grade", "57.74%");
        done();
    }

    @Test
    public void pitchFromGrade() {
        open("Roof Area & Angle", "Pitch -\nFrom Grade");
        // A 50% grade is a slope of 0.5, a rise of 6 per 12, and atan 0.5 is 26.57º.
        in("Grade", "50");
        calc();
        expect("Pitch", "6/12");
        expect("Degrees", "26.57º");
        expect("Slope", "0.5");
        done();
    }

    @Test
    public void pitchFromRiseRun() {
        open("Roof Area & Angle", "Pitch -\nFrom Rise & Run");
        ft("Rise", 4, 0);
        // The run is half the span, 12 ft, so a 4 ft rise is a 4/12 pitch; in metric, 2 over a 4 m
        // run is 6/12.
        ft("Span", 24, 0);
        calc();
        expect("Run", "12ft");
        expect("Pitch", "4/12");
        metric("Pitch -\nFrom Rise & Run");
        in("Rise", "2");
        in("Span", "8");
        calc();
        expect("Run", "4 m");
        expect("Pitch", "6/12");
        done();
    }

    @Test
    public void pitchFromSlope() {
        open("Roof Area & Angle", "Pitch -\nFrom Slope");
        in("Slope", "0.5");
        calc();
        expect("Pitch", "6/12");
        expect("Degrees", "26.57º");
        expect("Grade", "50%");
        done();
    }

    @Test
    public void power() {
        open("Conversions", "Power");
        in("Value", "1");
        // One horsepower is 550 ft-lbf/s and 745.7 W; Kilowatts shows 0.75 at two decimals.
        pick("Unit", "Horsepower");
        calc();
        expect("Ft-lbf/s", "550");
        expect("Horsepower", "1");
        expect("Watts", "745.7");
        expect("Kilowatts", "0.75");
        done();
    }

    @Test
    public void pyramid() {
        open("Area & Volume", "Pyramid");
        ft("Height", 4, 0);
        // The slant is the hypotenuse of the height and half the side, sqrt(16 + 9) = 5, and the
        // edge is sqrt(25 + 9) = 5.83. The surface is the 36 ft2 base plus four triangles of 6 * 5
        // / 2, which is 96. The volume is 36 * 4 / 3 = 48, and 48 / 27 = 1.78 yd3.
        ft("Side", 6, 0);
        calc();
        expect("Slant", "5ft");
        expect("Edge", "5ft 10in");
        expect("Surface area", "96 ft2");
        expect("Volume", "48 ft3 | 1.78 yd3");
        metric("Pyramid");
        in("Height", "4");
        in("Side", "6");
        calc();
        expect("Slant", "5 m");
        expect("Edge", "5.83 m");
        expect("Surface area", "96 m2");
        expect("Volume", "48 m3");
        done();
    }

    @Test
    public void rebarBeams() {
        open("Rebar", "Rebar Beams");
        in("Qty Beams", "4");
        ft("Beam Length", 20, 0);
        in("Bars Per Beam", "4");
        ft("Lap Length", 2, 0);
        pick("Size", "#4 - .500 inch");
        ft("Spacing", 1, 0);
        ft("Length", 4, 0);
        calc();
        // The long bar total equals beams times beam length times bars plus 10%: 4 * 20 * 4 = 320
        // ft, shown as 352; in metric, 4 * 5 * 4 = 80, shown as 88.
        expect("Length", "4ft", "352ft", "92ft 4in 13/16ths");
        expect("Pieces", "20", "5");
        expect("Weight", "267.7 lbs", "37.7 lbs");
        metric("Rebar Beams");
        in("Qty Beams", "4");
        in("Beam Length", "5");
        in("Bars Per Beam", "4");
        in("Lap Length", "0.6");
        pick("Size", "#4 - .500 inch");
        in("Spacing", "0.2");
        in("Length", "1.2");
        calc();
        expect("Length", "1.2 m", "88 m", "34.32 m");
        expect("Pieces", "17", "6");
        expect("Weight", "103.2 kg", "20.5 kg");
        done();
    }

    @Test
    public void rebarColumns() {
        open("Rebar", "Rebar Columns");
        in("Qty Columns", "6");
        ft("Column Height", 10, 0);
        in("Bars Per Column", "4");
        ft("Lap Length", 2, 0);
        pick("Size", "10M - 11.3mm");
        ft("Spacing", 1, 0);
        ft("Length", 3, 0);
        // Size@2 selects the lower of the two Size rows.
        pick("Size@2", "10M - 11.3mm");
        calc();
        // Six columns of 10 ft with 4 bars each is 240 ft, shown with 10% more as 264; in metric,
        // 72 m becomes 79.2.
        expect("Length", "3ft", "264ft", "36ft 3in 10/16ths");
        expect("Pieces", "15", "2");
        expect("Weight", "158.2 lbs", "21.1 lbs");
        metric("Rebar Columns");
        in("Qty Columns", "6");
        in("Column Height", "3");
        in("Bars Per Column", "4");
        in("Lap Length", "0.6");
        pick("Size", "10M - 11.3mm");
        in("Spacing", "0.3");
        in("Length", "1");
        pick("Size@2", "10M - 11.3mm");
        calc();
        expect("Length", "1 m", "79.2 m", "12.1 m");
        expect("Pieces", "15", "2");
        expect("Weight", "71.8 kg", "9.57 kg");
        done();
    }

    @Test
    public void rebarPadFooting() {
        open("Rebar", "Rebar Pad Footing");
        ft("Length", 6, 0);
        ft("Width", 6, 0);
        in("Number Each Way", "5");
        in("Number Of Pads", "3");
        calc();
        // Ten pieces is 5 bars each way in both directions; 10 bars of 6 ft on 3 pads is 180 ft,
        // shown with 10% more as 198.
        expect("Length", "6ft", "198ft");
        expect("Pieces", "10");
        expect("Weight", "75.4 lbs");
        metric("Rebar Pad Footing");
        in("Length", "2");
        in("Width", "2");
        in("Number Each Way", "5");
        in("Number Of Pads", "3");
        calc();
        expect("Length", "2 m", "66 m");
        expect("Pieces", "11");
        expect("Weight", "37.6 kg");
        done();
    }

    @Test
    public void rebarWeight() {
        open("Rebar", "Rebar Weight");
        ft("Length", 20, 0);
        in("Bars", "10");
        pick("Rebar size", "#4 - .500 inch");
        calc();
        expect("Total weight", "133.9 lbs");
        metric("Rebar Weight");
        in("Length", "6");
        in("Bars", "10");
        pick("Rebar size", "#4 - .500 inch");
        calc();
        expect("Total weight", "59.8 kg");
        done();
    }

    @Test
    public void rectangle() {
        open("Area & Volume", "Rectangle");
        ft("Length", 12, 6);
        ft("Width", 10, 0);
        calc();
        // 12.5 ft by 10 ft is 125 ft2, and the perimeter is 2 * (12.5 + 10) = 45 ft.
        expect("Area", "125 ft2");
        expect("Perimeter", "45ft");
        // Unlike metric(), this switches units with the form still open so the converted results
        // can be read: 12 ft 6 in shows as 3.81 m and 125 ft2 as 11.61 m2. Reopening the tile
        // afterwards clears the inputs.
        units("Switch to Metric");
        expect("Length", "3.81 m");
        expect("Area", "11.61 m2");
        h.back();
        h.tap("Rectangle");
        in("Length", "4");
        in("Width", "3");
        calc();
        expect("Area", "12 m2");
        expect("Perimeter", "14 m");
        done();
    }
}
