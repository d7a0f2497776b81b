/*
 * Logs the failure; isSpeak negates isRetryableError, so a retryable error shows isSpeak=false.
 */
package app.update

class GetLastVersionFailedLog(
    val error: Throwable,
    val classifier: UpdateManager
) : () -> String {
    override fun invoke() = "getLastVersion failed: ${error.javaClass.simpleName}: ${error.message} isSpeak=${!classifier.isRetryableError(error)}"
}
