/*
 * Builds an indicateNoTalking message by passing the captured intent and a builder already holding
 * the prefix to IntentAppender.appendIntent, then returns that call's result.
 */
package app.ptt4

import android.content.Intent
import com.norvivex.flex.IntentAppender

class LogIndicateNoTalking(val intent: Intent) : () -> String {
    override fun invoke(): String {
        val builder = StringBuilder("indicateNoTalking sendBroadcast ")
        return IntentAppender.appendIntent(intent, builder)
    }

}
