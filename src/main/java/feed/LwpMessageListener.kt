/*
 * Callbacks the list fragment implements to learn of message changes.
 */
package feed

import app.model2.ChatMessage

interface LwpMessageListener {

    fun reloadMessages()

    fun updateMessage(message: ChatMessage)

    fun addMessage(message: ChatMessage)

    fun removeMessage(message: ChatMessage)
}
