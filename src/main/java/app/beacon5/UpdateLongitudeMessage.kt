/*
 * Builds a log line with the raw longitude text wrapped in backticks, which makes blank or padded
 * input visible.
 */
package app.beacon5

class UpdateLongitudeMessage(
    private val longitude: String,
) : () -> String {
    override fun invoke(): String = buildString {
        append("updateSelectedBeaconLongitude: lon: `")
        append(longitude)
        append('`')
    }
}
