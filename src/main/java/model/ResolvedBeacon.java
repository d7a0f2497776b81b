package model;

import beacon.BeaconType;

import java.util.Objects;

/**
 * A beacon cache record: the id a scanned beacon resolved to (in its cache-key string form), the
 * beacon's unique id and its type.
 */
public final class ResolvedBeacon {

    public final String resolvedId;
    public final String uniqueId;
    public final BeaconType type;

    public ResolvedBeacon(final String resolvedId, final String uniqueId, final BeaconType type) {
        this.resolvedId = resolvedId;
        this.uniqueId = uniqueId;
        this.type = type;
    }

    public IBeaconId toIBeaconId() {
        return IBeaconId.fromString(resolvedId);
    }

    public EddystoneId toEddystoneId() {
        return EddystoneId.fromString(resolvedId);
    }

    @Override
    public boolean equals(final Object iObject) {
        if (this == iObject)
            return true;
        if (!(iObject instanceof ResolvedBeacon))
            return false;
        final ResolvedBeacon tOther = (ResolvedBeacon) iObject;
        return type == tOther.type && Objects.equals(resolvedId, tOther.resolvedId) && Objects.equals(uniqueId, tOther.uniqueId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(resolvedId, uniqueId, type);
    }
}
