package app.beacon5

/**
 * What a tap on the placement map hit, as the map's click handler names it: the placement
 * screen's [BeldaRixPreDeploymentMapClickResult].
 */
typealias MapClickResult = BeldaRixPreDeploymentMapClickResult

/**
 * A hit beacon ([id]) or a position ([latitude], [longitude], snapped to the selected level
 * [levelId] when one is chosen). Unset coordinates stay Double.MIN_VALUE.
 */
fun MapClickResult(
    id: String = "",
    latitude: Double = Double.MIN_VALUE,
    longitude: Double = Double.MIN_VALUE,
    levelId: String = "",
): MapClickResult = BeldaRixPreDeploymentMapClickResult(
    lat = latitude,
    lon = longitude,
    levelName = levelId,
    beaconId = id,
)
