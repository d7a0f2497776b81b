package com.calterix.android.locator.beacon.ref_point_pool_processor;

import com.calterix.android.locator.base.FunctionSettings;

/**
 * A collection of settings for the reference point pool processor. See the {@link Beacon_RefPointPoolProcessor}.
 */
class Beacon_RefPointPoolSettings extends FunctionSettings {

    /**
     * Remove all reference points with empty records or only weak signals.
     */
    public final static String Key_RemoveEmptyAndWeakRefPoints_On = "RemovEmptyAndWeakRefPoints_On";

    /**
     * Default value for Key_RemoveEmptyAndWeakRefPoints_On.
     */
    public final static boolean Default_RemoveEmptyAndWeakRefPoints_On = true;

    /**
     * Remove all reference points with empty records or only weak signals.
     */
    public boolean getRemoveEmptyAndWeakRefPoints_On() {
        // The constructor seeds this value with true, so the filter is on unless it is turned off.
        return getBoolean(Key_RemoveEmptyAndWeakRefPoints_On);
    }

    /**
     * Remove all reference points with empty records or only weak signals.
     */
    public boolean setRemoveEmptyAndWeakRefPoints_On(boolean value) {
        return setBoolean(Key_RemoveEmptyAndWeakRefPoints_On, value);
    }

    // ************************************************************************************************/

    /**
     * Remove reference points by their euclidean distance.
     */
    public final static String Key_RemoveEuclidDist_On = "RemoveEuclidDist_On";

    /**
     * Default value for Key_RemoveEuclidDist_On.
     */
    public final static boolean Default_RemoveEuclidDist_On = false;

    /**
     * Get: Remove reference points by their euclidean distance.
     */
    public boolean getRemoveEuclidDist_On() {
        return getBoolean(Key_RemoveEuclidDist_On);
    }

    /**
     * Set: Remove reference points by their euclidean distance.
     */
    public boolean setRemoveEuclidDist_On(boolean value) {
        return setBoolean(Key_RemoveEuclidDist_On, value);
    }

    // ************************************************************************************************/

    /**
     * Indoor distance tolerance for removing reference points by their euclidean distance.
     */
    public final static String Key_RemoveEuclidDist_IndoorTolerance = "RemoveEuclidDist_IndoorTolerance";

    /**
     * Default value for Key_RemoveEuclidDist_IndoorTolerance.
     */
    public final static float Default_RemoveEuclidDist_IndoorTolerance = 500f;

    /**
     * Get: Indoor distance tolerance for removing reference points.
     */
    public float getRemoveEuclidDist_IndoorTolerance() {
        // Stored as a float; the constructor seeds it with 500.
        return getFloat(Key_RemoveEuclidDist_IndoorTolerance);
    }

    /**
     * Set: Indoor distance tolerance for removing reference points.
     */
    public boolean setRemoveEuclidDist_IndoorTolerance(float value) {
        return setFloat(Key_RemoveEuclidDist_IndoorTolerance, value);
    }

    // ************************************************************************************************/

    /**
     * Reset timeout for removing reference points by their euclidean distance.
     */
    public final static String Key_RemoveEuclidDist_ResetTimeout = "RemoveEuclidDist_ResetTimeout";

    /**
     * Default value for Key_RemoveEuclidDist_ResetTimeout.
     */
    public final static int Default_RemoveEuclidDist_ResetTimeout = 20;

    /**
     * Get: reset timeout for removing reference points.
     */
    public int getRemoveEuclidDist_ResetTimeout() {
        // Stored as an int; the constructor seeds it with 20.
        return getInt(Key_RemoveEuclidDist_ResetTimeout);
    }

    /**
     * Set: reset timeout for removing reference points.
     */
    public boolean setRemoveEuclidDist_ResetTimeout(int value) {
        return setInt(Key_RemoveEuclidDist_ResetTimeout, value);
    }

    // ************************************************************************************************/

    /**
     * The namespace helps to disambiguate keys and identify the filled settings for the reference point pool processor.
     */
    public final static String NAMESPACE_REF_POINT_POOL_SETTINGS = "Location.Beacon.RefPointPool";

    /**
     * A collection of settings for the reference point pool processor. See the {@link Beacon_RefPointPoolProcessor}.
     */
    public Beacon_RefPointPoolSettings() {
        // Each key is seeded with its default here, so a getter returns the default until a setter
        // or a settings change overrides it.
        params.put(Key_RemoveEmptyAndWeakRefPoints_On, new SetEntry(Default_RemoveEmptyAndWeakRefPoints_On));
        params.put(Key_RemoveEuclidDist_On, new SetEntry(Default_RemoveEuclidDist_On));
        params.put(Key_RemoveEuclidDist_IndoorTolerance, new SetEntry(Default_RemoveEuclidDist_IndoorTolerance));
        params.put(Key_RemoveEuclidDist_ResetTimeout, new SetEntry(Default_RemoveEuclidDist_ResetTimeout));
    }

    /**
     * Prefixes the given key with the namespace of these settings.
     * @param key the key to which the namespace is added.
     */
    public static String addNameSpace(String key) {
        // For example, "RemoveEuclidDist_On" becomes
        // "Location.Beacon.RefPointPool:RemoveEuclidDist_On".
        return NAMESPACE_REF_POINT_POOL_SETTINGS + ":" + key;
    }
}
