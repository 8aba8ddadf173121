/*
 * Turns a millimetre value into display text, choosing the form from the Units preference and the
 * label's flags. setValue blanks near-zero values unless showZero is set. It sends feetInches
 * labels and Units 1 to formatFeetInches, and for Units 0 it scales to metres or centimetres by
 * the metric flag. formatFeetInches uses rawValue as a running remainder and restores it before
 * building the text, so rawValue still holds the input afterwards.
 */
package app.calc;

// Shows a length held in millimetres, either in metres/centimetres or in feet, inches and sixteenths
public final class LengthLabel
extends DisplayValue
{
   public boolean metric;
   public boolean feetInches;
   public boolean sixteenths;

   public LengthLabel(int flags)
   { super(flags); }

   @Override
   public final void setValue(double value)
   {
      this.rawValue = value;
      int units = AppUtils.getInt("Units");
      // A value within the 1e-6 tolerance of zero counts as zero, and without showZero the label
      // shows nothing.
      if ((AppUtils.equalsDouble(this.rawValue, 0) && !this.showZero))
      {
         this.text = "";
         this.expression = "";
         return;
      }

      // The feetInches flag takes priority over the Units preference.
      if (this.feetInches)
      {
         formatFeetInches();
         return;
      }

      if (units == 0)
      {
         // 1234 mm gives 1.234 in metres or 123.4 in centimetres.
         double reference10cm = this.rawValue * 0.0010;
         double reference10sqcm = this.rawValue * 0.10;
         if (this.metric)
         {
            double valueTens = reference10sqcm;
            this.text = (format(valueTens, decimalPlaces) + unitSuffix);
            this.expression = "";
         }
         if (!this.metric)
         {
            double valueTens = reference10cm;
            this.text = (format(valueTens, decimalPlaces) + unitSuffix);
            this.expression = "";
         }
      }

      // Units values other than 0 and 1 leave text and expression as they were.
      if  (units == 1)
      {
         formatFeetInches();
         return;
      }
   }

   /**
    * Setting the flag also switches the suffix, so the two stay in step; " cm" pairs with the
    * centimetre scale in setValue.
    */
   public final void setMetric(boolean enabled)
   {
      this.metric = enabled;
      unitSuffix = (enabled ? " cm" : " m");
   }

   public final void formatFeetInches()
   {
      // With metric set, the feet step is skipped and the whole length goes into inches, so 400 mm
      // becomes 15 inches and 12 sixteenths.
      double originalValue = this.rawValue;
      int feet = 0;
      int inches = 0;
      int sixteenthInch = 0;
      String feetText = "";

      // 304.8 mm per foot, 25.4 mm per inch; the remainder is consumed step by step
      if (!this.metric)
      {
         double feetFloor = 0.0032808398950131237 * this.rawValue;
         // Adding 0.001 before flooring stops a product that lands just below a whole number
         // through rounding error from dropping a whole foot.
         feet = ((int)((long)Math.floor(((float)feetFloor) + 0.001f)));

         this.rawValue -= feet * 304.79999999999995;
         // The nudge can leave the subtraction slightly negative, so such a remainder is clamped
         // to zero.
         switch (AppUtils.compareDouble(this.rawValue, 0))
         {
            case -1:
               this.rawValue = 0;
         }
      }

      // For 1000 mm, 3 feet leave 85.6 mm, 3 inches leave 9.4 mm, and 9.4 × 16 / 25.4 ≈ 5.92
      // rounds to 6 sixteenths.
      double inchFloor = 0.03937007874015748 * this.rawValue;
      inches = ((int)((long)Math.floor(((float)inchFloor) + 0.001f)));

      this.rawValue -= inches * 25.4;
      switch (AppUtils.compareDouble(this.rawValue, 0))
      {
         case -1:
            this.rawValue = 0;
      }

      // A remainder within the tolerance of zero leaves sixteenthInch at 0. Otherwise the
      // remainder is converted at 16 per 25.4 mm and rounded to the nearest sixteenth.
      switch (AppUtils.compareDouble(this.rawValue, 0))
      {
         case -1:
         case 0:
            break;
         default:
            double sixteenths = 0.6299212598425197 * this.rawValue;
            sixteenthInch = ((int)AppUtils.round(((float)sixteenths)));
            this.rawValue = 0.0;
            break;
      }

      // Rounding can reach a full inch: a 25.3 mm remainder gives 15.94, which rounds to 16. That
      // carries into inches and, at exactly 12 inches, into feet.
      if (sixteenthInch == 16)
      {
         sixteenthInch = 0;
         inches++;
         if (inches == 12)
         {
            feet++;
            inches = 0;
         }
      }

      // Restores the input so that a later call formats the same length again.
      this.rawValue = originalValue;

      // When nothing is left in any unit, the text is "0ft".
      if (feet == 0 && inches == 0 && sixteenthInch == 0)
      {
         feetText = "0ft";
      }
      else
      {
         // When feet, inches and a fraction are all present, the feet go on their own line;
         // otherwise a space separates the feet from the inches.
         if (feet > 0)
         {
            feetText = NumberFormatter.wrap(feet, "", "ft");
            if (inches > 0 && sixteenthInch > 0)
            {
               feetText = UiFactory.concat(feetText,"\n");
            }
         }

         if (inches > 0)
         {
            if (!(feet > 0) || !(sixteenthInch > 0))
            {
               feetText = UiFactory.concat(feetText," ");
            }
            else
            {
               feetText = UiFactory.concat(feetText,"");
            }
            feetText = feetText + inches + "in";
         }

         // With sixteenths set, every fraction is written as n/16ths. Otherwise it is reduced, so
         // 6 shows as 3/8ths and 8 as 1/2.
         if (this.sixteenths)
         {
            if (sixteenthInch == 0)
            {
               feetText = UiFactory.concat(feetText,"");
            }
            else
            {
               if (sixteenthInch == 1)
               {
                  feetText = UiFactory.concat(feetText," 1/16th");
               }
               else
               {
                  feetText = feetText + " " + sixteenthInch + "/16ths";
               }
            }
         }
         else
         {
            if (sixteenthInch == 0)
            {
               feetText = UiFactory.concat(feetText,"");
            }
            else
            {
               switch (sixteenthInch)
               {
                  case 1:
                     feetText = UiFactory.concat(feetText," 1/16th");
                     break;
                  case 2:
                     feetText = UiFactory.concat(feetText," 1/8th");
                     break;
                  case 3:
                     feetText = UiFactory.concat(feetText," 3/16ths");
                     break;
                  case 4:
                     feetText = UiFactory.concat(feetText," 1/4th");
                     break;
                  case 5:
                     feetText = UiFactory.concat(feetText," 5/16ths");
                     break;
                  case 6:
                     feetText = UiFactory.concat(feetText," 3/8ths");
                     break;
                  case 7:
                     feetText = UiFactory.concat(feetText," 7/16ths");
                     break;
                  case 8:
                     feetText = UiFactory.concat(feetText," 1/2");
                     break;
                  case 9:
                     feetText = UiFactory.concat(feetText," 9/16ths");
                     break;
                  case 10:
                     feetText = UiFactory.concat(feetText," 5/8ths");
                     break;
                  case 11:
                     feetText = UiFactory.concat(feetText," 11/16ths");
                     break;
                  case 12:
                     feetText = UiFactory.concat(feetText," 3/4ths");
                     break;
                  case 13:
                     feetText = UiFactory.concat(feetText," 13/16ths");
                     break;
                  case 14:
                     feetText = UiFactory.concat(feetText," 7/8ths");
                     break;
                  case 15:
                     feetText = UiFactory.concat(feetText," 15/16ths");
                     break;
                  case 16:
                     feetText = UiFactory.concat(feetText," 4/4ths");
                     break;
                  default:
                     this.text = feetText;
                     this.expression = "";
                     return;
               }
            }
         }
      }

      this.text = feetText;
      this.expression = "";
   }


   @Override
   public final void reset()
   {
      super.reset();
      // Also puts the suffix back to " m".
      setMetric(false);
      this.feetInches = false;
      this.sixteenths = false;
   }
}
