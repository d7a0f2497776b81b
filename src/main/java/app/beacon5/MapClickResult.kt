package app.beacon5

/**
 * What a tap on the placement map hit: a beacon ([id]) or a position ([latitude], [longitude],
 * snapped to the selected level [levelId] when one is chosen). Unset coordinates stay
 * Double.MIN_VALUE, as in BeldaRixPreDeploymentMapClickResult.
 */
data class MapClickResult(
    val id: String = "",
    val latitude: Double = Double.MIN_VALUE,
    val longitude: Double = Double.MIN_VALUE,
    val levelId: String = "",
)
