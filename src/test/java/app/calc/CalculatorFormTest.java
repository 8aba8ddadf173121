/*
 * Each test drives one calculator through the shared steps and checks every result row it expects;
 * tests without a metric call, such as Energy and Liquid Volume, check only one set of inputs.
 */
package app.calc;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * CalculatorForm types 0 to 14, each opened from its sub-menu tile. A length-based type takes an
 * example typed in Feet/inches (the first-run units), then the worked example of the map after
 * "Switch to Metric"; the others take the map's example.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorFormTest extends CalculatorFormSteps {
    @Test
    public void drywall() {
        open("Interiors & Finishes", "Drywall");
        ft("Room length", 12, 0);
        ft("Room width", 10, 0);
        ft("Room height", 8, 0);
        ft("Panel width", 4, 0);
        ft("Panel length", 8, 0);
        // Yes adds the 12 by 10 ceiling to the walls, 2 * (12 + 10) * 8 = 352, giving 472 ft2; 472
        // / 32 ft2 per panel is 14.75, shown as 14.8.
        pick("Include ceiling?", "Yes");
        calc();
        expect("Surface area", "472 ft2");
        expect("Drywall panels", "14.8");
        expect("Ready-mixed", "66.1 lbs");
        expect("Lightweight ready-mixed", "4.48 gal");
        expect("Joint tape", "174ft 7in 11/16ths");
        expect("Drywall screws weight", "1.97 lbs");
        metric("Drywall");
        // The metric pass does not pick the ceiling option again, and its 35 m2 is the walls
        // alone, 2 * (4 + 3) * 2.5; 35 / (1.2 * 2.4) = 12.15 panels, shown as 12.2.
        in("Room length", "4");
        in("Room width", "3");
        in("Room height", "2.5");
        in("Panel width", "1.2");
        in("Panel length", "2.4");
        calc();
        expect("Surface area", "35 m2");
        expect("Drywall panels", "12.2");
        expect("Ready-mixed", "23.9 kg");
        expect("Lightweight ready-mixed", "16.3 lit");
        expect("Setting-type", "12.4 kg");
        expect("Lightweight setting-type", "8.97 kg");
        expect("Drywall nails weight", "1.14 kg");
        expect("Drywall nails quantity", "753");
        expect("Drywall screws weight", "0.712 kg");
        expect("Drywall screws quantity", "471");
        expect("Joint tape", "42.5 m");
        expect("Primer", "5.14 lit");
        expect("Adhesive", "9.29 kg");
        done();
    }

    @Test
    public void energy() {
        open("Conversions", "Energy");
        in("Value", "1");
        calc();
        expect("BTU", "3412.14");
        expect("Ergs", "36000000638976");
        expect("Foot-pounds", "2655223.75");
        // 1 kWh is 3600000 J and 3600 kJ; 3.6 MJ is 0.0036 GJ, which the expected row shows as 0.
        expect("Joules", "3600000");
        expect("Kilojoules", "3600");
        expect("Megajoules", "3.6");
        expect("Gigajoules", "0");
        expect("Watt Hours", "1000");
        expect("Kilowatt Hours", "1");
        done();
    }

    @Test
    public void excavation() {
        open("Excavation & Backfill", "Excavation");
        ft("Width", 6, 0);
        ft("Length", 10, 0);
        ft("Depth", 4, 0);
        in("Angle", "60");
        calc();
        // Each side slopes back by depth / tan(angle): 4 / tan 60º is 2.31 ft per side, so 6 +
        // 4.62 = 10.62 ft, or 10ft 7in 7/16ths, and the length grows the same way; at 45º and a
        // depth of 1 m, each metric side adds 1 m.
        expect("Surface Width", "10ft 7in 7/16ths");
        expect("Surface Length", "14ft 7in 7/16ths");
        // As in the other excavation tests, the second volume is 1.25 times the first (415.7 to
        // 519.6, and 12.3 to 15.4).
        expect("Volume", "415.7 ft3 | 15.4 yd3", "519.6 ft3 | 19.2 yd3", "512.6 ft3 | 19 yd3");
        metric("Excavation");
        in("Width", "2");
        in("Length", "3");
        in("Depth", "1");
        in("Angle", "45");
        calc();
        expect("Surface Width", "4 m");
        expect("Surface Length", "5 m");
        expect("Volume", "12.3 m3", "15.4 m3", "15.2 m3");
        done();
    }

    @Test
    public void finishAreas() {
        open("Interiors & Finishes", "Finish Areas");
        ft("Length", 12, 0);
        // A width of 10 ft 6 in makes the walls 2 * (12 + 10.5) * 8 = 360 ft2 and the floor 12 *
        // 10.5 = 126 ft2.
        ft("Width", 10, 6);
        ft("Height", 8, 0);
        calc();
        expect("Total walls", "360 ft2");
        expect("Total floors", "126 ft2");
        expect("Total ceiling", "126 ft2");
        metric("Finish Areas");
        in("Length", "4");
        in("Width", "3");
        in("Height", "2.5");
        calc();
        expect("Total walls", "35 m2");
        expect("Total floors", "12 m2");
        expect("Total ceiling", "12 m2");
        done();
    }

    @Test
    public void floorJoists() {
        open("Framing & Roofing", "Floor Joists");
        ft("Span", 100, 0);
        ft("On center spacing", 0, 16);
        calc();
        String s = h.screen();
        // The expected values fit a joist count one less than the span over the spacing rounded
        // up: 1200 in / 16 = 75 gaps gives 74 joists, and 500 cm / 40 rounds up to 13 gaps, giving
        // 12 joists at 5 / 13 = 0.385 m.
        expect("Number of joists", "74");
        expect("On center spacing", "16in", "1ft 4in");
        expect("Joist 1", "1ft 4in");
        // Joist 50 sits at 50 * 16 in = 800 in, or 66 ft 8 in; the screen check then confirms that
        // only the first 50 positions are listed.
        expect("Joist 50", "66ft 8in");
        assertTrue(s, s.contains("\n  First 50 joist positions shown"));
        metric("Floor Joists");
        in("Span", "5");
        in("On center spacing", "40");
        calc();
        expect("Number of joists", "12");
        expect("On center spacing", "40 cm", "0.385 m");
        expect("Joist 1", "0.385 m");
        expect("Joist 12", "4.615 m");
        assertTrue(h.screen(), !h.screen().contains("Joist 13"));
        done();
    }

    @Test
    public void footingExcavation() {
        open("Excavation & Backfill", "Footing Excavation");
        ft("Footing Width", 3, 0);
        ft("Footing Length", 4, 0);
        ft("Excavation Depth", 3, 0);
        in("Excavation Angle", "45");
        ft("Workspace Width", 1, 6);
        calc();
        expect("Volume", "189 ft3 | 7 yd3", "236.2 ft3 | 8.75 yd3", "191.2 ft3 | 7.08 yd3");
        metric("Footing Excavation");
        in("Footing Width", "1");
        in("Footing Length", "1");
        in("Excavation Depth", "1");
        in("Excavation Angle", "45");
        in("Workspace Width", "0.5");
        calc();
        expect("Volume", "6 m3", "7.5 m3", "6.25 m3");
        done();
    }

    @Test
    public void gableArea() {
        open("Framing & Roofing", "Gable Area");
        // 8 ft 6 in by the 12 ft run is 102 ft2, and 2 by 4 m gives 8 m2, so the area equals the
        // height times the run in both passes.
        ft("Gable Height", 8, 6);
        ft("Run", 12, 0);
        calc();
        expect("Gable Area", "102 ft2");
        metric("Gable Area");
        in("Gable Height", "2");
        in("Run", "4");
        calc();
        expect("Gable Area", "8 m2");
        done();
    }

    @Test
    public void gableHeight() {
        open("Framing & Roofing", "Gable Height");
        ft("Roof Span", 24, 0);
        // A 24 ft span has a 12 ft run, and a pitch of 5 rises 5 per 12, giving 5 ft; in metric, a
        // 10 m span with pitch 6 gives 5 * 6 / 12 = 2.5 m.
        in("Roof Pitch", "5");
        calc();
        expect("Gable Height", "5ft");
        metric("Gable Height");
        in("Roof Span", "10");
        in("Roof Pitch", "6");
        calc();
        expect("Gable Height", "2.5 m");
        done();
    }

    @Test
    public void gableRafterSpacing() {
        open("Framing & Roofing", "Gable Rafter Spacing");
        ft("Building Length", 30, 0);
        ft("Overhang", 0, 12);
        ft("Rafter Width", 0, 2);
        ft("Desired Rafter Spacing", 0, 24);
        calc();
        // The ridge is the building plus the 12 in overhang at both ends, 32 ft; in metric, 10 m
        // plus two 30 cm overhangs is 10.6 m.
        expect("Ridge Length", "32ft");
        expect("Rafters Needed", "17");
        expect("Equal Spacing On Center", "1ft 10in 6/16ths");
        metric("Gable Rafter Spacing");
        in("Building Length", "10");
        in("Overhang", "30");
        in("Rafter Width", "5");
        in("Desired Rafter Spacing", "60");
        calc();
        expect("Ridge Length", "10.6 m");
        expect("Rafters Needed", "18");
        expect("Equal Spacing On Center", "0.585 m");
        done();
    }

    @Test
    public void gradeFromRiseRun() {
        open("Excavation & Backfill", "Grade From\nRise/Run");
        ft("Run", 12, 0);
        ft("Rise", 5, 0);
        calc();
        // A 12 by 5 right triangle has a 13 ft slope; 5 / 12 = 0.4167 gives a slope of 0.42, a
        // grade of 41.67% and atan 22.62º; the metric 4 by 3 gives 5 m and 36.87º.
        expect("Slope length", "13ft");
        expect("Slope", "0.42");
        expect("Grade", "41.67%");
        expect("Angle", "22.62º");
        metric("Grade From\nRise/Run");
        in("Run", "4");
        in("Rise", "3");
        calc();
        expect("Slope length", "5 m");
        expect("Slope", "0.75");
        expect("Grade", "75%");
        expect("Angle", "36.87º");
        done();
    }

    @Test
    public void gradeFromSlopeLength() {
        open("Excavation & Backfill", "Grade From\nSlope Length");
        // This is the reverse of the rise/run case: the run is sqrt(13 * 13 - 5 * 5) = 12 ft, so
        // the same slope, grade and angle follow.
        ft("Slope length", 13, 0);
        ft("Rise", 5, 0);
        calc();
        expect("Run", "12ft");
        expect("Slope", "0.42");
        expect("Grade", "41.67%");
        expect("Angle", "22.62º");
        metric("Grade From\nSlope Length");
        in("Slope length", "5");
        in("Rise", "3");
        calc();
        expect("Run", "4 m");
        expect("Slope", "0.75");
        expect("Grade", "75%");
        expect("Angle", "36.87º");
        done();
    }

    @Test
    public void length() {
        open("Conversions", "Length");
        ft("Length", 10, 0);
        calc();
        // 10 ft is 3.33 yd and 3.05 m; in the metric pass, 10 m is 32.81 ft, whose 0.81 ft is 9.7
        // in, shown as 9in 11/16ths.
        expect("Feet", "10ft");
        expect("Feet (decimal)", "10");
        expect("Yards", "3.33");
        expect("Meters", "3.05");
        metric("Length");
        in("Length", "10");
        calc();
        expect("Feet", "32ft 9in 11/16ths");
        expect("Feet (decimal)", "32.81");
        expect("Yards", "10.94");
        expect("Meters", "10");
        expect("Kilometers", "0.01");
        expect("Miles", "0.01");
        done();
    }

    @Test
    public void liquidVolume() {
        open("Conversions", "Liquid Volume");
        in("Value", "10");
        pick("Unit", "Gallons");
        calc();
        expect("Gallons", "10");
        // 45.46 liters for 10 gallons is 4.546 L per gallon, the imperial gallon.
        expect("Liters", "45.46");
        done();
    }

    @Test
    public void multiplyFeetInches() {
        open("Feet/in Math", "Multiply Feet/In");
        ft("Length", 2, 6);
        in("Multiplier", "3");
        calc();
        // 2 ft 6 in is 30 in, and 30 * 3 = 90 in, or 7 ft 6 in.
        expect("Product", "7ft 6in");
        done();
    }

    @Test
    public void offsetMethod() {
        open("Other", "Offset Method");
        ft("Length Of AB", 12, 0);
        ft("Length C", 1, 0);
        ft("Length D", 2, 0);
        ft("Length E", 3, 0);
        ft("Length F", 2, 0);
        ft("Length G", 1, 0);
        calc();
        expect("Estimated Area", "18 ft2");
        metric("Offset Method");
        in("Length Of AB", "12");
        in("Length C", "1");
        in("Length D", "2");
        in("Length E", "3");
        in("Length F", "2");
        in("Length G", "1");
        calc();
        // Only the unit changes between the two passes: the same numbers give 18 ft2 and 18 m2.
        expect("Estimated Area", "18 m2");
        done();
    }
}
