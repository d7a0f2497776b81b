/*
 * Base for position scoring functions: calc rates how well a reference point matches a scan.
 */
package com.calterix.android.locator.beacon.position_finder;

import com.calterix.android.locator.beacon.Beacon_RefPoint;
import com.calterix.android.locator.beacon.Beacon_Scan;

public abstract class BeaconPositionFinderFunction {


    private final String functionName;
    /**
     * Weight of this function's score; the finder sums factor times score and divides by the
     * summed factors.
     */
    private double factor = 1.0;

    public BeaconPositionFinderFunction(final String functionName) {
        this.functionName = functionName;
    }

    abstract public double calc(Beacon_RefPoint referencePoint, Beacon_Scan scan);

    abstract public void restart();

    public double getFactor() {
        return factor;
    }

    public void setFactor(double factor) {
        this.factor = factor;
    }
}
