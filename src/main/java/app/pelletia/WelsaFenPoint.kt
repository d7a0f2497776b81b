package app.pelletia

/**
 * One checkpoint of a guard tour. id is the code the point's NFC tag or QR code carries,
 * pointId its number within the tour and sequence its place in the tour order.
 */
data class WelsaFenPoint(
    val id: String?,
    val status: PointStatus,
    val delay: Long,
    val minDelay: Long,
    val pointId: Int,
    val sequence: Int,
    val name: String?,
    val coordinates: Coordinates?,
    val title: String?,
    val text: String?,
    val pointFill: String?,
    val pointIcon: PointIcon?,
    val pointStyle: PointStyle?,
    val pointCircleRadius: Double,
    val pointCircleStyle: PointCircleStyle?,
) {
    /** Point state; the server sends it as the lower-case name ("unvisited", "visited", "skipped"). */
    enum class PointStatus {
        UNVISITED, VISITED, SKIPPED;

        companion object {
            val statusMap: Map<String?, PointStatus> = values().associateBy { it.name.lowercase() }
        }
    }

    data class Coordinates(val lat: Double, val lng: Double)

    data class PointMarker(val x: Double, val y: Double)

    data class PointIcon(
        val iconSize: PointMarker?,
        val iconAnchor: PointMarker?,
        val className: String?,
        val html: String?,
    )

    data class PointStyle(
        val stroke: Boolean,
        val color: String?,
        val weight: Double,
        val opacity: Double,
        val fill: Boolean,
        val fillColor: String?,
        val fillOpacity: Double,
        val clickable: Boolean,
        val className: String?,
    )

    data class PointCircleStyle(
        val stroke: Boolean,
        val color: String?,
        val weight: Double,
        val opacity: Double,
        val fill: Boolean,
        val fillColor: String?,
        val fillOpacity: Double,
        val dashArray: String?,
        val clickable: Boolean,
        val className: String?,
    )
}
