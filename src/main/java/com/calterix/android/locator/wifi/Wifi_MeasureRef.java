/*
 * Holds one reference measurement. deserialize reads its UID and the MAC list of the APs it
 * contains from the map data. The scans and an SSID-hash table come lazily from a separate file
 * named after the UID in the location's map directory. getScans reads that file on first use while
 * fileSyncState is SYNC_STATE_NEED_LOAD, and returns the cached array after a successful read.
 * expandSSID then writes the real SSID text into each AP by looking up its SSID hash. When the
 * static reduceAreaRefMeasure flag is set and the map directory is "WifiReferenceAreaMap", both
 * the AP list and the scan list are replaced by empty arrays after reading.
 */
package com.calterix.android.locator.wifi;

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
import java.util.TreeMap;
import java.util.UUID;

class Wifi_MeasureRef implements ISerialize {

	/**
	 * Hash IDs that must open the object record and the measurement file; a mismatch makes the
	 * read fail.
	 */
	public final int OBJ_HASH_ID = MathLocator.GetHash("WifiMeasureRef");
	public final int OBJ_HASH_ID_FILE = MathLocator.GetHash("WifiMeasureFile");
	public final short THIS_SERIALIZE_VERSION = 1;
	public final short THIS_FILE_SERIALIZE_VERSION = 1;
	
	/**
	 * Static, so it affects every instance; it is checked while reading and must be set before
	 * loading.
	 */
	public static boolean reduceAreaRefMeasure = false;
	
	private final String mapDir;
	private final int locationID;
	/**
	 * Starts as NEED_LOAD and turns OK only after the measurement file has been read successfully.
	 */
	private int fileSyncState;
	
	private UUID uid;
	private MacAddress[] containingAPs;
	
	/**
	 * true after expandSSID() has filled in the SSIDs from hashToSsid
	 */
	private boolean ssidAvailable = false;
	
	
	private Wifi_Scan[] scanList;
	
	/**
	 * Maps an SSID hash to its text, read from the measurement file; it stays null until that file
	 * is loaded.
	 */
	private TreeMap<Integer, String> hashToSsid;
	

	//states mainly for fileSyncState
	private final int SYNC_STATE_OK = 0;
	private final int SYNC_STATE_NEED_LOAD = 1;
	
	
	/**
	 * 
	 * @param mapDir name of the map directory
	 * @param locationID
	 */
	public Wifi_MeasureRef(String mapDir, int locationID) {
		this.mapDir = mapDir;
		this.locationID = locationID;
		
		this.fileSyncState = SYNC_STATE_NEED_LOAD;
		
		containingAPs = null;
		scanList = null;
		hashToSsid = null;
	}


	private synchronized boolean deserializeFileData( Deserializer deserializer ) {
		
		Wifi_Scan[] scans = null;
		// Results are built in locals and assigned only after the whole file has been read, so an
		// IOException partway leaves the fields unchanged.
		TreeMap<Integer, String> hashToSsidMap = new TreeMap<Integer, String>();
		
		try {
			// keeps the IOException handler valid
			if (false) {
				throw (IOException) null;
			}
			// File layout: hash ID, version, a count of (int hash, unicode string) pairs, then a
			// count of serialized scans.
			if( deserializer.readAndTestObjectHashID( OBJ_HASH_ID_FILE ) ) {
				deserializer.readVersion();
				
				//read the SSID list:
				//---------------------------------------------------------------------
				int hashToSsidCount = deserializer.readCount();
				int tmpHash;
				String tmpSsid;
				for( int i = 0; i < hashToSsidCount; i++ ) {
					tmpHash = deserializer.readInt();
					tmpSsid = deserializer.readUnicodeString();
					
					hashToSsidMap.put( tmpHash, tmpSsid );
				}
				
				
				//read the scan list:
				//---------------------------------------------------------------------
				int scanCount = deserializer.readCount();
				// With zero scans the array stays null, so scanList becomes null and getScans
				// returns null even though the state is OK.
				if( scanCount > 0 )
					scans = new Wifi_Scan[scanCount];
				
				for( int i = 0; i < scanCount; i++ ) {
					
					Wifi_Scan scan = new Wifi_Scan();
					scan.deserialize( deserializer );
					
					scans[i] = scan;
				}
				
				this.scanList = scans;
				this.hashToSsid = hashToSsidMap;
				// For a reduced area map the scans are still read in full and only then replaced
				// by an empty array.
				if( reduceAreaRefMeasure && this.mapDir.equalsIgnoreCase("WifiReferenceAreaMap")) {
					this.scanList = new Wifi_Scan[0];
				}
				
				this.fileSyncState = SYNC_STATE_OK;
				
				return true;
			}
			
			//wrong file content!
			return false;
			
		}
		catch (IOException e) {
			return false;
		}
	}

	
	
	/**
	 * Returns null when the file is missing, so a missing measurement is not an error; load closes
	 * the stream.
	 */
	private static Deserializer getDeserializer( UUID refPointUid, String mapDirName, int locationId ) {
		File locationDir = FileDirs.getInstance().getLocationDir(locationId);
		File wifiDir = new File(locationDir, mapDirName);
		
		String fileName = getMeasureFileName( refPointUid );
		
		File file = new File( wifiDir, fileName );
		
		// A missing file gives null, so load returns false and the state stays NEED_LOAD; every
		// later getScans tries again.
		if( !file.exists() )
			return null;
		

		FileInputStream is; 
		try {
			is = new FileInputStream( file );

			//wrap the stream for Sentry file instrumentation
			is = SentryFileInputStream.Factory.create(is, file);
		}
		catch (FileNotFoundException e) {
			return null;
		}
		
		DataInputStream dis = new DataInputStream( is );
		
		return new Deserializer(dis);
	}
	
	/**
	 * 
	 * @param uid
	 * @return String the needed filename
	 */
	public static String getMeasureFileName( UUID uid ) {
		// Builds "Measure_" followed by the UUID's standard text form and ".dat".
		StringBuilder strBuild = new StringBuilder( "Measure_" );
		strBuild.append( uid.toString() );
		strBuild.append( ".dat" );
		
		return strBuild.toString();
	}

	private synchronized boolean load( int locationId ) {
		
		// Uses the uid set by deserialize, so deserialize must have run before the first load.
		Deserializer deserializer = getDeserializer(uid, mapDir, locationId );
		if( deserializer == null )
			return false;
		
		boolean loaded = deserializeFileData( deserializer );
		// The deserializer is closed whether or not parsing succeeded.
		deserializer.close();
		if (loaded) {
			this.fileSyncState = SYNC_STATE_OK;
			return true;
		}
		else {//undefined behaviour for this file
			return false;
		}
	}

	@Override
	public synchronized boolean deserialize( Deserializer deserializer ) {
		try {
			// keeps the IOException handler valid
			if (false) {
				throw (IOException) null;
			}
			// Record layout: hash ID, version, UUID, a count, then that many serialized MAC
			// addresses.
			if( deserializer.readAndTestObjectHashID( OBJ_HASH_ID ) ) {
				deserializer.readVersion();
				
				uid = deserializer.readUUID();
				
				int containingAPsCount = deserializer.readCount();
				// A count of zero or less gives an empty array, so containingAPs is never null
				// after a successful read.
				if( containingAPsCount > 0 )
					containingAPs = new MacAddress[containingAPsCount];
				else
					containingAPs = new MacAddress[0];
				
				for( int i = 0; i < containingAPsCount; i++ ) {
					
					MacAddress macAdr = new MacAddress();
					macAdr.deserialize( deserializer );
					
					containingAPs[i] = macAdr;
				}
				
				// Clearing the AP list means no route helper will index this measurement under any
				// MAC.
				if( reduceAreaRefMeasure && this.mapDir.equalsIgnoreCase("WifiReferenceAreaMap")) {
					containingAPs = new MacAddress[0];
				}
				
				return true;
			}
			else
				return false;
		}
		catch (IOException e) {
			return false;
		}
	}

	@Override
	public synchronized boolean serialize(Serializer serializer) {
		return true;
	}


	public synchronized void expandSSID() {
		
		// scanList is set together with hashToSsid, so a non-null scanList means that the lookup
		// map exists too.
		if( scanList == null )
			return;

		int scanCnt = this.scanList.length;
		int ssidHash;
		String ssidValue;
		
		for( int i = 0; i < scanCnt; i++ ) {
			
			for( AccessPointInfo ap : this.scanList[i].getAccessPointInfos() ) {
				ssidHash = ap.getSsidHash();
				// APs whose hash is not in the map keep their current SSID.
				if( this.hashToSsid.containsKey( ssidHash ) ) {
					ssidValue = this.hashToSsid.get( ssidHash );
					ap.setSsid( ssidValue );
				}
			}
		}
		
		// Set even when some hashes had no match.
		this.ssidAvailable = true;
	}	

	//
	//getters & setters:
	public synchronized Wifi_Scan[] getScans( ) {
		// Loads lazily on the first call; a failed load returns null and is tried again on the
		// next call.
		if( fileSyncState != SYNC_STATE_NEED_LOAD )	//memory is OK
			return scanList;
		else if( load( locationID ) )
			return scanList;
		return null;
	}
	
	public synchronized MacAddress[] getContainingAPs() {
		return containingAPs;
	}
	
	public String getFileName() {
		// Valid only after deserialize has set uid.
		return getMeasureFileName( uid );
	}
	
	public TreeMap<Integer, String> getHashToSsid() {
		return hashToSsid;
	}

	@Override
	public synchronized short getSerializeVersion() {
		return THIS_SERIALIZE_VERSION;
	}

	public synchronized UUID getUID( ) {
		return uid;
	}

	public synchronized boolean isLoaded() {
		// True only after the measurement file has been read successfully.
		return ( fileSyncState == SYNC_STATE_OK );
	}
	
	
	public boolean isSsidAvailable() {
		return ssidAvailable;
	}
}
