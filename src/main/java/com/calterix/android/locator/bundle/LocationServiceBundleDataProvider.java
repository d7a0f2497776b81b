package com.calterix.android.locator.bundle;

import com.calterix.android.locator.base.Deserializer;
import com.calterix.android.locator.base.FileDirs;
import com.calterix.android.locator.beacon.Beacon_Quality1Table;
import com.calterix.android.locator.beacon.Beacon_Quality1TableLoader;
import com.calterix.android.locator.beacon.Beacon_RefRouteMapLoader;
import com.calterix.android.locator.beacon.Beacon_ReferenceRouteMap;
import com.calterix.android.locator.math.GpsRef;
import com.calterix.android.locator.wifi.ApExcludeTable;
import com.calterix.android.locator.wifi.ApQuality1Table;
import com.calterix.android.locator.wifi.Wifi_ApExludeTableLoader;
import com.calterix.android.locator.wifi.Wifi_ApQuality1TableLoader;
import com.calterix.android.locator.wifi.Wifi_RefRouteMapLoader;
import com.calterix.android.locator.wifi.Wifi_ReferenceRouteMap;

import java.io.File;

/**
 * Singleton holding the loaded bundle data of the active location: the Wi-Fi bundle
 * ("WifiRefMap": reference map, AP quality and exclude tables, GPS reference) and the beacon
 * bundle ("CALIBMAP_BLE_ANDROID": reference map, quality table, GPS reference). Each getter
 * gives null while its data is not loaded.
 */
public class LocationServiceBundleDataProvider
{
	private static final String WIFI_MAP_DIR = "WifiRefMap";
	private static final String BEACON_MAP_DIR = "CALIBMAP_BLE_ANDROID";
	private static final String GPS_REF_FILE = "GpsRef.dat";

	private static LocationServiceBundleDataProvider instance = null;

	private final Wifi_RefRouteMapLoader wifiRefRouteMapLoader = new Wifi_RefRouteMapLoader(WIFI_MAP_DIR);
	private final Wifi_ApQuality1TableLoader apQuality1TableLoader = new Wifi_ApQuality1TableLoader(WIFI_MAP_DIR);
	private final Wifi_ApExludeTableLoader apExcludeTableLoader = new Wifi_ApExludeTableLoader(WIFI_MAP_DIR);
	private final Beacon_RefRouteMapLoader beaconRefRouteMapLoader = new Beacon_RefRouteMapLoader(BEACON_MAP_DIR);
	private final Beacon_Quality1TableLoader beaconQuality1TableLoader = new Beacon_Quality1TableLoader(BEACON_MAP_DIR);

	private GpsRef wifiGpsRef = null;
	private GpsRef beaconGpsRef = null;

	private LocationServiceBundleDataProvider()
	{
	}

	public static synchronized LocationServiceBundleDataProvider getInstance()
	{
		if (instance == null)
		{
			instance = new LocationServiceBundleDataProvider();
		}
		return instance;
	}

	/**
	 * Starts loading the bundle data of the location; the maps and tables load on their own
	 * threads.
	 */
	public synchronized void switchToLocation(int locationID)
	{
		wifiRefRouteMapLoader.loadMap(locationID);
		apQuality1TableLoader.loadMap(locationID);
		apExcludeTableLoader.loadMap(locationID);
		beaconRefRouteMapLoader.loadMap(locationID);
		beaconQuality1TableLoader.loadMap(locationID);

		File locationDir = FileDirs.getInstance().getLocationDir(locationID);
		wifiGpsRef = loadGpsRef(new File(new File(locationDir, WIFI_MAP_DIR), GPS_REF_FILE));
		beaconGpsRef = loadGpsRef(new File(new File(locationDir, BEACON_MAP_DIR), GPS_REF_FILE));
	}

	private static GpsRef loadGpsRef(File file)
	{
		Deserializer deserializer = new Deserializer(file);
		try
		{
			if (!deserializer.isInitOk())
			{
				return null;
			}
			GpsRef gpsRef = new GpsRef();
			return gpsRef.deserialize(deserializer) ? gpsRef : null;
		}
		finally
		{
			deserializer.close();
		}
	}

	public Wifi_ReferenceRouteMap getWifiRefRouteMap()
	{
		return wifiRefRouteMapLoader.getMap();
	}

	public ApQuality1Table getApQuality1Table()
	{
		return apQuality1TableLoader.getApQuality1Table();
	}

	public ApExcludeTable getApExcludeTable()
	{
		return apExcludeTableLoader.getApExcludeTable();
	}

	public synchronized GpsRef getWifiGpsRef()
	{
		return wifiGpsRef;
	}

	public Beacon_ReferenceRouteMap getBeaconRefRouteMap()
	{
		return beaconRefRouteMapLoader.getMap();
	}

	public Beacon_Quality1Table getBeaconQuality1Table()
	{
		return beaconQuality1TableLoader.getApQuality1Table();
	}

	public synchronized GpsRef getBeaconGpsRef()
	{
		return beaconGpsRef;
	}
}
