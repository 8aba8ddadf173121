/*
 * Runs one worked example for each calculator through the real UI. open() starts a fresh
 * HostRunner and taps a home button and then a calculator tile; put() and pick() fill the rows;
 * calc() taps Calculate and returns the resulting screen; shows() and lacks() look for whole
 * indented lines in that screen. Most tests fill the rows in the first unit system and check the
 * results, then switch with units() and retype only the rows whose values change. Rows left alone
 * keep their stored value and are reformatted. The field h is shared by all the helpers, so open()
 * must run first in every test.
 */
package app.calc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * One test per kind of CalculatorScreen, driven from App: the feet/inches example first (the
 * units at first run), then the metric example of map/calculators.md after "Switch to Metric".
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorScreenTest {
    private HostRunner h;

    private void open(String button, String tile) {
        h = new HostRunner();
        h.start();
        h.tap(button);
        h.tap(tile);
    }

    /** Types a value into a row: '\'' moves to the inches field; what the field showed is cleared first. */
    private void put(String label, String value) {
        h.tapRow(label);
        type(value);
    }

    /** The same for the n-th row (top down) of several with one label. */
    private void put(String label, int n, String value) {
        // Collects every text node whose stripped text equals the label, so labels with padding
        // still match.
        List<SceneNode> rows = new ArrayList<>();
        for (SceneNode s : h.texts()) {
            if (label.equals(((TextElement) s).textStyle.text.strip())) {
                rows.add(s);
            }
        }
        // Sorting by the top edge of each node makes n count from the top of the screen; Subtract
        // Feet/In uses n 0 and 1 for its two Length rows.
        rows.sort((a, b) -> Float.compare(h.rect(a)[1], h.rect(b)[1]));
        float[] r = h.rect(rows.get(n));
        // The tap lands at 0.88 of the screen width, level with the middle of the chosen label.
        h.tap(HostRunner.WIDTH * 0.88F, r[1] + r[3] / 2);
        type(value);
    }

    private void type(String value) {
        // After a row tap the numberpad is the current page, and its fields decide how many clears
        // are needed.
        NumberpadPage pad = (NumberpadPage) PageNavigator.pageStack().currentPage;
        // unitSystem 0 edits mainValue. Otherwise the field in use is inchesValue when percentMode
        // is set, and feetValue when it is not.
        String shown = pad.unitSystem == 0 ? pad.mainValue : pad.percentMode ? pad.inchesValue : pad.feetValue;
        // One C per shown character empties the field; a shown "12" takes two taps.
        for (int i = shown.length(); i > 0; i--) {
            h.tap("C");
        }
        // In unitSystem 1 without percentMode, any inches left over are cleared separately: 'in'
        // moves to that field, C empties it, and 'ft' returns to feet so typing starts there. The
        // fields are read again after each tap, so the length is the live one.
        if (pad.unitSystem == 1 && !pad.percentMode && !pad.inchesValue.isEmpty()) {
            h.tap("in");
            for (int i = pad.inchesValue.length(); i > 0; i--) {
                h.tap("C");
            }
            h.tap("ft");
        }
        // A quote moves to inches, so "3'6" types 3 ft 6 in.
        for (char c : value.toCharArray()) {
            h.tap(c == '\'' ? "in" : String.valueOf(c));
        }
        h.tap("OK");
    }

    private void pick(String label, String option) {
        h.tapRow(label);
        h.tap(option);
    }

    /** Switches units with the menu key, as a user does: tap the button above its caption. */
    private void units(String caption) {
        h.menu();
        for (SceneNode n : h.texts()) {
            if (caption.equals(((TextElement) n).textStyle.text)) {
                float[] r = h.rect(n);
                // The button sits above its caption: this taps one caption height above the
                // caption's top edge, centred horizontally on it.
                h.tap(r[0] + r[2] / 2, r[1] - r[3]);
                return;
            }
        }
        // No caption matched, so the test fails with the whole screen in the message.
        throw new AssertionError(h.screen());
    }

    private String calc() {
        return h.tap("Calculate");
    }

    /**
     * Appending a newline lets the last line match too. Each text is looked for as a whole line,
     * so "12" does not match "120".
     */
    private static void shows(String screen, String... texts) {
        for (String t : texts) {
            assertTrue(t + " in\n" + screen, (screen + "\n").contains("\n  " + t + "\n"));
        }
    }

    private static void lacks(String screen, String... texts) {
        for (String t : texts) {
            assertFalse(t + " in\n" + screen, (screen + "\n").contains("\n  " + t + "\n"));
        }
    }

    @Test
    public void riseRunAngle() {
        open("Roof Area & Angle", "Rise/Run/Angle");
        put("Rise", "3");
        put("Angle", "45");
        // A rise of 3 at 45º gives a run of 3, because tan 45º = 1.
        shows(calc(), "3ft");
        units("Switch to Metric");
        put("Rise", "1");
        put("Run", "2");
        String s = calc();
        // A rise of 1 over a run of 2 gives atan(0.5) = 26.565º and a slope of 50%.
        shows(s, "26.565º", "50%");
        // The earlier 3 ft value converts to 0.914 m; since both rows were retyped, that value
        // must not appear.
        lacks(s, "0.914 m");
    }

    @Test
    public void roofAreaFromAngle() {
        open("Roof Area & Angle", "Roof Area -\nFrom Angle");
        put("Length", "10");
        put("Overhang At Ends", "1");
        put("Width", "8");
        put("Overhang At Fascia", "1");
        put("Roof angle", "30");
        // (10 + 2) × (8 + 2) = 120 ft2 of plan, divided by cos 30º (0.866), gives 138.56 ft2.
        shows(calc(), "138.56 ft2");
        units("Switch to Metric");
        put("Length", "10");
        put("Overhang At Ends", ".5");
        put("Width", "8");
        put("Overhang At Fascia", ".5");
        // The angle row keeps its 30º: (10 + 1) × (8 + 1) = 99 m2, divided by 0.866, gives 114.32
        // m2.
        shows(calc(), "114.32 m2");
    }

    @Test
    public void roofAreaFromPitch() {
        open("Roof Area & Angle", "Roof Area -\nFrom Pitch");
        put("Length", "10");
        put("Overhang At Ends", "1");
        put("Width", "8");
        put("Overhang At Fascia", "1");
        put("Roof pitch", "6");
        // A pitch of 6 in 12 stretches the plan by √(1 + 0.25) = 1.118, so 120 × 1.118 = 134.16
        // ft2.
        shows(calc(), "134.16 ft2");
        units("Switch to Metric");
        put("Length", "10");
        put("Overhang At Ends", ".5");
        put("Width", "8");
        put("Overhang At Fascia", ".5");
        // The pitch row is kept: 99 × 1.118 = 110.69 m2.
        shows(calc(), "110.69 m2");
    }

    @Test
    public void slumpOfConcrete() {
        open("Concrete & Paving", "Slump Of Concrete");
        put("Concrete Volume", "100");
        put("Increase The Slump", "1");
        shows(calc(), "100 ft3", "1in", "3.7 gal");
        units("Switch to Metric");
        put("Concrete Volume", "2");
        put("Increase The Slump", "2.5");
        shows(calc(), "2 m3", "2.5 cm", "11.7 lit");
    }

    @Test
    public void speed() {
        open("Conversions", "Speed");
        put("Value", "100");
        // 100 of the default Kilometers Per Hour also lists as 328084.81 feet and 109361.6 yards
        // per hour.
        shows(calc(), "Kilometers Per Hour", "328084.81", "109361.6", "100", "62.14", "54", "0.08");
    }

    @Test
    public void sphere() {
        open("Area & Volume", "Sphere");
        put("Diameter", "2");
        // With diameter 2: area πd² = 12.57, volume πd³/6 = 4.19 ft3, and 4.19 / 27 = 0.155 yd3.
        shows(calc(), "12.57 ft2", "4.19 ft3", "0.155 yd3");
        units("Switch to Metric");
        put("Diameter", "2");
        shows(calc(), "12.57 m2", "4.19 m3");
    }

    @Test
    public void squaring() {
        open("Other", "Squaring (3-4-5)");
        put("Width", "3");
        put("Length", "4");
        shows(calc(), "5ft");
        units("Switch to Metric");
        // Without retyping, the stored 3 ft and 4 ft now read 0.91 m and 1.22 m.
        shows(h.screen(), "0.91 m", "1.22 m");
        put("Width", "3");
        put("Length", "4");
        shows(calc(), "5 m");
    }

    @Test
    public void stairs() {
        open("Stairs & Balusters", "Stairs");
        // The stringer rows appear only after a calculation.
        lacks(h.screen(), "Notch 1", "Running Stringer Points");
        put("Total rise", "8");
        put("Ideal riser height", "7");
        put("Tread run", 0, "10");
        String s = calc();
        // 8 ft = 96 in; 96 / 7 ≈ 13.7, so there are 13 risers. 96 / 13 = 7.385 in, which is 7in
        // 6/16ths, and 12 treads × 10 in = 10ft. atan(7.385 / 10) = 36.44º, and the last notch is
        // 13.
        shows(s, "7in 6/16ths", "13", "12", "10ft", "13ft / 5in 10/16ths", "36.44º", "Notch 13");
        lacks(s, "Notch 14");
        units("Switch to Metric");
        put("Total rise", "2.6");
        put("Ideal riser height", "18");
        put("Tread run", 0, "25");
        s = calc();
        // 2.6 / 0.18 ≈ 14.4, so there are 14 risers of 2.6 / 14 = 0.186 m. 13 treads × 0.25 = 3.25
        // m, and atan(0.186 / 0.25) = 36.61º.
        shows(s, "0.186 m", "14", "0.25 m", "13", "3.25 m", "4.36 m", "36.61º", "Notch 1", "0.311 m", "Notch 14");
        lacks(s, "Notch 15");
        // 260 risers: the first 50 notches and the code's toast.
        put("Ideal riser height", "1");
        // A riser of 1 cm gives 2.6 / 0.01 = 260 risers.
        shows(calc(), "260", "First 50 running stringer points shown", "Notch 50", "12.51 m");
    }

    @Test
    public void stairsStepHeight() {
        open("Stairs & Balusters", "Stairs - Step Height");
        put("Tread Width", "11");
        shows(calc(), "7in");
        units("Switch to Metric");
        put("Tread Width", "28");
        shows(calc(), "0.18 m");
    }

    @Test
    public void stairsTreadWidth() {
        open("Stairs & Balusters", "Stairs - Tread Width");
        put("Step Height", "7");
        shows(calc(), "11in");
        units("Switch to Metric");
        put("Step Height", "18");
        shows(calc(), "0.28 m");
    }

    @Test
    public void stripFootingExcavation() {
        open("Excavation & Backfill", "Strip Footing\nExcavation");
        put("Strip Footing Width", "2");
        put("Strip Footing Length", "10");
        put("Strip Footing Height", "1");
        put("Wall Width", "1");
        put("Wall Length", "10");
        put("Excavation Depth", "3");
        put("Excavation Angle", "45");
        put("Workspace Width", "1");
        shows(calc(), "252 ft3", "9.33 yd3", "315 ft3", "11.7 yd3", "265 ft3", "9.81 yd3");
        units("Switch to Metric");
        put("Strip Footing Width", ".6");
        put("Strip Footing Length", "10");
        put("Strip Footing Height", ".3");
        put("Wall Width", ".2");
        put("Wall Length", "10");
        put("Excavation Depth", "1");
        put("Workspace Width", ".5");
        shows(calc(), "28.6 m3", "35.8 m3", "31.8 m3");
    }

    @Test
    public void studsRequired() {
        open("Framing & Roofing", "Studs Required");
        put("Total wall length", "20");
        put("Qty of window", "2");
        put("Qty of doors", "1");
        put("Qty of corners", "4");
        put("Stud spacing", "16");
        shows(calc(), "36");
        units("Switch to Metric");
        put("Total wall length", "12");
        put("Stud spacing", "40");
        shows(calc(), "51");
    }

    @Test
    public void subtractFeetInches() {
        open("Feet/in Math", "Subtract Feet/In");
        put("Length", 0, "10");
        put("Length", 1, "3'6");
        // 10ft − 3ft 6in = 6ft 6in.
        shows(calc(), "6ft 6in");
        units("Switch to Metric");
        put("Length", 1, "2'3");
        // The feet/inches rows stay feet/inches under metric, so the first row keeps its 10ft and
        // 10ft − 2ft 3in = 7ft 9in.
        shows(calc(), "10ft", "2ft 3in", "7ft 9in");
    }

    @Test
    public void temperature() {
        open("Conversions", "Temperature");
        put("Value", "212");
        pick("Unit", "Fahrenheit");
        // 212 ºF is 100 ºC and 373.15 K.
        shows(calc(), "100", "212", "373.15");
    }

    @Test
    public void tiles() {
        open("Interiors & Finishes", "Tiles");
        put("Room length", "12");
        put("Room width", "10");
        put("Tile length", "12");
        put("Tile width", "12");
        pick("Use border tiles?", "Yes");
        put("Border tile length", "12");
        put("Border tile width", "6");
        shows(calc(), "99", "66");
        units("Switch to Metric");
        put("Room length", "4");
        put("Room width", "3.2");
        put("Tile length", "30");
        put("Tile width", "30");
        put("Border tile length", "30");
        put("Border tile width", "15");
        shows(calc(), "132", "75");
        pick("Use border tiles?", "No");
        String s = calc();
        shows(s, "169");
        // Once border tiles are turned off, the border count of 75 must disappear.
        lacks(s, "75");
    }

    @Test
    public void trapezoid() {
        open("Area & Volume", "Trapezoid");
        put("Top", "2");
        put("Base", "4");
        put("Height", "3");
        // (2 + 4) / 2 × 3 = 9.
        shows(calc(), "9 ft2");
        units("Switch to Metric");
        put("Top", "2");
        put("Base", "4");
        put("Height", "3");
        shows(calc(), "9 m2");
    }

    @Test
    public void trenchExcavation() {
        open("Excavation & Backfill", "Trench\nExcavation");
        put("Pipe Length", "10");
        put("Pipe Diameter", "1");
        put("Excavation Depth", "3");
        put("Excavation Angle", "45");
        put("Excavation Width", "2");
        // At 45º the trench top widens to 2 + 2 × 3 = 8 ft, so the average width is 5 and the
        // volume is 10 × 3 × 5 = 150 ft3, or 5.56 yd3. 187.5 is 1.25 × 150. Taking out the pipe, π
        // × 0.5² × 10 = 7.85 ft3, leaves 142.15, and × 1.25 that is 177.7.
        shows(calc(), "150 ft3", "5.56 yd3", "187.5 ft3", "6.94 yd3", "177.7 ft3", "6.58 yd3");
        units("Switch to Metric");
        put("Pipe Length", "10");
        put("Pipe Diameter", ".3");
        put("Excavation Depth", "1.2");
        put("Excavation Width", ".6");
        // The top width is 0.6 + 2.4 = 3.0 m, so the average is 1.8 and 10 × 1.2 × 1.8 = 21.6 m3.
        // 1.25 × 21.6 = 27, and (21.6 − 0.707 pipe) × 1.25 = 26.1.
        shows(calc(), "21.6 m3", "27 m3", "26.1 m3");
    }

    @Test
    public void triangle() {
        open("Area & Volume", "Triangle");
        put("Base", "4");
        put("Height", "3");
        // 4 × 3 / 2 = 6.
        shows(calc(), "6 ft2");
        units("Switch to Metric");
        put("Base", "4");
        put("Height", "3");
        shows(calc(), "6 m2");
    }

    @Test
    public void volume() {
        open("Conversions", "Volume");
        put("Value", "1");
        pick("Unit", "Cubic Yards");
        // 1 yd3 is 27 ft3, 46656 in3, 764554.88 cm3 and 0.76 m3.
        shows(calc(), "764554.88", "46656", "27", "0.76", "1");
    }

    @Test
    public void wallpaper() {
        open("Interiors & Finishes", "Wallpaper");
        put("Room Length", "12");
        put("Room Width", "10");
        put("Room Height", "8");
        put("Roll Area (ft2 or m2)", "30");
        shows(calc(), "404.8 ft2", "13.49");
        units("Switch to Metric");
        put("Room Length", "4");
        put("Room Width", "3");
        put("Room Height", "2.5");
        put("Qty Doors", "1");
        put("Door Width", "80");
        put("Door Height", "200");
        put("Qty Windows", "2");
        put("Window Width", "120");
        put("Window Height", "100");
        put("Roll Area (ft2 or m2)", "5.3");
        shows(calc(), "35.65 m2", "6.73");
    }

    @Test
    public void weight() {
        open("Conversions", "Weight");
        put("Value", "100");
        pick("Unit", "Pounds");
        // 100 lb is 45359.24 g, 45.36 kg and 0.05 of a 2000 lb ton.
        shows(calc(), "45359.24", "45.36", "100", "0.05");
    }

    @Test
    public void wireMesh() {
        open("Rebar", "Wire Mesh");
        put("Slab length", "40");
        put("Slab width", "20");
        put("Mesh roll length", "10");
        put("Mesh roll width", "5");
        put("Lap", "6");
        // The slab is 40 × 20 = 800 ft2.
        shows(calc(), "800 ft2", "21");
        units("Switch to Metric");
        put("Slab length", "10");
        put("Slab width", "5");
        put("Mesh roll length", "6");
        put("Mesh roll width", "2.4");
        put("Lap", "20");
        // The slab is 10 × 5 = 50 m2.
        shows(calc(), "50 m2", "5");
    }
}
