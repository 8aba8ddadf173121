/*
 * Numeric keypad page for entering a length either as a metric decimal or as feet, inches and a
 * fraction of an inch. A value comes in as millimetres through displayMetricValue, which converts
 * it and splits it with splitImperialValue, or unconverted through setPlainValue; getValueInMm
 * turns the fields back into millimetres, and OK only notifies the listener. Each key goes through
 * appendDigit or backspace to setActiveText, which writes to the field that inputMode selects and
 * applies that field's length and range rules. layoutButtons picks one of five display grids and
 * either the dot key or the precision key from unitSystem, precisionMode and percentMode.
 * onAfterUpdate re-converts the shown value when the stored Units preference changes, and reset()
 * must build the widgets before any other method touches them.
 */
package app.calc;

import android.content.Context;
import android.os.Vibrator;

public final class NumberpadPage
    extends app.calc.BasePage
{
    /**
     * When set, isDraggable passes this page's overlay and inputHandler to the navigator; reset()
     * sets it back to null.
     */
    public app.calc.CalculatorPage parentPage;

    // Page that is notified when OK is pressed
    public app.calc.SceneNode listener;

    /**
     * Unit info;
     *
     * 0 = SI; Metric;
     * 1 = USC; Feet & Inch
     */
    public int unitSystem;

    // controls to display the unit
    public app.calc.Button inSuffixButton;
    public app.calc.Button ftSuffixButton;
    /**
     * Fade wrapper around the decimal-point key; layoutButtons shows it only for metric, hiding
     * precisionPanel in its place.
     */
    public app.calc.FadeButton dotFade;
    /**
     * Root node of the precision key (button, image and label grid, fade); shown only for
     * imperial, in the same keypad cell as dotFade.
     */
    public app.calc.SceneNode precisionPanel;
    /**
     * The four imperial grids share the same feet, inches and precision widgets; on each call
     * layoutButtons puts them into exactly one grid, chosen by percentMode and by whether
     * precisionMode is 0.
     */
    public app.calc.GridWidget imperialGrid;
    public app.calc.GridWidget imperialPrecisionGrid;
    public app.calc.GridWidget imperialSmallGrid;
    public app.calc.GridWidget imperialSmallPrecisionGrid;
    /**
     * Holds numberLabel and meterUnitButton; it is the only display grid shown for metric.
     */
    public app.calc.GridWidget numberGrid;

    // Label to display the input value in metric unit
    public app.calc.Button numberLabel;
    /**
     * Suffix label after the metric value; resetState sets its text to m.
     */
    public app.calc.Button meterUnitButton;

    // label to display the feet value
    public app.calc.Button feetButton;
    public app.calc.Button inchesButton;
    /**
     * Shows the fraction numerator; onEffectChanged reads its text back to rescale it when the
     * denominator changes.
     */
    public app.calc.Button precisionButton;
    /**
     * Shows the denominator suffix that layoutButtons writes: /4th, /8th or /16th for
     * precisionMode 1, 2 or 3.
     */
    public app.calc.Button precisionSuffixButton;
    public app.calc.Button dotButton;

    // Values based on inputMode
    public String mainValue;  // Decimal value (meter format)
    /**
     * Feet, inches and fraction are kept as digit text; splitImperialValue stores an empty string
     * instead of 0, and getValueInMm reads them with parseIntOrZero.
     */
    public String feetValue;
    public String inchesValue;
    public String fractionValue;  // E.g it is precision value

    /**
     * Input mode of the panel ;
     * 0 = Meter
     * 1 = Feet
     * 2 = Inch
     * 3 = Precision
     */
    public int inputMode;
    /**
     * Denominator of the inch fraction: 0 none, 1 quarters, 2 eighths, 3 sixteenths, as
     * getValueInMm and layoutButtons read it; onEffectChanged stores it under the Precision
     * preference.
     */
    public int precisionMode;
    /**
     * When true, metric values are shown as mm times 0.1 and read back with 0.01 then 1000, and
     * imperial values leave feet at 0 so the inches carry the whole length.
     */
    public boolean percentMode;

    // Widget allow to set minimal and/or maximum values
    public boolean hasLimits;
    /**
     * Bounds that setActiveText applies to the metric field only, and only while hasLimits is
     * true.
     */
    public long minValue;
    public long maxValue;

    /**
     * Set by displayMetricValue and cleared by setPlainValue and resetState; onAfterUpdate
     * converts to a new unit system only while it is true.
     */
    public boolean updating;
    /**
     * Gates the dot key in onChildKey; resetState turns it back on.
     */
    public boolean decimalAllowed;

    /**
     * Returns true in every case; when a parent page is set it first asks the navigator of
     * PageNavigator.firstPage() to run fadeToNumberpad with the parent's overlay and inputHandler.
     * The back key and GridTouchDown both call it to leave the keypad.
     */
    @Override
    public boolean isDraggable()
    {
        if (parentPage != null)
        {
            PageNavigator.firstPage().pageNavigator.fadeToNumberpad(parentPage.overlay, parentPage.inputHandler);
        }
        return true;
    }
    /**
     * Takes a length in millimetres and shows it in the current unit system. Metric output goes
     * through setActiveText, which writes to whichever field inputMode selects, so inputMode
     * should already be 0 for metric; onAfterUpdate calls updateInputMode first for that reason.
     * Imperial output comes from splitImperialValue, which can change precisionMode, so
     * layoutButtons runs last to match the grids to it.
     */
    public void displayMetricValue(double mmValue)
    {
        // Marks this page as holding a converted value, so onAfterUpdate will convert it again if
        // the Units preference changes later.
        updating = true;

        if (unitSystem == 0 && percentMode == true)
        {
            // Millimetres times 0.1: 1234 mm becomes 123.4.
            mmValue *= 0.1;

            // Zero is shown as an empty field rather than 0.
            if (AppUtils.equalsDouble(mmValue, 0))
            {
                mainValue = "";
            }
            else
            {
                // Comparing with the truncated int detects whole numbers so they print without .0:
                // 50 mm gives 5.0 and the text 5.
                int dbl2int = (int) mmValue;
                if (AppUtils.equalsDouble(mmValue, dbl2int))
                {
                    mainValue = UiFactory.concat("",dbl2int);
                }
                else
                {
                    mainValue = mmValue + "";
                }
            }
            mainValue = AppUtils.trimZeros(mainValue);
            mainValue = AppUtils.trimTrailingDot(mainValue);
            setActiveText(mainValue);
        }

        if (unitSystem == 0 && percentMode == false)
        {
            // Millimetres to metres: 1234 mm becomes 1.234, which is not whole and keeps its
            // Double.toString text.
            mmValue /= 1000;

            if (AppUtils.equalsDouble(mmValue, 0))
            {
                mainValue = "";
            }
            else
            {
                int dbl2int = (int) mmValue;
                if (AppUtils.equalsDouble(mmValue, dbl2int))
                {
                    mainValue = UiFactory.concat("",dbl2int);
                }
                else
                {
                    mainValue = mmValue + "";
                }
            }
            mainValue = AppUtils.trimZeros(mainValue);
            mainValue = AppUtils.trimTrailingDot(mainValue);
            setActiveText(mainValue);
        }

        // From metric to feet & inches
        if (unitSystem == 1 && percentMode == true)
        {
            // No feet here: 1000 mm shows as 39 in and 5/16.
            splitImperialValue(mmValue,false);
        }

        if (unitSystem == 1 && percentMode == false)
        {
            // With feet: 1000 mm shows as 3 ft 3 in and 5/16.
            splitImperialValue(mmValue,true);
        }
        // Runs after the split because splitImperialValue may have chosen a new precisionMode.
        layoutButtons();
    }

    /**
     * Removes one character from the field that inputMode selects and sends the shorter text back
     * through setActiveText, which reapplies the limits and length caps and refreshes the label.
     * An empty field is left alone, and an inputMode outside 0 to 3 does nothing.
     */
    public void backspace()
    {
        // In centimeter/meter unit mode
        if (this.inputMode == 0)
        {

            int len = mainValue.length();
            if (len > 0)
            {
                mainValue = AppUtils.removeLastChar(mainValue);
                setActiveText(mainValue);   
            }   
        }

        // In feet mode
        if (this.inputMode == 1)
        {
            int len = feetValue.length();
            if (len > 0)
            {
                feetValue = AppUtils.removeLastChar(feetValue);
                setActiveText(feetValue);
            }
        }

        //In inch mode
        if (this.inputMode == 2)
        {
            int len = inchesValue.length();
            if (len > 0)
            {
                inchesValue = AppUtils.removeLastChar(inchesValue);
                setActiveText(inchesValue);
            }
        }

        // Precision button
        if (this.inputMode == 3)
        {
            int len = fractionValue.length();
            if (len > 0)
            {
                fractionValue = AppUtils.removeLastChar(fractionValue);
                setActiveText(fractionValue);
            }
        }
    }
    /**
     * Shows dblvalue directly in the metric field with the same formatting as displayMetricValue
     * (0 becomes empty, 3.0 becomes 3, 2.5 stays 2.5) but with no unit conversion. It clears
     * updating, so a later Units change in onAfterUpdate leaves this value as it is. Like
     * displayMetricValue, it writes through setActiveText to the field that inputMode selects.
     */
    public void setPlainValue(double dblvalue)
    {

        // Set the value as it is, without unit conversion
        updating = false;
        if ( AppUtils.equalsDouble(dblvalue, 0) )
        {
            mainValue = "";
        }
        else
        {
            int dbl2int = (int) dblvalue;
            if ( AppUtils.equalsDouble(dblvalue, dbl2int) )
            {
                mainValue = UiFactory.concat("",dbl2int);
            }
            else
            {
                mainValue = dblvalue + "";
            }
        }
        mainValue = AppUtils.trimZeros(mainValue);
        mainValue = AppUtils.trimTrailingDot(mainValue);
        setActiveText(mainValue);

        layoutButtons();
    }

    /**
     * Splits a length in millimetres into whole feet, whole inches and a fraction of an inch,
     * writes the three text fields and their buttons, and sets precisionMode to the coarsest
     * denominator that states the fraction exactly. With output_feet false, feet stay 0 and inches
     * can go above 11. Example with feet: 1000 mm is 39.37 in, floored to 39, which gives 3 ft 3
     * in; the leftover 1000 - 990.6 = 9.4 mm times 16/25.4 is 5.92, floored to 5, so the fraction
     * is 5/16 with precisionMode 3.
     */
    public void splitImperialValue(double dblValue, boolean output_feet)
    {

        // Multiply the value by 0.0393700787 when converting from mm to inches
        double inchValue = dblValue * 0.03937007874015748;
        // The value is cast to float before flooring, so whole inches are taken at float
        // precision.
        int valueInches = (int) (long) Math.floor((float) inchValue);

        int valueFeet = 0;

        // Get the value in feet
        if ( output_feet == true )
        {
            // Below 12 inches there are no whole feet and valueFeet stays 0.
            if (valueInches > 11)
            {
                valueFeet = (int) (long) Math.floor((float) (valueInches /12.0));
            }

            // Get only the inches
            valueInches = valueInches - (valueFeet * 12);
        }

        // Get the fraction of the inch
        double remain = dblValue - (valueInches + (valueFeet * 12)) * 25.4;
        // remain is the millimetres left after whole feet and inches, normally below 25.4;
        // 0.6299212598425197 is 16/25.4, so it becomes a count of whole sixteenths, and a full
        // leftover inch would give 16.
        int valueFraction = 0;
        // A leftover of zero or less keeps the fraction at 0.
        if ( AppUtils.isPositive(remain) )
        {
            valueFraction = (int) (long) Math.floor((float) (remain * 0.6299212598425197));
        }

        // Check what precision to use
        if ( valueFraction == 0 )
        {
            // Default precision takes in mind that one can change the default precision mode
            this.precisionMode = AppUtils.getInt("Precision");
        }

        // Each case reduces a count of sixteenths to the smallest denominator: even counts become
        // eighths and multiples of four become quarters, with valueFraction rewritten as the
        // numerator, e.g. 12 sixteenths becomes 3 with mode 1 (3/4). The checks run in ascending
        // order and every rewrite lowers or keeps the value, so a rewritten value never matches a
        // later case.
        if ( valueFraction == 1 )
        {
            // The fraction part of the metric is 0.0015875 which is 1/16 of 1inch
            this.precisionMode = 3;
            valueFraction = 1;
        }
        if ( valueFraction == 2 )
        {
            // The fraction part of the metric is 0.003175 which is 1/8 of 1inch
            this.precisionMode = 2;
            valueFraction = 1;
        }
        if ( valueFraction == 3 )
        {
            // The fraction part of the metric is 0.0047625 which is 3/16 of 1inch
            this.precisionMode = 3;
            valueFraction = 3;
        }
        if ( valueFraction == 4 )
        {
            // The fraction part of the metric is 0.00635 which is 1/4 of 1inch
            this.precisionMode = 1;
            valueFraction = 1;
        }
        if ( valueFraction == 5 )
        {
            // The fraction part of the metric is 0.0079375 which is 5/16 of 1inch
            this.precisionMode = 3;
            valueFraction = 5;
        }
        if ( valueFraction == 6 )
        {
            // The fraction part of the metric is 0.009525 which is 3/8 of 1inch
            this.precisionMode = 2;
            valueFraction = 3;
        }
        if ( valueFraction == 7 )
        {
            // The fraction part of the metric is 0.0111125 which is 7/16 of 1inch
            this.precisionMode = 3;
            valueFraction = 7;
        }
        if ( valueFraction == 8 )
        {
            // The fraction part of the metric is 0.0127000 which is 2/4 of an inch
            this.precisionMode = 1;
            valueFraction = 2;
        }
        if ( valueFraction == 9 )
        {
            // The fraction part of the metric is 0.0142875 which is 9/16 of an inch
            this.precisionMode = 3;
            valueFraction = 9;
        }
        if ( valueFraction == 10 )
        {
            // The fraction part of the metric is 0.0158750 which is 5/8 of an inch
            this.precisionMode = 2;
            valueFraction = 5;
        }
        if ( valueFraction == 11 )
        {
            // The fraction part of the metric is 0.0174625 which is 11/16 of an inch
            this.precisionMode = 3;
            valueFraction = 11;
        }
        if ( valueFraction == 12 )
        {
            // The fraction part of the metric is 0.0190500 which is 3/4 of an inch
            this.precisionMode = 1;
            valueFraction = 3;
        }
        if ( valueFraction == 13 )
        {
            // The fraction part of the metric is 0.0206375 which is 13/16 of an inch
            this.precisionMode = 3;
            valueFraction = 13;
        }
        if ( valueFraction == 14 )
        {
            // The fraction part of the metric is 0.0222250 which is 7/8 of an inch
            this.precisionMode = 2;
            valueFraction = 7;
        }
        if ( valueFraction == 15 )
        {
            // The fraction part of the metric is 0.0238125 which is 15/16 of an inch
            this.precisionMode = 3;
            valueFraction = 15;
        }
        // Sixteen sixteenths is a whole inch; it stays as 4/4 and is not carried into the inches
        // count.
        if ( valueFraction == 16 )
        {

            // The fraction part of the metric is 0.0254 which is 4/4 of an inch
            this.precisionMode = 1;
            valueFraction = 4;
        }
        if ( valueFraction > 16 )
        {
            // Out of range, no fraction is shown
            valueFraction = 0;
        }

        // Set the feet value
        if ( valueFeet == 0 )
        {
            this.feetValue = "";
        }
        else
        {
            this.feetValue = UiFactory.concat("",valueFeet);
        }
        // The buttons are set directly, not through setActiveText, so the length caps and the
        // inches limit are not applied to these values.
        this.feetButton.selectLayer(this.feetValue);

        // Set the inches value
        if ( valueInches == 0 )
        {
            this.inchesValue = "";
        }
        else
        {
            this.inchesValue = UiFactory.concat("",valueInches);
        }
        this.inchesButton.selectLayer(this.inchesValue);

        // Set the fraction on the precision button
        if ( valueFraction == 0 )
        {
            this.fractionValue = "";
        }
        else
        {
            this.fractionValue = UiFactory.concat("",valueFraction);
        }
        this.precisionButton.selectLayer(this.fractionValue);
    }
    /**
     * Picks the field that receives digits after a unit change: the metric field for unit 0, feet
     * for imperial, and inches for imperial in percent mode, where feet are not shown. Any other
     * unitSystem leaves inputMode unchanged; onTouchEvent uses the same mapping after a clear.
     */
    public void updateInputMode()
    {
        if ( this.unitSystem == 0 )
        {
            this.inputMode = 0;
        }
        if ( this.unitSystem == 1 && this.percentMode == false )
        {
            this.inputMode = 1;
        }
        if ( this.unitSystem == 1 && this.percentMode == true )
        {
            this.inputMode = 2;
        }
    }
    /**
     * Reverses displayMetricValue: returns the entered length in millimetres from the fields that
     * match unitSystem and ignores the others. Metric: mainValue (times 0.01 in percent mode)
     * times 1000, so 1.5 gives 1500 mm and 12.5 in percent mode gives 125 mm. Imperial: feet times
     * 304.8 plus inches times 25.4 plus sixteenths times 1.5875, so 3 ft 3 in 5/16 gives 914.4 +
     * 76.2 + 7.9375 = 998.5375 mm. Parts that are zero or negative add nothing.
     */
    public double getValueInMm()
    {
        int numFeet;
        int numInches;
        int numFraction;
        double result = 0;
        double dblValue = 0;

        // Get the mainValue value first
        try
        {
            // Text that fails to parse, such as a lone dot, counts as 0.
            dblValue = Double.parseDouble(this.mainValue);
        }
        catch (NumberFormatException e)
        {
            dblValue = 0;
        }

        if (this.percentMode == true)
        {
            dblValue = dblValue * 0.01;
        }

        numFeet = AppUtils.parseIntOrZero(this.feetValue);
        numInches = AppUtils.parseIntOrZero(this.inchesValue);
        numFraction = AppUtils.parseIntOrZero(this.fractionValue);

        // Convert the fraction to sixteenths of an inch
        if (this.precisionMode == 0)
        {
            // With no fraction shown, the stored numerator is ignored even when fractionValue
            // still holds the quarter count that onEffectChanged leaves there.
            numFraction = 0;
        }
        else if (this.precisionMode == 1)
        {
            // Quarters to sixteenths: 3/4 becomes 12.
            numFraction = numFraction * 4;
        }
        else if (this.precisionMode == 2)
        {
            // Eighths to sixteenths; mode 3 falls through unchanged because its count is already
            // in sixteenths.
            numFraction = numFraction * 2;
        }

        // For unit 0 only a positive metric value counts; otherwise result stays 0.
        if (this.unitSystem == 0 && AppUtils.isPositive(dblValue) == true)
        {
            result = dblValue * 1000;
        }

        if (this.unitSystem == 1 && numFeet > 0)
        {
            result = result + (numFeet * 12) * 25.4;
        }

        if ( this.unitSystem == 1 && numInches > 0 )
        {
            result = result + numInches * 25.4;
        }

        if ( this.unitSystem == 1 && numFraction > 0 )
        {
            // 1.5875 mm is one sixteenth of 25.4 mm.
            result = result + numFraction * 1.5875;
        }

        return result;
    }
    /**
     * Returns the page to an empty metric entry with no limits, decimals allowed and updating off.
     * It writes to the display buttons, so it can run only after reset() has created them, which
     * is why reset() calls it last. precisionMode is reloaded from the Precision preference,
     * overriding the 0 that reset() sets just before.
     */
    public void resetState()
    {
        unitSystem = 0;
        inputMode = 0;

        mainValue = "";

        feetValue = "";
        inchesValue = "";
        fractionValue = "";

        // reset displayed value
        numberLabel.selectLayer("");

        feetButton.selectLayer("");
        inchesButton.selectLayer("");
        precisionButton.selectLayer("");

        meterUnitButton.selectLayer("m");

        // Retrieve the last stored precision mode
        precisionMode = AppUtils.getInt("Precision");

        hasLimits = false;
        minValue = 0;
        maxValue = 0;

        updating = false;
        decimalAllowed = true;
    }

    /**
     * Places the shared feet, inches and precision widgets into one display grid and shows only
     * that grid, or numberGrid for metric, at depth 5 above the others. The grid is chosen by
     * percentMode and by whether precisionMode is 0. The keypad cell that holds both the dot key
     * and the precision panel shows the dot only for metric and the panel only for imperial. It
     * ends by writing the denominator suffix.
     */
    public void layoutButtons()
    {

        // The same widget objects move between grids from call to call, so every grid's cells are
        // emptied before one grid receives them.
        imperialGrid.clearCell(0,0);
        imperialGrid.clearCell(1,0);
        imperialGrid.clearCell(2,0);
        imperialGrid.clearCell(3,0);

        imperialPrecisionGrid.clearCell(0,0);
        imperialPrecisionGrid.clearCell(1,0);
        imperialPrecisionGrid.clearCell(2,0);
        imperialPrecisionGrid.clearCell(3,0);
        imperialPrecisionGrid.clearCell(4,0);
        imperialPrecisionGrid.clearCell(5,0);

        imperialSmallGrid.clearCell(0,0);
        imperialSmallGrid.clearCell(1,0);
        imperialSmallGrid.clearCell(2,0);
        imperialSmallGrid.clearCell(3,0);

        imperialSmallPrecisionGrid.clearCell(0,0);
        imperialSmallPrecisionGrid.clearCell(1,0);
        imperialSmallPrecisionGrid.clearCell(2,0);
        imperialSmallPrecisionGrid.clearCell(3,0);
        imperialSmallPrecisionGrid.clearCell(4,0);
        imperialSmallPrecisionGrid.clearCell(5,0);

        // Percent mode with no fraction uses the small grid, whose first two columns have zero
        // width, so the feet pair takes no space.
        if (this.precisionMode == 0 && percentMode == true)
        {
            imperialSmallGrid.setCellWidget(0, 0, feetButton);
            imperialSmallGrid.setCellWidget(1, 0, ftSuffixButton);
            imperialSmallGrid.setCellWidget(2, 0, inchesButton);
            imperialSmallGrid.setCellWidget(3, 0, inSuffixButton);
        }

        if (this.precisionMode == 0 && percentMode == false)
        {
            imperialGrid.setCellWidget(0, 0, feetButton);
            imperialGrid.setCellWidget(1, 0, ftSuffixButton);
            imperialGrid.setCellWidget(2, 0, inchesButton);
            imperialGrid.setCellWidget(3, 0, inSuffixButton);
        }

        // With a fraction shown there are six cells: feet, ft, inches, in, numerator and
        // denominator suffix.
        if (this.precisionMode != 0 && percentMode == true)
        {
            imperialSmallPrecisionGrid.setCellWidget(0, 0, feetButton);
            imperialSmallPrecisionGrid.setCellWidget(1, 0, ftSuffixButton);
            imperialSmallPrecisionGrid.setCellWidget(2, 0, inchesButton);
            imperialSmallPrecisionGrid.setCellWidget(3, 0, inSuffixButton);
            imperialSmallPrecisionGrid.setCellWidget(4, 0, precisionButton);
            imperialSmallPrecisionGrid.setCellWidget(5, 0, precisionSuffixButton);
        }

        if (this.precisionMode != 0 && percentMode == false)
        {
            imperialPrecisionGrid.setCellWidget(0, 0, feetButton);
            imperialPrecisionGrid.setCellWidget(1, 0, ftSuffixButton);
            imperialPrecisionGrid.setCellWidget(2, 0, inchesButton);
            imperialPrecisionGrid.setCellWidget(3, 0, inSuffixButton);
            imperialPrecisionGrid.setCellWidget(4, 0, precisionButton);
            imperialPrecisionGrid.setCellWidget(5, 0, precisionSuffixButton);
        }
        // All five grids start hidden and at most one block below shows one again; a unitSystem
        // other than 0 or 1 leaves every grid hidden.
        numberGrid.setVisible(false);
        imperialGrid.setVisible(false);
        imperialPrecisionGrid.setVisible(false);
        imperialSmallGrid.setVisible(false);
        imperialSmallPrecisionGrid.setVisible(false);

        // Metric: numberGrid goes on top and the dot key takes the place of the precision panel.
        if ( this.unitSystem == 0 )
        {
            numberGrid.setDepth(5);
            imperialGrid.setDepth(4);
            imperialSmallGrid.setDepth(3);
            imperialPrecisionGrid.setDepth(2);
            imperialSmallPrecisionGrid.setDepth(1);

            numberGrid.setVisible(true);
            dotFade.setDepth(2);
            precisionPanel.setDepth(1);

            dotFade.setVisible(true);
            precisionPanel.setVisible(false);
        }

        // Each imperial case puts its chosen grid at depth 5, hides the dot key and shows the
        // precision panel.
        if ( this.unitSystem == 1 && this.precisionMode == 0 && percentMode == true )
        {
            numberGrid.setDepth(4);
            imperialGrid.setDepth(3);
            imperialSmallGrid.setDepth(5);
            imperialPrecisionGrid.setDepth(2);
            imperialSmallPrecisionGrid.setDepth(1);

            imperialSmallGrid.setVisible(true);
            dotFade.setDepth(1);
            precisionPanel.setDepth(2);

            dotFade.setVisible(false);
            precisionPanel.setVisible(true);
        }

        if ( this.unitSystem == 1 && this.precisionMode == 0 && percentMode == false )
        {
            numberGrid.setDepth(4);
            imperialGrid.setDepth(5);
            imperialSmallGrid.setDepth(3);
            imperialPrecisionGrid.setDepth(2);
            imperialSmallPrecisionGrid.setDepth(1);

            imperialGrid.setVisible(true);
            dotFade.setDepth(1);
            precisionPanel.setDepth(2);

            dotFade.setVisible(false);
            precisionPanel.setVisible(true);
        }

        if ( this.unitSystem == 1 && this.precisionMode != 0 && percentMode == true )
        {
            numberGrid.setDepth(4);
            imperialGrid.setDepth(3);
            imperialSmallGrid.setDepth(2);
            imperialPrecisionGrid.setDepth(1);
            imperialSmallPrecisionGrid.setDepth(5);

            imperialSmallPrecisionGrid.setVisible(true);
            dotFade.setDepth(1);
            precisionPanel.setDepth(2);

            dotFade.setVisible(false);
            precisionPanel.setVisible(true);
        }

        if ( this.unitSystem == 1 && this.precisionMode != 0 && percentMode == false )
        {
            numberGrid.setDepth(4);
            imperialGrid.setDepth(3);
            imperialSmallGrid.setDepth(2);
            imperialPrecisionGrid.setDepth(5);
            imperialSmallPrecisionGrid.setDepth(1);

            imperialPrecisionGrid.setVisible(true);
            dotFade.setDepth(1);
            precisionPanel.setDepth(2);

            dotFade.setVisible(false);
            precisionPanel.setVisible(true);
        }

        // Mode 0 keeps the old suffix text, but the suffix button is then not placed in any grid.
        if ( this.precisionMode == 1 )
        {
            this.precisionSuffixButton.selectLayer("/4th");
        }
        if ( this.precisionMode == 2 )
        {
            this.precisionSuffixButton.selectLayer("/8th");
        }
        if ( this.precisionMode == 3 )
        {
            this.precisionSuffixButton.selectLayer("/16th");
        }
    }

    /**
     * Stores strValue in the field that inputMode selects after applying that field's rules, then
     * shows it on the matching button. appendDigit, backspace, displayMetricValue and
     * setPlainValue all pass through here, so these rules apply to typed and assigned values
     * alike. Each cap drops at most one trailing character, which matches appendDigit adding one
     * character per key.
     */
    public void setActiveText(String strValue)
    {
        if (this.inputMode == 0)
        {
            // Lower bound: with minValue 5, typing 3 becomes 5. Text that fails to parse counts as
            // 0, so it is also raised to minValue when that is above 0.
            if (this.hasLimits == true)
            {
                double num = 0;
                try
                {
                    num = Double.parseDouble(strValue);
                }
                catch (NumberFormatException e)
                {
                    // Just keep going, but if it's an invalid type, we store it as 0
                    num = 0;
                }

                if (num < minValue)
                {
                    // The replacement is the long written as plain digits, with no decimal point.
                    strValue = minValue + "";
                }

            }

            // Upper bound, checked on the text that may already have been replaced: with maxValue
            // 100, 150 becomes 100.
            if (this.hasLimits == true)
            {
                double num = 0;
                try
                {
                    num = Double.parseDouble(strValue);
                }
                catch (NumberFormatException e)
                {
                    // Just keep going, but if it's an invalid type, we store it as 0
                    num = 0;
                }

                if (num > maxValue)
                {
                    strValue = maxValue + "";
                }
            }
            mainValue = strValue;
            // The metric field is capped at 8 characters, so a ninth typed character is dropped.
            if (mainValue.length() > 8)
            {
                mainValue = AppUtils.removeLastChar(mainValue);
            }

            // Select the layer to show the value
            numberLabel.selectLayer(mainValue);
        }

        if (this.inputMode == 1)
        {
            feetValue = strValue;
            // Feet are capped at 5 characters.
            if (feetValue.length() > 5)
            {
                feetValue = AppUtils.removeLastChar(feetValue);
            }

            // Select the layer to show the value
            feetButton.selectLayer(feetValue);
        }

        if (this.inputMode == 2)
        {
            boolean IfImperialSmall = false;
            inchesValue = strValue;

            // When feet are shown (imperial, not percent mode), inches above 12 are refused:
            // typing 1 then 3 gives 13, which is trimmed back to 1, while 12 itself is kept.
            if (this.unitSystem == 1 && this.percentMode == false)
            {
                IfImperialSmall = true;
            }

            if (inchesValue.length() > 6 || (IfImperialSmall == true && AppUtils.parseIntOrZero(inchesValue) > 12))
            {
                inchesValue = AppUtils.removeLastChar(inchesValue);
            }

            // Select the layer to show the value
            inchesButton.selectLayer(inchesValue);
        }

        if (this.inputMode == 3)
        {
            fractionValue = strValue;

            // The numerator is capped at two digits.
            if (fractionValue.length() > 2)
            {
                fractionValue = AppUtils.removeLastChar(fractionValue);
            }

            // The numerator may not exceed the denominator, 4, 8 or 16 for precisionMode 1, 2 or
            // 3: in sixteenths, 1 then 7 gives 17, trimmed back to 1, while 16 is kept.
            // precisionMode 0 has no such check.
            if ((this.precisionMode == 1 && AppUtils.parseIntOrZero(fractionValue) > 4) || (this.precisionMode == 2 && AppUtils.parseIntOrZero(fractionValue) > 8) || (this.precisionMode == 3 && AppUtils.parseIntOrZero(fractionValue) > 16))
            {
                fractionValue = AppUtils.removeLastChar(fractionValue);
            }

            // Select the layer to show the value
            precisionButton.selectLayer(fractionValue);
        }
    }

    /**
     * Handles the digit, dot, clear and back keys; digits go to appendDigit, so they land in the
     * field that inputMode selects. Each key name is compared in turn, and an unknown key does
     * nothing.
     */
    @Override
    public void onChildKey(String key)
    {

        // Number button 0
        if (key.equals("Button0"))
        {
            this.appendDigit("0");
        }

        // Decimal point button
        if (key.equals("ButtonDot"))
        {
            // Fail safe function : Check if decimal point is allowed
            if ( this.decimalAllowed == true && !mainValue.contains(".") )
            {
                // A dot is appended only when mainValue has none yet, so 1.2 cannot become 1.2.3;
                // the dot key is shown only in the metric layout.
                this.appendDigit(".");
            }
        }

        // Number button C
        if (key.equals("ButtonC"))
        {
            // Removes one character; clearing every field is done in onTouchEvent.
            this.backspace();
        }

        // Number button 1
        if (key.equals("Button1"))
        {
            this.appendDigit("1");
        }

        // Number button 2
        if (key.equals("Button2"))
        {
            this.appendDigit("2");
        }

        // Number button 3
        if (key.equals("Button3"))
        {
            this.appendDigit("3");
        }

        // Number button 4
        if (key.equals("Button4"))
        {
            this.appendDigit("4");
        }

        // Number button 5
        if (key.equals("Button5"))
        {
            this.appendDigit("5");
        }

        // Number button 6
        if (key.equals("Button6"))
        {
            this.appendDigit("6");
        }

        // Number button 7
        if (key.equals("Button7"))
        {
            this.appendDigit("7");
        }

        // Number button 8
        if (key.equals("Button8"))
        {
            this.appendDigit("8");
        }

        // Number button 9
        if (key.equals("Button9"))
        {
            this.appendDigit("9");
        }

        // Click back button to get back to the main page
        if (key.equals("InvisibleBackButton"))
        {
            // The boolean result is ignored; only the navigation side effect matters here.
            this.isDraggable();
        }
    }

    /**
     * Handles the precision, clear and OK keys, the taps on a display field or its suffix that
     * choose the field for digits, and the tap on the outer grid that leaves the keypad.
     */
    @Override
    public void onEffectChanged(String key)
    {
        // Cycles precisionMode 0, 1, 2, 3 and back to 0, and moves input to the fraction field, or
        // back to feet (inches in percent mode) when the fraction is turned off.
        if (key.equals("ButtonPrecision"))
        {
            precisionMode += 1;
            if (precisionMode > 3)
            {
                precisionMode = 0;
            }
            if (precisionMode == 0 && percentMode == false)
            {
                inputMode = 1;
            }
            else if (precisionMode == 0 && percentMode == true)
            {
                inputMode = 2;
            }
            else
            {
                inputMode = 3;
            }

            // Rescales the current numerator to the new denominator: 3 to 0 divides by 4 and
            // floors, 0 to 1 keeps the number, 1 to 2 and 2 to 3 double it. So 3/4 becomes 6/8,
            // then 12/16, then a hidden 3, then 3/4 again, while 5/16 becomes 1 (the floor of
            // 1.25) and comes back as 1/4.
            int precision = AppUtils.parseIntOrZero(precisionButton.textStyle.text);

            if (precisionMode == 0)
            {
                precision = (int) (long) Math.floor(precision * 0.25f);
            }
            else if (precisionMode != 1)
            {
                precision = precision * 2;
            }
            String fractionText = UiFactory.concat("",precision);
            if ( precision == 0 )
            {
                fractionText = "";
            }
            // In mode 0 the rescaled number stays in fractionValue, which getValueInMm ignores, so
            // it reappears when mode 1 comes round.
            fractionValue = fractionText;
            precisionButton.selectLayer(fractionText);
            // Lays the grids out again so the precision widgets appear or disappear and the suffix
            // matches the new mode.
            layoutButtons();

            // Stored the current precision mode
            AppUtils.putInt("Precision", precisionMode);
        }

        if (key.equals("ButtonC"))
        {
            this.backspace();
        }

        if (key.equals("ButtonOK"))
        {
            // No value is passed with the event; the entered length stays in this page's fields.
            if (this.listener != null)
            {
                this.listener.onEffectChanged("NumberpadOK");
            }

        }

        // Tapping a display field or its suffix only makes that field the target for digits; its
        // text is not changed.
        if (key.equals("ButtonTextNumber"))
        {
            inputMode = 0;
        }

        if (key.equals("ButtonPostfixNumber"))
        {
            inputMode = 0;
        }

        if (key.equals("ButtonTextFt"))
        {
            inputMode = 1;
        }

        if (key.equals("ButtonPostfixFt"))
        {
            inputMode = 1;
        }

        if (key.equals("ButtonTextIn"))
        {
            inputMode = 2;
        }

        if (key.equals("ButtonPostfixIn"))
        {
            inputMode = 2;
        }

        if (key.equals("ButtonTextPrecision"))
        {
            inputMode = 3;
        }

        if (key.equals("ButtonPostfixPrecision"))
        {
            inputMode = 3;
        }

        // Click on the top to close the panel
        if (key.equals("GridTouchDown"))
        {
            this.isDraggable();
        }
    }

    /**
     * Follows a change of the Units preference while this page holds a converted value. The order
     * matters: the length is read in millimetres while unitSystem still has the old unit, then the
     * unit is switched, the grids and the input field are set for it, and only then is the value
     * shown again.
     */
    @Override
    public void onAfterUpdate()
    {
        // The preference uses the same unit codes as unitSystem, 0 for metric and 1 for imperial.
        int system = AppUtils.getInt("Units");

        // When system change
        if (this.updating == true && this.unitSystem != system)
        {

            // Keep the current value in mm
            double metric = AppUtils.round((float)this.getValueInMm());

            // Event on unit changed (metric/imperial)
            this.unitSystem = system;

            layoutButtons();
            // Runs before displayMetricValue so that its setActiveText writes to the new unit's
            // field.
            updateInputMode();

            // Show the kept value in the new unit
            this.displayMetricValue(metric);

            // Check to see if we have a metric value on the first label
            if (this.mainValue.indexOf(".") != -1)
            {
                // Show the metric value with zeros trimmed
                this.mainValue = AppUtils.trimZeros(this.mainValue);
                this.numberLabel.selectLayer(this.mainValue);
            }
        }
    }
    /**
     * Appends one character to the field that inputMode selects and leaves setActiveText to decide
     * whether it is kept; for example, 12 plus 3 is refused in inches when feet are shown.
     */
    public void appendDigit(String number)
    {
        //-----------------------------------------
        // Metric value
        //-----------------------------------------
        if (this.inputMode == 0)
        {
            setActiveText(this.mainValue + number);
        }

        //-----------------------------------------
        // Feet value
        //-----------------------------------------
        if (this.inputMode == 1)
        {
            setActiveText(this.feetValue + number);
        }

        //-----------------------------------------
        // Inches value
        //-----------------------------------------
        if (this.inputMode == 2)
        {
            setActiveText(this.inchesValue + number);
        }

        //-----------------------------------------
        // Precision value
        //-----------------------------------------
        if (this.inputMode == 3)
        {
            setActiveText(this.fractionValue + number);
        }
    }

    /**
     * Rebuilds the page: clears navigation and mode state, creates each widget and registers its
     * key name with this page, stacks the five display grids in one display node, arranges the
     * keypad grid, and calls resetState last because that needs the widgets just created.
     */
    @Override
    public void reset()
    {
        super.reset();

        this.pageName = "NumberpadPage";

        this.parentPage = null;

        // Replaced by the stored Precision preference when resetState runs at the end of this
        // method.
        this.precisionMode = 0;

        this.percentMode = false;


        this.hasLimits = false;
        this.minValue = 0;
        this.maxValue = 0;

        this.updating = false;

        // Rows 3,94,3 and columns 5,90,5: the keypad sits in the centre cell, and gridMain itself
        // carries the GridTouchDown key that closes the page.
        app.calc.GridWidget gridMain = UiFactory.createGrid("3,94,3", "5,90,5", false);
        gridMain.setBorderColor(0,255,0,255);
        gridMain.buildCells();


        // Number of the field place
        app.calc.Button buttonUnitNumber = new app.calc.Button(10);
        buttonUnitNumber.setEnabled(false);
        buttonUnitNumber.vibrateOnHold = false;

        UiFactory.setLabel(buttonUnitNumber,"",25.0f,"Roboto-Regular.otf","centerright");
        buttonUnitNumber.setLabelColor(255,255,255);
        // A tap on the metric value selects the metric field (inputMode 0) in onEffectChanged.
        buttonUnitNumber.addNamedChild("ButtonTextNumber",this);

        buttonUnitNumber.title = "simplecalc_background_black.png";
        buttonUnitNumber.showBadge = false;
        buttonUnitNumber.setTextColor(70, 70, 70);
        buttonUnitNumber.setHoverColor(10, 10, 10);
        buttonUnitNumber.extraSpacing = 0;

        numberLabel = buttonUnitNumber;


        // Unit
        app.calc.Button buttonUnitMeter = UiFactory.createButton(false);
        buttonUnitMeter.vibrateOnHold = false;

        UiFactory.setLabel(buttonUnitMeter,"m",25.0f,"Roboto-Regular.otf","center");
        buttonUnitMeter.setLabelColor(255,255,255);
        buttonUnitMeter.addNamedChild("ButtonPostfixNumber",this);

        buttonUnitMeter.title = "simplecalc_background_black.png";
        buttonUnitMeter.showBadge = false;
        buttonUnitMeter.setTextColor(70, 70, 70);
        buttonUnitMeter.setHoverColor(10, 10, 10);
        buttonUnitMeter.extraSpacing = 0;

        meterUnitButton = buttonUnitMeter;





        // Number of the field place (imperial value)
        app.calc.Button buttonUnitFeet = UiFactory.createButton(false);
        buttonUnitFeet.vibrateOnHold = false;

        UiFactory.setLabel(buttonUnitFeet,"",25.0f,"Roboto-Regular.otf","centerright");
        buttonUnitFeet.setLabelColor(255,255,255);
        buttonUnitFeet.addNamedChild("ButtonTextFt",this);

        buttonUnitFeet.title = "simplecalc_background_black.png";
        buttonUnitFeet.showBadge = false;
        buttonUnitFeet.setTextColor(70, 70, 70);
        buttonUnitFeet.setHoverColor(10, 10, 10);
        buttonUnitFeet.extraSpacing = 0;

        feetButton = buttonUnitFeet;


        // Unit
        app.calc.Button buttonUnitFt = UiFactory.createButton(false);
        buttonUnitFt.vibrateOnHold = false;

        UiFactory.setLabel(buttonUnitFt,"ft",25.0f,"Roboto-Regular.otf","center");
        buttonUnitFt.setLabelColor(255,255,255);
        buttonUnitFt.addNamedChild("ButtonPostfixFt",this);

        buttonUnitFt.title = "simplecalc_background_black.png";
        buttonUnitFt.showBadge = false;
        buttonUnitFt.setTextColor(70, 70, 70);
        buttonUnitFt.setHoverColor(10, 10, 10);
        buttonUnitFt.extraSpacing = 0;

        ftSuffixButton = buttonUnitFt;



        // Number of the field place (imperial value)
        app.calc.Button buttonUnitInch = UiFactory.createButton(false);
        buttonUnitInch.vibrateOnHold = false;

        UiFactory.setLabel(buttonUnitInch,"",25.0f,"Roboto-Regular.otf","centerright");
        buttonUnitInch.setLabelColor(255,255,255);
        buttonUnitInch.addNamedChild("ButtonTextIn",this);

        buttonUnitInch.title = "simplecalc_background_black.png";
        buttonUnitInch.showBadge = false;
        buttonUnitInch.setTextColor(70, 70, 70);
        buttonUnitInch.setHoverColor(10, 10, 10);
        buttonUnitInch.extraSpacing = 0;

        inchesButton = buttonUnitInch;


        // Unit
        app.calc.Button buttonUnitIn = UiFactory.createButton(false);
        buttonUnitIn.vibrateOnHold = false;

        UiFactory.setLabel(buttonUnitIn,"in",25.0f,"Roboto-Regular.otf","center");
        buttonUnitIn.setLabelColor(255,255,255);
        buttonUnitIn.addNamedChild("ButtonPostfixIn",this);

        buttonUnitIn.title = "simplecalc_background_black.png";
        buttonUnitIn.showBadge = false;
        buttonUnitIn.setTextColor(70, 70, 70);
        buttonUnitIn.setHoverColor(10, 10, 10);
        buttonUnitIn.extraSpacing = 0;

        inSuffixButton = buttonUnitIn;


        // Precision value
        app.calc.Button buttonPrecisionNumber = UiFactory.createButton(false);
        buttonPrecisionNumber.vibrateOnHold = false;

        UiFactory.setLabel(buttonPrecisionNumber,"",8.0f,"Roboto-Regular.otf","centerright");
        buttonPrecisionNumber.setLabelColor(255,255,255);
        buttonPrecisionNumber.addNamedChild("ButtonTextPrecision",this);

        buttonPrecisionNumber.title = "simplecalc_background_black.png";
        buttonPrecisionNumber.showBadge = false;
        buttonPrecisionNumber.setTextColor(70, 70, 70);
        buttonPrecisionNumber.setHoverColor(10, 10, 10);
        buttonPrecisionNumber.extraSpacing = 0;

        precisionButton = buttonPrecisionNumber;

        // Precision suffix
        app.calc.Button buttonPrecisionLabel = UiFactory.createButton(false);
        buttonPrecisionLabel.vibrateOnHold = false;

        // Starts as /4th; layoutButtons replaces it for eighths and sixteenths.
        UiFactory.setLabel(buttonPrecisionLabel,"/4th",8.0f,"Roboto-Regular.otf","centerleft");
        buttonPrecisionLabel.setLabelColor(255,255,255);
        buttonPrecisionLabel.addNamedChild("ButtonPostfixPrecision",this);

        buttonPrecisionLabel.title = "simplecalc_background_black.png";
        buttonPrecisionLabel.showBadge = false;
        buttonPrecisionLabel.setTextColor(70, 70, 70);
        buttonPrecisionLabel.setHoverColor(10, 10, 10);
        buttonPrecisionLabel.extraSpacing = 0;

        precisionSuffixButton = buttonPrecisionLabel;






        // 0
        app.calc.Button button0 = UiFactory.createButton(true);
        button0.vibrateOnHold = false;

        UiFactory.setLabel(button0,"0",25.0f,"Roboto-Regular.otf","center");

        button0.setLabelColor(255,255,255);
        // Digit keys register with addLayout under the names that onChildKey checks, while keys
        // added with addNamedChild use names that onEffectChanged checks.
        button0.addLayout("Button0",this);


        button0.title = "simplecalc_background_blue.png";
        button0.showBadge = true;

        button0.setTextColor(74, 84, 91);
        button0.setHoverColor(8, 27, 41);
        button0.extraSpacing = 0;

        // . decimal
        app.calc.Button button00 = UiFactory.createButton(true);
        button00.vibrateOnHold = false;

        UiFactory.setLabel(button00,".",25.0f,"Roboto-Regular.otf","center");

        button00.setLabelColor(255,255,255);
        button00.addLayout("ButtonDot",this);


        button00.title = "simplecalc_background_blue.png";
        button00.showBadge = true;

        button00.setTextColor(74, 84, 91);
        button00.setHoverColor(8, 27, 41);
        button00.extraSpacing = 0;

        dotButton = button00;

        // Precision button
        app.calc.Button buttonPrecision = UiFactory.createButton(true);
        buttonPrecision.vibrateOnHold = false;

        UiFactory.setLabel(buttonPrecision,"",8.5f,"Roboto-Regular.otf","center");

        buttonPrecision.setLabelColor(255,255,255);
        buttonPrecision.addNamedChild("ButtonPrecision",this);


        buttonPrecision.title = "simplecalc_background_blue.png";
        buttonPrecision.showBadge = true;

        // PrecisionButton image
        app.calc.SceneNode imagePrecision = new app.calc.SceneNode(10);
        imagePrecision.title = "simplecalc_precision.png";
        imagePrecision.showBadge = true;

        app.calc.FitLayer imageFit = new app.calc.FitLayer(10);
        imageFit.setScale(1.47f); // Scale so both text and image fit
        imageFit.addChild("Image",imagePrecision);


        // PrecisionButton text
        app.calc.TextElement labelPrecision = new app.calc.TextElement(10);
        labelPrecision.setText("PRECISION");
        labelPrecision.setFontSize(6.5f);
        labelPrecision.setFontName("Roboto-Regular.otf");
        labelPrecision.setAlignment("topcenter");
        labelPrecision.setAutoFit();
        labelPrecision.setColor(255,255,255);


        // A grid of 4 rows by 3 columns laid over the precision key: the image sits in the middle
        // cell of row 1, and the PRECISION label spans all three columns of row 3.
        app.calc.GridWidget buttonPrecisionGrid = new app.calc.GridWidget(10);
        buttonPrecisionGrid.setRowSizes("22, 24, 14, 40");
        buttonPrecisionGrid.setColumnSizes("40, 20, 40");
        buttonPrecisionGrid.setClipChildren(false);

        buttonPrecisionGrid.setBorderColor(0,255,0,255);
        buttonPrecisionGrid.buildCells();

        buttonPrecisionGrid.setCellWidget(1,1,imageFit);
        buttonPrecisionGrid.setCellWidget(0,3,labelPrecision);

        buttonPrecisionGrid.addSpan(0,3,3,1); // Span the label so the text fit

        app.calc.FadeButton precisionFade = new app.calc.FadeButton(10);
        precisionFade.attachTo(buttonPrecision,false);
        precisionFade.fadeOnRelease = true;

        // Add both widget to a scenenode root
        app.calc.SceneNode preicsionRoot = new app.calc.SceneNode(10);
        preicsionRoot.addChild("Button",buttonPrecision);
        preicsionRoot.addChild("Grid",buttonPrecisionGrid);
        preicsionRoot.addChild("Fade",precisionFade);


        // Priorise the layer
        buttonPrecision.setDepth(1);
        buttonPrecisionGrid.setDepth(2);
        precisionFade.setDepth(3);

        buttonPrecisionGrid.setTextColor(74, 84, 91);
        buttonPrecisionGrid.setHoverColor(8, 27, 41);
        buttonPrecisionGrid.extraSpacing = 0;

        // layoutButtons shows this root instead of the dot key for imperial.
        precisionPanel = preicsionRoot;

        // Clear button
        app.calc.Button button000 = UiFactory.createButton(true);
        // C is the only keypad key with vibrateOnHold on, and it is also registered as a hold
        // listener under ButtonC, the key on which onTouchEvent clears every field.
        button000.vibrateOnHold = true;

        UiFactory.setLabel(button000,"C",25.0f,"Roboto-Regular.otf","center");

        button000.setLabelColor(255,255,255);
        button000.addNamedChild("ButtonC",this);


        button000.title = "simplecalc_background_blue.png";
        button000.showBadge = true;

        button000.setTextColor(74, 84, 91);
        button000.setHoverColor(8, 27, 41);
        button000.extraSpacing = 0;

        button000.holdListeners.put(this, "ButtonC");

        // 1
        app.calc.Button button1 = new app.calc.Button(10);
        button1.setEnabled(true);
        button1.vibrateOnHold = false;

        UiFactory.setLabel(button1,"1",25.0f,"Roboto-Regular.otf","center");

        button1.setLabelColor(255,255,255);
        button1.addLayout("Button1",this);


        button1.title = "simplecalc_background_blue.png";
        button1.showBadge = true;

        button1.setTextColor(74, 84, 91);
        button1.setHoverColor(8, 27, 41);
        button1.extraSpacing = 0;

        // 2
        app.calc.Button button2 = UiFactory.createButton(true);
        button2.vibrateOnHold = false;

        UiFactory.setLabel(button2,"2",25.0f,"Roboto-Regular.otf","center");

        button2.setLabelColor(255,255,255);
        button2.addLayout("Button2",this);


        button2.title = "simplecalc_background_blue.png";
        button2.showBadge = true;

        button2.setTextColor(74, 84, 91);
        button2.setHoverColor(8, 27, 41);
        button2.extraSpacing = 0;

        // 3
        app.calc.Button button3 = UiFactory.createButton(true);
        button3.vibrateOnHold = false;

        UiFactory.setLabel(button3,"3",25.0f,"Roboto-Regular.otf","center");

        button3.setLabelColor(255,255,255);
        button3.addLayout("Button3",this);


        button3.title = "simplecalc_background_blue.png";
        button3.showBadge = true;

        button3.setTextColor(74, 84, 91);
        button3.setHoverColor(8, 27, 41);
        button3.extraSpacing = 0;

        // 4
        app.calc.Button button4 = UiFactory.createButton(true);
        button4.vibrateOnHold = false;

        UiFactory.setLabel(button4,"4",25.0f,"Roboto-Regular.otf","center");

        button4.setLabelColor(255,255,255);
        button4.addLayout("Button4",this);


        button4.title = "simplecalc_background_blue.png";
        button4.showBadge = true;

        button4.setTextColor(74, 84, 91);
        button4.setHoverColor(8, 27, 41);
        button4.extraSpacing = 0;

        // 5
        app.calc.Button button5 = UiFactory.createButton(true);
        button5.vibrateOnHold = false;

        UiFactory.setLabel(button5,"5",25.0f,"Roboto-Regular.otf","center");

        button5.setLabelColor(255,255,255);
        button5.addLayout("Button5",this);


        button5.title = "simplecalc_background_blue.png";
        button5.showBadge = true;

        button5.setTextColor(74, 84, 91);
        button5.setHoverColor(8, 27, 41);
        button5.extraSpacing = 0;

        // 6
        app.calc.Button button6 = UiFactory.createButton(true);
        button6.vibrateOnHold = false;

        button6.selectLayer("6");
        button6.setFontSize(25f);
        button6.setFontName("Roboto-Regular.otf");
        button6.setAlignment("center");
        button6.setAutoFit();

        button6.setLabelColor(255,255,255);
        button6.addLayout("Button6",this);


        button6.title = "simplecalc_background_blue.png";
        button6.showBadge = true;

        button6.setTextColor(74, 84, 91);
        button6.setHoverColor(8, 27, 41);
        button6.extraSpacing = 0;

        // 7
        app.calc.Button button7 = UiFactory.createButton(true);
        button7.vibrateOnHold = false;

        UiFactory.setLabel(button7,"7",25.0f,"Roboto-Regular.otf","center");

        button7.setLabelColor(255,255,255);
        button7.addLayout("Button7",this);


        button7.title = "simplecalc_background_blue.png";
        button7.showBadge = true;

        button7.setTextColor(74, 84, 91);
        button7.setHoverColor(8, 27, 41);
        button7.extraSpacing = 0;

        // 8
        app.calc.Button button8 = UiFactory.createButton(true);
        button8.vibrateOnHold = false;

        UiFactory.setLabel(button8,"8",25.0f,"Roboto-Regular.otf","center");

        button8.setLabelColor(255,255,255);
        button8.addLayout("Button8",this);


        button8.title = "simplecalc_background_blue.png";
        button8.showBadge = true;

        button8.setTextColor(74, 84, 91);
        button8.setHoverColor(8, 27, 41);
        button8.extraSpacing = 0;

        // 9
        app.calc.Button button9 = UiFactory.createButton(true);
        button9.vibrateOnHold = false;

        UiFactory.setLabel(button9,"9",25.0f,"Roboto-Regular.otf","center");

        button9.setLabelColor(255,255,255);
        button9.addLayout("Button9",this);


        button9.title = "simplecalc_background_blue.png";
        button9.showBadge = true;

        button9.setTextColor(74, 84, 91);
        button9.setHoverColor(8, 27, 41);
        button9.extraSpacing = 0;

        // OK
        app.calc.Button buttonOK = UiFactory.createButton(true);
        buttonOK.vibrateOnHold = false;

        UiFactory.setLabel(buttonOK,"OK",17.0f,"Roboto-Regular.otf","center");

        buttonOK.setLabelColor(255,255,255);
        buttonOK.addNamedChild("ButtonOK",this);

        buttonOK.title = "simplecalc_background_black.png";
        buttonOK.showBadge = true;

        buttonOK.setTextColor(70, 70, 70);
        buttonOK.setHoverColor(10, 10, 10);
        buttonOK.extraSpacing = 0;


        // Wrap the number unit into a grid
        app.calc.GridWidget gridNumber = UiFactory.createGrid("100", "80,18,2", false);
        gridNumber.setBorderColor(255,0,0,255);
        gridNumber.buildCells();


        numberGrid = gridNumber;

        numberGrid.setCellWidget(0,0,numberLabel);
        numberGrid.setCellWidget(1,0,meterUnitButton);


        // Imperial grid
        app.calc.GridWidget gridImperial = new app.calc.GridWidget(10);
        gridImperial.setRowSizes("100");
        // Five columns for feet, ft, inches, in and a zero-width last column that layoutButtons
        // leaves empty.
        gridImperial.setColumnSizes("33.2,20.8,25.2,20.8,0");
        gridImperial.setClipChildren(false);

        gridImperial.setBorderColor(255,0,0,255);
        gridImperial.buildCells();

        imperialGrid = gridImperial;

        // Imperial precision grid size
        app.calc.GridWidget gridImperialPrecision = new app.calc.GridWidget(10);
        gridImperialPrecision.setRowSizes("100");
        // Seven columns: feet, ft, inches, in, numerator, suffix, and a zero-width last column.
        gridImperialPrecision.setColumnSizes("21.3,15.5,21.3,15.5,10,16.4,0");
        gridImperialPrecision.setClipChildren(false);

        gridImperialPrecision.setBorderColor(255,0,0,255);
        gridImperialPrecision.buildCells();

        imperialPrecisionGrid = gridImperialPrecision;



        // Imperial grid small
        app.calc.GridWidget gridImperialSmall = UiFactory.createGrid("100", "0,0,77.2,22.8,0", false);
        gridImperialSmall.setBorderColor(255,0,0,255);
        gridImperialSmall.buildCells();

        imperialSmallGrid = gridImperialSmall;

        // Imperial precision grid small
        app.calc.GridWidget gridImperialSmallPrecision = UiFactory.createGrid("100", "0,0,57.1,16.5,10,16.4,0", false);
        gridImperialSmallPrecision.setBorderColor(255,0,0,255);
        gridImperialSmallPrecision.buildCells();

        imperialSmallPrecisionGrid = gridImperialSmallPrecision;

        // Wrap everything in a scenenode
        app.calc.ShrunkLayer nodeDisplay  = new app.calc.ShrunkLayer(10);
        nodeDisplay.shrinkX = 5;
        nodeDisplay.shrinkY = 10;
        nodeDisplay.title = "simplecalc_background_black.png";
        nodeDisplay.showBadge = true;
        nodeDisplay.addChild("NumberText",numberGrid);
        nodeDisplay.addChild("ImperialText",imperialGrid);

        // Imperial with precision
        nodeDisplay.addChild("ImperialPrecisionText",imperialPrecisionGrid);

        // Imperial smaller size
        nodeDisplay.addChild("ImperialSmallText",imperialSmallGrid);

        // Imperial smaller size with precision
        nodeDisplay.addChild("ImperialSmallPrecisionText",imperialSmallPrecisionGrid);


        // Wrap up with FAdeButton to desnity color on tap
        app.calc.FadeButton fade0 = new app.calc.FadeButton(10);
        fade0.attachTo(button0,true);
        fade0.fadeOnRelease = true;

        app.calc.FadeButton fade1 = new app.calc.FadeButton(10);
        fade1.attachTo(button1,true);
        fade1.fadeOnRelease = true;

        app.calc.FadeButton fade2 = new app.calc.FadeButton(10);
        fade2.attachTo(button2,true);
        fade2.fadeOnRelease = true;
        app.calc.FadeButton fade3 = new app.calc.FadeButton(10);
        fade3.attachTo(button3,true);
        fade3.fadeOnRelease = true;
        app.calc.FadeButton fade4 = new app.calc.FadeButton(10);
        fade4.attachTo(button4,true);
        fade4.fadeOnRelease = true;
        app.calc.FadeButton fade5 = new app.calc.FadeButton(10);
        fade5.attachTo(button5,true);
        fade5.fadeOnRelease = true;
        app.calc.FadeButton fade6 = new app.calc.FadeButton(10);
        fade6.attachTo(button6,true);
        fade6.fadeOnRelease = true;
        app.calc.FadeButton fade7 = new app.calc.FadeButton(10);
        fade7.attachTo(button7,true);
        fade7.fadeOnRelease = true;
        app.calc.FadeButton fade8 = new app.calc.FadeButton(10);
        fade8.attachTo(button8,true);
        fade8.fadeOnRelease = true;
        app.calc.FadeButton fade9 = new app.calc.FadeButton(10);
        fade9.attachTo(button9,true);
        fade9.fadeOnRelease = true;

        dotFade = new app.calc.FadeButton(10);
        dotFade.attachTo(button00,true);
        dotFade.fadeOnRelease = true;

        app.calc.FadeButton fade010 = new app.calc.FadeButton(10);
        fade010.attachTo(button000,true);
        fade010.fadeOnRelease = true;

        app.calc.FadeButton fadeOK = new app.calc.FadeButton(10);
        fadeOK.attachTo(buttonOK,true);

        // Combine the decimal button and perciosn button so we can choose which one to activate
        app.calc.SceneNode decimalPrecision = new app.calc.SceneNode(10);
        decimalPrecision.addChild("ButtonDot",dotFade);
        decimalPrecision.addChild("ButtonPrecision",precisionPanel);

        // Create the number Pad Grid
        app.calc.GridWidget gridButtons = new app.calc.GridWidget(10);
        // Six rows: display, then 7 to 9, 4 to 6, 1 to 3, then 0, dot or precision, and C, then
        // OK; setCellWidget takes the column first, then the row.
        gridButtons.setRowSizes("20,16,16,16,16,16");
        gridButtons.setColumnSizes("33.3,33.4,33.3");
        gridButtons.setClipChildren(false);

        gridButtons.setBorderColor(255,0,0,255);
        gridButtons.buildCells();

        gridButtons.setCellWidget(0,1,fade7);
        gridButtons.setCellWidget(1,1,fade8);
        gridButtons.setCellWidget(2,1,fade9);

        gridButtons.setCellWidget(0,2,fade4);
        gridButtons.setCellWidget(1,2,fade5);
        gridButtons.setCellWidget(2,2,fade6);

        gridButtons.setCellWidget(0,4,fade0);
        gridButtons.setCellWidget(0,3,fade1);
        gridButtons.setCellWidget(1,3,fade2);
        gridButtons.setCellWidget(2,3,fade3);

        gridButtons.setCellWidget(1,4,decimalPrecision);
        gridButtons.setCellWidget(2,4,fade010);

        gridButtons.setCellWidget(0,5,fadeOK);

        // Span the OK button over the whole row
        gridButtons.addSpan(0,5,3,1);

        // Span the display over the whole row
        gridButtons.setCellWidget(0,0,nodeDisplay);
        gridButtons.addSpan(0,0,3,1);


        app.calc.ShadowBox shadow = new app.calc.ShadowBox(10);
        shadow.raised = true;
        shadow.setColor(35,35,35,255);
        shadow.addChild("Grid",gridButtons);


        // Finish atttaching element to maingrid
        gridMain.setCellWidget(1,1,shadow);


        gridMain.enabled = true;
        gridMain.clickable = true;
        gridMain.focusable = true;
        gridMain.addNamedChild("GridTouchDown", this);
        this.addChild("Grid",gridMain);


        // Must stay last, because resetState writes to the widgets created above.
        resetState();
    }

    /**
     * On ButtonC, clears all four fields and their labels, sends input back to the unit's first
     * field with the same mapping as updateInputMode, and vibrates for 15 milliseconds. Other keys
     * are ignored.
     */
    @Override
    public void onTouchEvent(String key)
    {
        // Number button C
        if (key.equals("ButtonC"))
        {
            mainValue = "";
            feetValue = "";
            inchesValue = "";
            fractionValue = "";

            // reset displayed value
            numberLabel.selectLayer("");
            feetButton.selectLayer(feetValue);
            inchesButton.selectLayer(inchesValue);
            precisionButton.selectLayer(fractionValue);

            if (this.unitSystem == 0)
            {
                this.inputMode = 0;
            }

            if (this.unitSystem == 1 && this.percentMode == false)
            {
                this.inputMode = 1;
            }

            if (this.unitSystem == 1 && this.percentMode == true)
            {
                this.inputMode = 2;
            }

            // ~~~~~~~ Vibrate
            Vibrator vibrator = (Vibrator) GameView.getDevice().context.getSystemService(Context.VIBRATOR_SERVICE);

            // Vibrate for 15 milliseconds
            vibrator.vibrate(15);
        }

    }

    /**
     * Only passes the id to BasePage; in this class the widgets are created and the fields set in
     * reset().
     */
    public NumberpadPage(int aId)
    {
        super(aId);
    }
}
