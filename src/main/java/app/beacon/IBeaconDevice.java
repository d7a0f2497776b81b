/*
 * Holds one scanned iBeacon with its proximity UUID, major, minor and signal data, and makes it
 * Parcelable through a keyed Bundle. Devices are made from an IBeacon paired with a
 * ResolvedBeacon, from a Builder, or from a Parcel. equals compares UUID, address and unique ID
 * only where both sides have a value, and always compares major and minor. hashCode uses the
 * address, and compareTo orders by that hash.
 */
package app.beacon;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.kontakt.internal.HashCodeBuilder;
import util.Validator;
import beacon.BeaconType;
import beacon.IBeacon;
import com.dream.api.bean.LabelUtils;
import com.kontakt.sdk.android.common.Proximity;
import model.IBeaconId;
import model.ResolvedBeacon;

import java.util.UUID;

/**
 * Scanned iBeacon device. Several getters return a differently named field: getRssi returns
 * txPower and getTxPower returns rssi. The
 * constructors store values crosswise to match, so a round trip through these getters gives back
 * the original values.
 */
public final class IBeaconDevice implements IBeacon {

	/**
	 * Unparcelling delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<IBeaconDevice> CREATOR = new Parcelable.Creator() {
		@Override
		public final Object createFromParcel(Parcel parcel) {
			return new IBeaconDevice(parcel);
		}

		@Override
		public final Object[] newArray(int size) {
			return new IBeaconDevice[size];
		}
	};
	public UUID proximityUuid;
	public int major;
	public String name;
	public Proximity proximity;
	public int rssi;
	public double distance;
	public int battery;
	public boolean shuffled;
	/**
	 * Set only from a Builder or a Parcel; the scan constructor leaves it null.
	 */
	public byte[] password;
	public int txPower;
	public long timestamp;
	public String firmware;
	public String uniqueId;
	public final HashCodeBuilder hasher;
	public String address;
	public int minor;

	/**
	 * Identity comes from the scan result's decoded ID: UUID, major, minor and unique ID.
	 * Everything else is copied from the beacon through its getters, with getRssi stored into
	 * txPower and getTxPower into rssi so the crossed getters keep each value in its field.
	 */
	public IBeaconDevice(IBeacon beacon, ResolvedBeacon scanResult) {
		IBeaconId beaconId = scanResult.toIBeaconId();
		this.proximityUuid = beaconId.uuid;
		this.major = beaconId.major;
		this.minor = beaconId.minor;
		this.uniqueId = scanResult.uniqueId;
		this.txPower = beacon.getRssi();
		this.distance = beacon.getDistance();
		this.timestamp = beacon.getTimestamp();
		this.firmware = beacon.getRawData();
		this.battery = beacon.getFrameType();
		this.proximity = beacon.getBeaconInfo();
		this.rssi = beacon.getTxPower();
		this.address = beacon.getAddress();
		this.name = beacon.getName();
		this.shuffled = beacon.isConnectable();
		this.hasher = new HashCodeBuilder();
	}

	/**
	 * Orders by hashCode only, so two distinct devices with equal hashes compare as 0.
	 */
	@Override
	public final int compareTo(IBeacon other) {
		IBeacon otherBeacon = other;
		Validator.notNull(otherBeacon, "Comparing to null beacon device!");
		return Integer.valueOf(this.hashCode()).compareTo(Integer.valueOf(otherBeacon.hashCode()));
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (other != null && other instanceof IBeaconDevice) {
			if (other == this) {
				return true;
			} else {
				IBeaconDevice device = (IBeaconDevice) other;
				// A null UUID, address or unique ID on either side skips that check. For example,
				// two devices with major 1 and minor 2, where one address is null, are equal as
				// long as their UUIDs and unique IDs do not conflict.
				if (this.proximityUuid != null && device.proximityUuid != null && !this.proximityUuid.equals(device.proximityUuid)) {
					return false;
				} else if (this.address != null && device.address != null && !this.address.equals(device.address)) {
					return false;
				} else if (this.uniqueId != null && device.uniqueId != null && !this.uniqueId.equals(device.uniqueId)) {
					return false;
				} else if (this.minor != device.minor) {
					return false;
				} else {
					return this.major == device.major;
				}
			}
		} else {
			return false;
		}
	}

	@Override
	public final String getRawData() {
		return this.firmware;
	}

	@Override
	public final BeaconType getType() {
		return BeaconType.IBEACON;
	}

	@Override
	public final UUID getUuid() {
		return this.proximityUuid;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final String getAddress() {
		return this.address;
	}

	@Override
	public final double getDistance() {
		return this.distance;
	}

	@Override
	public final String getName() {
		return this.name;
	}

	@Override
	public final long getTimestamp() {
		return this.timestamp;
	}

	@Override
	public final int hashCode() {
		// The hash is derived from the device address only
		this.hasher.appendObject(this.address);
		return this.hasher.build();
	}

	@Override
	public final String getDescription() {
		return this.uniqueId;
	}

	@Override
	public final boolean isConnectable() {
		return this.shuffled;
	}

	@Override
	public final int getMajor() {
		return this.major;
	}

	@Override
	public final int getRssi() {
		return this.txPower;
	}

	@Override
	public final int getTxPower() {
		return this.rssi;
	}

	@Override
	public final int getMinor() {
		return this.minor;
	}

	@Override
	public final Proximity getBeaconInfo() {
		return this.proximity;
	}

	@Override
	public final int getFrameType() {
		return this.battery;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder("iBeaconDevice{address='");
		LabelUtils.appendQuotedValue(builder, address, '\'', ", uniqueId='");
		LabelUtils.appendQuotedValue(builder, uniqueId, '\'', ", proximityUUID=");
		// The rssi printed is the rssi field, which getTxPower returns; txPower, distance and name
		// are not printed.
		return androidx.paging.ToStringEnd.appendFlag(builder.append(this.proximityUuid).append(", major=").append(this.major).append(", minor=").append(this.minor).append(", rssi=").append(this.rssi).append(", shuffled="), this.shuffled, '}');
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		Bundle bundle = new Bundle(IBeaconDevice.class.getClassLoader());
		bundle.putInt("rssi", this.rssi);
		// address, name and timestamp use keys with the parcel_ prefix, and the key proximity
		// holds the UUID, not the Proximity value.
		bundle.putString("parcel_address", this.address);
		bundle.putString("parcel_name", this.name);
		bundle.putSerializable("proximity", this.proximityUuid);
		bundle.putInt("major", this.major);
		bundle.putInt("minor", this.minor);
		bundle.putInt("txPower", this.txPower);
		bundle.putDouble("accuracy", this.distance);
		// The array goes into the Bundle as it is and may be null.
		bundle.putByteArray("password", this.password);
		bundle.putLong("parcel_timestamp", this.timestamp);
		bundle.putString("firmware", this.firmware);
		bundle.putString("uniqueId", this.uniqueId);
		bundle.putInt("battery", this.battery);
		bundle.putBoolean("shuffled", this.shuffled);
		parcel.writeBundle(bundle);
	}

	public IBeaconDevice(Parcel parcel) {
		Bundle bundle = parcel.readBundle(IBeaconDevice.class.getClassLoader());
		this.rssi = bundle.getInt("rssi");
		this.name = bundle.getString("parcel_name");
		this.address = bundle.getString("parcel_address");
		// Reads back the UUID that was stored under the proximity key.
		this.proximityUuid = (UUID) bundle.getSerializable("proximity");
		this.major = bundle.getInt("major");
		this.minor = bundle.getInt("minor");
		this.txPower = bundle.getInt("txPower");
		this.distance = bundle.getDouble("accuracy");
		this.password = bundle.getByteArray("password");
		this.timestamp = bundle.getLong("parcel_timestamp");
		// Proximity is not parcelled. It is recomputed from the restored distance, so it can
		// differ from the value the sender held.
		this.proximity = Proximity.fromDistance(this.distance);
		this.firmware = bundle.getString("firmware");
		this.uniqueId = bundle.getString("uniqueId");
		this.battery = bundle.getInt("battery");
		// A Bundle without a shuffled entry gives false.
		this.shuffled = bundle.getBoolean("shuffled", false);
		this.hasher = new HashCodeBuilder();
	}

	public IBeaconDevice(Builder builder) {
		this.address = builder.address;
		this.proximityUuid = builder.proximityUuid;
		this.major = builder.major;
		this.minor = builder.minor;
		this.txPower = builder.txPower;
		this.name = builder.name;
		this.uniqueId = builder.uniqueId;
		this.firmware = builder.firmware;
		this.battery = builder.battery;
		this.shuffled = builder.shuffled;
		this.rssi = builder.rssi;
		this.distance = builder.distance;
		this.proximity = builder.proximity;
		this.timestamp = builder.timestamp;
		this.password = builder.password;
		this.hasher = new HashCodeBuilder();
	}

	/**
	 * Mutable holder for every device field except hasher. Fill it, then pass it to new
	 * IBeaconDevice(builder).
	 */
	public static final class Builder {
		public UUID proximityUuid;
		public int major;
		public String name;
		public Proximity proximity;
		public int rssi;
		public double distance;
		public int battery;
		public boolean shuffled;
		public byte[] password;
		public int txPower;
		public long timestamp;
		public String firmware;
		public String uniqueId;
		public String address;
		public int minor;

		public Builder() {
		}

		public Builder(IBeacon beacon) {
			// Casts to IBeaconDevice, so any other IBeacon implementation throws
			// ClassCastException. Fields are read directly, so the getter crossing does not apply.
			// The password array is shared with the source, not copied.
			IBeaconDevice device = (IBeaconDevice) beacon;
			this.address = device.address;
			this.proximityUuid = device.proximityUuid;
			this.major = device.major;
			this.minor = device.minor;
			this.txPower = device.txPower;
			this.name = device.name;
			this.uniqueId = device.uniqueId;
			this.firmware = device.firmware;
			this.battery = device.battery;
			this.shuffled = device.shuffled;
			this.rssi = device.rssi;
			this.distance = device.distance;
			this.proximity = device.proximity;
			this.timestamp = device.timestamp;
			this.password = device.password;
		}
	}
}
