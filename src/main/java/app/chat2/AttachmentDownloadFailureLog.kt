/*
 * Builds the download-failure log text from the cause's string form when invoked.
 */
package app.chat2

class AttachmentDownloadFailureLog(private val cause: Throwable) : () -> String {
    override fun invoke(): String = "downloadAttachment failed: $cause"
}
