/*
 * Describes the beacon measurements of one reference route: deserialize reads its UID and the MACs
 * of the beacons it contains, while the scans stay on disk until first requested. getScans loads
 * them on demand from a file named after the UID in the location's map directory, caches them and
 * marks the state as loaded. A failed load leaves the state at need-load, so the next call tries
 * again. Loading and the accessors are synchronized, so lazy loading and reads on one object do
 * not interleave.
 */
package com.calterix.android.locator.beacon;

import com.calterix.android.locator.base.Deserializer;
import com.calterix.android.locator.base.FileDirs;
import com.calterix.android.locator.base.MacAddress;
import com.calterix.android.locator.base.Serializer;
import com.calterix.android.locator.interfaces.ISerialize;
import com.calterix.android.locator.math.MathLocator;

import io.sentry.instrumentation.file.SentryFileInputStream;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;

/**Enthält für eine Refrenzroute alle Scans */

class Beacon_MeasureRef implements ISerialize
{
	public final int OBJ_HASH_ID = MathLocator.GetHash("BeaconMeasureRef");
	public final int OBJ_HASH_ID_FILE = MathLocator.GetHash("BeaconMeasureFile");
	
	public final short THIS_SERIALIZE_VERSION = 1;
	public final short THIS_FILE_SERIALIZE_VERSION = 1;
	
	/**
	 * The two values of fileSyncState; only a successful file read moves it from need-load to ok.
	 */
	private final int SYNC_STATE_OK = 0;  //scanlist is ok
	private final int SYNC_STATE_NEED_LOAD = 1; //scanlist must be loaded
	
	private UUID uid; //identify	                                        
	private MacAddress[] containingBeacons; //all beacons listed in files which can be received	                                        
	private final String mapDir;
	private final int locationID;
	private boolean nameAvailable  = false;
	
	private Beacon_Scan[] scanList; //scan list containing all listed data.
	private int fileSyncState = SYNC_STATE_NEED_LOAD;
	
	public Beacon_MeasureRef(String mapName,int locationID)
	{		                                        
		this.mapDir = mapName;
		this.locationID = locationID;
		
		this.fileSyncState = SYNC_STATE_NEED_LOAD;
		// Filled only by deserialize, and until then getContainingBeacons returns null.
		containingBeacons = null; //data from file
		this.scanList = null; //all scan results which can be received for the given route points
				                                        
	}

	

	private synchronized boolean deserializeFileData(Deserializer data)
	{                                        
		try 
		{
			// The file carries its own tag, different from the route header tag, so a header
			// stream cannot be read as a scan file.
			if ( !data.readAndTestObjectHashID(OBJ_HASH_ID_FILE) )
				return false;
			
			short version =  data.readVersion();
			
			int arraylen = data.readCount();		
			Beacon_Scan[] arr = null;
			// A count of zero leaves the array null, so getScans then returns null even though the
			// file loaded.
			if (arraylen > 0)
				arr = new Beacon_Scan[arraylen];
			
			for (int i=0;i<arraylen;i++)
			{
				Beacon_Scan scan = new Beacon_Scan();
				scan.deserialize(data);
				arr[i] = scan;
			}
			this.scanList = arr;
			this.fileSyncState = SYNC_STATE_OK;
			return true;
		
		} catch (IOException e)
		{
			return false;
		}
	}
	
	/**
	 * Returns null when the file is missing or cannot be opened; load closes the stream.
	 */
	private static Deserializer getDeserializer(UUID uid,String mapDir,int locationID)
	{
		// The path is the location directory, then the map directory name, then
		// Measure_bt_<uid>.dat.
		File basedir = FileDirs.getInstance().getLocationDir(locationID);
		File refDir = new File(basedir,mapDir);
		
		String fileName = getMeasureFileName(uid);
		
		File BeaconScanFile = new File(refDir,fileName);
		if (!BeaconScanFile.exists())
			return null; //**************** exit
			
		FileInputStream is;
		try
		{
			is = SentryFileInputStream.Factory.create(new FileInputStream(BeaconScanFile),BeaconScanFile);			
			return new Deserializer(new DataInputStream(is));
		} catch (FileNotFoundException e) 
		{
			return null;			
		}		
	}
	
	public static String getMeasureFileName(UUID uid)
	{
		return "Measure_bt_" + uid.toString() + ".dat";
	}

	/**Lädt alle Scan-Versuche der Route aus einer serialisierten Datei*/
	private synchronized boolean load(int locationID)
	{                                        
		// uid is set only by deserialize, which must therefore run before loading or getFileName.
		Deserializer data = getDeserializer(this.uid,this.mapDir,locationID);
				
		if (data==null)			
			return false;
		
		boolean loaded = deserializeFileData(data);
		// Closed whether or not deserialization succeeded.
		data.close();
		if ( loaded )
		{
			this.fileSyncState = SYNC_STATE_OK;
			return true;
		}
		else
			return false;
	}

	@Override
	public synchronized boolean deserialize(Deserializer data)
	{                                        
		try 
		{
			if ( !data.readAndTestObjectHashID(OBJ_HASH_ID) )
				return false;
			
			// Read to move past the version field; only version 1 exists for this type.
			short version =  data.readVersion();		
			this.uid = data.readUUID();		
			
			int count = data.readCount();
			
			if (count > 0)
			{			
				this.containingBeacons = new MacAddress[count];
				for (int i=0;i<count;i++)
				{
					MacAddress beaconname = new MacAddress();
					beaconname.deserialize(data);
					this.containingBeacons[i] = beaconname;
				}
			}
			else
				this.containingBeacons = new MacAddress[0]; //leeres feld
			
			return true;
		} catch (IOException e) {
		}
		return false;
	}

	public synchronized Beacon_Scan[] getScans()
	{                                        
		if (this.fileSyncState != SYNC_STATE_NEED_LOAD)
		{
			return this.scanList;
		}			
		else
		{
			// Loads using the locationID given at construction.
			if (load(locationID))
			{
				return this.scanList; 
			}
			else
				return null; //file not load able
		}		
	}

	public synchronized MacAddress[] getContainingBeacons()
	{                                        
		return this.containingBeacons;
	}

	public String getFileName()
	{
		return getMeasureFileName(this.uid);
	}
	
	@Override
	public synchronized short getSerializeVersion()
	{                                            
		return THIS_SERIALIZE_VERSION;
	}
	
	public synchronized UUID getUID()
	{                                        
		return this.uid;
	}

	public synchronized boolean isLoaded()
	{                                        
		return this.fileSyncState == SYNC_STATE_OK;
	}
	
	public boolean isNameAvailable()
	{
		return nameAvailable;
	}

	

	@Override
	public synchronized boolean serialize(Serializer data)
	
	{                                        
		return true;
	}

}
