/*
 * DisplayValue holds a numeric label's state. format turns a number into display text by choosing
 * decimal places and trimming the result, and setValue appends the unit suffix. reset restores the
 * formatting defaults and then runs update, which reformats value.
 */
package app.calc;


public abstract class DisplayValue extends BaseComponent
{
    public double rawValue;
    public double value;
    public int decimalPlaces;
    public String text;
    public boolean enabled;
    public boolean showZero;
    public boolean forceDecimal;
    public boolean autoDecimals;
    public String expression;
    public String unitSuffix;
    public boolean negative;

    /**
     * refresh formats rawValue again and update formats value; setValue itself writes only
     * rawValue.
     */
    public void refresh()
    {
        setValue(rawValue);
    }
    /**
     * update reads value, not rawValue, so a caller sets value and then calls update to reformat.
     */
    public void update()
    {
        setValue(value);
    }

    public void setValue(double value_)
    {
        rawValue = value_;
        // Zero with showZero off gives empty text; expression is cleared on both paths.
        if (AppUtils.equalsDouble(value_, 0.0D) && !showZero)
            text = "";
        else
        {
            String s = format(value_, decimalPlaces);

            // The suffix is joined with no separator, so a suffix that should be spaced from the
            // number needs its own leading space.
            String s2  = s+ unitSuffix ;
            text = s2;
        }
        expression = "";
    }

    public final String format(double v, int dp)
    {
        // With autoDecimals, values above 0.00001 up to about 1 use 3 places, up to about 10 use
        // 2, and above 10 use 1. Values at or below 0.00001, negatives included, keep dp.
        int lDp = dp;
        // fewer decimals the larger the value gets
        if(autoDecimals)
        if (v > 0.00001D && v <= 1.0000100135803223D)
            lDp = 3;
        else
        if (v > 1.0D && v <= 10.000009536743164D)
            lDp = 2;
        else
        if (v > 10D)
            lDp = 1;

        // The value is narrowed to float before formatting, so any digits beyond float precision
        // are lost.
        String s = AppUtils.formatDecimal(lDp, (float)v);
        s = AppUtils.trimZeros(s);
        s = AppUtils.trimTrailingDot(s);
        // forceDecimal appends ".0" only when at least one decimal place was chosen, so a whole
        // number still reads as a decimal.
        s = (forceDecimal && !s.contains(".") && lDp > 0) ? s + ".0" : s;
        s = s.equals("") ? "0" : s;
        return s;
    }

    public void reset()
    {
        value = 0.0D;
        unitSuffix = "";
        negative = false;
        decimalPlaces = 2;
        text = "";
        expression = "";
        autoDecimals = false;
        showZero = false;
        forceDecimal = false;
        enabled = true;
        // Runs setValue(0), so a freshly reset label shows empty text.
        update();
    }

    public DisplayValue(int i) {super(i);}
}
