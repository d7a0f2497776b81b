/*
 * Holds polygon coordinates as Double arrays nested three levels deep.
 */
package app.map

data class GeoJsonPolygon(
    var coordinates: Array<Array<Array<Double>>>
)
