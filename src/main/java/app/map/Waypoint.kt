/*
 * Holds a waypoint record: a styled polyline of coordinates plus an optional list of point
 * markers, each with a position, text, an SVG icon and two style blocks. Every nested type is a
 * data class whose parameters all have defaults, so any of them can be built with no arguments.
 * The only derived default is the icon's SVG, which takes its fill from the icon color when the
 * icon is constructed.
 */
package app.map

import app.util.IntentUtils

/**
 * line and points are var and nullable. A new Waypoint has an empty line but null points, so
 * readers must handle null as well as an empty list.
 */
data class Waypoint(
    val id: Int = 0,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    var line: WaypointLine? = WaypointLine(),
    var points: List<PointElement>? = null,
    val serverId: Int? = null
) {
    
    /**
     * The default anchor of 12,12 is half of IconSize's default 24 by 24, so the icon's center
     * sits on the point.
     */
    data class IconAnchor(
        val x: Double = 12.0,
        val y: Double = 12.0
    )
    
    data class IconSize(
        val x: Double = 24.0,
        val y: Double = 24.0
    )
    
    /**
     * Unset coordinates default to 0.0, 0.0 rather than null, so a missing position cannot be told
     * apart from a real point at 0,0.
     */
    data class LatLng2(
        val lat: Double = 0.0,
        val lng: Double = 0.0
    )
    
    /**
     * The circle drawn with this style takes its size from PointElement.pointCircleRadius, which
     * defaults to 0.0.
     */
    data class PointCircleStyle(
        val stroke: Boolean = true,
        val color: String = "#090",
        val weight: Double = 1.0,
        val opacity: Double = 0.8,
        val fill: Boolean = false,
        val fillColor: String = "#0F0",
        val fillOpacity: Double = 0.2,
        val dashArray: String = "3,3",
        val lineCap: String? = null,
        val lineJoin: String? = null,
        val clickable: Boolean = false,
        val pointerEvents: String? = null,
        val className: String = ""
    )
    
    /**
     * pointFill is independent of pointIcon.color: by default one is "#550000" and the other is
     * opaque red.
     */
    data class PointElement(
        val pointNum: Int? = null,
        val pointName: String? = null,
        val pointLatLng: LatLng2 = LatLng2(),
        val pointLabel: String? = null,
        val pointDetail: String? = null,
        val pointFill: String = "#550000",
        val pointIcon: PointIcon = PointIcon(),
        val pointStyle: PointStyle = PointStyle(),
        val pointCircleRadius: Double = 0.0,
        val pointCircleStyle: PointCircleStyle = PointCircleStyle()
    )
    
    /**
     * html's default reads color while the icon is being built. PointIcon(color = c) therefore
     * fills the pin with c, but passing html explicitly means color no longer affects it.
     */
    data class PointIcon(
        val iconSize: IconSize = IconSize(),
        val iconAnchor: IconAnchor = IconAnchor(),
        val popupAnchor: PopupAnchor? = null,
        val className: String? = null,
        val color: Int = 0xffff0000.toInt(),
        // Default marker pin, filled with the icon color
        val html: String = """<svg width="24" height="24"><path d="M12 2C8.13 2 5 5.13 5 9c0 5.25 7 13 7 13s7-7.75 7-13c0-3.87-3.13-7-7-7zm0 9.5c-1.38 0-2.5-1.12-2.5-2.5s1.12-2.5 2.5-2.5 2.5 1.12 2.5 2.5-1.12 2.5-2.5 2.5z" fill="${with(IntentUtils) { color.colorToHex() }}"/></svg>"""
    )
    
    /**
     * By default a point shape is filled opaque white with no stroke.
     */
    data class PointStyle(
        val stroke: Boolean = false,
        val color: String = "#ff0000",
        val weight: Double = 0.0,
        val opacity: Double = 0.0,
        val fill: Boolean = true,
        val fillColor: String = "#ffffff",
        val fillOpacity: Double = 1.0,
        val dashArray: String? = null,
        val lineCap: String? = null,
        val lineJoin: String? = null,
        val clickable: Boolean = false,
        val pointerEvents: String? = null,
        val className: String = ""
    )
    
    data class PopupAnchor(
        val x: Double = 0.0,
        val y: Double = 0.0
    )
    
    /**
     * Unlike PointStyle, the string fields are nullable yet default to "", so readers must handle
     * both null and empty. With stroke false and opacity 0.0, a default line style draws no
     * visible stroke.
     */
    data class Style(
        val stroke: Boolean = false,
        val color: String? = "",
        val weight: Double = 0.0,
        val opacity: Double = 0.0,
        val fill: Boolean = false,
        val fillColor: String? = "",
        val fillOpacity: Double = 0.0,
        val dashArray: String? = "",
        val lineCap: String? = "",
        val lineJoin: String? = "",
        val clickable: Boolean = false,
        val pointerEvents: String? = "",
        val className: String? = ""
    )
    
    /**
     * Waypoint builds one of these with no arguments as its default line: an empty name, no
     * coordinates and the default Style.
     */
    data class WaypointLine(
        val name: String = "",
        val latlngs: List<LatLng2> = emptyList(),
        val style: Style = Style()
    )
}
