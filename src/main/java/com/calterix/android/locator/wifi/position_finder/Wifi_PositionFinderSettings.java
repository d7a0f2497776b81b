/*
 * Holds the four normal-distribution settings of the position finder in the inherited params map,
 * each seeded with its default by the constructor. Typed getters and setters read and write the
 * entries by key through the base class. addNameSpace builds the fully qualified key.
 */
package com.calterix.android.locator.wifi.position_finder;


import com.calterix.android.locator.base.FunctionSettings;

class Wifi_PositionFinderSettings extends FunctionSettings {

    /**
     * addNameSpace joins this prefix to a key with a colon.
     */
    public static final String NAMESPACE_POSITION_FINDER_SETTINGS = "Location.Wifi.PositionFinder";

    public static final String Key_NormalDistribution_On		= "NormalDistribution_On";
    public static final String Key_NormalDistribution_Factor		= "NormalDistribution_Factor";
    public static final String Key_NormalDistribution_UseNegOn = "NormalDistribution_UseNegOn";
    public static final String Key_NormalDistribution_Mode = "NormalDistribution_Mode";

    public static final boolean Default_NormalDistribution_On 		= true;
    public static final float Default_NormalDistribution_Factor 	= 1.0f;
    public static final boolean Default_NormalDistribution_UseNegOn = true;
    /**
     * This differs from the MODE_AVERAGE_PROP set by the Wifi_FunctionNormalDistribution
     * constructor; Wifi_PositionFinder.init overwrites that value with this setting.
     */
    public static final int Default_NormalDistribution_Mode = Wifi_FunctionNormalDistribution.MODE_POSITIVE_PROP;

    /**
     * Seeding every key here gives each typed getter an entry to read before any setter or
     * settings change has run.
     */
    public Wifi_PositionFinderSettings() {
        super();
        this.params.put(Key_NormalDistribution_On, new SetEntry(Default_NormalDistribution_On));
        this.params.put(Key_NormalDistribution_Factor, new SetEntry(Default_NormalDistribution_Factor));
        this.params.put(Key_NormalDistribution_UseNegOn, new SetEntry(Default_NormalDistribution_UseNegOn));
        this.params.put(Key_NormalDistribution_Mode, new SetEntry(Default_NormalDistribution_Mode));
    } // public Wifi_PositionFinderSettings() {


    /**
     * For example, Key_NormalDistribution_On becomes
     * Location.Wifi.PositionFinder:NormalDistribution_On.
     */
    public static String  addNameSpace(String key)
    {
        return NAMESPACE_POSITION_FINDER_SETTINGS + ":" + key;
    }

    public boolean getNormalDistribution_On() {
        return this.getBoolean(Key_NormalDistribution_On);
    }

    public void setNormalDistribution_On(boolean normalDistribution_On) {
        this.setBoolean(Key_NormalDistribution_On, normalDistribution_On);
    }

    /**
     * Stored as a float and widened to double when Wifi_PositionFinder.init passes it to
     * setFactor.
     */
    public float getNormalDistribution_Factor() {
        return this.getFloat(Key_NormalDistribution_Factor);
    }

    public void setNormalDistribution_Factor(float normalDistribution_Factor) {
        this.setFloat(Key_NormalDistribution_Factor,normalDistribution_Factor);
    }

    public boolean getNormalDistribution_UseNegOn() {
        return this.getBoolean(Key_NormalDistribution_UseNegOn);
    }

    public void setNormalDistribution_UseNegOn(
            boolean normalDistribution_UseNegOn) {
        this.setBoolean(Key_NormalDistribution_UseNegOn,normalDistribution_UseNegOn);
    }

    public int getNormalDistribution_Mode() {
        return this.getInt(Key_NormalDistribution_Mode);
    }

    public void setNormalDistribution_Mode(int normalDistribution_Mode) {
        this.setInt(Key_NormalDistribution_Mode,normalDistribution_Mode);
    }

}
