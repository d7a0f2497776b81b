/*
 * Holds the mutable style of a drawn path: stroke, fill, dash, line caps and joins, pointer
 * handling and CSS class.
 */
package app.map

data class GeoJsonPath(
    var stroke: Boolean,
    var color: String,
    var weight: Double,
    var opacity: Double,
    var fill: Boolean,
    var fillColor: String,
    var fillOpacity: Double,
    var dashArray: String,
    var lineCap: String,
    var lineJoin: String,
    var clickable: Boolean,
    var pointerEvents: String,
    var className: String,
)
