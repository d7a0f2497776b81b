/*
 * Records a bundle present on the device. Defaults are the name "NONE" with version and revision
 * -1.
 */
package com.calterix.android.locator.bundle;

class Bundle_InstalledBundle
{
	public int locationID;
	public String bundleName;
	public int bundleVersion;
	public int bundleRevision;
	public long timeStamp;

	public Bundle_InstalledBundle()
	{
		this.locationID = 0;
		this.bundleName = "NONE";
		this.bundleVersion = -1;
		this.bundleRevision = -1;
		this.timeStamp = 0;
	}

	/**
	 * Reports an update only when the names match ignoring case, the versions are equal and the
	 * revisions differ. Any difference counts: installed revision 3 against offered revision 2
	 * also returns true, while a different version always returns false.
	 */
	public boolean isUpdateAvailable(Bundle_Info bi)
	{
		if (!this.bundleName.equalsIgnoreCase(bi.getBundleName()))
			return false;
		if (this.bundleVersion != bi.getBundleVersion())
			return false;
		if (this.bundleRevision != bi.getBundleRevision())
			return true;

		return false;
	}

	
	@Override
	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("Name=").append(this.bundleName).append(" ");
		stringBuilder.append("Vers=").append(this.bundleVersion);
		// No separator follows the version or revision, so the output reads like Name=X
		// Vers=2Rev=5time0.
		stringBuilder.append("Rev=").append(this.bundleRevision);
		stringBuilder.append("time").append(this.timeStamp);
		return stringBuilder.toString();
	}

	public boolean isInstalled(Bundle_ConfigEntry bce)
	{
		if (this.bundleName.equalsIgnoreCase(bce.getName()))
			return true;

		return false;
		
	}

}
