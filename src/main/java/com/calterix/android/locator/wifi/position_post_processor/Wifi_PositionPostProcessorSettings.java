/*
 * Holds the on/off switches and tuning numbers for Wi-Fi position post-processing as typed entries
 * in the params map inherited from FunctionSettings, each under its own string key with a default
 * value. The constructor seeds every key with its default, so each getter can read a value before
 * any setter has run. Getters and setters are thin typed wrappers that pass the key to getBoolean,
 * getInt or getFloat, or to setBoolean, setInt or setFloat. The setters return whatever boolean
 * those base methods give back.
 */
package com.calterix.android.locator.wifi.position_post_processor;

import com.calterix.android.locator.base.FunctionSettings;

class Wifi_PositionPostProcessorSettings extends FunctionSettings{

	/**
	 * Prefix for these keys when they are used outside this class; addNameSpace joins it to a key
	 * with a colon, so addNameSpace(Key_CalcAccuracy_On) yields
	 * "Location.Wifi.Position.PostProcessor:CalcAccuracy_On".
	 */
	public static final String NAMESPACE_WIFI_POSITION_POST_PROCESSOR_SETTINGS = "Location.Wifi.Position.PostProcessor";

	public static final String Key_CalcAccuracy_On = "CalcAccuracy_On";
	public static final boolean Default_CalcAccuracy_On = false;

	public static final String Key_GPSAffinity_On = "GPSAffinity_On";
	public static final boolean Default_GPSAffinity_On = true;

	public static final String Key_ExcludedRefPoints_On = "ExcludedRefPoints_On";
	public static final boolean Default_ExcludedRefPoints_On = false;

	public static final String Key_SpaceInterpolation_On = "SpaceInterpolation_On";
	public static final boolean Default_SpaceInterpolation_On = false;

	public static final String Key_SpaceInterpolation_Value = "SpaceInterpolation_Value";
	/**
	 * The only integer entry; it is stored and read through setInt and getInt, unlike the boolean
	 * switches and the two float factors.
	 */
	public static final int Default_SpaceInterpolation_Value = 5;

	public static final String Key_FloorChange_On = "FloorChange_On";
	public static final boolean Default_FloorChange_On = true;

	public static final String Key_QualityBarriere_On = "QualityBarriere_On";
	public static final boolean Default_QualityBarriere_On = false;

	public static final String Key_TimeInterpolation_On = "TimeInterpolation_On";
	public static final boolean Default_TimeInterpolation_On = true;

	public static final String Key_TimeInterpolation_DFactor = "TimeInterpolation_DFactor";
	/**
	 * Both time interpolation factors are floats and are read and written through getFloat and
	 * setFloat under their own keys.
	 */
	public static final float Default_TimeInterpolation_DFactor = 0.1f;

	public static final String Key_TimeInterpolation_PFactor = "TimeInterpolation_PFactor";
	public static final float Default_TimeInterpolation_PFactor = 0.15f;

	public static String addNameSpace(String name)
	{
		return NAMESPACE_WIFI_POSITION_POST_PROCESSOR_SETTINGS + ":" + name;
	}

	/**
	 * Each key is registered once here with a SetEntry built from its default constant; a new
	 * setting needs both a key and default pair and a line here, or its getter and setter have no
	 * entry to work on.
	 */
	public Wifi_PositionPostProcessorSettings()
	{
		params.put(Key_CalcAccuracy_On,
				new SetEntry(Default_CalcAccuracy_On));
		params.put(Key_GPSAffinity_On,
				new SetEntry(Default_GPSAffinity_On));
		params.put(Key_ExcludedRefPoints_On,
				new SetEntry(Default_ExcludedRefPoints_On));
		params.put(Key_SpaceInterpolation_On,
				new SetEntry(Default_SpaceInterpolation_On));
		params.put(Key_SpaceInterpolation_Value,
				new SetEntry(Default_SpaceInterpolation_Value));
		params.put(Key_FloorChange_On,
				new SetEntry(Default_FloorChange_On));
		params.put(Key_QualityBarriere_On,
				new SetEntry(Default_QualityBarriere_On));
		params.put(Key_TimeInterpolation_On,
				new SetEntry(Default_TimeInterpolation_On));
		params.put(Key_TimeInterpolation_DFactor,
				new SetEntry(Default_TimeInterpolation_DFactor));
		params.put(Key_TimeInterpolation_PFactor,
				new SetEntry(Default_TimeInterpolation_PFactor));
	}

	public boolean getCalcAccuracy_On() {
		return getBoolean(Key_CalcAccuracy_On);
	}

	public boolean getExcludedRefPoints_On() {
		return getBoolean(Key_ExcludedRefPoints_On);
	}

	public boolean getFloorChange_On() {
		return getBoolean(Key_FloorChange_On);
	}

	public boolean getGPSAffinity_On() {
		return getBoolean(Key_GPSAffinity_On);
	}

	public boolean getQualityBarriere_On() {
		return getBoolean(Key_QualityBarriere_On);
	}

	public boolean getSpaceInterpolation_On() {
		return getBoolean(Key_SpaceInterpolation_On);
	}

	/**
	 * Returns the int entry; until something is set it is the default 5.
	 */
	public int getSpaceInterpolation_Value() {
		return getInt(Key_SpaceInterpolation_Value);
	}

	public float getTimeInterpolation_DFactor() {
		return getFloat(Key_TimeInterpolation_DFactor);
	}

	public boolean getTimeInterpolation_On() {
		return getBoolean(Key_TimeInterpolation_On);
	}

	public float getTimeInterpolation_PFactor() {
		return getFloat(Key_TimeInterpolation_PFactor);
	}

	/**
	 * Each setter changes one entry by key and returns the boolean result of the matching
	 * base-class setter unchanged.
	 */
	public boolean setCalcAccuracy_On(boolean value) {
		return setBoolean(Key_CalcAccuracy_On, value);
	}

	public boolean setExcludedRefPoints_On(boolean value) {
		return setBoolean(Key_ExcludedRefPoints_On, value);
	}

	public boolean setFloorChange_On(boolean value) {
		return setBoolean(Key_FloorChange_On, value);
	}

	public boolean setGPSAffinity_On(boolean value) {
		return setBoolean(Key_GPSAffinity_On, value);
	}

	public boolean setQualityBarriere_On(boolean value) {
		return setBoolean(Key_QualityBarriere_On, value);
	}


	public boolean setSpaceInterpolation_On(boolean value) {
		return setBoolean(Key_SpaceInterpolation_On, value);
	}

	/**
	 * Takes an int, matching the int default registered for this key.
	 */
	public boolean setSpaceInterpolation_Value(int value) {
		return setInt(Key_SpaceInterpolation_Value, value);
	}

	public boolean setTimeInterpolation_DFactor(float value) {
		return setFloat(Key_TimeInterpolation_DFactor, value);
	}

	public boolean setTimeInterpolation_On(boolean value) {
		return setBoolean(Key_TimeInterpolation_On, value);
	}

	public boolean setTimeInterpolation_PFactor(float value) {
		return setFloat(Key_TimeInterpolation_PFactor, value);
	}


}
