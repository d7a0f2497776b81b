/*
 * Builds a handleIntent log message on demand by passing the intent and a prefixed builder to
 * IntentAppender.
 */
package app.videostreams

import android.content.Intent
import com.norvivex.flex.IntentAppender

internal class IntentLogger(private val intent: Intent) : () -> Any {
  override fun invoke(): Any {
    val logBuilder = StringBuilder("=> handleIntent ")

    return IntentAppender.appendIntent(intent, logBuilder)
  }
}
