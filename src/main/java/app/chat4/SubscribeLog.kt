/*
 * Builds the subscribe log text, reading the manager's subscriber count at the moment the text is
 * built.
 */
package app.chat4

import app.chat4.ChatManager.ChatSubscriber

class SubscribeLog(
    private val subscriber: ChatSubscriber,
    private val owner: ChatManager,
) : () -> String {
    override fun invoke(): String {
        return "onSubscribeToUpdates: subscriber=" + subscriber + " subscribers.size=" + owner.subscribers.size
    }
}
