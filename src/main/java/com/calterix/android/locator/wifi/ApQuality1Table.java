package com.calterix.android.locator.wifi;

import com.calterix.android.locator.base.Deserializer;
import com.calterix.android.locator.base.MacAddress;
import com.calterix.android.locator.base.Serializer;
import com.calterix.android.locator.interfaces.ISerialize;
import com.calterix.android.locator.math.MathLocator;

import java.io.IOException;
import java.util.TreeMap;

/**
 * The quality table is used to assign a level of quality to the power level values emitted by a Wifi access point.
 */
public class ApQuality1Table implements ISerialize
{
	private static final int MAIN_OBJ_HASH_ID = MathLocator.GetHash( "ApQuality1Table" );
	private static final int ITEM_OBJ_HASH_ID = MathLocator.GetHash( "ApQuality1TableEntry" );
	
    public final short THIS_SERIALIZE_VERSION = 1;
	
    /**
     * the number of signal level values stored per access point
     */
	public final int MAX_LEVEL = 50;

	/*
	 * maps a MAC address to its quality values, indexed by signal level
	 */
	private TreeMap<MacAddress, short[]> table;	
	
	/**
	 * returns the quality level that applies to the given mac address and wifi signal level (strength) value
	 */
	public short GetQuality( MacAddress aMacAddress, short aSignalLevel )
	{
		// 0 is returned for no table, an unknown address, an empty entry or a negative level.
		if ( table == null )
			return 0;
		
		if ( ! table.containsKey( aMacAddress ) )
			return 0;
		
		short[] levelArray = table.get( aMacAddress );
		
		int firstQualityValue = levelArray.length;
		if ( levelArray.length < 1 )
			return 0; // invalid table content

		if ( aSignalLevel < 0 )
			return 0; // invalid signal level
		// Levels at or above MAX_LEVEL use the last entry. For example, level 70 returns the value
		// stored for level 49.
		if ( aSignalLevel >= MAX_LEVEL )
		{
			// return level for highest entry
			return levelArray[firstQualityValue - 1];
		} else
		{
			return levelArray[aSignalLevel];
		}			
	}
	
	/**
	 * deserializes this ApQuality1Table and all of its AP entries from
     * a Deserializer introduced by "aDeserializer". 
	 * @return true if successful, otherwise false
	 */
	@Override
	public boolean deserialize( Deserializer aDeserializer )
	{
		try
		{
			// The old table is discarded first. A failed read leaves only the entries completed
			// before the failure.
			table = new TreeMap<MacAddress, short[]>();
			
			if ( ! aDeserializer.readAndTestObjectHashID( MAIN_OBJ_HASH_ID ) )
				return false;
			
			short Version = aDeserializer.readVersion();
			
			// read number of AP entries expected
			int numEntries = aDeserializer.readCount();
			for ( int i = 0; i < numEntries; i++ )
			{
				if ( ! aDeserializer.readAndTestObjectHashID( ITEM_OBJ_HASH_ID ) )
					return false;
				
				short[] newEntry = new short[MAX_LEVEL];
				
				MacAddress ap = new MacAddress();
				ap.deserialize( aDeserializer );

				// deserialize the run-length compressed quality values for this AP:
				// each run gives the level up to which its quality applies
				int runLengthCount = aDeserializer.readCount();
				short levelindex = 0;
				short lastQuality = 0;
				// Once all 50 levels are filled, the loop stops reading runs, so any remaining
				// runs stay unread in the stream.
				for ( short runLengthEntryIndex = 0; runLengthEntryIndex < runLengthCount && levelindex < MAX_LEVEL; runLengthEntryIndex++ )
				{
					short runEndLevel = aDeserializer.readShort();
					short qualityToSet = aDeserializer.readShort();
					lastQuality = qualityToSet;
					for ( ; levelindex < runEndLevel && levelindex < MAX_LEVEL; levelindex++ )
					{
						newEntry[levelindex] = qualityToSet;
					}							
				}
				// finish run-length decompression (if compression was to short)
				for ( ; levelindex < MAX_LEVEL; levelindex++ )
					newEntry[levelindex] = lastQuality;
				
				table.put( ap, newEntry );
			}
		} catch ( IOException e )
		{
			return false;
		}
		
		return true;
	}
		
	/**
	 * deserialize must have run first, because the table is null until then.
	 */
	public int getNumAPs()
	{
		return table.size();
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

	@Override
	public boolean serialize( Serializer aSerializer )
	{
		// not implemented
		return false;
	}
}
