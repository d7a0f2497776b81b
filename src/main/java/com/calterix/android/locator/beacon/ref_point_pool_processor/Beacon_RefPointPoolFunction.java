package com.calterix.android.locator.beacon.ref_point_pool_processor;

import com.calterix.android.locator.base.MacAddress;
import com.calterix.android.locator.beacon.Beacon_RefPoint;

import java.util.ArrayList;

/**
 * A single function of the reference point pool processor. The aim is to reduce the number
 * of reference points.
 */
abstract class Beacon_RefPointPoolFunction {
    /**
     * Fixed at construction; each subclass passes its own name to the constructor.
     */
    private final String functionName;

    public Beacon_RefPointPoolFunction(String functionName) {
        this.functionName = functionName;
    }

    public String getFunctionName() {
        return functionName;
    }

    /**
     * Restarts the function and set the members like a start up.
     */
    public abstract void restart();

    /**
     * Evaluate the given reference points.
     *
     * @param refPoints The Reference points.
     * @param usedMacAdr A list of used beacons by the actual scan.
     * @return An extract of the given reference points.
     */
    public abstract ArrayList<Beacon_RefPoint> apply(ArrayList<Beacon_RefPoint> refPoints, MacAddress[] usedMacAdr);
}
