package com.calterix.android.locator.base;

import android.content.Context;
import android.os.Build;

/**
 * Sets up the global locator data for the running LocatorService: the data root directory and
 * the device name and type.
 */
public class GOinsideLocatorServiceInitializer {

	public static void createGlobData(Context context) {
		GlobalDataLocator globalData = GlobalDataLocator.getInstance();
		globalData.setRootDir(context.getFilesDir());
		globalData.setDeviceName(Build.MODEL);
		globalData.setDeviceType(Build.MANUFACTURER);
	}
}
