/*
 * Holds the one GeoJsonPath style that a zone's properties carry.
 */
package app.map

data class ZoneProperties(var style: GeoJsonPath)
