/*
 * Common view of one beacon seen during a scan: raw data, type, address, signal strength,
 * estimated distance and a timestamp. IBeacon and EddystoneBeacon build on it.
 */
package beacon;

import android.os.Parcelable;

import com.kontakt.sdk.android.common.Proximity;

public interface ScannedBeacon extends Parcelable {
    String getRawData();

    BeaconType getType();

    String getAddress();

    double getDistance();

    String getName();

    long getTimestamp();

    String getDescription();

    boolean isConnectable();

    int getRssi();

    int getTxPower();

    Proximity getBeaconInfo();

    int getFrameType();
}
