/*
 * Describes an iBeacon region by identifier, proximity UUID or secure UUID, and major and minor,
 * and cannot change once built. Regions are made from a Builder, both directly and when
 * unparcelled. The constructor requires an identifier and at least one UUID. equals and hashCode
 * cover all five fields.
 */
package app.beacon;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import util.Validator;
import beacon.BeaconRegion;
import com.kontakt.sdk.android.common.KontaktSDK;

import java.util.UUID;

/**
 * Region matched by proximity UUID, or by the secure UUID, plus major and minor, where -1 means
 * any. getUuid returns secureUuid and getProximityUuid returns uuid.
 */
public final class IBeaconRegion implements BeaconRegion {

	public static final Parcelable.Creator<IBeaconRegion> CREATOR = new Parcelable.Creator() {
		@Override
		public final Object createFromParcel(Parcel parcel) {
			// Goes through the Builder so the constructor checks run again. Bundle.getInt returns
			// 0 for a missing major or minor, which replaces the Builder's -1 defaults.
			Bundle bundle = parcel.readBundle(IBeaconRegion.class.getClassLoader());
			Builder builder = new Builder();
			builder.uuid = (UUID) bundle.getSerializable("uuid");
			builder.secureUuid = (UUID) bundle.getSerializable("secureUuid");
			builder.major = bundle.getInt("major");
			builder.minor = bundle.getInt("minor");
			builder.identifier = bundle.getString("identifier");
			return new IBeaconRegion(builder);
		}

		@Override
		public final Object[] newArray(int size) {
			return new IBeaconRegion[size];
		}
	};
	public static final IBeaconRegion EVERYWHERE;
	public final UUID uuid;
	public final int major;
	public final int minor;
	public final String identifier;
	public final UUID secureUuid;

	@Override
	public final boolean equals(Object other) {
		if(this == other) {
			return true;
		} else if(other != null && this.getClass() == other.getClass()) {
			IBeaconRegion region = (IBeaconRegion)other;
			if(this.major != region.major) {
				return false;
			} else if(this.minor != region.minor) {
				return false;
			} else {
				if(this.uuid != null) {
					if(!this.uuid.equals(region.uuid)) {
						return false;
					}
				} else if(region.uuid != null) {
					return false;
				}

				if(this.secureUuid != null) {
					if(!this.secureUuid.equals(region.secureUuid)) {
						return false;
					}
				} else if(region.secureUuid != null) {
					return false;
				}

				// identifier cannot be null after the constructor, so it is compared directly.
				return this.identifier.equals(region.identifier);
			}
		} else {
			return false;
		}
	}

	@Override
	public final int hashCode() {
		int uuidHash = (this.uuid != null?this.uuid.hashCode():0) * 31;
		// Folds uuid, secureUuid, major, minor and identifier with a multiplier of 31, counting
		// nulls as 0, in step with the fields equals compares.
		int result = (((uuidHash + (this.secureUuid != null?this.secureUuid.hashCode():0)) * 31 + this.major) * 31 + this.minor) * 31;
		return this.identifier.hashCode() + result;
	}

	@Override
	public final String toString() {
		// Shows uuid, or secureUuid when uuid is null, then major and minor, with -1 printed as
		// ANY_MAJOR or ANY_MINOR. For example, major 5 and minor -1 give [<uuid>, 5, ANY_MINOR].
		StringBuilder builder = new StringBuilder("[");
		if(this.uuid != null) {
			builder.append(this.uuid);
		} else if(this.secureUuid != null) {
			builder.append(this.secureUuid);
		}

		builder.append(", ");
		if(this.major == -1) {
			builder.append("ANY_MAJOR");
		} else {
			builder.append(this.major);
		}

		builder.append(", ");
		if(this.minor == -1) {
			builder.append("ANY_MINOR");
		} else {
			builder.append(this.minor);
		}

		builder.append("]");
		return builder.toString();
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		Bundle bundle = new Bundle(IBeaconRegion.class.getClassLoader());
		bundle.putSerializable("uuid", this.uuid);
		bundle.putSerializable("secureUuid", this.secureUuid);
		bundle.putInt("major", this.major);
		bundle.putInt("minor", this.minor);
		bundle.putString("identifier", this.identifier);
		parcel.writeBundle(bundle);
	}

	@Override
	public final UUID getUuid() {
		return this.secureUuid;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final int getMajor() {
		return this.major;
	}

	@Override
	public final int getMinor() {
		return this.minor;
	}

	@Override
	public final UUID getProximityUuid() {
		return this.uuid;
	}

	static {
		// Uses the SDK's default proximity UUID with -1 for both major and minor. The constructor
		// checks pass because identifier and uuid are set.
		Builder builder = new IBeaconRegion.Builder();
		builder.identifier = "Everywhere";
		builder.uuid = KontaktSDK.DEFAULT_KONTAKT_BEACON_PROXIMITY_UUID;
		builder.secureUuid = null;
		builder.major = -1;
		builder.minor = -1;
		EVERYWHERE = new IBeaconRegion(builder);
	}

	public IBeaconRegion(Builder backup) {
		Validator.notNull(backup.identifier, "Identifier cannot be null");
		// A region with only secureUuid passes this check; with neither UUID, construction fails.
		Validator.require(backup.uuid != null || backup.secureUuid != null, "Proximity is not set");
		this.uuid = backup.uuid;
		this.secureUuid = backup.secureUuid;
		this.major = backup.major;
		this.minor = backup.minor;
		this.identifier = backup.identifier;
	}

	public static final class Builder {
		public String identifier;
		public UUID uuid;
		public UUID secureUuid;
		// -1 stands for any major / any minor
		public int major = -1;
		public int minor = -1;
	}
}
