/*
 * Shows a volume held in cubic metres as text. In metric units, text gets an m3 figure; in
 * imperial units, text gets cubic feet and expression gets cubic yards.
 */
package app.calc;


public class VolumeDisplay
    extends TimedNode
{

    @Override
    public final void setValue(double v)
    {
        rawValue = v;
        // Units other than 0 and 1 leave text and expression unchanged.
        int i = AppUtils.getInt("Units");
        if(AppUtils.equalsDouble(rawValue, 0.0D)&&!showZero){
            text="";
            expression="";
        }else {
            if (i == 0) {
                text=format(rawValue, decimalPlaces) + " m3";
                expression="";
            }
            if(i==1) {

                updateImperial();
            }
        }
    }

    // 1 m3 = 35.3146667 ft3, 27 ft3 = 1 yd3
    public void updateImperial(){
        double d2=(rawValue*35.3146667D)*1.0D;
        double d4=0.0D;
        // The yd3 figure stays 0 unless the ft3 figure is positive. For example, 1 m3 gives about
        // 35.31 ft3 and 1.31 yd3.
        if(AppUtils.isPositive(rawValue*35.3146667D))
            d4=d2/27D;
        String s;
        String s1;
        if(decimalPlaces==0){
            s=NumberFormatter.formatInt((int)AppUtils.round((float)d2), "", " ft3");
            s1=NumberFormatter.formatInt((int)AppUtils.round((float)d4), "", " yd3");
        }else{
            s=format(d2, decimalPlaces)+ " ft3";
            s1=format(d4,decimalPlaces) +" yd3";
        }
        text = s;
        expression = s1;
    }

    @Override
    public void reset()
    {
        super.reset();
    }

    public VolumeDisplay(int i)
    {
        super(i);
    }
}
