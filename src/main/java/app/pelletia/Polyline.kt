package app.pelletia

/**
 * The drawn route of a guard tour, mapped from LineDto; a null latlngs list means the tour sent
 * no line data.
 */
data class Polyline(
    val name: String?,
    val latlngs: List<LatLng>?,
    val style: LineStyle?,
) {
    data class LatLng(val lat: Double, val lng: Double)

    data class LineStyle(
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
}
