/*
 * Registers as a message channel whose only target is the PttUpdate type; the constructor's
 * presenter is not stored.
 */
package app.messaging2

import app.di.MessageChannel
import app.di.MessageType
import app.map4.MapPresenter
import com.google.protobuf.MessageLite

class MessageHandler(presenter: MapPresenter) : MessageChannel {
    override fun getTargets(): Set<MessageType> {
        return setOf(MessageType.PttUpdate)
    }

    override fun sendMessage(type: MessageType, msg: MessageLite) {
        // Incoming messages need no handling here.
    }
}
