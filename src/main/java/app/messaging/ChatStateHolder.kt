package app.messaging

import io.reactivex.subjects.BehaviorSubject

/**
 * What the device's small status display shows: one entry per [SlotType] (a ringing full-duplex
 * call, the newest chat message, the current channel). The handlers of this package publish a
 * fresh copy of the map on [state]; DrawMessageHandler shows the first slot, in declaration order,
 * that has an entry through [controller]. [chatMessagesProcessed] counts shown chat messages
 * against the ones reported done.
 */
class ChatStateHolder(val controller: Controller) {

    /** The display slots; declaration order is the display priority (GUESS: call, message, channel). */
    enum class SlotType { FDX_CALL, MESSAGE, CHANNEL, NONE }

    /** The two text lines of a slot. */
    data class SlotEntry(val title: String, val body: String)

    /** The display a slot is drawn on: the slot type's name, its two lines, and a blink flag. */
    fun interface Controller {
        fun show(id: String, title: String, body: String, blink: Boolean)
    }

    /** The current slots; seeded empty, since the handlers copy the current value. */
    val state: BehaviorSubject<Map<SlotType, SlotEntry>> = BehaviorSubject.createDefault(emptyMap())

    var chatMessagesProcessed = 0
}

/** Log message used by [ChatStateHolder] when clearing. */
class ClearLog : () -> Any? {

    /**
     * Lazy message: built only when debug logging runs.
     */
    override fun invoke(): Any? = "clear"
}
