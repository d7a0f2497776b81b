/*
 * Takes a channel label string and publishes a copy of the slot map. In that copy, CHANNEL holds
 * the label as title with an empty body, and every other slot is kept.
 */
package app.messaging

import app.analytics.AutoTagLogger
import app.messaging.ChatStateHolder.SlotEntry
import app.messaging.ChatStateHolder.SlotType

/**
 * Sets the CHANNEL slot when a new channel label is published.
 */
class ChannelHandler(private val owner: ChatStateHolder) : (Any?) -> Unit {

    public override fun invoke(value: Any?) {
        val channel = value as String
        AutoTagLogger.debug { ChannelLog(channel).invoke() }
        val next = newStateMap()
        next[SlotType.CHANNEL] = SlotEntry(channel, "")
        owner.state.onNext(next)
    }

    private fun newStateMap(): MutableMap<SlotType, SlotEntry> {
        val current = owner.state.value
        return current!!.toMutableMap()
    }
}
