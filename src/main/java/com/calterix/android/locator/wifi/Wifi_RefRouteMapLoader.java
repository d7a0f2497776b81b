package com.calterix.android.locator.wifi;

import com.calterix.android.locator.base.Deserializer;
import com.calterix.android.locator.base.FileDirs;
import com.calterix.android.locator.base.RefMapLoader;

import java.io.File;

/** 
 *  this class loads the needed wifi maps referencefiles 
 *  load states: 1 = not loaded / dir empty, 2 = loading, 3 = loaded
 */
public class Wifi_RefRouteMapLoader extends RefMapLoader
{

	private final boolean USE_WIFI_POSITION =true;
	private int pendingLocation=0;
	
	private Wifi_ReferenceRouteMap map=null;
	public Wifi_RefRouteMapLoader(String mapDirName)
	{
		super(mapDirName);
	}
	
	//load File with the given locationId. 
	//return true if the this ID could be load otherwise false
	private boolean startLoad(int locationId)
	{
		try
		{
			  File locDir = FileDirs.getInstance().getLocationDir(locationId); 	  
			 
			  File mapDir = new File(locDir, this.mapDirName);
			  File serFile = new File(mapDir, "WifiMap.dat");
			  Deserializer ds = new Deserializer(serFile);
			
			  if (ds.isInitOk())
			  {
				  // The map is built and deserialized before state 3 is set, so getMap never
				  // returns a half-built map.
				  Wifi_ReferenceRouteMap loadedMap = new Wifi_ReferenceRouteMap(this.mapDirName, locationId);
				  loadedMap.deserialize(ds);
				  ds.close();
				  //init the macAdr last route helper
				  loadedMap.createMacAdrRouteHelper();
				  synchronized (this)
				  {
				  this.map = loadedMap;
				  //map loaded
				  this.loadState = 3;
	
				  //check if there is a pending Request
				  if (this.pendingLocation > 0)
				  {
					  //we have the last requested map, 
					  //and start directly a new map load Thread
					  LoaderThread thread = new LoaderThread(this.pendingLocation);	
					  thread.start();
					  this.pendingLocation = 0;
					  this.loadState = 2;
				  }	  
				  return true;
				  }
			  }
	
			  // Reached only when init failed; a load that succeeded returned above after closing
			  // the stream.
			  ds.close();
		}
		catch (Exception ex)
		{

		}
		
		synchronized (this)
		{
		// Map cannot be loaded
		this.map=null;
		// Any exception or a missing file lands here; state 1 lets the next loadMap try again.
		this.loadState = 1;
		}
		return false;
	}
	
	
	/**
	 * returns the loaded Wifi reference map if the loading has finished.
	 * @return returns the map or null if the map is not loaded so far
	 */
	public synchronized Wifi_ReferenceRouteMap getMap()
	{

		Wifi_ReferenceRouteMap mapLoadded = null;
		// Only state 3 hands out the map; while another location loads, the caller gets null, not
		// the old map.
		switch (this.loadState)
		{
			case 1:
				//Dir or File is or was empty, return null
				mapLoadded= null;
				break;  
			case 2:
				//Map is in Loading process, return null
				mapLoadded= null;
				break;  
			case 3:
				//Map is now loaded
				mapLoadded = this.map;
				break;
			default:
				break;	 
		}
		
		return mapLoadded;
	}
	 
	
	/**
	 * Loads the Map with the given locationID into the Memory in 
	 * Background
	 * @param locationId LocationID of the map to load
	 */
	public synchronized void loadMap(int locationId)
	{
		// this.locationId is defined in RefMapLoader and is not assigned in the code shown, so
		// this same-ID branch depends on the base class.
		if (this.locationId == locationId)
		{
			//same Id like allready Loaded, only start if not already loading
			if (this.loadState == 1)
			{
				LoaderThread thread = new LoaderThread(locationId);	
				thread.start();
				this.loadState = 2;
			}
			//state loaded must handled by getMap()
		}
		else//new MapId loading request
		{
			switch (this.loadState)
			{
			
				case 1:
				{
					//we can directly start a new Loading process
					LoaderThread thread = new LoaderThread(locationId);
					thread.start(); 
					this.loadState = 2;
					break;  
				}
				case 2:
				{
					//there is an old Map in loading progress
					//we cant stop it immediate, we have to wait what's last.
					//set the pending Request, that duplicate pending Request are ignored
					this.pendingLocation = locationId;
					break;
				}
				case 3:
				{
					//Map was already Loaded, but the new Request
					//is of another MapId.
					if (USE_WIFI_POSITION)
					{	
						
						LoaderThread thread = new LoaderThread(locationId);
						thread.start();
						this.loadState = 2;
					}
					else
					{
						//set the pending Request, that duplicate pending Request are ignored
						this.pendingLocation = locationId;
					}
					break;
				}
				default:
					break;
			}
		}
				 
	}
	
	public class LoaderThread extends Thread
	{
		public int locationId;
		 
		public LoaderThread(int locationId)
		{
			super("RefMapRouteLoaderThread");
			this.locationId = locationId; 
		}
		 
		public void run()
		{
			Wifi_RefRouteMapLoader.this.startLoad(this.locationId);
		}
	}

	


}
