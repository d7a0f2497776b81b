/*
 * Log message supplier returning the fixed text logged when an attachment download action runs.
 */
package app.messagelist

object AttachmentActionLog : () -> String {
    override fun invoke() = "downloadAttachmentAction run"
}
