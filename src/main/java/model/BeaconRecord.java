package model;

/**
 * A beacon record as the beacon sources key it: by its region.
 */
public final class BeaconRecord {

    public final BeaconRegion region;

    public BeaconRecord(final BeaconRegion region) {
        this.region = region;
    }
}
