/*
 * Holds five immutable status values from a device and supports value equality, printing and
 * Android parcelling. Callers set them on the nested Builder's public fields, and the constructor
 * copies them and creates a fresh hash helper. writeToParcel packs the values into a Bundle under
 * string keys. CREATOR unpacks them by the same keys into a new Builder, so the keys on both sides
 * must match while their order does not. Gson's SerializedName gives two fields different JSON
 * names.
 */
package telemetry2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.kontakt.internal.HashCodeBuilder;
import com.google.gson.annotations.SerializedName;

/**
 * Device status data.
 *
 */
public final class Telemetry implements Parcelable {
    public final double batteryVoltage;

    public final double temperature;

    /**
     * Gson reads and writes this field under the name advertisementCount.
     */
    @SerializedName("advertisementCount")
    public final int pduCount;

    /**
     * Gson reads and writes this field under the name uptime.
     */
    @SerializedName("uptime")
    public final int timeSincePowerUp;

    public final int version;

    /**
     * Hash helper created for each instance and used only by hashCode; it takes no part in
     * equality or parcelling.
     */
    public final HashCodeBuilder hasher;

    /**
     * Constructs telemetry values with builder
     *
     * @param builder telemetry values
     */
    public Telemetry(Builder builder) {
        batteryVoltage = builder.batteryVoltage;
        temperature = builder.temperature;
        pduCount = builder.pduCount;
        timeSincePowerUp = builder.timeSincePowerUp;
        version = builder.version;
        hasher = new HashCodeBuilder();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o) {
        // Compares only the five values and ignores the hasher; the doubles are compared with ==.
        if (this == o) return true;
        //noinspection SimplifiableIfStatement
        if (o == null || !(o instanceof Telemetry)) return false;

        Telemetry telemetry = (Telemetry) o;

        return batteryVoltage == telemetry.batteryVoltage
                && pduCount == telemetry.pduCount
                && temperature == telemetry.temperature
                && timeSincePowerUp == telemetry.timeSincePowerUp
                && version == telemetry.version;
    }

    /**
     * Appends the five values to this instance's hasher in a fixed order and returns the hasher's
     * build result.
     */
    @Override
    public int hashCode() {
        hasher.appendDouble(batteryVoltage);
        hasher.appendDouble(temperature);
        hasher.appendInt(pduCount);
        hasher.appendInt(timeSincePowerUp);
        hasher.appendInt(version);
        return hasher.build();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return "Telemetry{" +
               "batteryVoltage=" + batteryVoltage +
               ", temperature=" + temperature +
               ", pduCount=" + pduCount +
               ", timeSincePowerUp=" + timeSincePowerUp +
               ", version=" + version +
               '}';
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string keys written here must match the ones CREATOR reads back.
        Bundle bundle = new Bundle();
        bundle.putDouble("battery_voltage", batteryVoltage);
        bundle.putDouble("temperature", temperature);
        bundle.putInt("pdu_count", pduCount);
        bundle.putInt("time_since_power_up", timeSincePowerUp);
        bundle.putInt("version", version);

        dest.writeBundle(bundle);
    }

    public static final Creator<Telemetry> CREATOR = new Creator<Telemetry>() {
        @Override
        public Telemetry createFromParcel(Parcel source) {
            // Bundle.getInt and getDouble return 0 for a missing key, so any value absent from the
            // bundle becomes 0.
            Bundle bundle = source.readBundle();

            Builder builder = new Builder();
            builder.version = bundle.getInt("version");
            builder.pduCount = bundle.getInt("pdu_count");
            builder.timeSincePowerUp = bundle.getInt("time_since_power_up");
            builder.batteryVoltage = bundle.getDouble("battery_voltage");
            builder.temperature = bundle.getDouble("temperature");
            return new Telemetry(builder);
        }

        @Override
        public Telemetry[] newArray(int size) {
            return new Telemetry[size];
        }
    };

    /**
     * A builder class for {@link Telemetry} values
     *
     * @see Telemetry
     */
    public static final class Builder {
        /**
         * Fields start at Java's defaults of 0 and 0.0, and nothing checks whether they were set;
         * callers pass the builder straight to the Telemetry constructor.
         */
        public double batteryVoltage;
        public double temperature;
        public int pduCount;
        public int timeSincePowerUp;
        public int version;
    }
}
