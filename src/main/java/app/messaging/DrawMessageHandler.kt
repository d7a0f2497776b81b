package app.messaging

import app.analytics.AutoTagLogger
import app.messaging.ChatStateHolder.SlotEntry
import app.messaging.ChatStateHolder.SlotType

/**
 * Shows the first slot type, in declaration order, that has an entry in the
 * state map on the controller.
 */
class DrawMessageHandler(private val owner: ChatStateHolder) : (Any?) -> Unit {

    /**
     * Priority follows SlotType declaration order: the earliest declared slot present wins.
     */
    public override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val ledState: MutableMap<SlotType, SlotEntry> = value as MutableMap<SlotType, SlotEntry>
        var chosen: SlotType? = null
        for (candidate in SlotType.values()) {
            if (ledState[candidate] != null) {
                chosen = candidate
                break
            }
        }
        // Falls back to NONE; if NONE has no entry either, nothing is shown and the display keeps
        // its last content.
        val ledType = chosen ?: SlotType.NONE
        val ledMessage = ledState[ledType]
        if (ledMessage == null) return
        AutoTagLogger.debug { DrawMessageLog(ledType, ledMessage).invoke() }
        // The slot type's enum name is passed as the display identifier.
        owner.controller.show(ledType.name, ledMessage.title, ledMessage.body, false)
    }
}
