/*
 * Builds the log line "saveBeacon failed: " followed by the error's toString.
 */
package app.beacon5

class SaveBeaconFailureMessage(
    private val error: Throwable
) : () -> String {
    override fun invoke() = buildString {
        append("saveBeacon failed: ")
        append(error)
    }
}
