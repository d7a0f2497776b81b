/*
 * Lazily builds the warning text for a failed save, including the error.
 */
package app.beacon9

internal class SaveBeaconFailedMessage(private val error: Throwable) : () -> String {
    override fun invoke() = "saveBeacon failed: $error"
}
