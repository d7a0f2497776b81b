/*
 * Holds one timestamped orientation reading as a float and converts it to and from a self-closing
 * element with timestamp and value attributes. SimuWalkItem.parseServerWalkItem has no branch for
 * "orientation" and returns null for such a fragment, so parseOrientationServerWalkItem has to be
 * called directly.
 */
package com.calterix.android.locator.walksimu;


public class Orientation_WalkItem extends SimuWalkItem {

	// XML CONST
	private static final String QUOTE_BLANK = "\" ";
	private static final String TIMESTAMP = "timestamp=\"";
	private static final String ORIENTATION_VALUE = "value=\"";

	private float orientationValue;

	public Orientation_WalkItem() {
		this.timestamp = 0;
		this.orientationValue = 0;
	}

	public static Orientation_WalkItem parseOrientationServerWalkItem(String item) {
		item = item.replace("&gt;", ">");
		item = item.replace("&lt;", "<");		

		// parse
		String timestamp = getParamValue(item, TIMESTAMP);
		String value = getParamValue(item, ORIENTATION_VALUE);

		// A missing timestamp or value attribute yields "", and the parse throws
		// NumberFormatException.
		long timestampL = Long.parseLong(timestamp);
		double valueD = Double.parseDouble(value);

		// Parsing goes through double and then narrows to float; for example, "12.345678901" is
		// stored as the nearest float value.
		return new Orientation_WalkItem(timestampL, (float)valueD);
	}

	@Override
	public String toXML() {
		// Uses the element name "orientation", so parseServerWalkItem does not take it for pressure.
		StringBuilder result = new StringBuilder("<orientation ").append(TIMESTAMP);
		result.append(this.timestamp);
		result.append(QUOTE_BLANK);
		result.append(ORIENTATION_VALUE);
		result.append(orientationValue);
		result.append(QUOTE_BLANK);
		result.append("/>");
		return result.toString();
	}

	public Orientation_WalkItem(long timestamp, float orientationValue) {
		this.timestamp = timestamp;

		this.orientationValue = orientationValue;
	}

	public float getOrientationValue() {
		return orientationValue;
	}

	public void setOrientationValue(float orientationValue) {
		this.orientationValue = orientationValue;
	}

	@Override
	public String toString() {
		return toXML();
	}
}
