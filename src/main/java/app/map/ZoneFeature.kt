/*
 * Mutable feature of a zone: id, type string, optional polygon and optional style properties.
 */
package app.map

data class ZoneFeature(
    var id: Int = 0,
    var type: String = "",
    var geometry: GeoJsonPolygon? = null,
    var properties: ZoneProperties? = null,
)
