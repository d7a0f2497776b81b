/*
 * Mutable per-beacon record that the Eddystone lookups and resolver read and update: the scanned
 * device, an integer state, and where its resolution came from.
 */
package app.beacon10;

import beacon.BeaconDevice;
import app.kontakt.internal.Comparison;
import app.kontakt.internal.HashCodeBuilder;

/**
 * The state of an Eddystone's lifecycle.
 */
public final class EddystoneState {
    public final BeaconDevice eddystone;
    /**
     * Starts at 0; cache lookups set it to 2 on a hit unless it is already 3.
     */
    public int state;
    public ResolutionSource source = ResolutionSource.NONE;

    public EddystoneState(BeaconDevice eddystone) {
        this.eddystone = eddystone;
    }

    @Override
    public final boolean equals(Object o) {
        // Equality and hash use the device and source but not state, so two records that differ
        // only in state are equal.
        if (o != null && o instanceof EddystoneState) {
            if (o == this) {
                return true;
            } else {
                EddystoneState other = (EddystoneState) o;
                return Comparison.STRICT.compareObjects(this.eddystone, other.eddystone)
                        .compareObjects(this.source, other.source)
                        .isStrict();
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        final HashCodeBuilder tBuilder = new HashCodeBuilder();
        tBuilder.appendObject(this.eddystone);
        tBuilder.appendObject(this.source);
        return tBuilder.build();
    }
}
