package com.calterix.android.locator.interfaces;

/**
 * A positioning stage whose settings can be changed by key at run time.
 */
public interface ISettingsChanged {

	void notifySettingsChanged(String key, String newValue);
}
