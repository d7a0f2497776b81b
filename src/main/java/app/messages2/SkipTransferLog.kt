/*
 * Lazy debug text naming a message's file when its transfer is skipped.
 */
package app.messages2

import app.ui.messages.TextMessage

class SkipTransferLog(private val msg: TextMessage) : () -> String {
    override fun invoke(): String {
        return "skip file transfer ${msg.fileName}"
    }

}
