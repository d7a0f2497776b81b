/*
 * Latitude and longitude pair; UNKNOWN uses -1.0 for both as its marker.
 */
package app.indoor

data class GpsPosition(val lat: Double, val lon: Double) {
    companion object {
        val UNKNOWN = GpsPosition(-1.0, -1.0)
    }
}
