/*
 * Holds three static Typeface slots, never assigned in this class, and estimates distance from a
 * signal strength reading and a transmit power, using one of two power curves.
 */
package app.beacon11;

import android.graphics.Typeface;

import beacon.BeaconType;

public final class AppTypeface {
    public static Typeface primaryTypeface;
    public static Typeface secondaryTypeface;
    public static Typeface tertiaryTypeface;

    /** Estimates the distance from the signal strength; returns -1 when there is no reading. */
    public static double calculateDistance(int txPower, double rssi, BeaconType beaconType) {
        // A zero reading means no signal, so the method returns -1 instead of dividing.
        if (rssi == 0.0d) {
            return -1.0d;
        }
        // For EDDYSTONE the reference power is lowered by 41 first; e.g. rssi -70 with txPower -59
        // gives ratio about 1.19, which takes the curved branch.
        double ratio = (rssi * 1.0d) / ((double) (beaconType == BeaconType.EDDYSTONE ? txPower - 41 : txPower));
        if (ratio < 1.0d) {
            return Math.pow(ratio, 10.0d);
        }
        return (Math.pow(ratio, 7.7095d) * 0.89976d) + 0.111d;
    }
}
