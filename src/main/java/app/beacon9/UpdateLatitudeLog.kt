/*
 * Lazily builds a log line for a latitude update, quoting the raw text.
 */
package app.beacon9

internal class UpdateLatitudeLog(private val latitude: String) : () -> String {
    override fun invoke() = "updateSelectedBeaconLatitude: lat: `$latitude`"
}
