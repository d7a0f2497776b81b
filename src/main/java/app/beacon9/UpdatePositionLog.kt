/*
 * Lazily builds a log line for a position update, including both coordinates.
 */
package app.beacon9

internal class UpdatePositionLog(
    private val latitude: Double,
    private val longitude: Double,
) : () -> String {
    override fun invoke() = "updateSelectedBeaconPosition: lat: `$latitude`, lon: `$longitude`"
}
