/*
 * Describes an Eddystone region by identifier, namespace or secure namespace, and instance ID, and
 * cannot change once built. The constructor requires an identifier and at least one of the two
 * namespaces. Both the Builder path and unparcelling go through that constructor. equals and
 * hashCode cover all four fields, while compareTo looks only at the identifier.
 */
package app.beacon;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import util.Validator;
import beacon.EddystoneBeaconRegion;

public final class EddystoneRegion  implements EddystoneBeaconRegion {
    public static final Parcelable.Creator<EddystoneRegion> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // Rebuilding through the Builder reruns the constructor checks, so a Bundle missing
            // the identifier or both namespaces throws here. The Builder's default instanceId is
            // replaced by whatever the Bundle holds, or by null if the key is absent.
            Bundle bundle = parcel.readBundle(EddystoneRegion.class.getClassLoader());
            Builder builder = new Builder();
            builder.identifier = bundle.getString("identifier");
            builder.namespace = bundle.getString("namespace");
            builder.secureNamespace = bundle.getString("secure_namespace");
            builder.instanceId = bundle.getString("instanceId");
            return new EddystoneRegion(builder);
        }

        @Override
        public final Object[] newArray(int size) {
            return new EddystoneRegion[size];
        }
    };
    /**
     * Assigned once, by the static block at class load.
     */
    public static EddystoneRegion EVERYWHERE;
    public final String instanceId;
    public final String identifier;
    public final String namespace;
    public final String secureNamespace;

    public EddystoneRegion(Builder builder){
        Validator.notNull(builder.identifier, "Identifier cannot be null");
        // A region with only a secure namespace passes this check; a region with neither namespace
        // fails it.
        Validator.require(builder.namespace != null || builder.secureNamespace != null, "You must set either Namespace or SecureNamespace.");
        identifier = builder.identifier;
        namespace = builder.namespace;
        secureNamespace = builder.secureNamespace;
        instanceId = builder.instanceId;
    }

    @Override
    public final int compareTo(Object other) {
        // Casts without a check, so an argument that is not a region throws ClassCastException.
        // Regions with equal identifiers compare as 0 even when their other fields differ.
        EddystoneBeaconRegion region = (EddystoneBeaconRegion)other;
        return this == region?0:this.identifier.compareTo(region.getKey());
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(other != null && this.getClass() == other.getClass()) {
            EddystoneRegion region = (EddystoneRegion)other;
            // identifier cannot be null after the constructor, so it is compared directly. The
            // other three fields use null-aware comparison, where two nulls match.
            if(!this.identifier.equals(region.identifier)) {
                return false;
            } else {
                if(this.namespace != null) {
                    if(!this.namespace.equals(region.namespace)) {
                        return false;
                    }
                } else if(region.namespace != null) {
                    return false;
                }

                if(this.secureNamespace != null) {
                    if(!this.secureNamespace.equals(region.secureNamespace)) {
                        return false;
                    }
                } else if(region.secureNamespace != null) {
                    return false;
                }

                return this.instanceId != null?this.instanceId.equals(region.instanceId):region.instanceId == null;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Folds identifier, namespace, secureNamespace and instanceId with a multiplier of 31,
        // counting null as 0, so equal regions hash the same.
        int identifierHash = this.identifier.hashCode() * 31;
        int result = (identifierHash + (this.namespace != null?this.namespace.hashCode():0)) * 31;
        result = (result + (this.secureNamespace != null?this.secureNamespace.hashCode():0)) * 31;
        return result + (this.instanceId != null?this.instanceId.hashCode():0);
    }

    @Override
    public final String toString() {
        // Shows namespace, or secureNamespace when namespace is null, then the instance ID. For
        // example, namespace abc with the default instance ID prints [abc, ANY_INSTANCE_ID], and
        // with a null instanceId prints [abc, null].
        StringBuilder builder = new StringBuilder("[");
        if(this.namespace != null) {
            builder.append(this.namespace);
        } else if(this.secureNamespace != null) {
            builder.append(this.secureNamespace);
        }

        builder.append(", ");
        if("Any instance ID".equals(this.instanceId)) {
            builder.append("ANY_INSTANCE_ID");
        } else {
            builder.append(this.instanceId);
        }

        builder.append("]");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Bundle bundle = new Bundle(EddystoneRegion.class.getClassLoader());
        bundle.putString("identifier", this.identifier);
        bundle.putString("namespace", this.namespace);
        bundle.putString("secure_namespace", this.secureNamespace);
        bundle.putString("instanceId", this.instanceId);
        parcel.writeBundle(bundle);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The region getters map as follows: getUniqueId returns namespace, getMacAddress returns
     * instanceId, getKey returns identifier and getSecret returns secureNamespace.
     */
    @Override
    public final String getUniqueId() {
        return this.namespace;
    }

    @Override
    public final String getMacAddress() {
        return this.instanceId;
    }

    @Override
    public final String getKey() {
        return this.identifier;
    }

    @Override
    public final String getSecret() {
        return this.secureNamespace;
    }

    static {
        // Both required values are set, so the constructor checks pass during class
        // initialisation.
        Builder builder = new Builder();
        builder.identifier = "Everywhere";
        builder.namespace = "f7826da6bc5b71e0893e";
        builder.secureNamespace = null;
        builder.instanceId = "Any instance ID";
        EVERYWHERE = new EddystoneRegion(builder);
    }

    public static final class Builder {
        public String identifier;
        public String namespace;
        public String secureNamespace;
        // "Any instance ID" matches every instance
        public String instanceId = "Any instance ID";
    }
}
