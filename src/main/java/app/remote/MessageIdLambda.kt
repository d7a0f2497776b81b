package app.remote

import android.content.Intent
import app.chat2.ChatFeature

/**
 * "Mark read" of a chat notification: every received message of the chat named by the intent's
 * "msgid" extra (the chat id the notification carries) is marked read.
 */
class MessageIdLambda(private val intent: Intent) : (ChatFeature) -> Unit {
    override fun invoke(feature: ChatFeature) {
        feature.markAllRead(intent.getIntExtra("msgid", 0))
    }
}
