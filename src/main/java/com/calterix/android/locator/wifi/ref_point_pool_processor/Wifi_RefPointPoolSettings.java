/*
 * Settings for the reference-point pool filters, kept as typed entries in the params map from
 * FunctionSettings: two switches, the Euclid radius and its reset timeout. The constructor seeds
 * each key with its default. The processor reads these values in init to decide which filters to
 * build and how to configure the Euclid filter.
 */
package com.calterix.android.locator.wifi.ref_point_pool_processor;

import com.calterix.android.locator.base.FunctionSettings;

class Wifi_RefPointPoolSettings extends FunctionSettings{


	public static final String NAMESPACE_REF_POINT_POOL_SETTINGS = "Location.Wifi.RefPointPool";


	/**
	 * The stored key text is "RemovEmptyRefPoints_On"; code that looks this setting up by string
	 * must use that exact spelling, not the constant's name.
	 */
	public static final String Key_RemoveEmptyRefPoints_On = "RemovEmptyRefPoints_On";
	public static final boolean Default_RemoveEmptyRefPoints_On = false;
	public static final String Key_RemoveEuclidDist_On = "RemoveEuclidDist_On";
	public static final boolean Default_RemoveEuclidDist_On = false;
	public static final String Key_RemoveEuclidDist_IndoorTolerance = "RemoveEuclidDist_IndoorTolerance";
	/**
	 * Integer literal widened to a float and read back through getFloat.
	 */
	public static final float Default_RemoveEuclidDist_IndoorTolerance = 500;
	public static final String Key_RemoveEuclidDist_ResetTimeout = "RemoveEuclidDist_ResetTimeout";
	/**
	 * Divisor in the Euclid filter's radius growth: with tolerance 500, timeout 20 and 10 s since
	 * the last hit, the radius becomes (10/20*10+1)*500 = 3000.
	 */
	public static final int Default_RemoveEuclidDist_ResetTimeout = 20;





	public static String addNameSpace(String name)
	{
		return NAMESPACE_REF_POINT_POOL_SETTINGS + ":" + name;
	}

	public Wifi_RefPointPoolSettings() {

		// fill the hashmap
		params.put(Key_RemoveEmptyRefPoints_On, new SetEntry(Default_RemoveEmptyRefPoints_On));
		params.put(Key_RemoveEuclidDist_On, new SetEntry(Default_RemoveEuclidDist_On));
		params.put(Key_RemoveEuclidDist_IndoorTolerance, new SetEntry(Default_RemoveEuclidDist_IndoorTolerance));
		params.put(Key_RemoveEuclidDist_ResetTimeout, new SetEntry(Default_RemoveEuclidDist_ResetTimeout));

	}

	public boolean getRemoveEmptyRefPoints_On() {
		return getBoolean(Key_RemoveEmptyRefPoints_On);
	}

	public float getRemoveEuclidDist_IndoorTolerance() {
		return getFloat(Key_RemoveEuclidDist_IndoorTolerance);
	}

	public boolean getRemoveEuclidDist_On() {
		return getBoolean(Key_RemoveEuclidDist_On);
	}

	public int getRemoveEuclidDist_ResetTimeout() {
		return getInt(Key_RemoveEuclidDist_ResetTimeout);
	}

	public boolean setRemoveEmptyRefPoints_On(boolean value) {
		return setBoolean(Key_RemoveEmptyRefPoints_On, value);
	}

	public boolean setRemoveEuclidDist_IndoorTolerance(float value) {
		return setFloat(Key_RemoveEuclidDist_IndoorTolerance, value);
	}

	public boolean setRemoveEuclidDist_On(boolean value) {
		return setBoolean(Key_RemoveEuclidDist_On, value);
	}

	public boolean setRemoveEuclidDist_ResetTimeout(int value) {
		return setInt(Key_RemoveEuclidDist_ResetTimeout, value);
	}

}
