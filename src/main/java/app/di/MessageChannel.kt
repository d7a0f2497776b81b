/*
 * Contract for a channel that reports its target message types and sends protobuf messages.
 */
package app.di

import com.google.protobuf.MessageLite

interface MessageChannel {
    fun getTargets(): Set<MessageType>

    fun sendMessage(type: MessageType, message: MessageLite)
}
