/*
 * Describes one bundle offered for a location: its ids, version, revision, size, state, download
 * URL and a list of key/value properties. Ids and versions start as UNDEF (-1) and strings start
 * empty.
 */
package com.calterix.android.locator.bundle;

import java.util.ArrayList;

class Bundle_Info
{
	private int locationID;
	private int bundleVersion;
	private int bundleRevision;
	private int bundleSize;

	private String bundleState;
	private String bundleName;
	private String downloadURL;

	public static final String TAG_OK = "Found";
	public static final int UNDEF = -1;

	private ArrayList<Bundle_Property> properties = new ArrayList<Bundle_Property>();

	public Bundle_Info()
	{
		this.setLocationID(UNDEF);
		this.setBundleName("");
		this.setBundleVersion(UNDEF);
		this.setBundleRevision(UNDEF);
		this.setBundleSize(0);
		this.setBundleState("");
		this.setDownloadURL("");
	}

	/**
	 * Searches linearly and compares keys ignoring case; with duplicate keys the first one added
	 * wins. Returns defValue when no key matches.
	 */
	public String getProperty(String key, String defValue)
	{
		for (Bundle_Property p : this.properties)
		{
			if (p.getKey().equalsIgnoreCase(key))
				return p.getValue();
		}

		return defValue;
	}

	/**
	 * Valid only when the state is exactly "Found" or "0". The comparison is case-sensitive, so
	 * "found" and the default empty state are both invalid.
	 */
	public boolean isValid()
	{
		if (this.bundleState.equals(TAG_OK))
			return true;
		if (this.bundleState.equals("0")) {
			return true;
		}
		return false;
	}

	/**
	 * Duplicates are kept; getProperty only ever returns the earliest of them.
	 */
	public void addProperty(Bundle_Property property)
	{
		this.properties.add(property);
	}

	public void clearProperties()
	{
		this.properties.clear();
	}

	public String getBundleName()
	{
		return bundleName;
	}

	public int getBundleRevision()
	{
		return bundleRevision;
	}

	public int getBundleSize()
	{
		return bundleSize;
	}

	public String getBundleState()
	{
		return bundleState;
	}

	public int getBundleVersion()
	{
		return bundleVersion;
	}

	public String getDownloadURL()
	{
		return downloadURL;
	}

	public int getLocationID()
	{
		return locationID;
	}

	public void setBundleName(String bundleName)
	{
		this.bundleName = bundleName;
	}

	public void setBundleRevision(int bundleRevision)
	{
		this.bundleRevision = bundleRevision;
	}

	public void setBundleSize(int bundleSize)
	{
		this.bundleSize = bundleSize;
	}

	public void setBundleState(String bundleState)
	{
		this.bundleState = bundleState;
	}

	public void setBundleVersion(int bundleVersion)
	{
		this.bundleVersion = bundleVersion;
	}

	public void setDownloadURL(String downloadURL)
	{
		this.downloadURL = downloadURL;
	}

	public void setLocationID(int locationID)
	{
		this.locationID = locationID;
	}
}
