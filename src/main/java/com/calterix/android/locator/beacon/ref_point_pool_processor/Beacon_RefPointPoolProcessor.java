package com.calterix.android.locator.beacon.ref_point_pool_processor;

import com.calterix.android.locator.base.MacAddress;
import com.calterix.android.locator.beacon.Beacon_RefPoint;
import com.calterix.android.locator.beacon.Beacon_ReferenceRouteMap;
import com.calterix.android.locator.beacon.Beacon_Scan;
import com.calterix.android.locator.interfaces.ISettingsChanged;

import java.util.ArrayList;

/**
 * This class is used to process the shown reference point pool. The aim is to reduce the number
 * of reference points.
 */
public class Beacon_RefPointPoolProcessor implements ISettingsChanged {

    private ArrayList<Beacon_RefPointPoolFunction> functions;
    private Beacon_RefPointPoolSettings settings;
    private boolean isInitDone = false;

    /**
     * Create a reference point pool processor.
     */
    public Beacon_RefPointPoolProcessor() {
        functions = new ArrayList<Beacon_RefPointPoolFunction>();
    }

    /**
     * Init or reinit this processor.
     *
     * @param set Function settings.
     */
    public void init(Beacon_RefPointPoolSettings set) {
        // Rebuilding the list on every init means a disabled function disappears when the settings
        // change.
        settings = set;

        // build all functions
        functions = new ArrayList<Beacon_RefPointPoolFunction>();
        // Only this function is built from the settings; the other flags in the settings add no
        // function here.
        if (set.getRemoveEmptyAndWeakRefPoints_On()) {
            // remove all empty and weak ref points
            Beacon_RefPointPoolFunctionRemoveEmptyAndWeak function = new Beacon_RefPointPoolFunctionRemoveEmptyAndWeak();
            functions.add(function);
        }

        isInitDone = true;
    }

    /**
     * Returns a fresh settings object holding only the constructor defaults.
     */
    private Beacon_RefPointPoolSettings buildSettingsByAppConfigAndDefault() {
        return new Beacon_RefPointPoolSettings();
    }

    /**
     * Returns enabled functions and their parameter.
     *
     * @return Description of function parameter.
     */
    public String[] dumpSettings() {
        // Before any init or settings change there is nothing to dump, so an empty array is
        // returned.
        if (settings != null) {
            return this.settings.dumpSettings();
        } else {
            return new String[]{};
        }
    }

    /**
     * Prepares the reference points for the given scan. The returned points are a subset of the
     * reference points from the reference route map, filtered by the enabled functions.
     *
     * @param map Base reference route map.
     * @param currentScan A Scan to estimate the reference points out of the map.
     * @return A collection of filtered reference points.
     */
    public synchronized ArrayList<Beacon_RefPoint> createRefPoints(Beacon_ReferenceRouteMap map, Beacon_Scan currentScan) {
        // Lazy default init, so createRefPoints works even if init was never called.
        if (!isInitDone) {
            // default settings
            init(buildSettingsByAppConfigAndDefault());
        }

        MacAddress[] usedMacAdr = currentScan.getUsedMacAdr();

        // pre-filter reference points from the reference map
        ArrayList<Beacon_RefPoint> refPoints;
        // With no map the pipeline runs on an empty list and returns an empty list.
        if (map != null) {
            refPoints = map.getMacAdrRouteHelper().getRefPointsOfNeededRoutesForScan(currentScan);
        } else {
            refPoints = new ArrayList<Beacon_RefPoint>();
        }

        // apply the function along the pipe line
        for (Beacon_RefPointPoolFunction f : functions) {
            // Functions run in list order, each one taking the previous output as its input.
            refPoints = f.apply(refPoints, usedMacAdr);
        }

        return refPoints;
    }


    @Override
    public synchronized void notifySettingsChanged(String key, String value) {
        // A settings change before any init starts from defaults and then applies the change.
        if (settings == null) {
            settings = new Beacon_RefPointPoolSettings();
        }

        // Rebuilds the functions only when the value actually changed, so repeated identical
        // updates cost nothing.
        boolean requiresUpdate = settings.doApplyAndReturnChanged(key, value);
        if (requiresUpdate) {
            init(settings);
        }
    }
}
