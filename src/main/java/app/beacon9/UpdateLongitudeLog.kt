/*
 * Lazily builds a log line for a longitude update, quoting the raw text.
 */
package app.beacon9

internal class UpdateLongitudeLog(private val longitude: String) : () -> String {
    override fun invoke() = "updateSelectedBeaconLongitude: lon: `$longitude`"
}
