/*
 * Builds a log line with the raw latitude text wrapped in backticks, which makes blank or padded
 * input visible.
 */
package app.beacon5

class UpdateLatitudeMessage(
    private val latitude: String,
) : () -> String {
    override fun invoke(): String = buildString {
        append("updateSelectedBeaconLatitude: lat: `")
        append(latitude)
        append('`')
    }
}
