/*
 * Holds the key of a bundle lookup and renders it as a BundleQuery XML fragment with LocationID,
 * BundleName and BundleVersion children.
 */
package com.calterix.android.locator.bundle;

class Bundle_Query {

	public int locationID;
	public String bundleName;
	public int bundleVersion;

	public Bundle_Query(String bundleName, int bundleVersion, int locationID) {
		this.bundleName = bundleName;
		this.bundleVersion = bundleVersion;
		this.locationID = locationID;
	}

	/**
	 * bundleName is inserted as it is, without escaping; a null name appears as the text "null".
	 */
	public String toXml() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("<BundleQuery>");
		stringBuilder.append("<LocationID>").append(this.locationID).append("</LocationID>");
		stringBuilder.append("<BundleName>").append(this.bundleName).append("</BundleName>");
		stringBuilder.append("<BundleVersion>").append(this.bundleVersion).append("</BundleVersion>");
		stringBuilder.append("</BundleQuery>");

		return stringBuilder.toString();
	}
}
