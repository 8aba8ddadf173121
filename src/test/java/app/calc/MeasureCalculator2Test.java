/*
 * Each test opens one calculator from a home category, fills its rows, checks the expected result
 * texts, switches to metric, reopens and checks a second set of inputs. The steps come from
 * MeasureCalculatorSteps and are run in the order a user would take them, so a step's expectations
 * depend on the ones before it. Inputs are given as single numberpad keys, so "1", "2" means 12,
 * and "in" or "." come before the digits they apply to. The expected strings are the results as
 * formatted on screen, with the unit and rounding shown.
 */
package app.calc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MeasureCalculator kinds 15 to 29, each as a user drives it from App (steps in MeasureCalculatorSteps). */
@RunWith(RobolectricTestRunner.class)
public class MeasureCalculator2Test extends MeasureCalculatorSteps {
    @Test
    public void k15CommonRafterSimple() {
        // The button text has a line break inside, which tap also matches when it is written with
        // " / ".
        open("Framing & Roofing", "Common Rafter -\nSimple");
        in("Run", "1", "2");
        in("Pitch (/12\")", "6");
        // With a run of 12 and a pitch of 6/12, the rafter is 12 × √1.25 ≈ 13.416 ft, and 0.416 ft
        // is about 5 in.
        calc("13ft 5in");
        metric();
        reopen();
        in("Run", "4");
        in("Pitch (/12\")", "1", "5", ".", "2", "4");
        // 4.472 is 4 × √1.25, the same slope as in the first case, now on a 4 m run.
        calc("4.472 m");
        done();
    }

    @Test
    public void k16PremixedBags() {
        open("Concrete & Paving", "Premix Bags From Volume");
        in("Volume", "2", "7");
        calc("60", "45", "163.29", "65.32", "32.66");
        metric();
        reopen();
        in("Volume", "1");
        calc("78.48", "58.86", "213.58", "85.43", "42.72");
        done();
    }

    @Test
    public void k17ConcreteMixRatio() {
        open("Concrete & Paving", "Concrete Mix Ratio");
        in("Concrete Required", "2", "7");
        in("Parts Cement", "1");
        in("Parts Sand", "2");
        in("Parts Gravel", "3");
        // The 1:2:3 parts split 41.04 ft3 into 6.84, 13.7 and 20.5 ft3, and 41.04 / 27 ≈ 1.52 yd3.
        calc("41.04 ft3", "1.52 yd3", "6.84 ft3", "656.6 lbs", "13.7 ft3", "1409 lbs", "20.5 ft3", "1949.6 lbs", "21.3 gal");
        metric();
        reopen();
        in("Concrete Required", "1");
        in("Parts Cement", "1");
        in("Parts Sand", "2");
        in("Parts Gravel", "3");
        // The 1.52 m3 total splits by 1:2:3 into 0.253, 0.507 and 0.76 m3.
        calc("1.52 m3", "0.253 m3", "389.6 kg", "0.507 m3", "836 kg", "0.76 m3", "1.27 tons", "126.7 lit");
        done();
    }

    @Test
    public void k18ConcretePostHoles() {
        open("Concrete & Paving", "Concrete Post Holes");
        in("Diameter", "in", "1", "2");
        in("Height", "4");
        in("Quantity", "1", "0");
        // A 12 in diameter gives π × 0.5² ≈ 0.79 ft2 per hole, and 7.85 ft2 for the ten.
        calc("2.7 ft3", "0.1 yd3", "0.79 ft2", "5.99", "4.5", "16.31", "6.52", "3.26", "27 ft3", "7.85 ft2", "59.94", "44.95", "163.12", "65.25", "32.62");
        metric();
        reopen();
        in("Diameter", ".", "3");
        in("Height", "1");
        in("Quantity", "1", "0");
        calc("0.06 m3", "0.07 m2", "4.74", "3.55", "12.89", "5.16", "2.58", "0.604 m3", "0.71 m2", "47.37");
        done();
    }

    @Test
    public void k19ConcreteVolume() {
        open("Concrete & Paving", "Concrete Volume");
        in("Length", "1", "0");
        in("Width", "1", "0");
        in("Depth", "in", "4");
        pick("Calculate Rebar?", "Yes");
        inAt("Rebar spacing", 0, "1", "2");
        inAt("Rebar spacing", 1, "1", "2");
        // 10 × 10 × 4/12 ≈ 33.3 ft3 and 33.3 / 27 ≈ 1.23 yd3; 220ft fits 11 bars of 10 ft each way
        // at one-foot spacing.
        calc("33.3 ft3", "1.23 yd3", "74.07", "55.56", "201.6", "80.64", "40.32", "220ft");
        metric();
        reopen();
        in("Length", "4");
        in("Width", "3");
        in("Depth", ".", "1");
        pick("Calculate Rebar?", "Yes");
        inAt("Rebar spacing", 0, "5", "0");
        inAt("Rebar spacing", 1, "5", "0");
        // 4 × 3 × 0.1 = 1.2 m3; 55 m fits 9 bars of 3 m plus 7 bars of 4 m at half-metre spacing.
        calc("1.2 m3", "94.17", "70.63", "256.3", "102.52", "51.26", "55 m");
        done();
    }

    @Test
    public void k20Cone() {
        open("Area & Volume", "Cone");
        in("Height", "4");
        in("Radius", "3");
        // The slant is √(4² + 3²) = 5, the surface is π × 3 × (3 + 5) ≈ 75.4 and the volume is π ×
        // 9 × 4 / 3 ≈ 37.7.
        calc("5ft", "75.4 ft2", "37.7 ft3");
        metric();
        reopen();
        in("Height", "4");
        in("Radius", "3");
        calc("5 m", "75.4 m2", "37.7 m3");
        done();
    }

    @Test
    public void k21Coverage() {
        open("Other", "Coverage");
        in("Width", "1", "0");
        in("Length", "2", "0");
        in("Coverage Per Container", "1", "0", "0");
        // 10 × 20 = 200 ft2, and 200 / 100 per container gives 2.
        calc("200 ft2", "2");
        metric();
        reopen();
        in("Width", "5");
        in("Length", "4");
        in("Coverage Per Container", "1", "0");
        calc("20 m2", "2");
        done();
    }

    @Test
    public void k22CrownMoulding() {
        open("Other", "Crown Molding");
        in("Wall angle", "9", "0");
        in("Spring (crown) angle", "4", "5");
        // A 90° wall with a 45° spring gives the miter and bevel pair 35.26° and 30°.
        calc("35.26\u00ba", "30\u00ba");
        done();
    }

    @Test
    public void k23Cube() {
        open("Area & Volume", "Cube");
        in("Width", "2");
        in("Length", "3");
        in("Height", "4");
        // The surface is 2 × (6 + 8 + 12) = 52 and the volume is 2 × 3 × 4 = 24, the same numbers
        // in both unit systems.
        calc("52 ft2", "24 ft3");
        metric();
        reopen();
        in("Width", "2");
        in("Length", "3");
        in("Height", "4");
        calc("52 m2", "24 m3");
        done();
    }

    @Test
    public void k24CutFill() {
        open("Other", "Cut / Fill");
        in("Area Length", "1", "0");
        in("Area Width", "8");
        cutFill();
        // 40 / 27 ≈ 1.48 yd3.
        calc("40 ft3", "1.48 yd3");
        metric("3.05 m", "0.3 m");
        reopen();
        in("Area Length", "1", "0");
        in("Area Width", "8");
        cutFill();
        calc("40 m3");
        done();
    }


    @Test
    public void k25Cylinder() {
        open("Area & Volume", "Cylinder");
        in("Height", "2");
        in("Radius", "1");
        // 2π × 1 × (1 + 2) ≈ 18.85 for the surface and π × 1² × 2 ≈ 6.28 for the volume.
        calc("18.85 ft2", "6.28 ft3");
        metric();
        reopen();
        in("Height", "2");
        in("Radius", "1");
        calc("18.85 m2", "6.28 m3");
        done();
    }

    @Test
    public void k26DeckBoard() {
        open("Other", "Deck Board");
        // Two rows share each label, so inAt picks them by index: 0 is the area and 1 is the
        // board.
        inAt("Length", 0, "1", "2");
        inAt("Width", 0, "1", "0");
        inAt("Length", 1, "8");
        inAt("Width", 1, "in", "6");
        calc("34.1", "120 ft2");
        metric();
        reopen();
        inAt("Length", 0, "4");
        inAt("Width", 0, "3");
        inAt("Length", 1, "2");
        inAt("Width", 1, ".", "1", "4");
        in("Spacing", ".", "5");
        calc("46.2", "92.4 m", "12 m2");
        done();
    }

    @Test
    public void k27Density() {
        open("Conversions", "Density");
        in("Value", "6", "2", ".", "4");
        pick("Unit", "lb Per Cubic Foot");
        // 62.4 lb/ft3 × 16.0185 ≈ 999.55 kg/m3, which rounds to 1 g/cm3.
        calc("62.4", "10.02", "1.94", "999.55", "1");
        done();
    }

    @Test
    public void k28DivideFeetIn() {
        open("Feet/in Math", "Divide Feet/In");
        in("Length", "1", "0");
        in("Divisor", "4");
        // 10 ft / 4 = 2.5 ft, shown as 2ft 6in.
        calc("2ft 6in");
        done();
    }

    @Test
    public void k29DropCeiling() {
        open("Interiors & Finishes", "Drop Ceiling");
        in("Length at ceiling", "2", "0");
        in("Width at ceiling", "1", "2");
        in("Distance", "1", "2");
        // 20 × 12 = 240 ft2 and 2 × (20 + 12) = 64ft of wall edge.
        calc("240 ft2", "60", "64ft", "4 x 12ft", "27 x 4ft", "30 x 2ft", "2ft 6in", "40ft", "16");
        metric();
        reopen();
        in("Length at ceiling", "6");
        in("Width at ceiling", "4");
        in("Distance", "3", "0");
        // 6 × 4 = 24 m2 and 2 × (6 + 4) = 20 m.
        calc("24 m2", "80", "20 m", "6 x 3.6m", "36 x 120cm", "40 x 60cm", "0.75 m", "18 m", "24");
        done();
    }
}
