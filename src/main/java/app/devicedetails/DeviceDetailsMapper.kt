package app.devicedetails

import com.norvivex.connectiongateway.retrofit.devicedetails.dto.DeviceDetailsDto

/** Turns a collected DeviceDetails into the report the server takes; enums go by name. */
object DeviceDetailsMapper {
    fun map(details: DeviceDetails): DeviceDetailsDto = DeviceDetailsDto(
        details.timestamp, details.deviceName, details.mobileAppVersion, details.lastSeenPing,
        details.deviceMode, details.battery, details.isCharging, details.connectionType.name,
        details.radioType.name, details.signalStrength, details.gpsStatus, details.bluetoothStatus
    )
}
