package model;

import beacon.IBeacon;

import java.util.Objects;
import java.util.UUID;

/**
 * Identity of an iBeacon (proximity UUID, major, minor); its string form "uuid:major:minor" is the
 * beacon cache key.
 */
public final class IBeaconId {

    public final UUID uuid;
    public final int major;
    public final int minor;

    public IBeaconId(final UUID uuid, final int major, final int minor) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }

    public static IBeaconId fromDevice(final IBeacon iBeacon) {
        return new IBeaconId(iBeacon.getUuid(), iBeacon.getMajor(), iBeacon.getMinor());
    }

    /**
     * Reads the "uuid:major:minor" form written by {@link #toString()}.
     */
    public static IBeaconId fromString(final String iValue) {
        final String[] tParts = iValue.split(":");
        return new IBeaconId(UUID.fromString(tParts[0]), Integer.parseInt(tParts[1]), Integer.parseInt(tParts[2]));
    }

    @Override
    public boolean equals(final Object iObject) {
        if (this == iObject)
            return true;
        if (!(iObject instanceof IBeaconId))
            return false;
        final IBeaconId tOther = (IBeaconId) iObject;
        return major == tOther.major && minor == tOther.minor && Objects.equals(uuid, tOther.uuid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid, major, minor);
    }

    @Override
    public String toString() {
        return uuid + ":" + major + ":" + minor;
    }
}
