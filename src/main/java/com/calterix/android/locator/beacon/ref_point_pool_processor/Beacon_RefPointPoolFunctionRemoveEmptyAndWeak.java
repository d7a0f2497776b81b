package com.calterix.android.locator.beacon.ref_point_pool_processor;

import com.calterix.android.locator.base.MacAddress;
import com.calterix.android.locator.beacon.BeaconInfo;
import com.calterix.android.locator.beacon.Beacon_RefPoint;
import com.calterix.android.locator.beacon.Beacon_Scan;

import java.util.ArrayList;

/**
 * Remove all reference points with scans with no measured beacon (empty record) or only weak signals.
 */
class Beacon_RefPointPoolFunctionRemoveEmptyAndWeak extends Beacon_RefPointPoolFunction {

    /**
     * Creates the function removing empty and weak reference points.
     */
    public Beacon_RefPointPoolFunctionRemoveEmptyAndWeak() {
        super("RemoveEmptyAndWeak");
    }

    @Override
    public void restart() {
        // do nothing
    }

    @Override
    public ArrayList<Beacon_RefPoint> apply(ArrayList<Beacon_RefPoint> refpoints, MacAddress[] usedMacAdr) {
        ArrayList<Beacon_RefPoint> resultPoints = new ArrayList<Beacon_RefPoint>();

        for (Beacon_RefPoint r : refpoints) {
            Beacon_Scan s = r.getRefScan();

            // A scan with no beacons contributes nothing, so its reference point is dropped
            // entirely.
            if (s.getNumBeacons() < 1) {
                continue;
            }

            // the reference point is added once if any beacon has a positive signal strength
            BeaconInfo[] beaconInfos = s.getBeaconInfos();
            for (BeaconInfo b : beaconInfos) {
                // Zero and negative strengths count as weak; a point whose beacons are all weak is
                // dropped.
                if (b.getSignalStrength() <= 0) {
                    // skip this beacon
                    continue;
                }
                resultPoints.add(r);
                break;
            } // END FOR:beaconInfos
        } // END FOR:refpoints

        return resultPoints;
    }
}
