/*
 * Each test opens one calculator, fills its rows and checks the results of Calculate as indented
 * screen lines. The length-based tests then switch to metric, checking the entered values
 * converted where given. They reopen the tile, so the rows are back at their defaults while the
 * units stay metric, and run a metric example. Every test ends with done, which fails on any text
 * that was not found.
 */
package app.calc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MeasureCalculator kinds 0 to 14, each as a user drives it from App (steps in MeasureCalculatorSteps). */
@RunWith(RobolectricTestRunner.class)
public class MeasureCalculatorTest extends MeasureCalculatorSteps {
    @Test
    public void k00AddFeetIn() {
        open("Feet/in Math", "Add Feet/In");
        // The keys "5", "in", "6" enter 5ft 6in. Adding 2ft 9in gives 7ft 15in, which is 8ft 3in.
        inAt("Length", 0, "5", "in", "6");
        inAt("Length", 1, "2", "in", "9");
        calc("8ft 3in");
        done();
    }

    @Test
    public void k01Aggregate() {
        open("Other", "Aggregate");
        in("Length", "1", "0");
        in("Width", "5");
        in("Thickness", "4");
        pick("Density", "Screenings/Sand");
        calc("1.02 tons", "18.3 ft3");
        // The converted entries: 10 ft is 3.05 m and 4 in is 10.16 cm.
        metric("3.05 m", "10.16 cm");
        reopen();
        in("Length", "1", "0");
        in("Width", "5");
        in("Thickness", "1", "0");
        pick("Density", "Screenings/Sand");
        calc("10.8 tons", "5.5 m3");
        done();
    }

    @Test
    public void k02AngleFromPitch() {
        open("Roof Area & Angle", "Angle -\nFrom Pitch");
        in("Pitch", "6");
        // Pitch 6 means 6 in 12: atan(0.5) is 26.565°, shown as 26.57º, with the slope 0.5 and
        // 50%.
        calc("26.57\u00ba", "0.5", "50%");
        done();
    }

    @Test
    public void k03Arc() {
        open("Area & Volume", "Arc");
        in("Radius", "1", "0");
        in("Angle", "9", "0");
        // A quarter circle of radius 10: area π·100/4 = 78.54 and arc 2π·10/4 = 15.708 ft, which
        // is 15ft 8 8/16in. Adding two radii gives 35.71.
        calc("78.54 ft2", "15ft / 8in 8/16ths", "35ft / 8in 8/16ths");
        // Called with no texts: only the switch matters here.
        metric();
        reopen();
        in("Radius", "1", "0");
        in("Angle", "9", "0");
        calc("78.54 m2", "15.71 m", "35.71 m");
        done();
    }

    @Test
    public void k04Area() {
        open("Conversions", "Area");
        in("Value", "1", "0", "0");
        pick("Unit", "Square Feet");
        // 100 ft2 is 11.11 yd2 and 9.29 m2.
        calc("100", "11.11", "9.29");
        done();
    }

    @Test
    public void k05Asphalt() {
        open("Concrete & Paving", "Asphalt");
        in("Length", "1", "0");
        in("Width", "3");
        in("Depth", "in", "2");
        // Depth "in","2" is 0ft 2in. 10·3·(2/12) = 5 ft3, and 5/27 = 0.185 yd3.
        calc("759.4 lbs", "5 ft3", "0.185 yd3");
        metric();
        reopen();
        in("Length", "1", "0");
        in("Width", "3");
        // A depth of ".05" is read as metres here: 10·3·0.05 = 1.5 m3.
        in("Depth", ".", "0", "5");
        calc("4.02 tons", "1.5 m3");
        done();
    }

    @Test
    public void k06Backfill() {
        open("Excavation & Backfill", "Backfill");
        in("Length", "5");
        in("Width", "2");
        in("Height", "1");
        // 5·2·1 = 10 ft3, and 10/27 = 0.37 yd3.
        calc("10 ft3", "0.37 yd3", "600 lbs");
        metric();
        reopen();
        in("Length", "5");
        in("Width", "2");
        in("Height", "1");
        calc("10 m3", "10.6 tons");
        done();
    }

    @Test
    public void k07BackfillOnSlope() {
        open("Excavation & Backfill", "Backfill On Slope");
        in("Length", "1", "0");
        in("Width", "2");
        in("Height", "1");
        in("Slope grade", "5", "0");
        // 30/27 = 1.11 yd3.
        calc("30 ft3", "1.11 yd3", "1800 lbs");
        metric();
        reopen();
        in("Length", "1", "0");
        in("Width", "2");
        in("Height", "1");
        in("Slope grade", "5", "0");
        calc("30 m3", "31.8 tons");
        done();
    }

    @Test
    public void k08Balusters() {
        String s = open("Stairs & Balusters", "Balusters");
        expect(s, "Run length");
        // The baluster position rows must appear only after Calculate.
        if (s.contains("Baluster 1\n") || s.contains("Measurements to far-side")) {
            misses.append("position rows shown before Calculate\n").append(s).append('\n');
        }
        in("Run length", "3");
        in("Baluster width", "2");
        inAt("Baluster spacing", 0, "4");
        calc("6", "7", "5in 7/16ths", "3in 7/16ths", "2ft / 8in 9/16ths");
        metric("0.91 m", "5.08 cm", "0.138 m");
        reopen();
        in("Run length", "1");
        in("Baluster width", "4");
        inAt("Baluster spacing", 0, "1", "0");
        s = calc("7", "8", "0.13 m", "0.09 m", "0.91 m");
        // This input must give seven balusters, with no eighth position row.
        if (s.contains("Baluster 8\n")) {
            misses.append("Baluster 8 shown\n").append(s).append('\n');
        }
        reopen();
        in("Run length", "1", "0");
        in("Baluster width", "1");
        inAt("Baluster spacing", 0, "1");
        // A run long enough to exceed the cap, so only the first 50 positions are listed, with a
        // note saying so.
        calc("500", "501", "First 50 baluster measurements shown", "Baluster 50");
        done();
    }

    @Test
    public void k09BasementExcavation() {
        open("Excavation & Backfill", "Basement\nExcavation");
        in("Building Width", "1", "0");
        in("Building Length", "1", "2");
        in("Excavation Depth", "8");
        in("Excavation Angle", "4", "5");
        in("Workspace Width", "3");
        // Each volume is checked against its ft3/27 yd3 figure: 3456/27 = 128, 4320/27 = 160,
        // 3120/27 = 115.6.
        calc("3456 ft3", "128 yd3", "4320 ft3", "160 yd3", "3120 ft3", "115.6 yd3");
        metric();
        reopen();
        in("Building Width", "1", "0");
        in("Building Length", "1", "2");
        in("Excavation Depth", "2", ".", "5");
        in("Excavation Angle", "4", "5");
        in("Workspace Width", "1");
        calc("507.5 m3", "634.4 m3", "259.4 m3");
        done();
    }

    @Test
    public void k10BoardLinealFoot() {
        open("Other", "Board / Lineal Foot");
        in("Width", "in", "4");
        in("Thickness", "2");
        in("Length", "8");
        in("Quantity", "1", "0");
        // 4in·2in·8ft/12 = 5.33 BF each, 53.3 for 10, and 8ft·10 = 80 ft.
        calc("53.3 BF", "80 ft");
        metric();
        reopen();
        in("Width", ".", "1");
        in("Thickness", "5");
        in("Length", "2");
        in("Quantity", "1", "0");
        // Width 0.1 m, thickness 5 cm and length 2 m work out to 4.24 BF each. Ten boards are 20
        // m, which is 65.6 ft.
        calc("42.4 BF", "65.6 ft");
        done();
    }

    @Test
    public void k11BrickBlock() {
        open("Other", "Brick/Block");
        in("Wall length", "1", "0");
        in("Wall height", "8");
        in("Block length", "1", "6");
        in("Block height", "8");
        calc("105");
        metric();
        reopen();
        in("Wall length", "3");
        in("Wall height", "2");
        in("Block length", "4", "0");
        in("Block height", "2", "0");
        calc("88");
        done();
    }

    @Test
    public void k12CarpetVinyl() {
        open("Interiors & Finishes", "Carpet & Vinyl\nFlooring");
        in("Room length", "1", "2");
        in("Room width", "1", "0");
        // 12·10 = 120 ft2, and 132 is 10% more; the metric 20 m2 likewise becomes 22.
        calc("132 ft2");
        metric();
        reopen();
        in("Room length", "5");
        in("Room width", "4");
        calc("22 m2");
        done();
    }

    @Test
    public void k13Circle() {
        open("Area & Volume", "Circle");
        inAt("Diameter", 0, "1", "0");
        // Diameter 10: π·25 = 78.54, and the circumference 31.416 ft is about 31ft 5in.
        calc("78.54 ft2", "31ft 5in");
        metric();
        reopen();
        inAt("Diameter", 0, "1", "0");
        calc("78.54 m2", "31.42 m");
        done();
    }

    @Test
    public void k14CommonRafterAdvanced() {
        open("Framing & Roofing", "Common Rafter -\nAdvanced");
        in("Span", "1", "6");
        in("Pitch", "6");
        in("Projection", "1", "2");
        in("Fascia Height", "8");
        in("Ridge Thickness", "2");
        in("Rafter Depth", "8");
        in("Bird's Mouth Seat Cut", "4");
        // Span 16 at pitch 6 gives run 8ft and rise 4ft. The rafter is √80 = 8.944 ft, which is
        // 8ft 11 5/16in.
        calc("4ft", "8ft", "26.57\u00ba", "8ft / 11in 5/16ths", "1in 2/16ths", "8ft / 10in 3/16ths", "1ft / 1in 7/16ths",
                "9ft / 11in 10/16ths", "2in", "6in 15/16ths");
        // 16 ft is 4.88 m and 12 in is 30.48 cm.
        metric("4.88 m", "30.48 cm", "2.73 m");
        reopen();
        in("Span", "8");
        in("Pitch", "6");
        in("Projection", "5", "0");
        in("Fascia Height", "2", "0");
        in("Ridge Thickness", "5");
        in("Rafter Depth", "2", "0");
        in("Bird's Mouth Seat Cut", "1", "0");
        // Span 8 m gives run 4 m and rise 2 m, so the rafter is √20 = 4.47 m.
        calc("4 m", "2 m", "26.57\u00ba", "4.47 m", "0.03 m", "4.44 m", "0.56 m", "5 m", "0.1 m", "0.05 m", "0.17 m");
        done();
    }
}
