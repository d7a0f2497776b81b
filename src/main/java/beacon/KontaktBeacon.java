/*
 * Parcelable, comparable record of a beacon's unique ID, MAC address, key and secret.
 */
package beacon;

import android.os.Parcelable;

public interface KontaktBeacon extends Parcelable, Comparable<KontaktBeacon> {
    String getUniqueId();

    String getMacAddress();

    String getKey();

    String getSecret();
}
