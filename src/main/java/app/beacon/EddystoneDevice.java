/*
 * Holds one scanned Eddystone beacon as mutable public fields and exposes them through the
 * EddystoneBeacon getters. Instances come from the Builder or from a Parcel. The Builder can copy
 * another EddystoneBeacon through its getters and can take namespace, instance ID and unique ID
 * from a ResolvedBeacon. Parcelling stores every field inside one Bundle under a string key.
 * equals and hashCode use the address alone, while compareTo orders by namespace, instance ID and
 * URL. Several getters return a field of a different name, and Builder(EddystoneBeacon) reads them
 * back crosswise, so copying one device into another keeps each field's value.
 */
package app.beacon;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.kontakt.internal.HashCodeBuilder;
import beacon.EddystoneBeacon;
import beacon.BeaconType;
import com.dream.api.bean.LabelUtils;
import com.kontakt.sdk.android.common.Proximity;
import model.EddystoneId;
import model.ResolvedBeacon;
import telemetry2.Telemetry;

public final class EddystoneDevice implements EddystoneBeacon  {

    /**
     * Unparcelling delegates to the Parcel constructor, which reads the same Bundle keys that
     * writeToParcel writes.
     */
    public static final Parcelable.Creator<EddystoneDevice> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new EddystoneDevice(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new EddystoneDevice[size];
        }
    };
    public String url;
    public long timestamp;
    public double distance;
    public Telemetry telemetry;
    public String eid;
    public String instanceId;
    public String namespaceId;
    public Proximity proximity;
    /**
     * Each constructor creates a fresh one, and hashCode feeds it the address.
     */
    public final HashCodeBuilder hasher;
    public int rssi;
    public String address;
    /**
     * Carried through the Parcel under the key password; no method of this class returns it.
     */
    public byte[] password;
    public String firmware;
    public String uniqueId;
    public int txPower;
    public int battery;
    public boolean shuffled;
    public String encryptedTelemetry;
    public String name;

    /**
     * Orders by namespace, then instanceId, then url. Any of these being null on this side throws
     * NullPointerException.
     */
    @Override
    public final int compareTo(EddystoneBeacon other) {
        EddystoneBeacon beacon = other;
        // The same reference returns 0 before any field is read.
        if(this == beacon) {
            return 0;
        } else {
            int result = this.namespaceId.compareTo(beacon.getNamespace());
            if(result == 0) {
                // getUid returns the other side's instanceId field, so like fields are compared.
                result = this.instanceId.compareTo(beacon.getUid());
                if(result == 0) {
                    result = this.url.compareTo(beacon.getUrl());
                }
            }

            return result;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(other != null && other instanceof EddystoneDevice) {
            EddystoneDevice device = (EddystoneDevice)other;
            // TextUtils.equals treats two null addresses as equal, so two devices without an
            // address are equal whatever their other fields hold.
            return TextUtils.equals(this.address, device.address);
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
        return BeaconType.EDDYSTONE;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String getNamespace() {
        return this.namespaceId;
    }

    @Override
    public final String getInstanceId() {
        // Returns the encrypted telemetry string; the getter for the instanceId field is getUid.
        return this.encryptedTelemetry;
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
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final String getUid() {
        return this.instanceId;
    }

    @Override
    public final String getEid() {
        return this.eid;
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
    public final int getRssi() {
        // getRssi and getTxPower return each other's field, and Builder(EddystoneBeacon) swaps
        // them again on copy: a txPower of 7 is returned by getRssi and stored into the new
        // device's txPower as 7.
        return this.txPower;
    }

    @Override
    public final int getTxPower() {
        return this.rssi;
    }

    @Override
    public final Telemetry getFrame() {
        return this.telemetry;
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
        // Prints address, uniqueId, namespace, instanceId, url, eid, encrypted telemetry labelled
        // etlm, rssi and shuffled; distance, telemetry, password, name and the other fields are
        // left out. Each helper call receives a value, the quote character and the text of the
        // next label.
        StringBuilder builder = new StringBuilder("EddystoneDevice{address='");
        LabelUtils.appendQuotedValue(builder, address, '\'', ", uniqueId='");
        LabelUtils.appendQuotedValue(builder, uniqueId, '\'', ", namespace='");
        LabelUtils.appendQuotedValue(builder, namespaceId, '\'', ", instanceId='");
        LabelUtils.appendQuotedValue(builder, instanceId, '\'', ", url='");
        LabelUtils.appendQuotedValue(builder, url, '\'', ", eid='");
        LabelUtils.appendQuotedValue(builder, eid, '\'', ", etlm='");
        LabelUtils.appendQuotedValue(builder, encryptedTelemetry, '\'', ", rssi=");
        // The rssi printed is the rssi field, which getTxPower returns.
        return androidx.paging.ToStringEnd.appendFlag(builder.append(this.rssi).append(", shuffled="), this.shuffled, '}');
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Values are stored by key in one Bundle, so the constructor may read them in any order.
        // Renaming a key on only one side makes that field come back as its default.
        Bundle bundle = new Bundle(EddystoneDevice.class.getClassLoader());
        bundle.putString("namespaceId", this.namespaceId);
        bundle.putString("instanceId", this.instanceId);
        bundle.putString("url", this.url);
        bundle.putInt("txPower", this.txPower);
        bundle.putLong("timestamp", this.timestamp);
        // distance travels under the key accuracy, and the Parcel constructor reads it back from
        // that same key.
        bundle.putDouble("accuracy", this.distance);
        bundle.putSerializable("proximity", this.proximity);
        bundle.putInt("rssi", this.rssi);
        bundle.putString("address", this.address);
        bundle.putParcelable("telemetry", this.telemetry);
        bundle.putString("encrypted_telemetry", this.encryptedTelemetry);
        bundle.putString("eid", this.eid);
        // May be null, as it is for devices built from a Builder.
        bundle.putByteArray("password", this.password);
        bundle.putString("name", this.name);
        bundle.putString("firmware", this.firmware);
        bundle.putString("uniqueId", this.uniqueId);
        bundle.putInt("battery", this.battery);
        bundle.putBoolean("shuffled", this.shuffled);
        parcel.writeBundle(bundle);
    }

    public EddystoneDevice(Parcel parcel) {
        // The class loader lets the Bundle restore the Telemetry and Proximity values. A missing
        // key yields null, 0 or false.
        Bundle bundle = parcel.readBundle(EddystoneDevice.class.getClassLoader());
        this.name = bundle.getString("name");
        this.timestamp = bundle.getLong("timestamp");
        this.namespaceId = bundle.getString("namespaceId");
        this.instanceId = bundle.getString("instanceId");
        this.txPower = bundle.getInt("txPower");
        this.url = bundle.getString("url");
        this.distance = bundle.getDouble("accuracy");
        this.address = bundle.getString("address");
        this.proximity = (Proximity)bundle.getSerializable("proximity");
        this.rssi = bundle.getInt("rssi");
        this.telemetry = (Telemetry)bundle.getParcelable("telemetry");
        this.encryptedTelemetry = bundle.getString("encrypted_telemetry");
        this.eid = bundle.getString("eid");
        this.password = bundle.getByteArray("password");
        this.firmware = bundle.getString("firmware");
        this.uniqueId = bundle.getString("uniqueId");
        this.battery = bundle.getInt("battery");
        this.shuffled = bundle.getBoolean("shuffled");
        this.hasher = new HashCodeBuilder();
    }

    /**
     * Copies every Builder field one to one without any checks.
     */
    public EddystoneDevice(Builder builder) {
        this.name = builder.name;
        this.timestamp = builder.timestamp;
        this.namespaceId = builder.namespaceId;
        this.instanceId = builder.instanceId;
        this.txPower = builder.txPower;
        this.url = builder.url;
        this.distance = builder.distance;
        this.address = builder.address;
        this.proximity = builder.proximity;
        this.rssi = builder.rssi;
        this.telemetry = builder.telemetry;
        this.encryptedTelemetry = builder.encryptedTelemetry;
        this.eid = builder.eid;
        this.firmware = builder.firmware;
        this.uniqueId = builder.uniqueId;
        this.battery = builder.battery;
        this.shuffled = builder.shuffled;
        // Builder has no password field, so a device built from it starts without one.
        this.password = null;
        this.hasher = new HashCodeBuilder();
    }


    /**
     * Mutable holder with the device's fields except password and hasher. Fill its public fields,
     * then pass it to new EddystoneDevice(builder).
     */
    public static final class Builder {
        public String namespaceId;
        public String instanceId;
        public String url;
        public long timestamp;
        public double distance;
        public Telemetry telemetry;
        public String eid;
        public Proximity proximity;
        public int rssi;
        public String address;
        public String firmware;
        public String uniqueId;
        public int txPower;
        public int battery;
        public boolean shuffled;
        public String encryptedTelemetry;
        public String name;


        public Builder() {
        }

        /**
         * Reads the source through its getters, pairing each getter with the field it returns for
         * EddystoneDevice: getRssi into txPower, getInstanceId into encryptedTelemetry,
         * getFrameType into battery, getRawData into firmware. Copying an EddystoneDevice this way
         * keeps every field in place.
         */
        public Builder(EddystoneBeacon beacon) {
            this.name = beacon.getName();
            this.timestamp = beacon.getTimestamp();
            this.namespaceId = beacon.getNamespace();
            this.instanceId = beacon.getUid();
            this.txPower = beacon.getRssi();
            this.url = beacon.getUrl();
            this.distance = beacon.getDistance();
            this.address = beacon.getAddress();
            this.proximity = beacon.getBeaconInfo();
            this.rssi = beacon.getTxPower();
            // Telemetry is rebuilt from five values into a new object rather than shared with the
            // source. A null frame leaves telemetry null.
            if(beacon.getFrame() != null) {
                Telemetry.Builder telemetryBuilder = new Telemetry.Builder();
                telemetryBuilder.batteryVoltage = beacon.getFrame().batteryVoltage;
                telemetryBuilder.temperature = beacon.getFrame().temperature;
                telemetryBuilder.pduCount = beacon.getFrame().pduCount;
                telemetryBuilder.timeSincePowerUp = beacon.getFrame().timeSincePowerUp;
                telemetryBuilder.version = beacon.getFrame().version;
                this.telemetry = new Telemetry(telemetryBuilder);
            }

            this.encryptedTelemetry = beacon.getInstanceId();
            this.eid = beacon.getEid();
            this.firmware = beacon.getRawData();
            this.uniqueId = beacon.getDescription();
            this.battery = beacon.getFrameType();
            this.shuffled = beacon.isConnectable();
        }

        /**
         * Overwrites the identity fields with the IDs decoded from the scan result and returns
         * this for chaining. For example, new Builder(beacon).fromScanResult(result) keeps the
         * copied signal data but takes the scan's namespace, instance ID and unique ID.
         */
        public final Builder fromScanResult(ResolvedBeacon scanResult) {
            EddystoneId eddystoneId = scanResult.toEddystoneId();
            this.namespaceId = eddystoneId.namespace;
            this.instanceId = eddystoneId.instanceId;
            this.uniqueId = scanResult.uniqueId;
            return this;
        }
    }
}
