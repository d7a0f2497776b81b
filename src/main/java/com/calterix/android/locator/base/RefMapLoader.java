/*
 * Holds a reference-map directory name, a location ID that is -1 until one is assigned, and a load
 * state that starts at LOAD_STATE_NEED_LOAD.
 */
package com.calterix.android.locator.base;

public class RefMapLoader {

	public static final int LOAD_STATE_NEED_LOAD = 1;
	public static final int LOAD_STATE_WORKING = 2;
	public static final int LOAD_STATE_DONE = 3;

	public final String mapDirName;

	public int locationId=-1;
	public int loadState;

	public RefMapLoader(String refMapDirName){
		mapDirName=refMapDirName;
		loadState=LOAD_STATE_NEED_LOAD;
	}

}
