/*
 * Formats the raw volume, read as cubic feet, into two strings at the instance's decimalPlaces:
 * text gets the feet figure with " ft3" and expression gets the yards figure with " yd3". For
 * example, 384 ft3 is 384 / 27 = 14.22 yards, shown at one place as 14.2 yd3.
 */
package app.calc;


public final class VolumeInput extends VolumeDisplay {
    @Override
    public final void updateImperial() {
        double cubicFeet = this.rawValue;
        // There are 27 cubic feet per cubic yard (3x3x3), so 54 ft3 shows as 2 yd3. A zero or
        // negative volume shows 0 yards.
        double cubicYards = AppUtils.isPositive(cubicFeet) ? cubicFeet / 27.0 : 0.0;
        int dp = this.decimalPlaces;
        // With no decimal places, both values are rounded to whole numbers before formatting.
        if (dp == 0) {
            this.text = NumberFormatter.format((int) AppUtils.round((float) cubicFeet), "", " ft3");
            this.expression = NumberFormatter.format((int) AppUtils.round((float) cubicYards), "", " yd3");
        } else {
            this.text = format(cubicFeet, dp).concat(" ft3");
            this.expression = format(cubicYards, this.decimalPlaces).concat(" yd3");
        }
    }

    @Override
    public final void reset() {
        super.reset();
    }

    public VolumeInput(int i) {
        super(i);
    }
}
