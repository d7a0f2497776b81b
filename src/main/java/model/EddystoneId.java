package model;

import beacon.EddystoneBeacon;

import java.util.Objects;

/**
 * Identity of an Eddystone-UID beacon (namespace, instance); its string form "namespace:instance"
 * is the beacon cache key.
 */
public final class EddystoneId {

    public final String namespace;
    public final String instanceId;

    public EddystoneId(final String namespace, final String instance) {
        this.namespace = namespace;
        this.instanceId = instance;
    }

    public static EddystoneId fromDevice(final EddystoneBeacon iBeacon) {
        return new EddystoneId(iBeacon.getNamespace(), iBeacon.getInstanceId());
    }

    /**
     * Reads the "namespace:instance" form written by {@link #toString()}.
     */
    public static EddystoneId fromString(final String iValue) {
        final int tSplit = iValue.indexOf(':');
        return new EddystoneId(iValue.substring(0, tSplit), iValue.substring(tSplit + 1));
    }

    @Override
    public boolean equals(final Object iObject) {
        if (this == iObject)
            return true;
        if (!(iObject instanceof EddystoneId))
            return false;
        final EddystoneId tOther = (EddystoneId) iObject;
        return Objects.equals(namespace, tOther.namespace) && Objects.equals(instanceId, tOther.instanceId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, instanceId);
    }

    @Override
    public String toString() {
        return namespace + ":" + instanceId;
    }
}
