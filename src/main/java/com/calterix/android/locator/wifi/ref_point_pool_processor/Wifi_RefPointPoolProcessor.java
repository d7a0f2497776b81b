/*
 * Builds the reference-point list for one Wi-Fi scan from the points of the routes that the route
 * map's helper picks, then passes them through an ordered chain of filters. init rebuilds the
 * chain from a settings object, either lazily from built-in values on the first call or after a
 * settings notification reports a real change. createRefPoints and notifySettingsChanged both take
 * the instance lock, so a rebuild started by a notification cannot interleave with a filter run.
 */
package com.calterix.android.locator.wifi.ref_point_pool_processor;

import com.calterix.android.locator.base.MacAddress;
import com.calterix.android.locator.interfaces.ISettingsChanged;
import com.calterix.android.locator.wifi.Wifi_RefPoint;
import com.calterix.android.locator.wifi.Wifi_ReferenceRouteMap;
import com.calterix.android.locator.wifi.Wifi_Scan;

import java.util.ArrayList;

/**
 * Processes and filters during refpoint retrieval from the Routemap.
 */
public class Wifi_RefPointPoolProcessor implements ISettingsChanged
{

	private ArrayList<Wifi_RefPointPoolFunction> functions = new ArrayList<Wifi_RefPointPoolFunction>();

	private boolean isInitDone = false;
	private Wifi_RefPointPoolSettings settings;


	public Wifi_RefPointPoolProcessor()
	{
	}

	/**
	 * Both filters come out switched off here, so the first chain is empty and points pass through
	 * unfiltered; the reset timeout stays at its default of 20.
	 */
	private Wifi_RefPointPoolSettings buildSettingsByAppConfigAndDefault() {
		Wifi_RefPointPoolSettings ret = new Wifi_RefPointPoolSettings();

		ret.setRemoveEmptyRefPoints_On(false);

		ret.setRemoveEuclidDist_On(false);
		ret.setRemoveEuclidDist_IndoorTolerance(500);

		return ret;
	}


	public synchronized ArrayList<Wifi_RefPoint> createRefPoints(
			Wifi_ReferenceRouteMap routeMap, Wifi_Scan scan)
	{
		// If a notification has already built the chain, this is skipped; if settings exist but no
		// change was reported, they are replaced by these built-in values.
		if(!isInitDone)
			init(buildSettingsByAppConfigAndDefault());

		MacAddress[] availMacAdrs = scan.getUsedMacAdr();
		// scan must be non-null because its MACs are read first; a null routeMap gives an empty
		// list, which each filter then receives.
		ArrayList<Wifi_RefPoint> refPoints =
				routeMap != null ? routeMap.getMacAdrRouteHelper().getRefPointsOfNeededRoutesForScan(scan) : new ArrayList<Wifi_RefPoint>();

		// apply the functions
		for(Wifi_RefPointPoolFunction filterFct: functions)
			refPoints = filterFct.apply(refPoints, availMacAdrs);

		return refPoints;
	}

	public String[] dumpSettings()
	{
		if(settings != null)
			return settings.dumpSettings();
		return new String[]{};
	}


	public void init(Wifi_RefPointPoolSettings set)
	{
		settings = set;
		// A new list with new filter objects, so the Euclid filter's widened radius and last-hit
		// time start over on every rebuild.
		functions = new ArrayList<Wifi_RefPointPoolFunction>();

		// remove all empty refpoints filter
		if(set.getRemoveEmptyRefPoints_On())
		{
			Wifi_FunctionRemoveEmptyRefPts fctRmEmpty = new Wifi_FunctionRemoveEmptyRefPts();
			functions.add(fctRmEmpty);
		}

		// euclid distance filter
		if(set.getRemoveEuclidDist_On())
		{
			Wifi_FunctionRemoveEuclidDistance fctRmEuclid = new Wifi_FunctionRemoveEuclidDistance();
			fctRmEuclid.setIndoorTolerance(set.getRemoveEuclidDist_IndoorTolerance());
			fctRmEuclid.setResetTimeout(set.getRemoveEuclidDist_ResetTimeout());
			functions.add(fctRmEuclid);
		}

		// done
		isInitDone = true;
	}

	@Override
	public synchronized void notifySettingsChanged(String category, String key)
	{
		if(settings == null)
		{
			settings = new Wifi_RefPointPoolSettings();
		}
		boolean settingsChanged = settings.doApplyAndReturnChanged(category, key);

		if(settingsChanged)
		{
			init(settings);
		}
	}

}
