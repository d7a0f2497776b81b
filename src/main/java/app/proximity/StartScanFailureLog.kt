/*
 * Log text holding only the exception message, which prints as null when it is absent.
 */
package app.proximity

class StartScanFailureLog(
    private val exception: IllegalArgumentException,
) : () -> String {
    override fun invoke(): String = "startScan: ex=${exception.message}"
}
