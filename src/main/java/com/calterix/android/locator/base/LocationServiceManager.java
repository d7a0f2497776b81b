/*
 * Runs the locator's scanners and position threads as one process-wide singleton. init starts the
 * Wi-Fi, beacon and GPS scans as the ignore and use flags allow, and always starts the pressure
 * and orientation scans. It then starts the world, Wi-Fi, GPS and beacon calculation threads, the
 * location ID finder, the movement watcher and the broadcaster; exit stops them and clears
 * initDone so init can run again. switchToLocation stores a new active location ID and starts an
 * asynchronous bundle download, whose result arrives in notify and moves the bundle data provider
 * to the active location. The walk methods switch the providers between real scans and simulated
 * or server input.
 */
package com.calterix.android.locator.base;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.calterix.android.locator.beacon.Beacon_ActScanResultProvider;
import com.calterix.android.locator.beacon.Beacon_PositionCalcThread;
import com.calterix.android.locator.bundle.Bundle_Updater;
import com.calterix.android.locator.bundle.LocationServiceBundleDataProvider;
import com.calterix.android.locator.gps.Gps_ActScanResultProvider;
import com.calterix.android.locator.gps.Gps_PositionCalcThread;
import com.calterix.android.locator.interfaces.IGOinEventHandler;
import com.calterix.android.locator.orientation.Orientation_ActScanResultProvider;
import com.calterix.android.locator.pressure.Pressure_ActScanResultProvider;
import com.calterix.android.locator.walksimu.SimuWalk;
import com.calterix.android.locator.webservices.WebServiceRegionServices;
import com.calterix.android.locator.wifi.Wifi_ActScanResultProvider;
import com.calterix.android.locator.wifi.Wifi_PositionCalcThread;
import com.calterix.android.locator.world.World_Position;
import com.calterix.android.locator.world.World_PositionCalcThread;
import com.calterix.android.locator.world.World_PositionProvider;

import java.io.File;

public class LocationServiceManager implements IGOinEventHandler {

	/**
	 * Passive seconds below which isMoving reports movement; for example 19 seconds still counts
	 * as moving and 20 does not.
	 */
	public static final int MOVE_TIMEOUT = 20;

	/**
	 * SDK level read once in the constructor; beacon support needs JELLY_BEAN_MR2 (API 18) or
	 * later.
	 */
	private int apiLevel = 0;

	private boolean ignoreWIFI = false;
	private boolean useBLE = false;
	private boolean ignoreGPS;
	private boolean ignoreScreenOff;
	private boolean initDone;

	private String apiKey = "";

	/**
	 * Stays null below JELLY_BEAN_MR2, so every use in this class checks it for null first.
	 */
	private Beacon_ActScanResultProvider theBeaconActScanResultProvider = null;

	/**
	 * Directory handed to Bundle_Updater, so setRootDir has to be called before switchToLocation
	 * loads bundles.
	 */
	private File rootDir;

	/**
	 * Guards startWalkSimulation and stopServerWalk, so repeated calls of either do nothing.
	 */
	private boolean walkSimulationActive = false;

	/**
	 * Created on the first loadBundles and reused after that; this manager registers on it to
	 * receive the updater's results in notify.
	 */
	private GOinEvent resultEvent;

	private static LocationServiceManager instance;

	private final Wifi_ActScanResultProvider theWifiActScanResultProvider;
	private final Pressure_ActScanResultProvider thePressureActScanResultProvider;
	private final Orientation_ActScanResultProvider theOrientationActScanResultProvider;
	private final Gps_ActScanResultProvider theGpsActScanResultProvider;
	private final LocationServiceBundleDataProvider theLocationServiceBundleDataProvider;
	private final World_PositionProvider theWorldPositionProvider;
	private final Sensor_WatchMove theSensorWatchMove;

	/**
	 * Shared holder of the active location ID, which notify and switchToLocation both read.
	 */
	private GlobalDataLocator globData = GlobalDataLocator.getInstance();
	private LocationBroadcaster theLocationBroadcaster;

	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized LocationServiceManager getInstance() {
		if (instance == null) {
			instance = new LocationServiceManager();
		}
		return instance;
	}

	/**
	 * Only gathers the provider singletons and builds the movement watcher; nothing starts
	 * scanning until init.
	 */
	private LocationServiceManager() {
		initDone = false;
		apiLevel = android.os.Build.VERSION.SDK_INT;
		theWorldPositionProvider = World_PositionProvider.getInstance();
		theWifiActScanResultProvider = Wifi_ActScanResultProvider.getInstance();
		theLocationServiceBundleDataProvider = LocationServiceBundleDataProvider
				.getInstance();
		thePressureActScanResultProvider = Pressure_ActScanResultProvider
				.getInstance();
		theGpsActScanResultProvider = Gps_ActScanResultProvider.getInstance();
		theOrientationActScanResultProvider = Orientation_ActScanResultProvider
				.getInstance();

		if (apiLevel >= Build.VERSION_CODES.JELLY_BEAN_MR2) { // for BLE supported devices
			theBeaconActScanResultProvider = Beacon_ActScanResultProvider
					.getInstance();
		}

		theSensorWatchMove = new Sensor_WatchMove();

		Wifi_ActScanResultProvider.getInstance();

	}

	/**
	 * Requests the WifiRefMap and CALIBMAP_BLE_ANDROID bundles for the given location and returns
	 * at once; the updater reports back through notify.
	 */
	private void loadBundles(int activeLocationId) {
		if (resultEvent == null) {
			resultEvent = new GOinEvent();
		}
		resultEvent.register(this);

		Bundle_Updater bundle_Updater = new Bundle_Updater(resultEvent,
				rootDir);

		bundle_Updater.add("WifiRefMap", 1, activeLocationId);
		bundle_Updater.add("CALIBMAP_BLE_ANDROID", 1,
				activeLocationId);

		bundle_Updater.startAsync();
	}

	/**
	 * Does nothing before init or after exit, because the broadcaster only exists between them.
	 */
	public synchronized void setBroadcasterRefreshFlag() {
		if (theLocationBroadcaster != null) {
			theLocationBroadcaster.setRefreshFlag();
		}
	}

	@Override
	public void notify(Object sender, Object event) {

		// Only Bundle_Updater results are handled. Whatever event arrives, the provider switches
		// to the ID read from globData at that moment, which is the newest one if switchToLocation
		// ran again during the download.
		if (sender instanceof Bundle_Updater) {
			if (event instanceof String) {
				String result = (String) event;
				if (result.equalsIgnoreCase("done")) {
					theLocationServiceBundleDataProvider.switchToLocation(globData.getActiveLocationID());
				} else {
					theLocationServiceBundleDataProvider.switchToLocation(globData.getActiveLocationID());
				}
			} else {
				theLocationServiceBundleDataProvider.switchToLocation(globData.getActiveLocationID());
			}
		}
	}

	/**
	 * A second call before exit returns at once, so scans and threads are started only once per
	 * init/exit pair.
	 */
	public synchronized void init(Context context) {

		if (initDone) {
			return;
		}

		// exit sets the broadcaster to null, so each init after an exit builds a new one.
		if (theLocationBroadcaster == null) {
			theLocationBroadcaster = new LocationBroadcaster(context);
		}

		// Done before the scans start, because Sensor_WatchMove.start, triggerWifi and the walk
		// methods take the application context from this holder.
		AppContextHolder
				.getInstance()
				.init(context.getApplicationContext());

		if (!ignoreWIFI) {
			theWifiActScanResultProvider.startWifiScan(context);
			theWifiActScanResultProvider.switchToRealScan();
		}

		// A beacon scan needs both a provider, which exists only on API 18 or later, and useBLE.
		if (theBeaconActScanResultProvider != null && useBLE) {
			theBeaconActScanResultProvider.startBeaconScan();
		}

		thePressureActScanResultProvider.startPressureScan();
		thePressureActScanResultProvider.switchToSensorScan();

		if (!ignoreGPS) {
			theGpsActScanResultProvider.startGpsScan();
			theGpsActScanResultProvider.switchToGpsSignalScan();
		}

		theOrientationActScanResultProvider.startOrientationScan();
		theOrientationActScanResultProvider.switchToSensorScan();

		// The calculation threads start only after their providers have begun scanning.
		World_PositionCalcThread.getInstance().start();

		if (!ignoreWIFI) {
			Wifi_PositionCalcThread.getInstance().start();
		}

		if (!ignoreGPS) {
			Gps_PositionCalcThread.getInstance().start();
		}

		if (useBLE && apiLevel >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			Beacon_PositionCalcThread.getInstance().start();
		}

		LocationIDFinder.getInstance().start();

		theSensorWatchMove.start();
		theLocationBroadcaster.start();

		// Set last, so exit does nothing unless init ran to the end.
		initDone = true;
	}

	/**
	 * Returns without triggering when there is no application context, no PowerManager, or the
	 * screen is off and ignoreScreenOff is false. Otherwise it passes addbleTime to both the Wi-Fi
	 * and the GPS scan watchdogs.
	 */
	public synchronized void triggerWifi(int addbleTime) {
		Context appContext = AppContextHolder.getInstance()
				.getAppContext();
		if (appContext != null) {
			PowerManager pm = (PowerManager) appContext
					.getSystemService(Context.POWER_SERVICE);
			if (pm == null) {
				return;
			}
			boolean screenState = pm.isScreenOn();

			if (!screenState
					&& getIgnoreScreenOff() == false) {
				return;
			}
		}
		else
		{
			return;
		}

		theWifiActScanResultProvider
				.triggerScanWatchdog(addbleTime);

		theGpsActScanResultProvider.triggerScanWatchDog(addbleTime);
	}

	/**
	 * Does nothing unless init completed. The Wi-Fi scan is stopped whatever ignoreWIFI says,
	 * while the threads are stopped according to the flags.
	 */
	public synchronized void exit(Context context) {

		if (!initDone) {
			return;
		}

		if (theWifiActScanResultProvider != null) {
			theWifiActScanResultProvider.stopWifiScan(context);
		}

		LocationIDFinder.getInstance().stop();

		World_PositionCalcThread.getInstance().stop();

		if (!ignoreWIFI) {
			Wifi_PositionCalcThread.getInstance().stop();
		}
		if (!ignoreGPS) {
			Gps_PositionCalcThread.getInstance().stop();
		}

		if (useBLE) {
			Beacon_PositionCalcThread.getInstance().stop();
		}

		thePressureActScanResultProvider.stopPressureScan();
		theGpsActScanResultProvider.stopGpsScan();
		theOrientationActScanResultProvider.stopOrientationScan();

		theSensorWatchMove.stop();

		if (theLocationBroadcaster != null) {
			theLocationBroadcaster.stopRun();
			// Cleared so that setBroadcasterRefreshFlag does nothing after exit and the next init
			// creates a new broadcaster.
			theLocationBroadcaster = null;
		}

		if (theBeaconActScanResultProvider != null) {
			theBeaconActScanResultProvider.stopBeaconScan();
		}

		// Lets a later init start everything again.
		initDone = false;
	}

	public synchronized int getActiveLocationID() {
		return globData.getActiveLocationID();
	}

	public synchronized void switchToLocation(int newLocationID) {

		// Asking for the active ID reloads nothing; for example, with 5 active,
		// switchToLocation(5) returns at once, while switchToLocation(7) stores 7 and loads the
		// bundles for 7.
		if (globData.getActiveLocationID() == newLocationID) {
			return;
		}

		globData.setActiveLocationID(newLocationID);

		loadBundles(newLocationID);

	}

	/**
	 * Returns true at once if a simulation is already running. Wi-Fi moves to simulated input, and
	 * pressure, GPS and orientation move to server input, before the real Wi-Fi and beacon scans
	 * are stopped.
	 */
	public synchronized boolean startWalkSimulation() {
		if (walkSimulationActive) {
			return true;
		}

		walkSimulationActive = true;

		theWifiActScanResultProvider.switchToSimulation();
		thePressureActScanResultProvider.switchToServerScan();
		theGpsActScanResultProvider.switchToServerScan();
		theOrientationActScanResultProvider.switchToServerScan();

		AppContextHolder appContextHolder = AppContextHolder
				.getInstance();
		theWifiActScanResultProvider.stopWifiScan(appContextHolder.getAppContext());

		if (theBeaconActScanResultProvider != null) {
			theBeaconActScanResultProvider.switchToSimulation();
			theBeaconActScanResultProvider.stopBeaconScan();
		}
		return true;
	}

	/**
	 * Wi-Fi, pressure, orientation, GPS (unless ignored) and beacons return to real scans.
	 * Always returns true.
	 */
	public synchronized boolean stopServerWalk() {
		// Only undoes a running simulation; otherwise nothing changes. The real Wi-Fi scan
		// restarts with the application context taken from AppContextHolder.
		if (walkSimulationActive) {
			theWifiActScanResultProvider.switchToRealScan();
			thePressureActScanResultProvider.switchToSensorScan();
			theOrientationActScanResultProvider.switchToSensorScan();
			if (!ignoreGPS) {
				theGpsActScanResultProvider.switchToGpsSignalScan();
			}
			walkSimulationActive = false;

			AppContextHolder appContextHolder = AppContextHolder
					.getInstance();
			theWifiActScanResultProvider.startWifiScan(appContextHolder.getAppContext());

			if (theBeaconActScanResultProvider != null) {
				theBeaconActScanResultProvider.switchToRealScan();
				theBeaconActScanResultProvider.startBeaconScan();
			}
		}
		return true;
	}

	public boolean getUseBLE() {
		return useBLE;
	}

	public void setUseBLE(boolean useBLE) {
		this.useBLE = useBLE;
	}

	public boolean getIgnoreWIFI() {
		return ignoreWIFI;
	}

	public void setIgnoreWIFI(boolean ignoreWIFI) {
		this.ignoreWIFI = ignoreWIFI;
	}

	public boolean getIgnoreScreenOff() {
		return ignoreScreenOff;
	}

	public void setIgnoreScreenOff(boolean ignoreScreenOff) {
		this.ignoreScreenOff = ignoreScreenOff;
	}

	public boolean getIgnoreGPS() {
		return ignoreGPS;
	}

	public void setIgnoreGPS(boolean ignoreGPS) {
		this.ignoreGPS = ignoreGPS;
	}

	public void setRootDir(File rootDir) {
		this.rootDir = rootDir;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void startWebServiceGetBLEScanInterval() {
		// The stored scan interval is reset to -1 before the region web service is asked for it
		// with apiKey.
		GlobalDataLocator.getInstance().setScanIntervalInMsec(-1);
		WebServiceRegionServices webServiceGetCalibMap = new WebServiceRegionServices();
		webServiceGetCalibMap.getScanInterval(apiKey);
	}

	/**
	 * The Wi-Fi and pressure recordings are merged first and the GPS recording is merged into that
	 * result; the combined walk is returned as XML.
	 */
	public String createVirtualWalkFromRecorder() {
		SimuWalk simuWifiWalk = theWifiActScanResultProvider
				.createVirtualWifiWalkFromRecorder();

		SimuWalk simuBaroWalk = thePressureActScanResultProvider
				.createVirtualPressureWalkFromRecorder();
		SimuWalk simuGpsWalk = theGpsActScanResultProvider
				.createVirtualGpsWalkFromRecorder();
		SimuWalk simuWalk = SimuWalk.merge(simuWifiWalk, simuBaroWalk);
		simuWalk = SimuWalk.merge(simuWalk, simuGpsWalk);
		return simuWalk.toXML();
	}

	public boolean isMoving() {
		// With no accelerometer, passive time is -1, which is below MOVE_TIMEOUT, so this reports
		// true.
		return theSensorWatchMove.passiveTimeInSeconds() < MOVE_TIMEOUT;
	}

	public long getPassiveTimeInSeconds() {
		return theSensorWatchMove.passiveTimeInSeconds();
	}

	public World_Position getPosition() {
		return theWorldPositionProvider.getPosition();
	}
}
