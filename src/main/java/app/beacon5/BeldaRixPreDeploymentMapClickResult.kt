/*
 * Carries one map click's latitude, longitude, level name and beacon id.
 */
package app.beacon5

data class BeldaRixPreDeploymentMapClickResult
(
    val lat : Double = Double.MIN_VALUE,
    val lon : Double = Double.MIN_VALUE,
    val levelName : String = "",
    val beaconId: String = "",
)
