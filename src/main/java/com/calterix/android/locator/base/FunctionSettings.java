/*
 * Holds named, typed settings (boolean, int or float) in a map sorted by key, and lets callers
 * read them, write them or apply text input to them. Each entry keeps the type tag it was built
 * with. Typed getters return false or 0 when the tag does not match, and setters then refuse the
 * write, so no method here changes an entry's type. Entries must be put into params directly,
 * because every setter and doApplyAndReturnChanged return false for an unknown key.
 */
package com.calterix.android.locator.base;

import java.util.TreeMap;

public class FunctionSettings {
	
		/**
		 * This is a non-static inner class, so an entry can only be built through an outer
		 * instance, e.g. settings.new SetEntry(true).
		 */
		public class SetEntry {
		/**
		 * The value's class must match the tag (Boolean, Integer or Float), because the typed
		 * getters cast it without checking.
		 */
		public SetEntry (int type, Object value) {
			this.type = type; 
			this.value = value;
		}
		public SetEntry (boolean v) {
			type = BOOL;
			value = new Boolean(v);
		}
		public SetEntry(int v) {
			type = INT;
			value = new Integer(v);
		}
		public SetEntry(float v) {
			type = FLOAT;
			value = new Float(v);
		}
		public String key;
		public int type = UNDEF;
		public Object value; 
		
		public static final int UNDEF = 0;
		public static final int BOOL = 1;
		public static final int INT = 2;
		public static final int FLOAT = 3;
		
		/**
		 * A type mismatch returns false, which looks the same as a stored false.
		 */
		public boolean getBoolean () {
			if (type == BOOL) {
				return (Boolean) value;
			} else return false;
		}
		/**
		 * Returns false, leaving the value untouched, when the entry is not BOOL.
		 */
		public boolean setBoolean(boolean v) {
			if (type == BOOL) {
				value = new Boolean(v);
				return true;
			} else return false;
		}
		public int getInt () {
			if (type == INT) {
				return (Integer) value;
			} else return 0;
		}
		public boolean setInt(int v) {
			if (type == INT) {
				value = new Integer(v);
				return true;
			} else return false;
		}
		public float getFloat () {
			if (type == FLOAT) {
				return (Float) value;
			} else return 0;
		}
		public boolean setFloat(float v) {
			if (type == FLOAT) {
				value = new Float(v);
				return true;
			} else return false;
		}
	}
	
	public TreeMap<String, SetEntry> params = new TreeMap<String, SetEntry>();	
	
	/**
	 * Returns true only when the parsed input differs from the stored value. Example: on a FLOAT
	 * entry holding 1.5, input "1,5" becomes 1.5 and returns false, while "2,25" stores 2.25 and
	 * returns true. Boolean.parseBoolean never throws, so any text but "true" (any case) counts as
	 * false.
	 */
	public boolean doApplyAndReturnChanged (String key, String input) {
		if (!params.containsKey(key)) return false;
		SetEntry set = params.get(key);
		try {
			if (set.type == SetEntry.BOOL) {
				boolean newVal = Boolean.parseBoolean(input);
				if (newVal == set.getBoolean()) return false;
				// Autoboxing stores a Boolean, so the value still matches the BOOL tag that later
				// getters cast to.
				set.value = newVal;
				params.put(key, set);
				return true;
				
			} else if (set.type == SetEntry.INT) {
				int newVal = Integer.parseInt(input);
				if (newVal == set.getInt ()) return false;
				set.value = newVal;
				params.put(key, set);
				return true;
				
			} else if (set.type == SetEntry.FLOAT) {
				// Accepts a decimal comma by turning it into the point that Float.parseFloat
				// expects.
				float newVal = Float.parseFloat(input.replace(',', '.'));
				if (newVal == set.getFloat()) return false;
				set.value = newVal;
				params.put(key, set);
				return true;
			}
			
		} catch (Exception ex) {
			return false;
		}
		return false;
	}
	
	
	/**
	 * Lines come in ascending key order, as TreeMap iterates. Each is the key, two spaces, then
	 * the value's toString, e.g. "volume  0.5". An empty map gives an empty array.
	 */
	public String[] dumpSettings () {
		String [] result = new String[params.size()];
		int zl = 0;
		for (String key: params.keySet()) {
			SetEntry set = params.get(key);
			result[zl] = key + "  " + set.value;
			zl++;
		}
		return result;
	}
	
	public boolean getBoolean (String key) {
		if (params.containsKey(key)) {
			SetEntry set = params.get(key);
			return set.getBoolean ();
		} else return false;
	}
	

		
	public float getFloat (String key) {
		if (params.containsKey(key)) {
			SetEntry set = params.get(key);
			return set.getFloat();
		} else return 0;
	}
	public  int getInt (String key) {
		if (params.containsKey(key)) {
			SetEntry set = params.get(key);
			return set.getInt ();
		} else return 0;
	}


	/**
	 * Only replaces the value of an existing key whose entry has the matching type.
	 */
	public boolean setBoolean (String key, boolean value) {
		if (!params.containsKey(key)) return false;		
		SetEntry set = params.get (key);
		if (set.setBoolean (value)) {
			params.put (key, set);
			return true;
		} else return false;
	}
	

	public boolean setFloat (String key, float value) {
		if (!params.containsKey(key)) return false;
		SetEntry set = params.get (key);
		if (set.setFloat(value)) {
			params.put (key, set);
			return true;
		} else return false;
	}
	public boolean setInt (String key, int value) {
		if (!params.containsKey(key)) return false;
		SetEntry set = params.get (key);
		if (set.setInt(value)) {
			params.put (key, set);
			return true;
		} else return false;
	}
}
