/*
 * Holds one timestamped pressure reading as a float and converts it to and from a self-closing
 * "pressure" element with timestamp and value attributes. SimuWalkItem.parseServerWalkItem sends
 * any fragment starting with "pressure" here, and this method reads the two attributes by key.
 */
package com.calterix.android.locator.walksimu;


public class Pressure_WalkItem extends SimuWalkItem {

	// XML CONST
	private static final String QUOTE_BLANK = "\" ";
	private static final String TIMESTAMP = "timestamp=\"";
	private static final String PRESSURE_VALUE = "value=\"";

	private float pressureValue;

	public Pressure_WalkItem() {
		this.timestamp = 0;
		this.pressureValue = 0;
	}

	public static Pressure_WalkItem parsePressureServerWalkItem(String item) {
		item = item.replace("&gt;", ">");
		item = item.replace("&lt;", "<");		

		// parse
		String timestamp = getParamValue(item, TIMESTAMP);
		String value = getParamValue(item, PRESSURE_VALUE);

		// A missing attribute yields "", which makes the parse throw NumberFormatException.
		long timestampL = Long.parseLong(timestamp);
		double valueD = Double.parseDouble(value);

		// The double result is narrowed to float before it is stored.
		return new Pressure_WalkItem(timestampL, (float)valueD);
	}

	@Override
	public String toXML() {
		StringBuilder result = new StringBuilder("<pressure ").append(TIMESTAMP);
		result.append(this.timestamp);
		result.append(QUOTE_BLANK);
		result.append(PRESSURE_VALUE);
		result.append(pressureValue);
		result.append(QUOTE_BLANK);
		result.append("/>");
		return result.toString();
	}

	public Pressure_WalkItem(long timestamp, float pressureValue) {
		this.timestamp = timestamp;

		this.pressureValue = pressureValue;
	}

	public float getPressureValue() {
		return pressureValue;
	}

	public void setPressureValue(float pressureValue) {
		this.pressureValue = pressureValue;
	}

	@Override
	public String toString() {
		return toXML();
	}
}
