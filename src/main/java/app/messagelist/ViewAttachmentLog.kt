/*
 * Log message supplier reporting the MIME type of the viewed attachment.
 */
package app.messagelist

import app.ui.messages.TextMessage

class ViewAttachmentLog(private val attachment: TextMessage) : () -> String {
    override fun invoke() = "viewAttachmentAction run mimeType=${attachment.mimeType}"
}
