package app.ui.messages

import com.norvivex.flex.NorvivexProto

/**
 * Delivery state of a text message as the server reports it in TAMessage.state, in the order the
 * states are reached: sent to the server, delivered to the receiver, seen, read, confirmed.
 */
enum class MessageAuthor {
    SENT_TO_SERVER,
    SENT_TO_RECEIVER,
    SEEN,
    READ,
    CONFIRMED;

    companion object {
        fun from(state: NorvivexProto.TAMessage.State): MessageAuthor = when (state) {
            NorvivexProto.TAMessage.State.Sent -> SENT_TO_SERVER
            NorvivexProto.TAMessage.State.Delivered -> SENT_TO_RECEIVER
            NorvivexProto.TAMessage.State.Seen -> SEEN
            NorvivexProto.TAMessage.State.Read -> READ
            NorvivexProto.TAMessage.State.Confirmed -> CONFIRMED
        }
    }
}
