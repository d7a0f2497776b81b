/*
 * Decrements the shared count that ChatMessageHandler increments and clears the MESSAGE slot when
 * the count returns to zero.
 */
package app.messaging

import app.analytics.AutoTagLogger
import app.messaging.ChatStateHolder.SlotEntry
import app.messaging.ChatStateHolder.SlotType

/**
 * Counts a processed chat message and removes the message slot once none is left.
 */
class ChatDoneHandler(private val owner: ChatStateHolder) : (Any?) -> Unit {

    public override fun invoke(value: Any?) {
        // The cast only checks that the value is a String, and the text itself is unused.
        value as String
        // Only a count that lands exactly on zero republishes, so while other messages are still
        // counted the slot keeps the newest one.
        owner.chatMessagesProcessed--
        if (owner.chatMessagesProcessed == 0) {
            AutoTagLogger.debug { ChatCountLog(owner).invoke() }
            val next = newStateMap()
            next.remove(SlotType.MESSAGE)
            owner.state.onNext(next)
        }
    }

    private fun newStateMap(): MutableMap<SlotType, SlotEntry> {
        val current = owner.state.value
        return current!!.toMutableMap()
    }
}
