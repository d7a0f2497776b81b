/*
 * Restarts the feature's message subscription from the target's position. Pending subscriptions
 * are cleared first; then the controller's messages are observed from that point, with consecutive
 * duplicates dropped, and passed to SubscribeMessagesHandler.
 */
package app.messagelist

import app.analytics.AutoTagLogger
import app.chat2.ChatFeature
import app.chat2.SubscribeErrorHandler
import app.chat2.SubscribeLog
import app.chat2.SubscribeMessagesHandler
import app.ui.messages.MessageListItem
import io.reactivex.rxkotlin.plusAssign

class SubscribeMessagesLambda(private val messageTarget: MessageListItem) : Function1<ChatFeature, Unit> {
    override fun invoke(feature: ChatFeature) {
        val startId = messageTarget.position
        AutoTagLogger.debug(SubscribeLog(startId))

        // Clearing first leaves at most one live subscription in pendingDisposables.
        feature.pendingDisposables.clear()
        // chatController must be set, or the !! throws.
        feature.pendingDisposables += feature.chatController!!.observeMessages()
            .startingAt(startId)
            .distinctUntilChanged()
            .subscribe(SubscribeMessagesHandler(feature), SubscribeErrorHandler)
    }
}
