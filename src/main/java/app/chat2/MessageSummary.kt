package app.chat2

import android.annotation.SuppressLint
import app.model2.ChatMessage
import app.model2.UserEntry
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Renders one message through a format template whose three %s slots take sender name, time and
 * content, in that order.
 */
class MessageSummary(
    val message: ChatMessage,
    val text: String,
    val defaultName: String
) {
    /**
     * Date and sender are captured once at construction, so later changes to the message's sender
     * are not reflected.
     */
    val date: Date = Date(message.timestamp)
    val contact: UserEntry? = message.sender

    // Fills the template with the sender name, the time and the message content
    @SuppressLint("SimpleDateFormat")
    override fun toString() = text.format(
        contact?.name ?: defaultName, SimpleDateFormat("hh:mm dd.MM.yyyy").format(date),
        message.text()
    )
}
