/*
 * Lazy debug text showing a message's file name and its current transfer state.
 */
package app.messages2

import app.ui.messages.TextMessage

class StartTransferLog(private val msg: TextMessage): ()->String {
    override fun invoke(): String {
        return "start file transfer ${msg.fileName} fts=${msg.fileTransferState}"
    }

}
