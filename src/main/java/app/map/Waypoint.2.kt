/*
 * Describes one waypoint record as immutable plain classes: an optional named line of coordinates
 * with one style, and an optional list of point elements. Each point carries its position, its
 * texts, an icon with size and anchors, a marker style, a circle radius and a circle style.
 * WaypointMapper builds the whole tree from the transport DTO, and these classes hold no logic of
 * their own. None of them is a data class, so two instances with equal field values are still
 * unequal, because equality is by reference.
 */
package app.map

/**
 * Line and points may each be null independently of the other, and serverId is a separate nullable
 * value next to the always present id.
 */
class Waypoint(
    val id: Int,
    val createdAt: String,
    val updatedAt: String,
    val line: WaypointLine?,
    val points: List<PointElement>?,
    val serverId: Int?
) {
    /**
     * PointCircleStyle, Style and PointStyle share the same thirteen fields but are distinct
     * types, so a value of one cannot be passed where another is expected.
     */
    class PointCircleStyle(
        val stroke: Boolean,
        val color: String?,
        val weight: Double,
        val opacity: Double,
        val fill: Boolean,
        val fillColor: String?,
        val fillOpacity: Double,
        val dashArray: String?,
        val lineCap: String?,
        val lineJoin: String?,
        val clickable: Boolean,
        val pointerEvents: String?,
        val className: String?
    )

    class Style(
        val stroke: Boolean,
        val color: String?,
        val weight: Double,
        val opacity: Double,
        val fill: Boolean,
        val fillColor: String?,
        val fillOpacity: Double,
        val dashArray: String?,
        val lineCap: String?,
        val lineJoin: String?,
        val clickable: Boolean,
        val pointerEvents: String?,
        val className: String?
    )
    class IconAnchor(
        val x: Double,
        val y: Double
    )

    class PopupAnchor(
        val x: Double,
        val y : Double
    )

    class IconSize(
        val x: Double,
        val y: Double
    )

    class LatLng2(
        val lat: Double,
        val lng: Double
    )

    class PointElement(
        val pointNum: Int?,
        val pointName: String?,
        val pointLatLng: LatLng2,
        val pointLabel: String?,
        val pointDetail: String?,
        val pointFill: String?,
        val pointIcon: PointIcon,
        val pointStyle: PointStyle,
        val pointCircleRadius: Double,
        val pointCircleStyle: PointCircleStyle
    )

    class PointStyle(
        val stroke: Boolean,
        val color: String?,
        val weight: Double,
        val opacity: Double,
        val fill: Boolean,
        val fillColor: String?,
        val fillOpacity: Double,
        val dashArray: String?,
        val lineCap: String?,
        val lineJoin: String?,
        val clickable: Boolean,
        val pointerEvents: String?,
        val className: String?
    )


    // ---------- Icon ----------
    class PointIcon(
        val iconSize: IconSize,
        val iconAnchor: IconAnchor,
        val popupAnchor: PopupAnchor?,
        val className: String?,
        val color : Int,
        val html:String?,
    )


    // ---------- Line ----------
    class WaypointLine(
        val name: String,
        val latlngs: List<LatLng2>,
        val style: Style
    )
}
