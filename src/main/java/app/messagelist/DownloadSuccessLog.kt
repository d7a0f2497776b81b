/*
 * Builds the success line for a downloaded attachment from its file name, transfer state and mime
 * type.
 */
package app.messagelist

import app.ui.messages.TextMessage

internal class DownloadSuccessLog(private val attachment: TextMessage) : () -> Any? {
    override fun invoke() = "downloadImage success f=${attachment.fileName} fts=${attachment.fileTransferState} mime=${attachment.mimeType}"
}
