/*
 * Shows one entry from a list of labels paired by position with numeric values. setValues parses
 * both lists, and selectIndex sets the value and the label text, cut to maxLength characters.
 */
package app.calc;

public final class LookupTextLabel
extends DisplayValue
{
   public int index;
   public String[] parts;
   public double[] values;
   public int defaultIndex;
   public int maxLength;

   public LookupTextLabel(int flags)
   { super(flags); }

   /**
    * Left empty, so the displayed text changes only through selectIndex.
    */
   @Override
   public final void refresh()
   {

   }

	@Override
	public final void update()
	{
		// Always returns to the index given to setValues, discarding any later selectIndex.
		selectIndex(this.defaultIndex);
	}

   /**
    * Both lists are split on "::" and matched by position; defaultIndex keeps the index so update() can
    * select it again.
    */
   public final void setValues(int index, String parts, String values)
   {
      this.parts = parts.split("::");
      String[] arrayValue = values.split("::");
      this.values = new double[ arrayValue.length ];

      for (int i = 0; i < arrayValue.length; i += 1)
      {
         double value = 0.0;
         try
         {
            value = Double.parseDouble(arrayValue[i]);
         }
         catch (NumberFormatException e)
         {
            // unparsable entries count as zero
         }
         this.values[i] = value;
      }
      this.defaultIndex = index;
      selectIndex(index);
   }


   public final void selectIndex(int index)
   {
      this.index = index;
      // Null lists, or an index past the end of either list, select 0.0 with empty text. So when
      // the lists differ in length, only entries present in both can show.
      if (this.values == null || this.parts == null || index >= this.values.length || index >= this.parts.length)
      {
         setValue(0.0);
         this.text = "";
      }
      else
      {
         setValue(this.values[index]);
         // For example, parts "Small::Large", values "1.5::3" and index 1 give value 3.0 and text
         // "Large".
         this.text = "" + (this.parts[this.index].length() > this.maxLength ? this.parts[this.index].substring(0, this.maxLength) : this.parts[this.index]);
      }
      this.expression = "";
   }
   
   @Override
   public final void reset()
   {
      this.parts = null;
      this.values = null;
      super.reset();
      this.index = 0;
      this.negative = true;
      this.defaultIndex = 0;
      this.maxLength = 100;
   }
}
