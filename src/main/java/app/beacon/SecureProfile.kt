/*
 * Holds one beacon's identity, readings and nested telemetry, location and people-detection data
 * as a mutable value that implements BeaconDevice and Android's Parcelable. Instances come from a
 * Builder or from a Parcel through CREATOR. A Builder can start empty, copy any BeaconDevice, or
 * take fields from a ScannedBeacon and then a ResolvedBeacon via withScanResult. The Parcel
 * constructor and writeToParcel must keep the same field order, because the Parcel carries no
 * field names. equals and hashCode use all fourteen fields, and compareTo orders devices by that
 * hash, so changing any field alters both equality and ordering.
 */
package app.beacon

import android.os.Parcel
import android.os.Parcelable
import validation.Checks
import beacon.BeaconDevice
import beacon.EddystoneBeacon
import beacon.ScannedBeacon
import scan.ResolvedBeacon
import scan.UnregisterListenerAction
import telemetry2.BeaconLocation
import telemetry2.BeaconTelemetry
import telemetry2.PeopleDetectionFrame

class SecureProfile : BeaconDevice {

    @JvmField var macAddress: String?
    @JvmField var name: String?
    @JvmField var uniqueId: String?
    @JvmField var firmwareRevision: String?
    @JvmField var model: UnregisterListenerAction?
    @JvmField var batteryLevel: Int
    @JvmField var txPower: Int
    @JvmField var rssi: Int
    @JvmField var namespace: String?
    @JvmField var instanceId: String?
    @JvmField var shuffled: Boolean
    @JvmField var telemetry: BeaconTelemetry?
    @JvmField var location: BeaconLocation?
    @JvmField var peopleDetectionFrame: PeopleDetectionFrame?

    constructor(b: Builder) {
        this.macAddress = b.macAddress
        this.name = b.name
        this.uniqueId = b.uniqueId
        this.firmwareRevision = b.firmwareRevision
        this.model = b.model
        this.batteryLevel = b.batteryLevel
        this.txPower = b.txPower
        this.namespace = b.namespace
        this.instanceId = b.instanceId
        this.rssi = b.rssi
        this.shuffled = b.shuffled
        this.telemetry = b.telemetry
        this.location = b.location
        this.peopleDetectionFrame = b.peopleDetectionFrame
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and reading one out of order
     * would shift every later value onto the wrong field.
     */
    constructor(parcel: Parcel) {
        macAddress = parcel.readString()
        name = parcel.readString()
        uniqueId = parcel.readString()
        firmwareRevision = parcel.readString()
        // The model travels as its int code, and a null model was written as -1, so this field
        // gets whatever fromCode returns for -1.
        model = UnregisterListenerAction.fromCode(parcel.readInt())
        batteryLevel = parcel.readInt()
        txPower = parcel.readInt()
        rssi = parcel.readInt()
        namespace = parcel.readString()
        instanceId = parcel.readString()
        // The boolean was written as a single byte of 1 or 0, so any non-zero byte reads as true.
        shuffled = parcel.readByte() != 0.toByte()
        // Each nested parcelable is read with its own class's loader so the Parcel can find its
        // creator, and a null written by writeParcelable reads back as null.
        telemetry = parcel.readParcelable(BeaconTelemetry::class.java.classLoader)
        location = parcel.readParcelable(BeaconLocation::class.java.classLoader)
        peopleDetectionFrame = parcel.readParcelable(PeopleDetectionFrame::class.java.classLoader)
    }

    /**
     * The interface getters return fields whose names differ: getSerialNumber returns macAddress,
     * getModel returns namespace, getMacAddress returns instanceId, getSettings returns model and
     * isConnected returns shuffled. Builder(BeaconDevice) reads through these same getters, so
     * copying a SecureProfile that way puts every value back into its own field.
     */
    override fun getSerialNumber(): String? {
        return this.macAddress
    }

    override fun getName(): String? {
        return this.name
    }

    override fun getBatteryLevel(): Int {
        return this.batteryLevel
    }

    override fun getLocation(): BeaconLocation? {
        return this.location
    }

    override fun isConnected(): Boolean {
        return this.shuffled
    }

    override fun getSensorData(): BeaconTelemetry? {
        return this.telemetry
    }

    override fun getBeaconState(): PeopleDetectionFrame? {
        return this.peopleDetectionFrame
    }

    override fun getFirmwareVersion(): String? {
        return this.firmwareRevision
    }

    override fun getUuidString(): String? {
        return this.uniqueId
    }

    override fun getRssi(): Int {
        return this.rssi
    }

    override fun getModel(): String? {
        return this.namespace
    }

    override fun getSettings(): UnregisterListenerAction? {
        return this.model
    }

    override fun getTxPower(): Int {
        return this.txPower
    }

    override fun getMacAddress(): String? {
        return this.instanceId
    }

    /**
     * Orders devices by their hashCode values, so hashes 5 and 9 give a negative result. Devices
     * with equal hashes compare as 0, and since the fields are mutable, the ordering shifts
     * whenever a hashed field changes.
     */
    override fun compareTo(other: BeaconDevice): Int {
        Checks.check(other, "Comparing to null device!")
        return this.hashCode().compareTo(other.hashCode())
    }

    /**
     * Reports no special contents, such as file descriptors, to the Parcel machinery.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in the order the Parcel constructor reads them, so adding a field needs a
     * matching read at the same position there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.macAddress)
        dest.writeString(this.name)
        dest.writeString(this.uniqueId)
        dest.writeString(this.firmwareRevision)
        // A null model goes out as -1, so the slot is always one int wide and later fields keep
        // their positions.
        dest.writeInt(if (this.model != null) this.model!!.code else -1)
        dest.writeInt(this.batteryLevel)
        dest.writeInt(this.txPower)
        dest.writeInt(this.rssi)
        dest.writeString(this.namespace)
        dest.writeString(this.instanceId)
        // The boolean is written as one byte: 1 for true, 0 for false.
        dest.writeByte(if (this.shuffled) 1.toByte() else 0.toByte())
        // flags are passed on to each nested object's own writeToParcel, and writeParcelable also
        // records the class name so the reader can rebuild either the right type or a null.
        dest.writeParcelable(this.telemetry, flags)
        dest.writeParcelable(this.location, flags)
        dest.writeParcelable(this.peopleDetectionFrame, flags)
    }

    /**
     * Compares fields one at a time and returns at the first difference, checking the primitives
     * before the strings and nested objects.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o == null) {
            return false
        }
        // Requires the exact same runtime class, so an instance of a subclass never equals a plain
        // SecureProfile, even when every field matches.
        if (this::class.java != o::class.java) {
            return false
        }
        val that = o as SecureProfile
        if (this.batteryLevel != that.batteryLevel) {
            return false
        }
        if (this.txPower != that.txPower) {
            return false
        }
        if (this.rssi != that.rssi) {
            return false
        }
        if (this.shuffled != that.shuffled) {
            return false
        }
        // Kotlin's != on nullable values calls equals and treats two nulls as equal, so a missing
        // field matches only another missing field.
        if (this.macAddress != that.macAddress) {
            return false
        }
        if (this.name != that.name) {
            return false
        }
        if (this.uniqueId != that.uniqueId) {
            return false
        }
        if (this.firmwareRevision != that.firmwareRevision) {
            return false
        }
        if (this.model != that.model) {
            return false
        }
        if (this.namespace != that.namespace) {
            return false
        }
        if (this.instanceId != that.instanceId) {
            return false
        }
        if (this.telemetry != that.telemetry) {
            return false
        }
        if (this.location != that.location) {
            return false
        }
        return this.peopleDetectionFrame == that.peopleDetectionFrame
    }

    /**
     * Folds the same fourteen fields that equals compares, using multiplier 31, so equal profiles
     * always get equal hashes. A null contributes 0 and shuffled contributes 1 or 0. For example,
     * a macAddress hash of 1 and a name hash of 2 give result = 1 * 31 + 2 = 33 before the next
     * field is folded in, and Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        val result = (this.macAddress?.hashCode() ?: 0) * 31 + (this.name?.hashCode() ?: 0)
        val result2 = (result * 31 + (this.uniqueId?.hashCode() ?: 0)) * 31 + (this.firmwareRevision?.hashCode() ?: 0)
        val result3 = (((result2 * 31 + (this.model?.hashCode() ?: 0)) * 31 + this.batteryLevel) * 31 + this.txPower) * 31 + this.rssi
        val result4 = ((result3 * 31 + (this.namespace?.hashCode() ?: 0)) * 31 + (this.instanceId?.hashCode() ?: 0)) * 31 + (if (this.shuffled) 1 else 0)
        return ((result4 * 31 + (this.telemetry?.hashCode() ?: 0)) * 31 + (this.location?.hashCode() ?: 0)) * 31 + (this.peopleDetectionFrame?.hashCode() ?: 0)
    }

    /**
     * The strings and model are wrapped in single quotes, while numbers, the boolean and nested
     * objects are not, and a null value prints as null.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder("SecureProfile").append("{")
        stringBuilder.append("macAddress='").append(this.macAddress).append('\'')
        stringBuilder.append(", name='").append(this.name).append('\'')
        stringBuilder.append(", uniqueId='").append(this.uniqueId).append('\'')
        stringBuilder.append(", firmwareRevision='").append(this.firmwareRevision).append('\'')
        stringBuilder.append(", model='").append(this.model).append('\'')
        stringBuilder.append(", batteryLevel=").append(this.batteryLevel)
        stringBuilder.append(", txPower=").append(this.txPower)
        stringBuilder.append(", rssi=").append(this.rssi)
        stringBuilder.append(", namespace='").append(this.namespace).append('\'')
        stringBuilder.append(", instanceId='").append(this.instanceId).append('\'')
        stringBuilder.append(", shuffled=").append(this.shuffled)
        stringBuilder.append(", telemetry=").append(this.telemetry)
        stringBuilder.append(", location=").append(this.location)
        stringBuilder.append(", peopleDetectionFrame=").append(this.peopleDetectionFrame)
        stringBuilder.append('}')
        return stringBuilder.toString()
    }

    /**
     * Mutable staging area whose fields start at null, 0 or false, and a SecureProfile built from
     * it takes whatever values are set at that moment.
     */
    class Builder {
        @JvmField var namespace: String? = null
        @JvmField var model: UnregisterListenerAction? = null
        @JvmField var firmwareRevision: String? = null
        @JvmField var uniqueId: String? = null
        @JvmField var macAddress: String? = null
        @JvmField var name: String? = null
        @JvmField var instanceId: String? = null
        @JvmField var batteryLevel: Int = 0
        @JvmField var txPower: Int = 0
        @JvmField var rssi: Int = 0
        @JvmField var shuffled: Boolean = false
        @JvmField var telemetry: BeaconTelemetry? = null
        @JvmField var location: BeaconLocation? = null
        @JvmField var peopleDetectionFrame: PeopleDetectionFrame? = null

        constructor() {}

        /**
         * Copies through the BeaconDevice getters, so it accepts any implementation and not only
         * SecureProfile.
         */
        constructor(other: BeaconDevice) {
            this.macAddress = other.serialNumber
            this.name = other.name
            this.uniqueId = other.uuidString
            this.firmwareRevision = other.firmwareVersion
            this.model = other.settings
            this.batteryLevel = other.batteryLevel
            this.txPower = other.getTxPower()
            this.namespace = other.getModel()
            this.instanceId = other.getMacAddress()
            this.rssi = other.getRssi()
            this.shuffled = other.isConnected

            // Rebuilds the telemetry through a fresh BeaconTelemetry.Builder, so the new profile
            // holds its own telemetry instance rather than the source's object.
            val tmpTelemetry = other.getSensorData()
            if (tmpTelemetry != null) {
                val b = BeaconTelemetry.Builder()
                b.timestamp = tmpTelemetry.timestamp
                b.batteryLevel = tmpTelemetry.batteryLevel
                b.uptime = tmpTelemetry.uptime
                b.systemLoad = tmpTelemetry.systemLoad
                b.error = tmpTelemetry.error
                b.sensitivity = tmpTelemetry.sensitivity
                b.acceleration = tmpTelemetry.acceleration
                b.lastDoubleTap = tmpTelemetry.lastDoubleTap
                b.lastThreshold = tmpTelemetry.lastThreshold
                b.lightSensor = tmpTelemetry.lightSensor
                b.temperature = tmpTelemetry.temperature
                b.bleScans = tmpTelemetry.bleScans
                b.wifiScans = tmpTelemetry.wifiScans
                b.bleDevices = tmpTelemetry.bleDevices
                b.stateGpioMask = tmpTelemetry.stateGpioMask
                b.definedGpioMask = tmpTelemetry.definedGpioMask
                b.lastDoubleClick = tmpTelemetry.lastDoubleClick
                b.lastTap = tmpTelemetry.lastTap
                b.singleClickCount = tmpTelemetry.singleClickCount
                b.airPressure = tmpTelemetry.airPressure
                b.lastSingleClick = tmpTelemetry.lastSingleClick
                // A zero dataLoggerStatus is not copied, which leaves whatever value
                // BeaconTelemetry.Builder starts with.
                if (tmpTelemetry.dataLoggerStatus != 0) {
                    b.dataLoggerStatus = tmpTelemetry.dataLoggerStatus
                }
                b.humidity = tmpTelemetry.humidity
                b.bleChannel = tmpTelemetry.bleChannel
                b.lastTapSource = tmpTelemetry.lastTapSource
                b.pirDetectionSeconds = tmpTelemetry.pirDetectionSeconds
                b.singleClickCount2 = tmpTelemetry.singleClickCount2
                b.manufacturerId = tmpTelemetry.manufacturerId
                b.airQuality = tmpTelemetry.airQuality
                b.roomNumber = tmpTelemetry.roomNumber
                b.occupancy = tmpTelemetry.occupancy
                b.occupancyDetectionTime = tmpTelemetry.occupancyDetectionTime
                b.inCounter = tmpTelemetry.inCounter
                b.outCounter = tmpTelemetry.outCounter
                b.inOutFrameIndex = tmpTelemetry.inOutFrameIndex

                telemetry = BeaconTelemetry(b)
            }

            // Location and the people-detection frame are likewise rebuilt as new objects when
            // present, and left null when absent.
            val tmpLocation = other.getLocation()
            if (tmpLocation != null) {
                val b = BeaconLocation.Builder()
                b.latitude = tmpLocation.latitude
                b.accuracy = tmpLocation.accuracy
                b.longitude = tmpLocation.longitude
                b.altitude = tmpLocation.altitude
                location = BeaconLocation(b)
            }

            val tmpBeaconState = other.getBeaconState()
            if (tmpBeaconState != null) {
                peopleDetectionFrame = PeopleDetectionFrame(tmpBeaconState.width, tmpBeaconState.height, tmpBeaconState.xs, tmpBeaconState.ys)
            }
        }

        /**
         * Overwrites only namespace, instanceId and uniqueId with the resolved identifiers and
         * leaves every other field as it was. Returns this builder so the call can be chained, for
         * example after Builder(ScannedBeacon).
         */
        fun withScanResult(beacon: ResolvedBeacon): Builder {
            this.namespace = beacon.identifier.namespace
            this.instanceId = beacon.identifier.instanceId
            this.uniqueId = beacon.uniqueId
            return this
        }

        constructor(other: ScannedBeacon) {
            this.macAddress = other.address
            this.name = other.name
            this.uniqueId = other.description
            this.firmwareRevision = other.rawData
            // model is always UNKNOWN on this path, whatever the scanned beacon is.
            this.model = UnregisterListenerAction.UNKNOWN
            this.batteryLevel = other.frameType
            this.txPower = other.rssi
            this.rssi = other.txPower
            this.shuffled = other.isConnectable

            // Only an EddystoneBeacon supplies namespace and uid, so for other beacons both fields
            // stay null unless withScanResult fills them later.
            if (other is EddystoneBeacon) {
                val scanResult: EddystoneBeacon = other
                this.namespace = scanResult.namespace
                this.instanceId = scanResult.uid
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SecureProfile> = object : Parcelable.Creator<SecureProfile> {
            override fun createFromParcel(parcel: Parcel): SecureProfile {
                return SecureProfile(parcel)
            }

            // Returns an array of nulls of the requested size for the Parcel to fill.
            override fun newArray(size: Int): Array<SecureProfile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
