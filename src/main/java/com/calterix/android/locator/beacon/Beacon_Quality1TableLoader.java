/*
 * Loads the beacon quality table for a location on a background thread. It tracks a load state
 * inherited from RefMapLoader (1 not loaded, 2 loading, 3 ready) and one pending location. loadMap
 * starts a LoaderThread or, while a load is running, records the requested location. startLoad
 * reads BeaconQuality1Table.dat from the location's map directory and, on success, starts the
 * pending load if there is one. getApQuality1Table hands out the table only in state 3.
 */
package com.calterix.android.locator.beacon;

import com.calterix.android.locator.base.Deserializer;
import com.calterix.android.locator.base.FileDirs;
import com.calterix.android.locator.base.RefMapLoader;

import java.io.File;

public class Beacon_Quality1TableLoader extends RefMapLoader {

	
	/**
	 * 0 means none pending. A later request during the same load overwrites an earlier one, so
	 * only the last is loaded.
	 */
	private int pendingLocation = 0;
	private Beacon_Quality1Table beaconQuality1Table = null;

	public Beacon_Quality1TableLoader(String mapDirName) {
		super(mapDirName);
		
	}

	
	

	/**
	 * Called from a LoaderThread and synchronized on the loader, so loadMap and getApQuality1Table
	 * wait until the whole read has finished.
	 */
	private synchronized boolean startLoad(int newLocationId){
		boolean bRes = false;
		
		try {
			File f = FileDirs.getInstance().getLocationDir(newLocationId);
			File f2 = new File(f, this.mapDirName);
			
			// Path: the location directory, then mapDirName, then BeaconQuality1Table.dat.
			File openFile = new File(f2, "BeaconQuality1Table.dat");
			Deserializer fm = new Deserializer(openFile);
			if (fm.isInitOk()){
				this.beaconQuality1Table = new Beacon_Quality1Table();
				// A failed deserialize leaves the loader in state 1 with no table.
				boolean deserializeOk = this.beaconQuality1Table.deserialize(fm);
				fm.close();
				fm = null;
				if (!deserializeOk){
					this.beaconQuality1Table = null;
					// not loaded
					this.loadState = 1;
					return false;
				}
				
				// loaded and ready
				this.loadState = 3;
				
				// A location requested during this load starts next, and the state goes back to 2,
				// so getApQuality1Table yields null until that load ends, even though a table was
				// just read.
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
			String msg = ex.getMessage();
		}
		
		// Any failure, an unopenable file or an exception, clears the table and sets state 1, so
		// the next loadMap starts over.
		if (!bRes){
			this.beaconQuality1Table = null;
			// not loaded
			this.loadState = 1;
		}

		return bRes;
	}
	
	
	
	/**
	 * null in states 1 and 2 and for any other value; the table only once loaded.
	 */
	public synchronized Beacon_Quality1Table getApQuality1Table(){
		switch (this.loadState){
		case 1:
			return null;
		case 2:
			return null;
		case 3:
			return this.beaconQuality1Table;
		default:
			return null;
		}
		
	}

	/**
	 * For the same location a load is restarted only in state 1; a running or finished load is
	 * left alone. For another location states 1 and 3 start at once, state 2 records it as
	 * pending, and any other state starts nothing.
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
	 * Each thread calls startLoad once for its location and then ends.
	 */
	public class LoaderThread extends Thread{
		public LoaderThread(int newLocationId){
			super("BeaconQuality1TableLoaderThread");
			this.locationId = newLocationId;
		}

		public int locationId = 0;
		
		@Override
		public void run() {
			startLoad(this.locationId);
		}
		
	}

}
