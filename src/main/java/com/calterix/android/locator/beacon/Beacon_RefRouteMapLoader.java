/*
 * Loads the beacon reference route map of a location on a background thread, using the same state
 * handling as the quality table loader (1 not loaded, 2 loading, 3 ready) with one pending
 * location. startLoad reads BeaconMap.dat from the location's map directory and builds the map's
 * MAC address route helper before marking it ready. A location requested during the load is
 * started right after. getMap returns the map only in state 3.
 */
package com.calterix.android.locator.beacon;

import com.calterix.android.locator.base.Deserializer;
import com.calterix.android.locator.base.FileDirs;
import com.calterix.android.locator.base.RefMapLoader;

import java.io.File;

public class Beacon_RefRouteMapLoader extends RefMapLoader {
	/**
	 * steuert den Einsatz der Beacon-Position
	 */
	private final boolean USE_BEACON_POSITION = true;
	
	
	/**
	 * 0 means none pending; a newer request during a load overwrites an older one.
	 */
	private int pendingLocation = 0;
	private Beacon_ReferenceRouteMap map = null;

	public Beacon_RefRouteMapLoader(String mapDirName) {
		super(mapDirName);
		
	}
	
	

	/**
	 * Runs on a LoaderThread and holds the loader's lock for the whole read, so getMap and loadMap
	 * wait until it ends.
	 */
	private synchronized boolean startLoad(int newLocationId){
		boolean bRes = false;
		
		try {
			File f = FileDirs.getInstance().getLocationDir(newLocationId);
			File f2 = new File(f, this.mapDirName);
			boolean bExists = f2.exists();
			
			File openFile = new File(f2, "BeaconMap.dat");
			
			Deserializer fm = new Deserializer(openFile);
			if (fm.isInitOk()){
				// The new map is stored in the field before reading, but getMap hands it out only
				// in state 3.
				map = new Beacon_ReferenceRouteMap(this.mapDirName, newLocationId);
				// A failed read aborts the load; the map is then not published.
				boolean bLoaded = map.deserialize(fm);
				fm.close();
				fm = null;
				// A failed read throws, so the catch below sends it down the common failure path:
				// map cleared and state 1.
				if (!bLoaded){
					throw new Exception("Fehler laden RefRouteMap");
				}
				// Built after a successful read and before state 3, so no caller of getMap gets
				// the map without its route helper.
				map.createMacAdrRouteHelper();   // MacAdress-Routes-Map in beaconRefRouteMap bilden, damit in position-Finder spaeter gefiltert werden kann
				
				// loaded and ready
				this.loadState = 3;
				
				// A pending location starts loading now and the state goes back to 2, so getMap
				// returns null until that load ends.
				if (this.pendingLocation > 0){
					LoaderThread loadThread = new LoaderThread(pendingLocation);
					loadThread.start();
					this.pendingLocation = 0;
					// is loading
					this.loadState = 2;

				}
				bRes = true;
			}
			else{
				fm.close();
				
				fm = null;
			}
			
		}
		catch (Exception ex){
			// The message is not logged; the exception only leads to the failure handling below.
			String msg = "Fehler laden RefRouteMap";
		}
		
		// Sets state 1 on every failure, so a later loadMap call for the same location retries.
		if (!bRes){
			this.map = null;
			// not loaded
			this.loadState = 1;
		}

		return bRes;
	}
	
	
	
	/**
	 * null in states 1 and 2 and for any other value; the map only in state 3.
	 */
	public synchronized Beacon_ReferenceRouteMap getMap(){
		switch (this.loadState){
		case 1:
			return null;
		case 2:
			return null;
		case 3:
			return this.map;
		default:
			return null;
		}
		
	}

	/**
	 * For the same location a load is started only in state 1. For another location states 1 and 3
	 * start at once, state 2 records the pending location, and any other state starts nothing.
	 */
	public synchronized void loadMap(int newLocationId){
		if (this.locationId == newLocationId){
			if (this.loadState == 1){
				LoaderThread loadThread = new LoaderThread(newLocationId);
				loadThread.start();
				this.loadState = 2;
			}
			
			return;
		}
		
		switch (this.loadState){
		case 1:
			LoaderThread loadThread = new LoaderThread(newLocationId);
			loadThread.start();
			this.loadState = 2;
			break;
		case 2:
			this.pendingLocation = newLocationId;
			break;
		case 3:
			loadThread = loadThread = new LoaderThread(newLocationId);
			loadThread.start();
			this.loadState = 2;
		}
		
	}
	
	

	/**
	 * Each thread runs startLoad once for its location and then ends.
	 */
	public class LoaderThread extends Thread{
		public LoaderThread(int newLocationId){
			super("RefMapRouteLoaderThread");
			this.locationId = newLocationId;
		}

		public int locationId = 0;
		
		@Override
		public void run() {
			startLoad(this.locationId);
		}
		
	}

}
