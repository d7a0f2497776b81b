package app.beacon3

import app.beacon4.Beacon
import app.beacon8.FixedBeaconDto

/**
 * Battery 0 or above 100 is sent as null, e.g. 0 → null, 85 → 85, 120 → null.
 */
fun Beacon.toRecord(
    server: Int
) = FixedBeaconDto(
    id = beaconCode,
    name = name,
    description = note,
    location = levelId,
    serverId = server,
    position = FixedBeaconDto.GpsPositionDto(
        latitude = position.latitude,
        longitude = position.longitude
    ),
    beaconType = beaconType.value,
    battery = batteryLevel?.takeIf { it != 0 && it <= 100 }?.toLong()
)

/**
 * Missing fields get defaults; battery 0, above 100 or null becomes 0, and an unknown placed name
 * falls back to defaultStatus.
 */
fun FixedBeaconDto.toLevel() = Beacon(
    beaconCode = id,
    levelId = location,
    name = name.orEmpty(),
    note = description.orEmpty(),
    position = position
        ?.let { Beacon.BeaconLoadEvent(it.latitude, it.longitude) }
        ?: Beacon.defaultPosition,
    beaconType = Beacon.BeaconStatus.byName(placed) ?: Beacon.defaultStatus,
    batteryLevel = battery
        ?.takeIf { it != 0L && it <= 100 }?.toInt() ?: 0,
    lastUpdate = lastDeployTime ?: Beacon.defaultDate,
)
