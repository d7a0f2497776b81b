package app.model2

import app.ui.messages.MessageAuthor
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageDto
import com.norvivex.flex.NorvivexProto
import org.json.JSONObject
import java.util.Date

/**
 * One chat message as received in a TAMessage: a text to a user or a channel, or a file offer.
 * A message addressed to nobody has userId -1; a message outside a channel has channelId -1.
 * Direction 0 is a message the current user sent, 1 one the user received.
 */
class ChatMessage(
    val messageId: Int,
    val type: MessageType,
    val priority: MessagePriority,
    var status: MessageAuthor,
    var sent: Boolean,
    val senderId: Int,
    var sender: UserEntry?,
    val userId: Int,
    val channelId: Int,
    val text: String,
    val textStm: String,
    val encrypted: Boolean,
    val requireConfirmation: Boolean,
    val timestamp: Long,
    val direction: Int,
    val fileName: String?,
    val mimeType: String?,
    val filePath: String?,
) : Comparable<ChatMessage> {

    /** Text shown instead of [text], set by lists that decorate a message. */
    var displayText: String? = null
    var read: Boolean = status >= MessageAuthor.READ
    var highlighted: Boolean = false

    val id: Int get() = messageId
    val date: Date get() = Date(timestamp)
    val receiverId: Int get() = userId

    /**
     * Chats are numbered so users and channels never collide: a user chat is the other user's id
     * times 2, a channel chat the channel id times 2 plus 1.
     */
    val chatId: Int
        get() = if (channelId != -1) channelId * 2 + 1 else (if (direction == 0) userId else senderId) * 2

    /** Changes whenever the server reports a new state, so a stored copy can tell it is stale. */
    val sequence: Int get() = status.ordinal

    val firstUserId: Int get() = senderId
    val secondUserId: Int get() = userId

    fun isBroadcast(): Boolean = channelId == -1

    /** A received message the user has not read yet. */
    fun isSendable(): Boolean = direction == 1 && !read

    fun text(): String = displayText ?: text

    /** Newer messages sort first. */
    override fun compareTo(other: ChatMessage): Int = other.timestamp.compareTo(timestamp)

    override fun equals(other: Any?): Boolean = other is ChatMessage && other.messageId == messageId

    override fun hashCode(): Int = messageId

    override fun toString(): String =
        "ChatMessage(id=$messageId, type=$type, status=$status, sender=$senderId, user=$userId, channel=$channelId)"

    enum class MessageType { Text, FileTransfer }

    enum class MessagePriority { Normal, Emergency }

    enum class DownloadState { NotDownloaded, Downloading, Downloaded }

    companion object {

        /**
         * Builds the message from the server's TAMessage; [selfUserId] decides the direction, a
         * message of type -1 is an emergency message.
         */
        fun fromTAMessage(m: NorvivexProto.TAMessage, selfUserId: Int, sender: UserEntry?): ChatMessage {
            val isFile = m.eventType == NorvivexProto.TAMessage.Type.FileTransfer
            return ChatMessage(
                messageId = m.msgId,
                type = if (isFile) MessageType.FileTransfer else MessageType.Text,
                priority = if (m.type == -1) MessagePriority.Emergency else MessagePriority.Normal,
                status = MessageAuthor.from(m.state),
                sent = m.sent,
                senderId = if (m.hasSenderId()) m.senderId else -1,
                sender = sender,
                userId = if (m.hasUserId()) m.userId else -1,
                channelId = if (m.hasChannelId()) m.channelId else -1,
                text = m.text,
                textStm = m.textStm,
                encrypted = m.encrypted,
                requireConfirmation = m.acknowledge,
                timestamp = m.timestamp,
                direction = if (m.hasSenderId() && m.senderId == selfUserId) 0 else 1,
                fileName = if (isFile) m.file.fileName else null,
                mimeType = if (isFile) m.file.mime else null,
                filePath = if (isFile) m.file.dstPath else null,
            )
        }

        /** The status message as the JSON sent in TAMessage.text_stm. */
        fun toJson(model: StatusMessageDto): String = JSONObject().apply {
            put("id", model.id)
            put("server_id", model.serverId)
            put("seq", model.seq.toLong())
            put("title", model.title)
            put("code", model.code.toLong())
            put("color", model.color)
            put("message", model.message)
            put("comment", model.comment)
            put("access", model.access.toLong())
        }.toString()
    }
}
