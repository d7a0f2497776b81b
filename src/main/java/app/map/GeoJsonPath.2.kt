/*
 * Immutable set of stroke and fill options that ZoneMapper fills from a zone DTO's style, one
 * field per value.
 */
package app.map

class GeoJsonPath(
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
