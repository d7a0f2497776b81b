/*
 * Read-only view of a configured beacon device, covering its identity, settings, state, battery,
 * location, radio figures and sensor telemetry. Devices can be parcelled and ordered against each
 * other.
 */
package beacon;

import android.os.Parcelable;

import config.BeaconSettings;

import telemetry2.BeaconState;
import telemetry2.GeoLocation;
import telemetry2.KontaktTelemetry;

public interface BeaconDevice extends Comparable<BeaconDevice>, Parcelable {
    BeaconSettings getSettings();

    String getSerialNumber();

    String getModel();

    BeaconState getBeaconState();

    int getBatteryLevel();

    GeoLocation getLocation();

    String getName();

    String getMacAddress();

    String getUuidString();

    String getFirmwareVersion();

    boolean isConnected();

    int getRssi();

    int getTxPower();

    KontaktTelemetry getSensorData();
}
