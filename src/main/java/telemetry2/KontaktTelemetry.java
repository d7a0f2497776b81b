/*
 * Holds one immutable snapshot of device status readings and passes it between Android components
 * as a Parcelable. Callers set the public fields of the nested Builder, whose defaults mark
 * readings as unset, and build() copies them into final fields. writeToParcel and the Parcel
 * constructor are a matched pair: they write and read the same fields in the same order. On both
 * sides the error code goes through EnumCodec and the data logger status goes through
 * DataLoggerCodes. equals, hashCode and toString work over the same readings, and toString shows
 * codes as names and GPIO masks as bit strings.
 */
package telemetry2;

import android.os.Parcel;
import android.os.Parcelable;

import codec.EnumCodec;

/**
 * Device status data.
 *
 */
public final class KontaktTelemetry implements Parcelable {

    /*
     * Timestamp of when the data has been gathered
     */
    public final int timestamp;

    public final int batteryLevel;

    public final int uptime;

    public final int systemLoad;

    /**
     * Error code; 0 is the builder default and is the value written to a parcel as -1.
     */
    public final int error;

    public final int sensitivity;

    /**
     * May be null, which is the builder default; equals and hashCode both handle a null value.
     */
    public final Acceleration acceleration;

    public final int lastDoubleTap;

    public final int lastThreshold;

    public final int lightSensor;

    public final float temperature;

    public final int bleScans;

    public final int wifiScans;

    public final int bleDevices;

    public final int lastSingleClick;

    public final int singleClickCount;

    /**
     * Status code that is turned into a name by DataLoggerCodes when printed or parcelled; the
     * builder starts it at 1.
     */
    public final int dataLoggerStatus;

    public final int humidity;

    public final int bleChannel;

    public final int lastTap;

    public final int lastDoubleClick;

    public final int lastTapSource;

    /**
     * Eight-bit GPIO masks, one bit per line; toString prints each one as eight binary digits.
     */
    public final byte definedGpioMask;

    public final byte stateGpioMask;

    public final float airPressure;

    public final int pirDetectionSeconds;

    public final int singleClickCount2;

    public final int manufacturerId;

    public final int airQuality;

    public final int roomNumber;

    public final int occupancy;

    public final int occupancyDetectionTime;

    public final int inCounter;

    public final int outCounter;

    public final int inOutFrameIndex;

    /**
     * Copies every builder field. Primitives are copied by value and acceleration by reference, so
     * later changes to the builder's numbers do not reach the built object.
     */
    public KontaktTelemetry(Builder builder) {
        timestamp = builder.timestamp;
        batteryLevel = builder.batteryLevel;
        uptime = builder.uptime;
        systemLoad = builder.systemLoad;
        error = builder.error;
        sensitivity = builder.sensitivity;
        acceleration = builder.acceleration;
        lastDoubleTap = builder.lastDoubleTap;
        lastThreshold = builder.lastThreshold;
        lightSensor = builder.lightSensor;
        temperature = builder.temperature;
        bleScans = builder.bleScans;
        wifiScans = builder.wifiScans;
        bleDevices = builder.bleDevices;
        lastSingleClick = builder.lastSingleClick;
        singleClickCount2 = builder.singleClickCount2;
        singleClickCount = builder.singleClickCount;
        dataLoggerStatus = builder.dataLoggerStatus;
        humidity = builder.humidity;
        bleChannel = builder.bleChannel;
        lastDoubleClick = builder.lastDoubleClick;
        lastTap = builder.lastTap;
        airPressure = builder.airPressure;
        definedGpioMask = builder.definedGpioMask;
        stateGpioMask = builder.stateGpioMask;
        pirDetectionSeconds = builder.pirDetectionSeconds;
        manufacturerId = builder.manufacturerId;
        airQuality = builder.airQuality;
        roomNumber = builder.roomNumber;
        occupancy = builder.occupancy;
        occupancyDetectionTime = builder.occupancyDetectionTime;
        inCounter = builder.inCounter;
        outCounter = builder.outCounter;
        inOutFrameIndex = builder.inOutFrameIndex;
        lastTapSource = builder.lastTapSource;
    }

    /**
     * Builder for {@link KontaktTelemetry}.
     *
     */
    public static final class Builder {
        /**
         * Defaults mark an unset reading: -1 for most numbers, -1.0 for the floats and null for
         * acceleration, while error starts at 0 and dataLoggerStatus at 1. A byte of -1 has all
         * eight bits set.
         */
        public int timestamp = -1;
        public int batteryLevel = -1;
        public int uptime = -1;
        public int systemLoad = -1;
        public int error = 0;
        public int sensitivity = -1;
        public Acceleration acceleration = null;
        public int lastDoubleTap = -1;
        public int lastTapSource = -1;
        public int lastThreshold = -1;
        public int lightSensor = -1;
        public float temperature = -1.0f;
        public int bleScans = -1;
        public int wifiScans = -1;
        public int bleDevices = -1;
        public int lastSingleClick = -1;
        public int singleClickCount = -1;
        public int lastDoubleClick = -1;
        public int dataLoggerStatus = 1;
        public int humidity = -1;
        public int bleChannel = -1;
        public int lastTap = -1;
        public float airPressure = -1;
        public byte definedGpioMask = -1;
        public byte stateGpioMask = -1;
        public int pirDetectionSeconds = -1;
        public int singleClickCount2 = -1;
        public int manufacturerId = -1;
        public int airQuality = -1;
        public int roomNumber = -1;
        public int occupancy = -1;
        public int occupancyDetectionTime = -1;
        public int inCounter = -1;
        public int outCounter = -1;
        public int inOutFrameIndex = -1;

        /**
         * Builds the object with the current set of fields.
         *
         * @return instance of {@link KontaktTelemetry} class
         */
        public KontaktTelemetry build() {
            // Uses the field values as they are at this call, so one builder can be changed and
            // built again to make another object.
            return new KontaktTelemetry(this);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact runtime classes, so only another KontaktTelemetry can be equal.
        if (o == null || getClass() != o.getClass()) return false;

        KontaktTelemetry that = (KontaktTelemetry) o;

        // Each field is compared in turn and the first difference returns false; acceleration is
        // compared last with a null-aware equals.
        if (timestamp != that.timestamp) return false;
        if (batteryLevel != that.batteryLevel) return false;
        if (uptime != that.uptime) return false;
        if (systemLoad != that.systemLoad) return false;
        if (sensitivity != that.sensitivity) return false;
        if (lastDoubleTap != that.lastDoubleTap) return false;
        if (lastThreshold != that.lastThreshold) return false;
        if (lightSensor != that.lightSensor) return false;
        if (temperature != that.temperature) return false;
        if (bleScans != that.bleScans) return false;
        if (wifiScans != that.wifiScans) return false;
        if (bleDevices != that.bleDevices) return false;
        if (error != that.error) return false;
        if (lastSingleClick != that.lastSingleClick) return false;
        if (singleClickCount != that.singleClickCount) return false;
        if (dataLoggerStatus != that.dataLoggerStatus) return false;
        if (humidity != that.humidity) return false;
        if (bleChannel != that.bleChannel) return false;
        if (lastTap != that.lastTap) return false;
        if (lastDoubleClick != that.lastDoubleClick) return false;
        if (lastTapSource != that.lastTapSource) return false;
        if (airPressure != that.airPressure) return false;
        if (definedGpioMask != that.definedGpioMask) return false;
        if (stateGpioMask != that.stateGpioMask) return false;
        if (pirDetectionSeconds != that.pirDetectionSeconds) return false;
        if (singleClickCount2 != that.singleClickCount2) return false;
        if (manufacturerId != that.manufacturerId) return false;
        if (airQuality != that.airQuality) return false;
        if (roomNumber != that.roomNumber) return false;
        if (occupancy != that.occupancy) return false;
        if (occupancyDetectionTime != that.occupancyDetectionTime) return false;
        if (inCounter != that.inCounter) return false;
        if (outCounter != that.outCounter) return false;
        if (inOutFrameIndex != that.inOutFrameIndex) return false;
        //noinspection RedundantIfStatement
        if (acceleration != null ? !acceleration.equals(that.acceleration) : that.acceleration != null) return false;

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Uses 31-multiplier accumulation: each step multiplies the running value by 31 and adds
        // the next field's contribution, so the order of the steps changes the result.
        int result = timestamp;
        result = 31 * result + batteryLevel;
        result = 31 * result + uptime;
        result = 31 * result + systemLoad;
        // An error of 0 contributes 0; any other code contributes its EnumCodec.encode value
        // rather than the raw number.
        result = 31 * result + (error != 0 ? EnumCodec.encode(error) : 0);
        result = 31 * result + sensitivity;
        result = 31 * result + (acceleration != null ? acceleration.hashCode() : 0);
        result = 31 * result + lastDoubleTap;
        result = 31 * result + lastThreshold;
        result = 31 * result + lightSensor;
        // Float fields contribute Float.hashCode, which is derived from the float's bit pattern.
        result = 31 * result + Float.valueOf(temperature).hashCode();
        result = 31 * result + bleScans;
        result = 31 * result + wifiScans;
        result = 31 * result + bleDevices;
        result = 31 * result + lastSingleClick;
        result = 31 * result + singleClickCount;
        result = 31 * result + EnumCodec.encode(dataLoggerStatus);
        result = 31 * result + humidity;
        result = 31 * result + bleChannel;
        result = 31 * result + lastTap;
        result = 31 * result + lastDoubleClick;
        result = 31 * result + singleClickCount;
        // Byte masks are sign-extended when added, so a mask of -1 adds -1, not 255.
        result = 31 * result + definedGpioMask;
        result = 31 * result + stateGpioMask;
        result = 31 * result + Float.valueOf(airPressure).hashCode();
        result = 31 * result + pirDetectionSeconds;
        result = 31 * result + singleClickCount2;
        result = 31 * result + manufacturerId;
        result = 31 * result + airQuality;
        result = 31 * result + roomNumber;
        result = 31 * result + occupancy;
        result = 31 * result + occupancyDetectionTime;
        result = 31 * result + inCounter;
        result = 31 * result + outCounter;
        result = 31 * result + inOutFrameIndex;
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Error and data logger status appear as names from ErrorText and DataLoggerCodes. Each
        // GPIO mask is limited to 0..255 and offset by 0x100, so toBinaryString always returns
        // nine digits, and substring(1) then drops the leading 1. For example, mask 5 becomes
        // 0x105, then "100000101", then "00000101"; mask -1 gives "11111111".
        return "KontaktTelemetry{" +
                "timestamp=" + timestamp +
                ", batteryLevel=" + batteryLevel +
                ", uptime=" + uptime +
                ", systemLoad=" + systemLoad +
                ", error=" + ErrorText.describe(error) +
                ", sensitivity=" + sensitivity +
                ", acceleration=" + acceleration +
                ", lastDoubleTap=" + lastDoubleTap +
                ", lastThreshold=" + lastThreshold +
                ", lightSensor=" + lightSensor +
                ", temperature=" + temperature +
                ", bleScans=" + bleScans +
                ", wifiScans=" + wifiScans +
                ", bleDevices=" + bleDevices +
                ", lastSingleClick=" + lastSingleClick +
                ", lastDoubleClick=" + lastDoubleClick +
                ", lastTap=" + lastTap +
                ", singleClickCount=" + singleClickCount +
                ", singleClickCount2=" + singleClickCount2 +
                ", dataLoggerStatus=" + DataLoggerCodes.toName(dataLoggerStatus) +
                ", humidity=" + humidity +
                ", bleChannel=" + bleChannel +
                ",  airPressure=" + airPressure +
                ", stateGpioMask: " + Integer.toBinaryString((stateGpioMask & 0xFF) + 0x100).substring(1) +
                ", definedGpioMask: " + Integer.toBinaryString((definedGpioMask & 0xFF) + 0x100).substring(1) +
                ", pirDetectionSeconds: " + pirDetectionSeconds +
                ", vendorSpecifics: manufacturerId: " + manufacturerId +
                ", airQuality: " + airQuality +
                ", roomNumber: " + roomNumber +
                ", occupancy: " + occupancy +
                ", occupancy detection time: " + occupancyDetectionTime +
                ", inCounter: " + inCounter +
                ", outCounter: " + outCounter +
                ", inOutFrameIndex: " + inOutFrameIndex +
                '}';
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of the Parcel constructor. Adding, removing or
        // reordering a field must change both methods, or every later field is read from the wrong
        // position.
        dest.writeInt(timestamp);
        dest.writeInt(batteryLevel);
        dest.writeInt(uptime);
        dest.writeInt(systemLoad);
        // Error 0 is written as -1. Any other code is written as its EnumCodec.encode value, and
        // the reader uses that value as an index into EnumCodec.table(1).
        dest.writeInt(error == 0 ? -1 : EnumCodec.encode(error));
        dest.writeInt(sensitivity);
        // Writes the nested parcelable with its class information; a null acceleration is also
        // written.
        dest.writeParcelable(acceleration, flags);
        dest.writeInt(lastDoubleTap);
        dest.writeInt(lastThreshold);
        dest.writeInt(lightSensor);
        dest.writeFloat(temperature);
        dest.writeInt(bleScans);
        dest.writeInt(wifiScans);
        dest.writeInt(bleDevices);
        dest.writeInt(lastSingleClick);
        dest.writeInt(singleClickCount);
        // Data logger status travels as a name string and is turned back into a code with
        // DataLoggerCodes.fromName.
        dest.writeString(DataLoggerCodes.toName(dataLoggerStatus));
        dest.writeInt(humidity);
        dest.writeInt(bleChannel);
        dest.writeInt(lastTap);
        dest.writeInt(lastDoubleClick);
        dest.writeInt(lastTapSource);
        // Each mask travels as a single byte, which keeps all eight bits.
        dest.writeByte(definedGpioMask);
        dest.writeByte(stateGpioMask);
        dest.writeFloat(airPressure);
        dest.writeInt(pirDetectionSeconds);
        dest.writeInt(singleClickCount2);
        dest.writeInt(manufacturerId);
        dest.writeInt(airQuality);
        dest.writeInt(roomNumber);
        dest.writeInt(occupancy);
        dest.writeInt(occupancyDetectionTime);
        dest.writeInt(inCounter);
        dest.writeInt(outCounter);
        dest.writeInt(inOutFrameIndex);
    }

    /**
     * Android calls this to rebuild instances from a parcel and to allocate typed arrays of them.
     */
    public static final Creator<KontaktTelemetry> CREATOR = new Creator<KontaktTelemetry>() {
        @Override
        public KontaktTelemetry createFromParcel(Parcel in) {
            return new KontaktTelemetry(in);
        }

        @Override
        public KontaktTelemetry[] newArray(int size) {
            return new KontaktTelemetry[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    public KontaktTelemetry(Parcel in) {
        timestamp = in.readInt();
        batteryLevel = in.readInt();
        uptime = in.readInt();
        systemLoad = in.readInt();
        int errorIndex = in.readInt();
        // A value of -1 restores the no-error code 0; any other number selects the code at that
        // index of EnumCodec.table(1).
        error = errorIndex == -1 ? 0 : EnumCodec.table(1)[errorIndex];
        sensitivity = in.readInt();
        // Passes Acceleration's class loader so the nested parcelable's class can be resolved when
        // it is read.
        acceleration = in.readParcelable(Acceleration.class.getClassLoader());
        lastDoubleTap = in.readInt();
        lastThreshold = in.readInt();
        lightSensor = in.readInt();
        temperature = in.readFloat();
        bleScans = in.readInt();
        wifiScans = in.readInt();
        bleDevices = in.readInt();
        lastSingleClick = in.readInt();
        singleClickCount = in.readInt();
        dataLoggerStatus = DataLoggerCodes.fromName(in.readString());
        humidity = in.readInt();
        bleChannel = in.readInt();
        lastTap = in.readInt();
        lastDoubleClick = in.readInt();
        lastTapSource = in.readInt();
        definedGpioMask = in.readByte();
        stateGpioMask = in.readByte();
        airPressure = in.readFloat();
        pirDetectionSeconds = in.readInt();
        singleClickCount2 = in.readInt();
        manufacturerId = in.readInt();
        airQuality = in.readInt();
        roomNumber = in.readInt();
        occupancy = in.readInt();
        occupancyDetectionTime = in.readInt();
        inCounter = in.readInt();
        outCounter = in.readInt();
        inOutFrameIndex = in.readInt();
    }
}
