/*
 * Builds the log text for a scan error when no beacons were found, including the cause.
 */
package app.beacon9

class ScanNotFoundMessage(
    private val cause: Throwable,
) : () -> String {
    override fun invoke(): String {
        return "doOnScanError failed, beacons not found: $cause"
    }
}
