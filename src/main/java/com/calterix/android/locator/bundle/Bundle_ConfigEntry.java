/*
 * Holds one bundle's start-up settings and decides from them whether the bundle must be loaded at
 * start for a given role, device level and language.
 */
package com.calterix.android.locator.bundle;

class Bundle_ConfigEntry
{
	private String name = "";
	private boolean adminOnly = false;
	private boolean needToStart = false;
	/**
	 * UNKNOWN is 0, so by default any deviceLevel of 0 or more passes the level check.
	 */
	private int minDeviceLevel = Bundle_ConfigEntry.DEVICE_LEVEL_UNKNOWN;
	private int version = 1;

	/**
	 * Empty means no language restriction. It must not be set to null, because needLoadForStart
	 * calls length on it.
	 */
	private String langFilter = "";

	public final static int DEVICE_LEVEL_UNKNOWN = 0;
	public final static int DEVICE_LEVEL_LOW = 1;
	public final static int DEVICE_LEVEL_MID = 2;
	public final static int DEVICE_LEVEL_HIGH = 3;

	public Bundle_ConfigEntry()
	{
	}

	/**
	 * Returns true only when every check passes: needToStart is set, the caller is admin if
	 * adminOnly is set, deviceLevel reaches minDeviceLevel, and langID matches a non-empty
	 * langFilter ignoring case. For example, minDeviceLevel MID (2) with deviceLevel LOW (1)
	 * returns false.
	 */
	public boolean needLoadForStart(boolean isAdmin, int deviceLevel, String langID)
	{
		if (!this.needToStart)
			return false;

		if (this.adminOnly && !isAdmin)
			return false;

		if (this.minDeviceLevel > deviceLevel)
			return false;

		if (this.langFilter.length() > 0) 
		{
			if (!this.langFilter.equalsIgnoreCase(langID))
				return false;
		}
		
		return true;
	}

	public String getLangFilter() {
		return langFilter;
	}

	public int getMinDeviceLevel() {
		return minDeviceLevel;
	}

	public String getName() {
		return name;
	}

	
	public int getVersion() {
		return version;
	}

	public boolean isAdminOnly() {
		return adminOnly;
	}

	public boolean isNeedToStart() {
		return needToStart;
	}

	public void setAdminOnly(boolean adminOnly) {
		this.adminOnly = adminOnly;
	}

	public void setLangFilter(String langFilter) {
		this.langFilter = langFilter;
	}

	public void setMinDeviceLevel(int minDeviceLevel) {
		this.minDeviceLevel = minDeviceLevel;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNeedToStart(boolean needToStart) {
		this.needToStart = needToStart;
	}
	public void setVersion(int version) {
		this.version = version;
	}
}
