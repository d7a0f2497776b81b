/*
 * Holds one wifi scan: its access points are kept in a TreeMap keyed by MAC address, plus a list
 * that is re-sorted in place by signal strength or by a quality table. addAP and deserialize fill
 * the map, and the list is built from the map's values on demand. A sortState flag records the
 * list's current order, so a sort is skipped when that order already holds. A compact form mapping
 * MAC values to signal strength is built lazily and cached. serialize writes the header, uid,
 * timestamp and the map entries in MAC order, which deserialize reads back while dropping hidden
 * access points.
 */
package com.calterix.android.locator.wifi;

import com.calterix.android.locator.base.Deserializer;
import com.calterix.android.locator.base.MacAddress;
import com.calterix.android.locator.base.Serializer;
import com.calterix.android.locator.bundle.LocationServiceBundleDataProvider;
import com.calterix.android.locator.interfaces.ISerialize;
import com.calterix.android.locator.math.MathLocator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 *  The Scan class that represents a scan result (one group of wifi
 *  devices with signal strength)
 *
 */
public class Wifi_Scan implements ISerialize
{
    /**
     * Orders by signal strength, strongest first: comparing an AP at -40 with one at -70 gives -70
     * - (-40) = -30, so the -40 AP sorts ahead.
     */
    public class AccessPointInfSignalStrengthComparator implements Comparator<AccessPointInfo>
    {
    	private AccessPointInfSignalStrengthComparator()
    	{
    	}

    	@Override
		public int compare(AccessPointInfo ap1_, AccessPointInfo ap2_ ) 
    	{
    	  // This evaluates the signalStrength Descending - First position contains the highest signalStrength

    	  final int  signalStrength1 = ap1_.getSignalStrength();
    	  final int  signalStrength2 = ap2_.getSignalStrength();

    	  return  signalStrength2 - signalStrength1;
    	}
    } // class AccessPointInfSignalStrengthComparator



    private static final int OBJ_HASH_ID = MathLocator.GetHash("WifiScan");


    /**
     * Values for sortState; any addAP resets it to SORTED_NOT, so the next sorted getter sorts
     * again.
     */
    private final int                       SORTED_NOT = 0;
    private final int                       SORTED_BY_RSSI = 1;
    private final int                       SORTED_BY_QUALITY1 = 2;

    
    /**
     * The sorted getters return this same list, not a copy, so callers see later re-sorts and
     * additions.
     */
    private ArrayList<AccessPointInfo>        accessPointInfosSorted;
    /**
     * Keyed by MAC, so a second AP with the same address replaces the first in the map.
     */
    private TreeMap<MacAddress,AccessPointInfo>  accessPointInfosByMacAdr;
    private UUID                            uid;
    private long                            timeStamp;

    /**
     * Built once from the map on first request and then reused.
     */
    private Wifi_ScanCompact				scanCompact;

    
    private int	                            sortState;

    public final short                      THIS_SERIALIZE_VERSION = 1;

    /**
     * A Comparator that compares two accesspoints by their signalstrength (Highest first)
     */
    public final AccessPointInfSignalStrengthComparator    compRssi;

    /**
     * Created lazily, once the bundle data provider can supply a quality table.
     */
    private AccessPointInfQuality1Comparator compQuality1;

    
    public class AccessPointInfQuality1Comparator implements Comparator<AccessPointInfo>
    {
    	private ApQuality1Table apQuality1Table = null;
    	
    	public AccessPointInfQuality1Comparator(ApQuality1Table vP_) 
    	{
    		this.apQuality1Table = vP_;
    	}
    	
    	@Override
    	public int compare(AccessPointInfo ap1, AccessPointInfo ap2) 
    	{
    	  // This evaluates the Quality1 Descending - First position contains the highest Quality1

    	  final int sig1 = ap1.getSignalStrength();
    	  final int sig2 = ap2.getSignalStrength();

    	  
    	  // Without a table, this comparator falls back to the same ordering as compRssi.
    	  if( this.apQuality1Table != null )
    	  {
    		  final short qual1 = this.apQuality1Table.GetQuality( ap1.getMacAddress(), (short)sig1 );
    		  final short qual2 = this.apQuality1Table.GetQuality( ap2.getMacAddress(), (short)sig2 );
    		  
    		  // Higher quality comes first (5 against 3 gives 3 - 5 = -2). Equal qualities fall
    		  // back to the stronger signal.
    		  if( qual1 != qual2 )
    			  return qual2-qual1;
    		  else
    			  return sig2-sig1; 
    		  
    	  }
    	  else
    	  {
	    	  return sig2 - sig1;
    	  }

    	}
    } // class AccessPointInfQuality1Comparator


    
    
	/**
	 * Create a new instance of Scan 
	 */
    public Wifi_Scan() 
    {
    	this.compRssi = new AccessPointInfSignalStrengthComparator();
    	this.compQuality1 = null;
    	this.scanCompact = null;
    	this.sortState = this.SORTED_NOT;

    	// Both the timestamp and the uid are replaced when a scan is deserialized.
    	this.timeStamp = MathLocator.getTimeNowInSecondsSince2000();
    	this.uid = UUID.randomUUID();
    } // Constructor


    
    /**
     * Acts only when the list does not exist yet. It copies the map's values in ascending MAC
     * order and marks the list unsorted, first creating an empty map if there is none.
     */
    private void FillAccessPointInfosSorted() 
    {
		if( this.accessPointInfosSorted == null )
		{

			this.sortState = this.SORTED_NOT;
			this.accessPointInfosSorted = new ArrayList<AccessPointInfo>();

			if( this.accessPointInfosByMacAdr == null )
				this.accessPointInfosByMacAdr = new TreeMap<MacAddress,AccessPointInfo>();

			AccessPointInfo nv;
			Iterator<AccessPointInfo> it2 = this.accessPointInfosByMacAdr.values().iterator();

			while( it2.hasNext() )
			{
				nv = it2.next();
				this.accessPointInfosSorted.add( nv );
			}
		}
		
		
	} // FillAccessPointInfosSorted



	/**
     * Adds an AP to the scan.
     *
     * @param ap_ The access point to add
     */
	public synchronized void addAP( AccessPointInfo ap_ ) 
	{
		// The first add creates the map and the list together, so both hold the AP.
		if( this.accessPointInfosByMacAdr == null )
		{
			this.accessPointInfosByMacAdr = new TreeMap<MacAddress,AccessPointInfo>();
			
			this.accessPointInfosSorted = new ArrayList<AccessPointInfo>();
			this.accessPointInfosByMacAdr.put( ap_.getMacAddress(), ap_ );
			this.accessPointInfosSorted.add( ap_ );
		}
		else
		{
			this.accessPointInfosByMacAdr.put( ap_.getMacAddress(), ap_ );
			
			// If the list was never built, it is filled from the map later on demand.
			if( this.accessPointInfosSorted != null )
			{
				this.accessPointInfosSorted.add( ap_ );
			}
		}

		this.sortState = this.SORTED_NOT;
	} // addAP



	@Override
	public synchronized boolean deserialize( Deserializer reader )
	{
		// The map is emptied so that the deserialized APs replace any held before.
		if (this.accessPointInfosByMacAdr == null) 
		{
			this.accessPointInfosByMacAdr = new TreeMap<MacAddress,AccessPointInfo>();
		} 
		else 
		{
			this.accessPointInfosByMacAdr.clear();
		}

		try 
		{
			//Check if we can read this object
			if (reader.readAndTestObjectHashID(OBJ_HASH_ID)) 
			{
				// The version is read only to advance the stream.
				reader.readVersion();

				// read the uid
				this.uid = reader.readUUID();

				// read the timestamp

				this.timeStamp = reader.readDateAsLong();


				// read the APs
				int amountAPs = reader.readCount();

				for (int i = 0; i < amountAPs; i++) 
				{
					// read the ap
					AccessPointInfo nextAP = new AccessPointInfo();
					// Hidden APs are read to keep the stream aligned, then dropped, so getNumAps
					// can be lower than the stored count.
					nextAP.deserialize(reader);
					// Ignore hidden accesspoints
					if (!nextAP.getHidden()) 
					{
						// Add the ap to the appropriate hash tables
						this.accessPointInfosByMacAdr.put(nextAP.getMacAddress(), nextAP);
					}
				}

				return true;
			 } 
			 else
			 {
				 return false;
			 }
		} 
		catch (IOException e) 
		{
			return false;
		}
	}


	/** Returns a TreeMap with all APs ordered by their MAC Address
	 * 
	 * @return
	 */
	public synchronized TreeMap<MacAddress,AccessPointInfo> getAccessPointInfoByMacAdr() 
	{
		// Never returns null; it hands out the live map, not a copy.
		if( this.accessPointInfosByMacAdr == null )
	    {
			this.accessPointInfosByMacAdr = new TreeMap<MacAddress,AccessPointInfo>();
	    }
		
		return this.accessPointInfosByMacAdr;
	}


	/**
     * @return the accessPoints in the current order of the sorted list
     */
    public synchronized AccessPointInfo[] getAccessPointInfos() 
    {
		if( this.accessPointInfosSorted == null )
		{
			this.sortState = this.SORTED_NOT;
			this.accessPointInfosSorted = new ArrayList<AccessPointInfo>();

			if( this.accessPointInfosByMacAdr == null )
			{
				this.accessPointInfosByMacAdr = new TreeMap<MacAddress,AccessPointInfo>();
			}

			AccessPointInfo nv;
			Iterator<AccessPointInfo> it2 = this.accessPointInfosByMacAdr.values().iterator();

			while( it2.hasNext() )
			{
				nv = it2.next();
				this.accessPointInfosSorted.add( nv );
			}

		}
		
		if( this.accessPointInfosSorted == null )
		{
			return new AccessPointInfo[0];
		}
		else
		{
			// The array is filled in the list's current order: MAC order, or the order of the last
			// sort.
			AccessPointInfo[] result = new AccessPointInfo[this.accessPointInfosSorted.size()];

			return this.accessPointInfosSorted.toArray(result);
		}

    } // getAccessPointInfos


	public synchronized int getNumAps() 
	{
		if( this.accessPointInfosByMacAdr == null )
		{
			return 0;
		}
		
		return this.accessPointInfosByMacAdr.size(); 
	}


	/**
	 * Not synchronized itself, but it reads the map through the synchronized getter. Keys are the
	 * MAC values as longs.
	 */
	public Wifi_ScanCompact getScanCompcact() 
    {
		if( this.scanCompact == null )
		{
			TreeMap<Long,Integer> apStrengths = new TreeMap<Long,Integer>();
			
			TreeMap<MacAddress,AccessPointInfo> aps = this.getAccessPointInfoByMacAdr();
			
			AccessPointInfo curr;
			MacAddress mac;
			for( Iterator<MacAddress> vM = aps.keySet().iterator(); vM.hasNext(); )
			{
				mac = vM.next();
				curr = aps.get(mac);
				apStrengths.put( mac.getLongVal(), curr.getSignalStrength() );
			}
			
			this.scanCompact = new Wifi_ScanCompact( apStrengths );
		}
		
		return this.scanCompact;
	}

    public synchronized ArrayList<AccessPointInfo> getSortedAccessPointInfosByQuality1MaxFirst()
    {
        // Ensure we have a sorted apVector
        if (this.accessPointInfosSorted == null) 
        {
            this.FillAccessPointInfosSorted();
        }
        
        LocationServiceBundleDataProvider.getInstance().getApQuality1Table();
        
        // The table is looked up until one is found; after that the comparator is kept.
        if( this.compQuality1 == null )
        {
        	ApQuality1Table apQuality1Table = LocationServiceBundleDataProvider.getInstance().getApQuality1Table();
        	
        	if( apQuality1Table != null )
        	{
        		this.compQuality1 = new AccessPointInfQuality1Comparator(apQuality1Table);
        	}
        }
        
        // check if sorting is necessary

        if ( this.sortState != this.SORTED_BY_QUALITY1 ) 
        {

            // With no comparator the list is left as it is and sortState keeps its value.
            if ( this.compQuality1 != null )
            {
            	// Now sort the apVector

                Collections.sort(this.accessPointInfosSorted, this.compQuality1 );
                this.sortState = this.SORTED_BY_QUALITY1;
            }
        }

        // without a quality table fall back to sorting by rssi
        if( this.sortState == this.SORTED_NOT )
        {
        	return this.getSortedAccessPointInfosByRSSIMaxFirst();
        }
        else
        {  
        	return this.accessPointInfosSorted;
        }

      } // getSortedAccessPointInfosByQuality1MaxFirst


	
    public synchronized ArrayList<AccessPointInfo> getSortedAccessPointInfosByRSSIMaxFirst()
    {
    	  // Ensure we have a sorted apVector

        if (  this.accessPointInfosSorted == null ) 
        {
            // We do not yet have a sorted vector, so create one
        	this.FillAccessPointInfosSorted();
        }

        // check if sorting is necessary
        if( this.sortState != this.SORTED_BY_RSSI ) 
        {

            // Now sort the apVector

            Collections.sort( this.accessPointInfosSorted, this.compRssi );
            this.sortState = this.SORTED_BY_RSSI;
        }  // if sorting necessary

        return this.accessPointInfosSorted;
    } // getSortedAccessPointInfosByRSSIMaxFirst



    /**
     * Addresses come back in ascending MAC order; with no map the array is empty.
     */
    public synchronized MacAddress[] getUsedMacAdr()
    {
    	
    	if( this.accessPointInfosByMacAdr == null )
    	{
    		return new MacAddress[0];
    	}
    	
        Set<MacAddress> keySet = this.accessPointInfosByMacAdr.keySet();

        Iterator<MacAddress> it = keySet.iterator();
        
        MacAddress[] macAdrs = new MacAddress[ keySet.size() ];

        int count = 0;

        while(it.hasNext())
        {
        	macAdrs[count] = it.next();
        	
        	count++;
        }

        return macAdrs;
    }



	/**
     * Dumps the scanlist as strings
     */
    public synchronized String[] scanListToString()
    {
    	// Empty until the list has been built, for example when only deserialize has run, even if
    	// the map holds APs.
    	if( this.accessPointInfosSorted == null )
    	{
    		return new String[0];
    	}
    	
        String[] result = new String[this.accessPointInfosSorted.size()];
        int m = 0;
        AccessPointInfo currAPInfo;

        Iterator<AccessPointInfo> it = this.accessPointInfosSorted.iterator();

        while(it.hasNext())
        {
        	currAPInfo = it.next();
        	
        	result[m] = currAPInfo.forDisplay();

        	m++;
        }

        return result;
    }


    @Override
    public synchronized boolean serialize( Serializer writer)
    {
      // write object header specifier
      boolean result = writer.writeObjectHashID( this.OBJ_HASH_ID );

      // write this versions serialize uversion
      result &= writer.writeVersion( this.THIS_SERIALIZE_VERSION ) ;

      // write the uid
      result &= writer.writeUUID(this.uid);

      // write the timestamp (Serialized as long!)
      result &= writer.writeDateAsLong( this.timeStamp ) ;

      // write AccessPoints...
      Collection<AccessPointInfo> vAll = this.getAccessPointInfoByMacAdr().values();

      // The count comes from the map, and the entries follow in MAC order, matching the order
      // deserialize reads them.
      result &= writer.writeCount( vAll.size() );

      AccessPointInfo ap;

      for(Iterator<AccessPointInfo> i =   vAll.iterator();i.hasNext();)
      {
          ap = i.next();

          try
          {
              ap.serialize(writer);
          }
          catch(Exception e)
          {
        	  e.getMessage();
          }

      }

      return result;
    }


	@Override
	public short getSerializeVersion() {
		return THIS_SERIALIZE_VERSION;
	}



	public UUID getUID() {
		
		return this.uid;
	}
}
