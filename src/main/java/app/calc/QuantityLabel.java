/*
 * Formats a stored quantity as display text with a unit suffix. The kind chosen at construction
 * selects area, volume or mass, and the "Units" setting, read on every setValue call, selects
 * metric (0) or imperial (1). A zero value gives empty text unless showZero is set.
 */
package app.calc;

public final class QuantityLabel extends DisplayValue {
	// 0: area, 1: volume, otherwise mass
	public final int kind;

	public QuantityLabel(int kind) {
		super(10);
		this.kind = kind;
	}

	@Override
	public final void setValue(double value){
		switch(kind){
			case 0:{
				rawValue = value;
				int units = 0;
				units = AppUtils.getInt("Units");
				// This break leaves the whole switch, so no unit formatting follows a hidden zero.
				if(AppUtils.equalsDouble(rawValue, 0) && !showZero){
					text = "";
					expression = "";
					break;
				}
				if(units == 0){
					String d = format(rawValue, decimalPlaces);
					text = d.concat(" m2");
					expression = "";
				}
				if(units == 1){
					// Converts square metres to square feet, so 2 m2 shows as about 21.53 ft2.
					String d2 = format((rawValue * 10.7639104), decimalPlaces);
					text = d2.concat(" ft2");
					expression = "";
				}
			}
			break;
			case 1:{
				rawValue = value;
				int units = 0;
				double litred = 0;
				units = AppUtils.getInt("Units");
				// Converts litres to imperial gallons, so 10 lit becomes about 2.2 gal.
				litred = rawValue * 0.219969157;
				if(AppUtils.equalsDouble(rawValue, 0) && !showZero){
					text = "";
					expression = "";
					break;
				}
				if(units == 0){
					String d = format(rawValue, decimalPlaces);
					text = d.concat(" lit");
					expression = "";
				}
				if(units == 1){
					String d2 = format(litred, decimalPlaces);
					text = d2.concat(" gal");
					expression = "";
				}
			}
			break;
			default:{
				rawValue = value;
				String suffix = "";
				int units = 0;
				units = AppUtils.getInt("Units");
				if(AppUtils.equalsDouble(rawValue, 0) && !showZero){
					text = "";
					expression = "";
					break;
				}
				if(units == 0){
					String d = "";
					boolean isTons = false;
					// 907.18474 kg is one short ton, so 1000 kg shows as about 1.10 tons, while
					// 900 kg stays in kg.
					isTons = AppUtils.compareDouble(rawValue, 907.18474) == 1 || AppUtils.compareDouble(rawValue, 907.18474) == 0;
					if(isTons){
						d = format((rawValue * 0.00110231131), decimalPlaces);
						suffix = " tons";
					}else{
						d = format(rawValue, decimalPlaces);
						suffix = " kg";
					}
					text = d.concat(suffix);
					expression = "";
				}
				if(units == 1){
					String d = "";
					double lbs_ = rawValue * 2.20462262;
					// Tons is set first and is replaced by lbs only below 2000 lbs. For example,
					// 3000 lbs times 0.0005 gives 1.5 tons.
					suffix = " tons";
					if(AppUtils.compareDouble(lbs_, 2000) == 1 || AppUtils.compareDouble(lbs_, 2000) == 0){
						d = format((lbs_ * 0.0005), decimalPlaces);
					}else{
						d = format(lbs_, decimalPlaces);
						suffix = " lbs";
					}
					text = d.concat(suffix);
					expression = "";
				}
			}
			break;
		}
	}

	@Override
	public final void reset(){
		// Every kind calls the same super.reset, so reset does not depend on kind.
		switch(kind){
			case 0: super.reset();
			break;
			case 1: super.reset();
			break;
			default: super.reset();
			break;
		}
	}

}
