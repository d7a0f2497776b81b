/*
 * Rx Action that hides one chat's notifications when it runs.
 */
package app.chat2

import io.reactivex.functions.Action

class MessageRunnable(private val owner: ChatFeature, private val chatId: Int) : Action {
    override fun run() = owner.hideNotifications(chatId)
}
