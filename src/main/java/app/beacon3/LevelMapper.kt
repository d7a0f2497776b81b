/*
 * Converts between the domain FixedBeacon, imported as Beacon, and FixedBeaconDto in both
 * directions, applying the same battery rule each way: 0 or a value above 100 is treated as
 * absent.
 */
package app.beacon3

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon as Beacon
import app.beacon8.FixedBeaconDto

/**
 * The server id is supplied by the caller because the domain beacon has no server field. Battery
 * 85 becomes 85L, while 0 and 120 become null.
 */
fun Beacon.toRecord(
    server: Int
) = FixedBeaconDto(
    id = id,
    name = name,
    note = note,
    level = level,
    serverId = server,
    position = FixedBeaconDto.GpsPositionDto(
        lat = location.latitude,
        lon = location.longitude
    ),
    placedStatus = status.value,
    batteryLevel = batteryLevel.takeIf { it != 0 && it <= 100 }?.toLong()
)

/**
 * Missing fields get defaults; battery 0, above 100 or null becomes 0, and an unknown placed name
 * falls back to DEFAULT_STATUS.
 */
fun FixedBeaconDto.toBeacon() = Beacon(
    id = id,
    level = level,
    name = name.orEmpty(),
    note = note.orEmpty(),
    location = position
        ?.let { Beacon.Location(it.lat, it.lon) }
        ?: Beacon.NO_LOCATION,
    status = Beacon.BeaconStatus.byName(placedStatus) ?: Beacon.DEFAULT_STATUS,
    batteryLevel = batteryLevel
        ?.takeIf { it != 0L && it <= 100 }?.toInt() ?: 0,
    lastSeen = lastSeen ?: Beacon.NO_LAST_SEEN,
)
