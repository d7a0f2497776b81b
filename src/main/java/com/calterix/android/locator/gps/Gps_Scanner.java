package com.calterix.android.locator.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;

import com.calterix.android.locator.base.AppContextHolder;
import com.calterix.android.locator.base.GlobalDataLocator;
import com.calterix.android.locator.base.LocationServiceManager;
import com.calterix.android.locator.math.Pos2D;
import com.calterix.android.locator.walksimu.Gps_WalkItem;
import com.calterix.android.locator.walksimu.SimuWalk;

import java.util.Date;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * 
 * Provides GPS and network location updates
 * 
 **/
class Gps_Scanner {

	/**
	 * Number of watchdog ticks, about one second each, before scanning stops unless
	 * triggerScanWatchdog resets the count.
	 */
	private static final int MAX_ALIVE = 5;
	private final int MAX_RECORDER_COUNT = 100; // Limited number of Gps_Scans that shall be stored in the recorder (Note: This could take too much storage usage, if the number is too high..)
	private Gps_ActScanResultProvider theGpsActScanResultProvider;
	private int aliveCount = MAX_ALIVE; //Time-out counter for inactivity, so that Gps scanning is automatically stopped after the time
	private Pos2D position = null;
	private int tactID = 0;
	private MyLocationListener locationListenerGps;
	private MyLocationListener locationListenerNetwork;
	private LocationManager locationManager;
	private TreeMap<Long, Location> recorder = new TreeMap<Long, Location>(); // store the current Gps_Scan GPS data here, for re-playing them later
	
	private boolean running = false;
	private HandlerThread handlerThread;
	
	private Timer watchDogTimer; // Watchdog for handling the inactivity of the app and decrementing the timeout counter
	
	public Gps_Scanner(Gps_ActScanResultProvider theGpsActScanResultProvider_aValue) {
		this.theGpsActScanResultProvider = theGpsActScanResultProvider_aValue;

		// Start the timer
		if( GlobalDataLocator.getInstance().isDebug() == true){
			this.watchDogTimer = new Timer("Timer DecGpsScanAlive");
		}else{
			this.watchDogTimer = new Timer();
		}
		// First tick after 5 s, then one every second.
		watchDogTimer.schedule(new TimerTask(){public void run(){decrementAlive();};},5000,1000 );
		
		// Location callbacks are delivered on this thread's looper, not the main thread.
		this.handlerThread = new HandlerThread("");  
		this.handlerThread.start(); 
	}
	
	/**
	 * Decrement the time-out counter to stop inactive scanning.
	 * Automatically stop the scanner, once the app does nothing for some time.
	 * @return the remaining alive count
	 **/
	private synchronized int decrementAlive() {
		if (this.aliveCount > 0) { //If time-out countdown is not finished yet, then decrease the timer
			this.aliveCount--;
		}
		// Scanning runs only while alive time remains and the device is moving; otherwise it is
		// stopped on every tick.
		if ( this.aliveCount >= 1 &&
				LocationServiceManager.getInstance().isMoving() == true ) {

			boolean ignoreGPS = LocationServiceManager.getInstance().getIgnoreGPS();
			// GPS is started again only if it is not running and is not set to be ignored.
			if(this.running == false && ignoreGPS == false){
				// start Scan		
				this.startGpsScan();
			}
		} else { 
			stopGpsScan();
		}

		return this.aliveCount;
	}
	
	/**
	 * 
	 * Receives location updates, forwards them to the scan result provider
	 * and stores them in the recorder (length limited to MAX_RECORDER_COUNT)
	 * 
	 **/
	public class MyLocationListener implements LocationListener {
		
		private boolean isGpsEnabled = false;
				
		@Override
		public void onLocationChanged(Location location) { //Handle new location data
			if (theGpsActScanResultProvider == null) {
				return;
			}

			// The provider may drop the fix, depending on the active source and the running state.
			theGpsActScanResultProvider.setRealScan(location);

			tactID++;
			Long timestamp = new Date().getTime();
			
			// The recorder is keyed by receive time in milliseconds, so two fixes within the same
			// millisecond replace each other.
			if(recorder!=null){
				synchronized(Gps_Scanner.this){
				//Add new Gps_Scan entry to the Recorder for storing the current GPS data
				recorder.put(timestamp, location); 
				
				// Check if Recorder is full
				if (recorder.size() > MAX_RECORDER_COUNT) { 
					//Recorder is full, so remove the oldest entry
					recorder.remove(recorder.firstKey());
				}
				}
			}
		}
		
		@Override
		public void onProviderDisabled(String provider) {
			this.isGpsEnabled = false;
				
		}
		
		@Override
		public void onProviderEnabled(String provider) {
			this.isGpsEnabled = true;
			
		}
		
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Integer.toString(status);
		}
		
	}

	/**
	 * Create a virtual walk from LocationRecorder (containing the Gps_Scan entries)
	 **/
	public synchronized SimuWalk createVirtualWalkFromRecorder() {
		SimuWalk virtualWalk = new SimuWalk();
		if (this.recorder != null) {
			//Go through all Gps_Scans in the recorder
			Iterator<Long> itGpsPositionRecorder = this.recorder.keySet().iterator(); 
			while (itGpsPositionRecorder.hasNext()) {
				Long key = itGpsPositionRecorder.next();
				virtualWalk.add(new Gps_WalkItem(this.recorder.get(key))); //Add current Gps_Scan entry to the virtual walk
			}
		}
		return virtualWalk;
	}
	
	public synchronized void startGpsScan() {
		Context appContext = AppContextHolder.getInstance().getAppContext();
		if (this.locationManager == null) {
			this.locationManager = (LocationManager)appContext.getSystemService(Context.LOCATION_SERVICE);
		}
		// The location manager is fetched first, so a null result ends the call here without
		// registering listeners.
		if(this.running==true|| this.locationManager==null){  // don't start twice
			return;
		}
		if (this.locationListenerGps == null) {
			this.locationListenerGps = new MyLocationListener();
		}
		if (this.locationListenerNetwork == null) {
			this.locationListenerNetwork = new MyLocationListener();
		}
		
		try{
			Looper looper = handlerThread.getLooper();
			// Register the listener with  Location Manager to receive location updates 
			// Use min. time and min. distance = 0 for getting latest location data when changed
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,	0,		0, this.locationListenerGps, looper);	
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,	0,		0, this.locationListenerNetwork, looper);
			// Set only when both registrations succeed; if one fails, running stays false and a
			// later call retries.
			this.running = true;
			
		}catch (Exception e){
			String msg = e.getMessage();
		}
	}
	
	public synchronized void stopGpsScan() {
		// Listeners are removed only when scanning is running; the state is then cleared in every
		// case so the next start makes new listeners.
		if(this.running==true && this.locationManager!=null){
			
			if (this.locationListenerGps == null) {	
				this.locationListenerGps = new MyLocationListener();
			}
			// Remove us from the listener list:
			locationManager.removeUpdates(this.locationListenerGps);
			
			if (this.locationListenerNetwork==null){
				this.locationListenerNetwork = new MyLocationListener();
			}
			locationManager.removeUpdates(this.locationListenerNetwork);
		}
		
		this.running = false;
		this.locationListenerGps = null;
		this.locationListenerNetwork = null;

	}
	
	public synchronized void triggerScanWatchdog(int aliveCount){
		// Sets the remaining alive ticks; the watchdog counts down from this value.
		this.aliveCount = aliveCount;
	}
	
	public Pos2D getPosition() {
		return this.position;
	}
	
	public synchronized int getTactID() {
		return this.tactID;
	}
	
	public synchronized boolean isRunning(){
		return this.running;
	}

}
