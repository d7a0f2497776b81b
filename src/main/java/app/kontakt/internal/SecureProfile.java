/*
 * Presents a BeaconDevice through the EddystoneBeacon interface: most getters forward to a single
 * delegate getter, and the rest return fixed values such as null, 0 or Proximity.UNKNOWN. No state
 * is held beyond the delegate, so each forwarded value reflects the delegate at call time.
 */
package app.kontakt.internal;

import android.os.Parcel;

import beacon.BeaconDevice;
import beacon.BeaconType;
import beacon.EddystoneBeacon;
import com.kontakt.sdk.android.common.Proximity;
import telemetry2.Telemetry;

public final class SecureProfile implements EddystoneBeacon {

  public final BeaconDevice delegate;

  public SecureProfile( final BeaconDevice delegate ) {
    // Stored as given; a null delegate makes every forwarding getter throw NullPointerException.
    this.delegate = delegate;
  }

  @Override
  public BeaconType getType() {
    return BeaconType.KONTAKT_SECURE;
  }

  @Override
  public int compareTo( final EddystoneBeacon beacon ) {
    // Every pair compares as equal, so a sorted set ordered by this comparison keeps only one
    // instance.
    return 0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes nothing, so parceling carries none of the delegate's data.
   */
  @Override
  public void writeToParcel( final Parcel dest, final int flags ) {

  }

  @Override
  public String getAddress() {
    return delegate.getSerialNumber();
  }

  @Override
  public double getDistance() {
    return 0.0D;
  }

  @Override
  public String getName() {
    return delegate.getName();
  }

  @Override
  public String getNamespace() {
    return delegate.getModel();
  }

  @Override
  public String getInstanceId() {
    return null;
  }

  @Override
  public long getTimestamp() {
    // Not a stored time: each call reads the clock, so two calls can differ.
    return System.currentTimeMillis();
  }

  @Override
  public String getUid() {
    return delegate.getMacAddress();
  }

  @Override
  public String getUrl() {
    return null;
  }

  @Override
  public String getEid() {
    return null;
  }

  @Override
  public String getDescription() {
    return delegate.getUuidString();
  }

  @Override
  public int getFrameType() {
    return delegate.getBatteryLevel();
  }

  @Override
  public boolean isConnectable() {
    return delegate.isConnected();
  }

  @Override
  public int getRssi() {
    return delegate.getRssi();
  }

  @Override
  public int getTxPower() {
    return delegate.getTxPower();
  }

  @Override
  public String getRawData() {
    return delegate.getFirmwareVersion();
  }

  @Override
  public Telemetry getFrame() {
    return null;
  }

  @Override
  public Proximity getBeaconInfo() {
    return Proximity.UNKNOWN;
  }

  @Override
  public String toString() {
    // Built from the getters above, so each label shows whatever its getter returns.
    return "SecureProfile{macAddress='" + getAddress() + '\''
        + ", name='" + getName() + '\''
        + ", uniqueId='" + getDescription() + '\''
        + ", firmwareRevision='" + getRawData() + '\''
        + ", model='" + delegate.getSettings() + '\''
        + ", batteryLevel=" + getFrameType()
        + ", txPower=" + getTxPower()
        + ", rssi=" + getRssi()
        + ", namespace='" + getNamespace() + '\''
        + ", instanceId='" + getUid() + '\''
        + ", shuffled=" + isConnectable()
        + ", telemetry=" + getFrame()
        + '}';
  }

}
