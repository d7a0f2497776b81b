/*
 * Holds one timestamped magnetic reading as a float and converts it to and from a self-closing
 * "magnetic" element with timestamp and value attributes. SimuWalkItem.parseServerWalkItem has no
 * branch for "magnetic", so such a fragment must be parsed by calling parseMagneticServerWalkItem
 * directly.
 */
package com.calterix.android.locator.walksimu;


public class Magnetic_WalkItem extends SimuWalkItem {

	// XML CONST
	private static final String QUOTE_BLANK = "\" ";
	private static final String TIMESTAMP = "timestamp=\"";
	private static final String ORIENTATION_VALUE = "value=\"";

	private float magneticValue;

	public Magnetic_WalkItem() {
		this.timestamp = 0;
		this.magneticValue = 0;
	}

	public static Magnetic_WalkItem parseMagneticServerWalkItem(String item) {
		item = item.replace("&gt;", ">");
		item = item.replace("&lt;", "<");		

		// parse
		String timestamp = getParamValue(item, TIMESTAMP);
		String value = getParamValue(item, ORIENTATION_VALUE);
		
		// Both attributes are required: a missing one yields "", and the parse throws
		// NumberFormatException.
		long timestampL = Long.parseLong(timestamp);
		double valueD = Double.parseDouble(value);

		// The value is parsed as a double and narrowed to float, so precision beyond float is
		// dropped.
		return new Magnetic_WalkItem(timestampL, (float)valueD);
	}

	@Override
	public String toXML() {
		StringBuilder result = new StringBuilder("<magnetic ").append(TIMESTAMP);
		result.append(this.timestamp);
		result.append(QUOTE_BLANK);
		result.append(ORIENTATION_VALUE);
		result.append(magneticValue);
		result.append(QUOTE_BLANK);
		result.append("/>");
		return result.toString();
	}

	public Magnetic_WalkItem(long timestamp, float magneticValue) {
		this.timestamp = timestamp;

		this.magneticValue = magneticValue;
	}

	public float getMagneticValue() {
		return magneticValue;
	}

	public void setMagneticValue(float magneticValue) {
		this.magneticValue = magneticValue;
	}

	@Override
	public String toString() {
		return toXML();
	}
}
