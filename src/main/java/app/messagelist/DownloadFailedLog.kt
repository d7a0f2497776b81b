/*
 * Builds the debug text for a failed image download from the error's message.
 */
package app.messagelist

internal class DownloadFailedLog(private val error: Throwable) : () -> Any? {
    override fun invoke() = "downloadImage failed: ${error.message}"
}
