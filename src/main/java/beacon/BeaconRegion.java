/*
 * Parcelable description of a beacon region, keyed by UUIDs and major and minor numbers.
 */
package beacon;

import android.os.Parcelable;

import java.util.UUID;

public interface BeaconRegion extends Parcelable {
    UUID getUuid();

    int getMajor();

    int getMinor();

    UUID getProximityUuid();
}
