package model;

import java.util.UUID;

/**
 * The region a beacon cache record belongs to: proximity UUID, major and minor for an iBeacon,
 * namespace and instance for an Eddystone.
 */
public final class BeaconRegion {

    public final UUID uuid;
    public final int major;
    public final int minor;
    public final String namespace;
    public final String instance;

    public BeaconRegion(final UUID uuid, final int major, final int minor, final String namespace, final String instance) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.namespace = namespace;
        this.instance = instance;
    }
}
