/*
 * Checks the text that value widgets produce for given raw values, calling them directly rather
 * than through pages. The unit system is chosen with AppUtils.putInt("Units", …) before each
 * widget is built or refreshed: 1 gives feet and inches, 0 gives metric. The app activity is set
 * up before every test, and the helpers length() and quantity() build a fresh widget for a single
 * value.
 */
package app.calc;

import static org.junit.Assert.assertEquals;

import com.lightraystudio.constructioncalc.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The formatting rules the calculator outputs rest on, called on the value widgets directly. */
@RunWith(RobolectricTestRunner.class)
public class FormatTest {
    @Before
    public void startApp() {
        Robolectric.buildActivity(App.class).setup();
    }

    /**
     * The value is in millimetres. sixteenths = true gives the output form, and false gives the
     * reduced input form.
     */
    private static String length(int units, boolean output, double mm) {
        AppUtils.putInt("Units", units);
        LengthLabel l = new LengthLabel(10);
        l.sixteenths = output;
        l.setValue(mm);
        return l.text;
    }

    @Test
    public void feetInchesRoundToSixteenthsAndCarry() {
        // 1000 mm = 3ft 3in and 5.92/16: nearest sixteenth, reduced on inputs only.
        assertEquals("3ft\n3in 6/16ths", length(1, true, 1000));
        // As an input, 6/16 is reduced to 3/8ths.
        assertEquals("3ft\n3in 3/8ths", length(1, false, 1000));
        // 83.82 mm = 3.3 in = 3in and 4.8/16, which rounds to 5/16ths; with no feet, the text
        // starts with a space.
        assertEquals(" 3in 5/16ths", length(1, true, 83.82));
        // 1.5875 mm is exactly 1/16 in and takes the singular "16th".
        assertEquals(" 1/16th", length(1, true, 1.5875));
        // 15.84/16 rounds to 16/16 and carries into the inch; 11in 15.5/16 carries on into a foot.
        assertEquals("2ft 4in", length(1, true, 710.946));
        assertEquals("1ft", length(1, true, 304.038));
        // A value under half a sixteenth shows as 0ft; zero itself is blank.
        assertEquals("0ft", length(1, true, 0.3));
        assertEquals("", length(1, true, 0));
        // The raw millimetres survive the formatting, so a unit switch formats the same value.
        LengthLabel l = new LengthLabel(10);
        l.setValue(1000);
        AppUtils.putInt("Units", 0);
        l.refresh();
        assertEquals(1000, l.rawValue, 0);
        // Trailing zeros are dropped: 1000 mm is "1 m", not "1.00 m".
        assertEquals("1 m", l.text);
    }

    @Test
    public void metricLengthsAndFeetInchesFlag() {
        AppUtils.putInt("Units", 0);
        LengthLabel m = new LengthLabel(10);
        m.setValue(1234);
        // 1234 mm = 1.234 m, cut to the default two places.
        assertEquals("1.23 m", m.text);
        m.decimalPlaces = 3;
        m.setValue(186);
        assertEquals("0.186 m", m.text);
        LengthLabel cm = new LengthLabel(10);
        cm.setMetric(true);
        // setMetric(true) shows centimetres: 254 mm = 25.4 cm.
        cm.setValue(254);
        assertEquals("25.4 cm", cm.text);
        // Feet/inches rows stay feet/inches under metric units.
        LengthLabel ftIn = new LengthLabel(10);
        ftIn.feetInches = true;
        ftIn.setValue(3048);
        assertEquals("10ft", ftIn.text);
        // A Len(cm) row in imperial units shows inches only.
        AppUtils.putInt("Units", 1);
        cm.setValue(2540);
        // 2540 mm = 100 in, with the leading space of a value that has no feet.
        assertEquals(" 100in", cm.text);
    }

    @Test
    public void decimalsTrimAndAutoBands() {
        AppUtils.putInt("Units", 0);
        TimedNode n = new TimedNode(10);
        n.setValue(2.5);
        assertEquals("2.5", n.text);
        // 100.004 rounds to 100.00, and the zeros are trimmed.
        n.setValue(100.004);
        assertEquals("100", n.text);
        n.unitSuffix = "%";
        n.setValue(50);
        assertEquals("50%", n.text);
        // Whole-number rows round half to even, as DecimalFormat does.
        n.unitSuffix = "";
        n.decimalPlaces = 0;
        // Half to even: 12.5 goes down to 12 and 13.5 goes up to 14.
        n.setValue(12.5);
        assertEquals("12", n.text);
        n.setValue(13.5);
        assertEquals("14", n.text);
        // autoDecimals: 3 places up to 1, 2 up to 10, 1 above.
        VolumeDisplay v = new VolumeDisplay(10);
        v.autoDecimals = true;
        v.setValue(0.1234);
        assertEquals("0.123 m3", v.text);
        v.setValue(5.678);
        assertEquals("5.68 m3", v.text);
        v.setValue(12.34);
        assertEquals("12.3 m3", v.text);
        v.setValue(0);
        assertEquals("", v.text);
    }

    @Test
    public void volumeUnits() {
        AppUtils.putInt("Units", 1);
        VolumeDisplay v = new VolumeDisplay(10);
        v.setValue(1);
        // 1 m3 = 35.3147 ft3, which shows as 35.31; expression holds the yards, 35.31 / 27 = 1.31
        // yd3.
        assertEquals("35.31 ft3", v.text);
        assertEquals("1.31 yd3", v.expression);
        v.decimalPlaces = 0;
        v.setValue(1);
        assertEquals("35 ft3", v.text);
        assertEquals("1 yd3", v.expression);
        // Whole numbers round half away from zero on both sides: -2.4 ft3 is -2, -2.6 ft3 is -3.
        v.setValue(-2.4 / 35.3146667);
        assertEquals("-2 ft3", v.text);
        v.setValue(-2.6 / 35.3146667);
        assertEquals("-3 ft3", v.text);
        // The volume input already holds cubic feet.
        VolumeInput in = new VolumeInput(10);
        // 54 ft3 / 27 = 2 yd3.
        in.setValue(54);
        assertEquals("54 ft3", in.text);
        assertEquals("2 yd3", in.expression);
        AppUtils.putInt("Units", 0);
        v.decimalPlaces = 2;
        v.setValue(1);
        assertEquals("1 m3", v.text);
        // Metric volumes leave expression blank.
        assertEquals("", v.expression);
    }

    private static String quantity(int kind, int units, double value) {
        AppUtils.putInt("Units", units);
        QuantityLabel q = new QuantityLabel(kind);
        q.setValue(value);
        return q.text;
    }

    @Test
    public void areaLiquidAndMassUnits() {
        // kind 0 is area, 1 is liquid and 2 is mass, as the units in the expected text show.
        assertEquals("2 m2", quantity(0, 0, 2));
        // 2 m2 × 10.764 = 21.53 ft2.
        assertEquals("21.53 ft2", quantity(0, 1, 2));
        assertEquals("10 lit", quantity(1, 0, 10));
        // 10 / 4.546 = 2.2.
        assertEquals("2.2 gal", quantity(1, 1, 10));
        assertEquals("500 kg", quantity(2, 0, 500));
        // 907.18474 kg (2000 lb) and up show as short tons in both systems.
        assertEquals("1 tons", quantity(2, 0, 907.18474));
        // 1000 / 907.18474 = 1.102, which shows as 1.1 tons.
        assertEquals("1.1 tons", quantity(2, 0, 1000));
        // 500 kg × 2.20462 = 1102.31 lbs, still under the 2000 lb threshold.
        assertEquals("1102.31 lbs", quantity(2, 1, 500));
        assertEquals("1.1 tons", quantity(2, 1, 1000));
    }

    @Test
    public void lookupKeepsChoiceThroughUnitSwitch() {
        LookupTextLabel l = new LookupTextLabel(10);
        // Index 2 picks the third name; the "::" lists pair names and values by position.
        l.setValues(2, "Feet Per Hour::Yards Per Hour::Kilometers Per Hour", "5280::1760::1.60934");
        assertEquals("Kilometers Per Hour", l.text);
        // selectIndex followed by refresh() changes both the text and rawValue to the second pair.
        l.selectIndex(1);
        l.refresh();
        assertEquals("Yards Per Hour", l.text);
        assertEquals(1760, l.rawValue, 0);
        // Opening the page again restores the default choice.
        l.update();
        assertEquals("Kilometers Per Hour", l.text);
        assertEquals(1.60934, l.rawValue, 0);
    }
}
