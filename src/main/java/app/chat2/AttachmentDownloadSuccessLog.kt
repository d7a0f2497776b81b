/*
 * Supplies the fixed download-success log text as a shared, stateless singleton.
 */
package app.chat2

object AttachmentDownloadSuccessLog : () -> String {
    override fun invoke() = "downloadAttachment success"
}
