package app.remote

import app.chat2.ChatFeature

/**
 * "Dismiss" of the chat notifications: every chat notification shown is removed.
 */
object FeatureResetLambda : (ChatFeature) -> Unit {
    override fun invoke(feature: ChatFeature) {
        feature.sentNotifications.map { it.chatId }.distinct().forEach { feature.hideNotifications(it) }
    }
}
