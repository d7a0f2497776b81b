package com.calterix.android.locator.wifi;

import com.calterix.android.locator.base.Deserializer;
import com.calterix.android.locator.base.MacAddress;
import com.calterix.android.locator.base.Serializer;
import com.calterix.android.locator.interfaces.ISerialize;
import com.calterix.android.locator.math.MathLocator;

import java.io.IOException;
import java.util.TreeSet;

/**
 * Defines a list of access points that should be excluded from the location estimation process.
 * The list consists of MAC addresses, SSIDs and vendor codes.
 */
public class ApExcludeTable implements ISerialize
{
	/**
	 * These IDs mark the record and each of its three lists in the stream, and deserialize checks
	 * them in this order: main record, MAC list, SSID list, vendor list.
	 */
	private static final int MAIN_OBJ_HASH_ID = MathLocator.GetHash("ApExcludeListForClient");
	private static final int MAC_LIST_OBJ_HASH_ID = MathLocator.GetHash("ApExcludeMacAdrTable");
	private static final int SSID_LIST_OBJ_HASH_ID = MathLocator.GetHash("ApExcludeSsidTable");
	private static final int VENDOR_LIST_OBJ_HASH_ID = MathLocator.GetHash("ApExcludeVendorTable");
	
    public final short THIS_SERIALIZE_VERSION = 1;
	
	public final int MAX_LEVEL = 50;	
	
	/*
	 * access points to be ignored by MAC address
	 */
	private TreeSet<MacAddress> macAdrList = null;
	
	/*
	 * access points to be ignored by SSID
	 */
	private TreeSet<String> ssidList = null;

	/*
	 * access points to be ignored by the vendor part of their MAC address
	 */
	private TreeSet<Long> vendorList;
	
	/**
	 * deserializes this ApExcludeTable and all of its table entries from
     * a Deserializer introduced by "aDeserializer". 
	 * @return true if successful, otherwise false
	 */	
	@Override
	public boolean deserialize( Deserializer aDeserializer )
	{
		// The lists are replaced before reading. If reading fails partway, they hold only the
		// entries read so far.
		try
		{
			// clear previous configuration
			macAdrList = new TreeSet<MacAddress>();
			ssidList = new TreeSet<String>();
			vendorList = new TreeSet<Long>();
			
			if ( ! aDeserializer.readAndTestObjectHashID( MAIN_OBJ_HASH_ID ) )
				return false;
			
			// The version is read to advance the stream and is not checked.
			short Version = aDeserializer.readVersion();
			
			// deserialize MAC address list
			if ( ! aDeserializer.readAndTestObjectHashID( MAC_LIST_OBJ_HASH_ID ) )
				return false;
			int numItems = aDeserializer.readCount();
			for ( int i = 0; i < numItems; i++ )
			{
				MacAddress ap = new MacAddress();
				ap.deserialize( aDeserializer );
				macAdrList.add( ap );
			}
		
			// deserialize SSID list
			if ( ! aDeserializer.readAndTestObjectHashID( SSID_LIST_OBJ_HASH_ID ) )
				return false;
			numItems = aDeserializer.readCount();
			for ( int i = 0; i < numItems; i++ )
			{
				String ssid = aDeserializer.readUnicodeString();
				ssidList.add( ssid );
			}
			
			// deserialize vendor list
			if ( ! aDeserializer.readAndTestObjectHashID( VENDOR_LIST_OBJ_HASH_ID ) )
				return false;
			numItems = aDeserializer.readCount();
			for ( int i = 0; i < numItems; i++ )
			{
				Long vendorMacAdrPart = aDeserializer.readLong( );
				vendorList.add( vendorMacAdrPart );
			}
		} catch ( IOException e )
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * check if the MAC address given exclude that address from position determination
	 * 
	 * @param aMacAddress the MAC address to be checked
	 * @return true if that MAC address should be ignored
	 */
	public boolean excludeMacAdr( MacAddress aMacAddress )
	{
		// deserialize creates all three lists together. Until it has run, nothing is excluded.
		if ( macAdrList == null )
			if ( vendorList == null )
				return false;
			else
			{
				long longAP = aMacAddress.getLongVal();
				// Keeps bits 12 to 23 of the address value, for example 0x123456 & 0xfff000 =
				// 0x123000. Vendor list entries must be stored in this masked form to match.
				long vendorPartOfLong = longAP & 0xfff000L;
				return vendorList.contains( vendorPartOfLong );  
			}
		else
		{
			if ( macAdrList.contains( aMacAddress ) )
				return true;
			
			// since the MAC address itself was not listed, we check if
			// at least its' vendor is listed for exclusion
			long longAP = aMacAddress.getLongVal();
			long vendorPartOfLong = longAP & 0xfff000L;
			return vendorList.contains( vendorPartOfLong );
		}
	}
	
	/**
	 * check if the SSID given excludes that MAC address from position determination
	 * 
	 * @param aSsid the SSID to be checked
	 * @return true if that SSID should be ignored
	 */	
	public boolean excludeSsid( String aSsid )
	{
		// Before deserialize has run, no SSID is excluded. Matching is exact and case-sensitive.
		if ( ssidList == null )
			return false;
		else
			return ssidList.contains( aSsid ); 
	}
	
	/**
	 * returns the version number of the serialization structure
	 * @return the version number of the serialization structure
	 */	
	@Override
	public short getSerializeVersion()
	{
		return THIS_SERIALIZE_VERSION;		
	}	

	/**
	 * Always returns false, so this table can only be loaded, never written.
	 */
	@Override
	public boolean serialize( Serializer aSerializer )
	{
		// not implemented
		return false;
	}		
}
