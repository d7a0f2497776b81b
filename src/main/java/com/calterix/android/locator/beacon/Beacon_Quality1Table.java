/*
 * Maps each beacon MAC address to a 50-entry quality array indexed by signal level, read from a
 * serialized stream. deserialize expands the run-length pairs of each entry into the dense array.
 * GetQuality reads the value for a MAC and level: unknown MACs and negative levels give 0, and
 * levels of 50 or more give the last entry. serialize writes nothing and returns false.
 */
package com.calterix.android.locator.beacon;

import com.calterix.android.locator.base.Deserializer;
import com.calterix.android.locator.base.MacAddress;
import com.calterix.android.locator.base.Serializer;
import com.calterix.android.locator.interfaces.ISerialize;
import com.calterix.android.locator.math.MathLocator;

import java.io.IOException;
import java.util.TreeMap;

public class Beacon_Quality1Table implements ISerialize{

	/**
	 * Hash IDs checked at the start of the table and of each entry, so a stream of another type
	 * fails early.
	 */
	private static final int MAIN_OBJ_HASH_ID = MathLocator.GetHash("BeaconQuality1Table");
	private static final int ITEM_OBJ_HASH_ID = MathLocator.GetHash("BeaconQuality1TableEntry");
	
	public final short THIS_SERIALIZE_VERSION = 1;
	public final int MAX_LEVEL = 50;
	
	private TreeMap<MacAddress, short[]> table;
	
	public Beacon_Quality1Table(){
		
	}
	
	/**
	 * rssi is used directly as an array index. Example: 12 reads scanmap[12], 60 reads scanmap[49]
	 * and -5 returns 0.
	 */
	public short GetQuality(MacAddress mac, short rssi){
		if (table == null) return 0;
		if (!table.containsKey(mac)) return 0;
		
		short[] scanmap = table.get(mac);
		int sm_size = scanmap.length;
		if (sm_size < 1) return 0;
		if (rssi < 0) return 0;
		if (rssi >= MAX_LEVEL)  {
			int index = sm_size -1;
			return scanmap[index];
		}
		
		return scanmap[rssi];
	}
	
	
	@Override
	public boolean serialize(Serializer serializer) {
		// NOT NEEDED
		return false;
	}

	
	@Override
	public boolean deserialize(Deserializer deserializer) {
		
		try{
			// The table is replaced before reading, so a failed read leaves a partial or empty
			// table, not the previous one.
			table = new TreeMap<MacAddress, short[]>();
			MacAddress mac;
			
			if (!deserializer.readAndTestObjectHashID(MAIN_OBJ_HASH_ID)){
				return false;
			}
			// Read to move past the version field; its value is not checked.
			deserializer.readVersion();
			
			int map_size_outer = deserializer.readCount();
			for (int os = 0; os < map_size_outer; ++os){
				
				if (!deserializer.readAndTestObjectHashID(ITEM_OBJ_HASH_ID)){
					return false;
				}
				short[] scanmap = new short[MAX_LEVEL];
				
				mac = new MacAddress();
				mac.deserialize(deserializer);
				
				int map_size_inner = deserializer.readCount();
				
				// each entry: upper level bound and the quality valid up to it
				short rl=0, rq=0, ch_count=0;
				int i;
				for (i=0; i < map_size_inner && rl < MAX_LEVEL; ++i){
					ch_count = deserializer.readShort();
					rq = deserializer.readShort();
					for (; rl < ch_count; ++rl){
						scanmap[rl] = rq;
					}
				}
				// Fills the rest with the last quality read; continuing the example, 25–49 become
				// 7. With no pairs every entry is 0.
				for(; rl < MAX_LEVEL; ++rl){
					scanmap[rl] = rq;
				}
				table.put(mac, scanmap);
			}
			
		}catch(IOException e){
			return false;
		}
		
		return true;
	}

	
	/**
	 * Number of MAC addresses with a quality array.
	 */
	public int getNumAPs(){
		return table.size();
	}

	@Override
	public short getSerializeVersion() {
		return THIS_SERIALIZE_VERSION;
	}

	

}
