package com.calterix.android.locator.beacon.position_post_processor;

import com.calterix.android.locator.base.FunctionSettings;

/**
 * A collection of settings for the position post processor.
 */
class Beacon_PositionPostProcessorSettings extends FunctionSettings {


    /**
     * Calculate an accuracy value for the current position.
     */
    public final static String Key_CalcAccuracy_On = "CalcAccuracy_On";

    /**
     * Default value for Key_CalcAccuracy_On.
     */
    public final static boolean Default_CalcAccuracy_On = false;

    /**
     * Calculate an accuracy value for the current position.
     */
    public boolean getCalcAccuracy_On() {
        // Reads the value stored under this key, which the constructor seeds with
        // Default_CalcAccuracy_On.
        return getBoolean(Key_CalcAccuracy_On);
    }

    /**
     * Calculate an accuracy value for the current position.
     */
    public boolean setCalcAccuracy_On(boolean value) {
        // The returned flag comes from setBoolean in FunctionSettings and is passed through
        // unchanged.
        return setBoolean(Key_CalcAccuracy_On, value);
    }

    // ************************************************************************************/

    /**
     * Correct the determined position with the GPS position if available.
     */
    public final static String Key_GPSAffinity_On = "GPSAffinity_On";

    /**
     * Default value for Key_GPSAffinity_On.
     */
    public final static boolean Default_GPSAffinity_On = false;

    /**
     * Correct the determined position with the GPS position if available.
     */
    public boolean getGPSAffinity_On() {
        // Reads the value stored under this key, which the constructor seeds with
        // Default_GPSAffinity_On.
        return getBoolean(Key_GPSAffinity_On);
    }

    /**
     * Correct the determined position with the GPS position if available.
     */
    public boolean setGPSAffinity_On(boolean value) {
        return setBoolean(Key_GPSAffinity_On, value);
    }

    // ************************************************************************************/

    /**
     * Do not use the reference points with an excluded flag.
     */
    public final static String Key_ExcludedRefPoints_On = "ExcludedRefPoints_On";

    /**
     * Default value for Key_ExcludedRefPoints_On.
     */
    public final static boolean Default_ExcludedRefPoints_On = false;

    /**
     * Do not use the reference points with an excluded flag.
     */
    public boolean getExcludedRefPoints_On() {
        // Reads the value stored under this key, which the constructor seeds with
        // Default_ExcludedRefPoints_On.
        return getBoolean(Key_ExcludedRefPoints_On);
    }

    /**
     * Do not use the reference points with an excluded flag.
     */
    public boolean setExcludedRefPoints_On(boolean value) {
        return setBoolean(Key_ExcludedRefPoints_On, value);
    }

    // ************************************************************************************/

    /**
     * Do a space interpolation of the current position and the calculated one if possible.
     * <p>
     * <br>
     * This is false when building settings by default {@link #Beacon_PositionPostProcessorSettings()}.
     */
    public final static String Key_SpaceInterpolation_On = "SpaceInterpolation_On";

    /**
     * Default value for Key_SpaceInterpolation_On.
     */
    public final static boolean Default_SpaceInterpolation_On = false;

    /**
     * Do a space interpolation of the current position and the calculated one if possible.
     */
    public boolean getSpaceInterpolation_On() {
        // Reads the value stored under this key, which the constructor seeds with
        // Default_SpaceInterpolation_On.
        return getBoolean(Key_SpaceInterpolation_On);
    }

    /**
     * Do a space interpolation of the current position and the calculated one if possible.
     */
    public boolean setSpaceInterpolation_On(boolean value) {
        return setBoolean(Key_SpaceInterpolation_On, value);
    }

    // ************************************************************************************/

    /**
     * The value used by the space interpolation (see {@link #Key_SpaceInterpolation_On}).
     * <p>
     * <br>
     * This is 5 when building settings by default {@link #Beacon_PositionPostProcessorSettings()}.
     */
    public final static String Key_SpaceInterpolation_Value = "SpaceInterpolation_Value";

    /**
     * Default value for Key_SpaceInterpolation_Value.
     */
    public final static int Default_SpaceInterpolation_Value = 5;

    /**
     * The value used by the space interpolation (see {@link #Key_SpaceInterpolation_On}).
     */
    public int getSpaceInterpolation_Value() {
        // Stored as an int; the constructor seeds it with 5.
        return getInt(Key_SpaceInterpolation_Value);
    }

    /**
     * The value used by the space interpolation (see {@link #Key_SpaceInterpolation_On}).
     */
    public boolean setSpaceInterpolation_Value(int value) {
        // Only has an effect on the interpolation while Key_SpaceInterpolation_On is set, as the
        // key documentation describes.
        return setInt(Key_SpaceInterpolation_Value, value);
    }

    // ************************************************************************************/

    /**
     * Do not accept a position difference from one floor to another floor.
     */
    public final static String Key_FloorChange_On = "FloorChange_On";

    /**
     * Default value for Key_FloorChange_On.
     */
    public final static boolean Default_FloorChange_On = false;

    /**
     * Do not accept a position difference from one floor to another floor.
     */
    public boolean getFloorChange_On() {
        // Reads the value stored under this key, which the constructor seeds with
        // Default_FloorChange_On.
        return getBoolean(Key_FloorChange_On);
    }

    /**
     * Do not accept a position difference from one floor to another floor.
     */
    public boolean setFloorChange_On(boolean value) {
        return setBoolean(Key_FloorChange_On, value);
    }

    // ************************************************************************************/

    /**
     * Publish only if a minimal number of reference points with a similar floor exists.
     */
    public final static String Key_QualityBarriere_On = "QualityBarriere_On";

    /**
     * Default value for Key_QualityBarriere_On.
     */
    public final static boolean Default_QualityBarriere_On = false;

    /**
     * Publish only if a minimal number of reference points with a similar floor exists.
     */
    public boolean getQualityBarriere_On() {
        // The key keeps the spelling "Barriere"; renaming it would change the stored key string.
        return getBoolean(Key_QualityBarriere_On);
    }

    /**
     * Publish only if a minimal number of reference points with a similar floor exists.
     */
    public boolean setQualityBarriere_On(boolean value) {
        return setBoolean(Key_QualityBarriere_On, value);
    }

    // ************************************************************************************/

    /**
     * Do a time interpolation of the current position and the calculated one if possible.
     * <p>
     * <br>
     * This is true when building settings by default {@link #Beacon_PositionPostProcessorSettings()}.
     */
    public final static String Key_TimeInterpolation_On = "TimeInterpolation_On";

    /**
     * Default value for Key_TimeInterpolation_On.
     */
    public final static boolean Default_TimeInterpolation_On = true;

    /**
     * Do a time interpolation of the current position and the calculated one if possible.
     */
    public boolean getTimeInterpolation_On() {
        // This is the only boolean in these settings that defaults to true.
        return getBoolean(Key_TimeInterpolation_On);
    }

    /**
     * Do a time interpolation of the current position and the calculated one if possible.
     */
    public boolean setTimeInterpolation_On(boolean value) {
        return setBoolean(Key_TimeInterpolation_On, value);
    }

    // ************************************************************************************/

    /**
     * The (n-1)'th position point factor of the time interpolation.
     * <p>
     * <br>
     * This is 0.15 when building settings by default {@link #Beacon_PositionPostProcessorSettings()}.
     */
    public final static String Key_TimeInterpolation_PFactor = "TimeInterpolation_PFactor";

    /**
     * Default value for Key_TimeInterpolation_PFactor.
     */
    public final static float Default_TimeInterpolation_PFactor = 0.15f;

    /**
     * The (n-1)'th position point factor of the time interpolation.
     */
    public float getTimeInterpolation_PFactor() {
        // Stored as a float; the constructor seeds it with 0.15.
        return getFloat(Key_TimeInterpolation_PFactor);
    }

    /**
     * The (n-1)'th position point factor of the time interpolation.
     */
    public boolean setTimeInterpolation_PFactor(float value) {
        return setFloat(Key_TimeInterpolation_PFactor, value);
    }

    // ************************************************************************************/

    /**
     * The (n-2)'th position point factor of the time interpolation.
     * <p>
     * <br>
     * This is 0.1 when building settings by default {@link #Beacon_PositionPostProcessorSettings()}.
     */
    public final static String Key_TimeInterpolation_DFactor = "TimeInterpolation_DFactor";

    /**
     * Default value for Key_TimeInterpolation_DFactor.
     */
    public final static float Default_TimeInterpolation_DFactor = 0.1f;

    /**
     * The (n-2)'th position point factor of the time interpolation.
     */
    public float getTimeInterpolation_DFactor() {
        // Stored as a float; the constructor seeds it with 0.1.
        return getFloat(Key_TimeInterpolation_DFactor);
    }

    /**
     * The (n-2)'th position point factor of the time interpolation.
     */
    public boolean setTimeInterpolation_DFactor(float value) {
        return setFloat(Key_TimeInterpolation_DFactor, value);
    }

    // ************************************************************************************/

    /**
     * The namespace helps to disambiguate keys and identify the settings of the position post processor.
     */
    public final static String NAMESPACE_BEACON_POSITION_POST_PROCESSOR_SETTINGS = "Location.Beacon.Position.PostProcessor";


    /**
     * A collection of settings for the position post processor, filled with the default values.
     */
    public Beacon_PositionPostProcessorSettings() {
        // Each key is seeded with its default here, so a getter returns the default until a setter
        // or a settings change overrides it.
        params.put(Key_CalcAccuracy_On, new SetEntry(Default_CalcAccuracy_On));
        params.put(Key_GPSAffinity_On, new SetEntry(Default_GPSAffinity_On));
        params.put(Key_ExcludedRefPoints_On, new SetEntry(Default_ExcludedRefPoints_On));
        params.put(Key_SpaceInterpolation_On, new SetEntry(Default_SpaceInterpolation_On));
        params.put(Key_SpaceInterpolation_Value, new SetEntry(Default_SpaceInterpolation_Value));
        params.put(Key_FloorChange_On, new SetEntry(Default_FloorChange_On));
        params.put(Key_QualityBarriere_On, new SetEntry(Default_QualityBarriere_On));
        params.put(Key_TimeInterpolation_On, new SetEntry(Default_TimeInterpolation_On));
        // Order of insertion does not matter for lookup, since every entry is stored under its own
        // key.
        params.put(Key_TimeInterpolation_DFactor, new SetEntry(Default_TimeInterpolation_DFactor));
        params.put(Key_TimeInterpolation_PFactor, new SetEntry(Default_TimeInterpolation_PFactor));
    }

    /**
     * Prefixes the given key with the namespace of these settings.
     * @param key the key to which the namespace is added.
     */
    public static String addNameSpace(String key) {
        // For example, "CalcAccuracy_On" becomes
        // "Location.Beacon.Position.PostProcessor:CalcAccuracy_On".
        return NAMESPACE_BEACON_POSITION_POST_PROCESSOR_SETTINGS + ":" + key;
    }

}
