/*
 * Base class for one scoring function of Wifi_PositionFinder. calcCompact scores a reference point
 * against a scan, and the factor, 1.0 unless set, weights that score in the finder's average.
 */
package com.calterix.android.locator.wifi.position_finder;

import com.calterix.android.locator.wifi.Wifi_RefPointCompact;
import com.calterix.android.locator.wifi.Wifi_Scan;

public abstract class Wifi_PositionFinderFunction {
    private double factor;
    private final String functionName;

    public Wifi_PositionFinderFunction(String functionName) {
        super();
        this.functionName = functionName;
        this.factor = 1.0;
    }
    public abstract double calcCompact(Wifi_RefPointCompact refPointCompact, Wifi_Scan scan);
    public abstract void restart();
    public double getFactor() {
        return this.factor;
    }
    public void setFactor(double factor) {
        this.factor = factor;
    } // public void setFactor(double factor) {
}
