/*
 * Holds polygon coordinates as nested lists, taken directly from a zone DTO.
 */
package app.map

class GeoJsonPolygon(val coordinates: List<List<List<Double>>>)
