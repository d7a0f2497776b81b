package app.devicedetails

/**
 * One report of the device's state, as DeviceDetailsCollector gathers it for the server:
 * uptime in seconds, model, app version, last ping, audio mode, battery, network and radios.
 */
data class DeviceDetails(
    val timestamp: Long,
    val deviceName: String,
    val mobileAppVersion: String,
    val lastSeenPing: Long,
    val deviceMode: Int,
    val battery: Int,
    val isCharging: Boolean,
    val connectionType: ConnectionType,
    val radioType: RadioType,
    val signalStrength: Int,
    val gpsStatus: Boolean,
    val bluetoothStatus: Boolean,
) {
    /** Transport of the active network. */
    enum class ConnectionType { None, WiFi, Cellular }

    /** Cellular radio technology in use. */
    enum class RadioType { NONE, GSM, LTE, WCDMA, CDMA, NR, TDSCDMA }

    companion object {
        /** Turns a DeviceDetails into the report the server takes. */
        val mapper = DeviceDetailsMapper
    }
}
