/*
 * Loads the AP exclude table of a location from "ApExcludeTable.dat" in that location's map
 * directory, on a background LoaderThread. loadState, inherited from RefMapLoader, moves between 1
 * (not loaded), 2 (loading) and 3 (loaded). loadMap starts a thread unless a load is already
 * running, in which case the location is parked in pendingLocation. startLoad starts the parked
 * location only after the current load succeeds. The getter hands out the table only in state 3.
 */
package com.calterix.android.locator.wifi;

import com.calterix.android.locator.base.Deserializer;
import com.calterix.android.locator.base.FileDirs;
import com.calterix.android.locator.base.RefMapLoader;

import java.io.File;

public class Wifi_ApExludeTableLoader extends RefMapLoader {
	
	/**
	 * 0 means no waiting request, and only values above 0 are started after a load.
	 */
	private int pendingLocation = -1;
	private ApExcludeTable apExcludeTable = null;


	public Wifi_ApExludeTableLoader( String mapDirName ) {
		super( mapDirName );

		pendingLocation = 0;
		apExcludeTable = null;
	}
	
	
	/**
	 * sets the load-state and start load
	 */
	public synchronized void loadMap(int locationId) {
		
		// For the same location a new thread starts only from state 1; a running or finished load
		// is left alone.
		if( this.locationId == locationId ) {
			if( loadState == 1 ) {	//not loaded
				LoaderThread loaderThread = new LoaderThread(locationId);
				loaderThread.start();
			
				loadState = 2;
			}
		}
		else {
			switch( loadState ) {
			case 2:	//is loading
				// A later request overwrites an earlier waiting one, so only the newest waiting
				// location is loaded.
				pendingLocation = locationId;
				break;
			case 3:	//loaded
				LoaderThread loaderThread = new LoaderThread(locationId);
				loaderThread.start();
			
				loadState = 2;
				break;
			case 1:	//not loaded
				loaderThread = new LoaderThread(locationId);
				loaderThread.start();
			
				loadState = 2;
				break;
			}
		}
	}

	/**
	 * tries to load the exclude table from file
	 */
	private synchronized boolean startLoad(int locationId) {
		
		// Runs on the loader thread and holds this object's lock during the whole file read, so
		// loadMap and the getter wait until it finishes.
		try
		{
			File locationDir = FileDirs.getInstance().getLocationDir(locationId);
			File mapRootDir = new File( locationDir, mapDirName );

			File file;

	
			file = new File( mapRootDir, "ApExcludeTable.dat" );

			Deserializer theDeserializer = new Deserializer( file );
			if( theDeserializer.isInitOk() ) {

				apExcludeTable = new ApExcludeTable();
				apExcludeTable.deserialize( theDeserializer );
				theDeserializer.close();
				
				loadState = 3;
				
				// The waiting load is chained only on success; after a failure the parked location
				// stays stored and no thread is started.
				if( pendingLocation > 0 ) {	//load command during loading arrived
					LoaderThread loaderThread = new LoaderThread(pendingLocation);
					loaderThread.start();
					pendingLocation = 0;
					
					loadState = 2;
				}

				
				return true;
			}
			else {
				theDeserializer.close();
			}

		}
		catch (Exception e) {
			e.getMessage();
		}
		
		// A missing or unreadable file, or an exception while reading, leaves state 1, so the next
		// loadMap for the same location tries again.
		apExcludeTable = null;
		loadState = 1;

		return false;
	}
	


	//
	//getter:
	public synchronized ApExcludeTable getApExcludeTable() {
		// While a reload is running this returns null, even though the table from the previous
		// load is still held.
		switch( loadState ) {
		case 1:	//not loaded
			return null;
		case 2:	//is loading
			return null;
		case 3:	//loaded
			return apExcludeTable;
		}
		return null;
	}
	
	
	//
	//the thread: 
	public class LoaderThread extends Thread {
		public int locationId;
		
		public LoaderThread( int locationId ) {
			super("ApExcludeTableLoaderThread");
			this.locationId = locationId;
		}

		@Override
		public void run() {
			// startLoad is a synchronized method of the outer loader, so the thread takes the
			// loader's lock, not its own.
			startLoad( locationId );	//is synchronize and does locks!
		}
		
	}



}
