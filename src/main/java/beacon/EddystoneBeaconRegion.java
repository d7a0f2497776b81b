package beacon;

import android.os.Parcelable;

/**
 * A region of Eddystone beacons: namespace (getUniqueId), instance ID (getMacAddress), identifier
 * (getKey) and secure namespace (getSecret); regions sort by identifier.
 */
public interface EddystoneBeaconRegion extends Parcelable, Comparable {
    String getUniqueId();

    String getMacAddress();

    String getKey();

    String getSecret();
}
