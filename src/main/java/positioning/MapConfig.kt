/*
 * Immutable description of one map location: its API key, name, id, background provider, default
 * centre, levels, and buildings with their outline coordinates and levels.
 */
package positioning

data class MapConfig(
    val apiKey: String,
    val locationName: String,
    val locationId: Int,
    val backgroundProvider: String,
    val defaultMapCenter: Coordinates,
    val levels: List<Level>,
    val buildings: List<Building>,
) {
    companion object {
        /**
         * Sentinel centre with Double.MAX_VALUE in both fields, outside any valid latitude or
         * longitude range.
         */
        val UNSET_CENTER = Coordinates(Double.MAX_VALUE, Double.MAX_VALUE)
    }

    data class Level(
        val name: String,
        val id: Int,
    )

    data class Building(
        val name: String,
        val coordinates: Coordinates,
        val area: List<Coordinates>,
        val levels: List<Level>,
    )

    data class Coordinates(
        val latitude: Double,
        val longitude: Double,
    )
}
