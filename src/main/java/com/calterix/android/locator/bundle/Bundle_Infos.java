/*
 * Keeps Bundle_Info entries in insertion order. get returns null rather than throwing for an index
 * out of range, such as -1 or getCount().
 */
package com.calterix.android.locator.bundle;

import java.util.ArrayList;

class Bundle_Infos
{
	private ArrayList<Bundle_Info> bundleInfos = new ArrayList<Bundle_Info>();

	public Bundle_Infos()
	{
	}

	public Bundle_Info get(int location)
	{
		if (location < 0)
			return null;
		if (location >= this.bundleInfos.size())
			return null;

		return this.bundleInfos.get(location);
	}

	public int getCount()
	{
		if (this.bundleInfos == null)
			return 0;

		return this.bundleInfos.size();
	}

	public void add(Bundle_Info bi)
	{
		this.bundleInfos.add(bi);
	}
}
