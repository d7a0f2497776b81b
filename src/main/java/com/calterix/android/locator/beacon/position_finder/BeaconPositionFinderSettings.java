/*
 * Holds the settings for the position finder's normal-distribution function as typed entries in
 * the inherited params map. The constructor seeds each key with its default, and the getters and
 * setters go through the FunctionSettings accessors. BeaconPositionFinder.init copies these values
 * into a new BeaconFunctionNormalDistribution.
 */
package com.calterix.android.locator.beacon.position_finder;

import com.calterix.android.locator.base.FunctionSettings;

public class BeaconPositionFinderSettings extends FunctionSettings {

    public static final String NAMESPACE_POSITION_FINDER_SETTINGS    = "Location.Beacon.PositionFinder";

	/**
	 * Example: Key_NormalDistribution_On becomes
	 * "Location.Beacon.PositionFinder:NormalDistribution_On".
	 */
	public static String addNameSpace(String str) {
		return NAMESPACE_POSITION_FINDER_SETTINGS+":"+str;
    }
	
	/**
	 * When false, BeaconPositionFinder.init adds no normal-distribution function, and the finder's
	 * function list stays empty.
	 */
	public static final String Key_NormalDistribution_On = "NormalDistribution_On";
	public static final boolean Default_NormalDistribution_On = true;

    /**
	 * Bestimmt, ob die Normalverteilungsfunktion ins Positionsbestimmungsergebnis einfließt.
	 */
    public boolean getNormalDistribution_On() {
    	return getBoolean(Key_NormalDistribution_On);
    }
	/**
	 * s.a. JavaDoc zu {@link #getNormalDistribution_On getNormalDistribution_On()}
	 */
    public void setNormalDistribution_On(boolean val) {
    	setBoolean(Key_NormalDistribution_On, val);
    }
    
    
	/**
	 * Passed to BeaconFunctionNormalDistribution.setUseNegCriterium by the finder's init.
	 */
	public static final String Key_NormalDistribution_UseNegOn = "NormalDistribution_UseNegOn";
	public static final boolean Default_NormalDistribution_UseNegOn = false;

    /**
	 * Bestimmt, ob die Normalverteilungsfunktion das Negativkriterium verwenden soll.
	 */
    public boolean getNormalDistribution_UseNegOn() {
    	return getBoolean(Key_NormalDistribution_UseNegOn);
    }
	/**
	 * s.a. JavaDoc zu {@link #getNormalDistribution_UseNegOn getNormalDistribution_UseNegOn()}
	 */
    public void setNormalDistribution_UseNegOn(boolean val) {
    	setBoolean(Key_NormalDistribution_UseNegOn, val);
    }

	public static final String Key_NormalDistribution_Mode = "NormalDistribution_Mode";
	/**
	 * Defaults to positive mode (1), while a new BeaconFunctionNormalDistribution starts in
	 * average mode (3) until setMode is called.
	 */
	public static final int Default_NormalDistribution_Mode = BeaconFunctionNormalDistribution.MODE_POSITIVE_PROP;

    /**
	 * Modus der Normalverteilungsfunktion.
	 */
    public int getNormalDistribution_Mode() {
    	return getInt(Key_NormalDistribution_Mode);
    }
	/**
	 * s.a. JavaDoc zu {@link #getNormalDistribution_Mode getNormalDistribution_Mode()}
	 */
    public void setNormalDistribution_Mode(int val) {
    	setInt(Key_NormalDistribution_Mode, val);
    }


	/**
	 * In BeaconPositionFinder.calcFunctionResult each score is multiplied by its factor, and the
	 * sum is divided by the summed factors. With this as the only enabled function, a nonzero
	 * factor cancels out.
	 */
	public static final String Key_NormalDistribution_Factor = "NormalDistribution_Factor";
	public static final float Default_NormalDistribution_Factor = 1.0f;
    /**
	 * Gewichtungsfaktor der Normalverteilungsfunktion.
	 */
    public float getNormalDistribution_Factor() {
    	return getFloat(Key_NormalDistribution_Factor);
    }
	/**
	 * s.a. JavaDoc zu {@link #getNormalDistribution_Factor getNormalDistribution_Factor()}
	 */
    public void setNormalDistribution_Factor(float val) {
    	setFloat(Key_NormalDistribution_Factor, val);
    }


	
	/**
	 * Seeds all four keys with their Default_ constants, so a new instance reports the defaults
	 * until a setter changes them.
	 */
	public BeaconPositionFinderSettings() {
    	
        params.put(Key_NormalDistribution_On,
                new SetEntry(Default_NormalDistribution_On));

        params.put(Key_NormalDistribution_Factor,
                new SetEntry(Default_NormalDistribution_Factor));

        params.put(Key_NormalDistribution_UseNegOn,
                new SetEntry(Default_NormalDistribution_UseNegOn));

        params.put(Key_NormalDistribution_Mode,
                new SetEntry(Default_NormalDistribution_Mode));
    	
    }

}
