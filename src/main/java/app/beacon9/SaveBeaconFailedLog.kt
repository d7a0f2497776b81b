/*
 * Lazily builds a log line that names the failed save and its error.
 */
package app.beacon9

class SaveBeaconFailedLog(private val error: Throwable) : () -> String {
    override fun invoke() = "saveBeacon failed: $error"
}
