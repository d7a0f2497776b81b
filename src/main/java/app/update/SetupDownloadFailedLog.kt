/*
 * Log line appending the given failure message to the setup-download step name.
 */
package app.update

class SetupDownloadFailedLog(val message: String) : () -> String {
    override fun invoke() = "setupDownloadAndInstallLastVersion failed: $message"
}
