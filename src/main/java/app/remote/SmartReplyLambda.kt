package app.remote

import android.content.Intent
import androidx.core.app.RemoteInput
import app.analytics.AutoTagLogger
import app.chat2.ChatFeature
import app.chat2.SmartReplyMessage
import app.chat6.ChatDataRepository
import org.koin.core.component.get

/**
 * Quick reply of a chat notification: the text typed into the notification's remote input is sent
 * to the chat named by the intent's "msgid" extra, and the chat's notification is removed.
 */
class SmartReplyLambda(private val intent: Intent) : (ChatFeature) -> Unit {
    override fun invoke(feature: ChatFeature) {
        val chatId = intent.getIntExtra("msgid", 0)
        // The notification's remote input has no result key of its own: its one result is read.
        val results = RemoteInput.getResultsFromIntent(intent) ?: return
        val message = results.keySet().firstNotNullOfOrNull { results.getCharSequence(it) }?.toString() ?: return
        AutoTagLogger.debug(SmartReplyMessage(chatId, message))
        // Even chat ids are users (id * 2), odd ones channels (id * 2 + 1).
        if (chatId % 2 == 0) feature.get<ChatDataRepository>().sendText(message, chatId / 2)
        else feature.get<ChatDataRepository>().sendTextToGroup(message, chatId / 2, false)
        feature.hideNotifications(chatId)
    }
}
