/*
 * Lazily builds the log text for a failed scan, including its error.
 */
package app.beacon9

internal class ScanBeaconFailedLog(private val error: Throwable) : () -> String {
    override fun invoke() = "scanBeacon failed: $error"
}
