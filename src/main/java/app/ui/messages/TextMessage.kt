/*
 * Holds one chat message for display, keeping the source ChatMessage beside copies of its ids,
 * routing, timing and file-transfer fields, several of them mutable. Messages sort by id, largest
 * first, and are equal when ids, timestamp, routing, state, transfer state and sent flag match,
 * whatever their text or file names.
 */
package app.ui.messages

import app.model2.ChatMessage
import java.util.Date

data class TextMessage(val textAudioMessage: ChatMessage, val msgId: Int,
                       val chatId: Int, val direction: Int,
                       val timestamp: Date, val senderId: Int, val receiverId: Int,
                       val channelId: Int, val priorityType: ChatMessage.MessagePriority,
                       val state: MessageAuthor, var text: String,
                       var type: ChatMessage.MessageType?,
                       var fileTransferState: ChatMessage.DownloadState?,
                       var fileName: String?, var sourceFilePath: String?,
                       var destinationFilePath: String?, var mimeType: String?,
                       val isEncrypted: Boolean, var isSent: Boolean,
                       var senderName: String?, val currentUserIsSender: Boolean,
                       val requireConfirmation: Boolean,
                       val statusColor: String) : Comparable<TextMessage> {
    /**
     * Subtracts this id from the other's, so higher ids sort first: ids 5 and 3 give 3 - 5 = -2,
     * putting 5 ahead of 3.
     */
    override fun compareTo(other: TextMessage): Int = other.msgId - msgId
    /**
     * Timestamps compare by epoch milliseconds, so two distinct Date objects at the same instant
     * still match.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is TextMessage)
            (other.msgId == msgId
                    && other.chatId == chatId
                    && other.timestamp.time == timestamp.time
                    && other.channelId == channelId
                    && other.receiverId == receiverId
                    && other.senderId == senderId
                    && other.direction == direction
                    && other.state == state
                    && other.fileTransferState == fileTransferState
                    && other.isSent == isSent)
        else
            false

    }
    /**
     * A channelId of -1 means the message has no channel; hasChannel is the exact negation of
     * this.
     */
    val isDirect : Boolean
        get() = channelId == -1
    fun hasChannel(): Boolean = channelId != -1

    /**
     * True only for file-transfer messages whose text contains either marker below, matched
     * case-sensitively.
     */
    val isFrRequest : Boolean
        get() = type == ChatMessage.MessageType.FileTransfer && (text.contains(FR_REQUEST, ignoreCase = false) || text.contains(FR_RESULT, ignoreCase = false))

    companion object {
        const val FR_REQUEST : String = "FR Request"
        const val FR_RESULT  : String = "Result of FR"
    }
}
