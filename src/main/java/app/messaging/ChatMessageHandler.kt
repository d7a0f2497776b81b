/*
 * Increments the holder's message count and publishes a copy of the slot map. Its MESSAGE slot
 * holds the localized new message title and the received text, replacing any earlier message.
 */
package app.messaging

import android.content.Context
import app.analytics.AutoTagLogger
import app.messaging.ChatStateHolder.SlotEntry
import app.messaging.ChatStateHolder.SlotType
import com.norvivex.flex.novatek.R

/**
 * Counts a received chat message and puts it into the message slot.
 */
class ChatMessageHandler(
    private val owner: ChatStateHolder,
    private val context: Context,
) : (Any?) -> Unit {

    public override fun invoke(value: Any?) {
        val message = value as String
        // Each received message adds one and ChatDoneHandler takes one away, so two messages and
        // then one done leaves 1 and the slot stays.
        owner.chatMessagesProcessed++
        AutoTagLogger.debug { ChatProcessedLog(owner).invoke() }
        val next = newStateMap()
        val newMessage = context.getString(R.string.new_message)
        next[SlotType.MESSAGE] = SlotEntry(newMessage, message)
        owner.state.onNext(next)
    }

    private fun newStateMap(): MutableMap<SlotType, SlotEntry> {
        val current = owner.state.value
        return current!!.toMutableMap()
    }
}
