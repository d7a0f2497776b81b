package com.calterix.android.locator.bundle;

/**
 * One key / value property of a bundle as the bundle service describes it.
 */
class Bundle_Property
{
	private final String key;
	private final String value;

	public Bundle_Property(String key, String value)
	{
		this.key = key;
		this.value = value;
	}

	public String getKey()
	{
		return key;
	}

	public String getValue()
	{
		return value;
	}
}
