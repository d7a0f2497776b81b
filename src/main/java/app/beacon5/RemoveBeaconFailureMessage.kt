/*
 * Builds the log line "removeBeacon failed: " followed by the error's toString.
 */
package app.beacon5

class RemoveBeaconFailureMessage(
    private val error: Throwable
) : () -> String {
    override fun invoke() = buildString {
        append("removeBeacon failed: ")
        append(error)
    }
}
