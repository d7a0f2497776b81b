/*
 * Two Context extensions that send a broadcast only after a size check. Each one measures the
 * intent with IntentUtils.getIntentSize and logs the size at debug level. Above 1047552 it logs a
 * warning, builds a SilentCrashHandler with an exception carrying the size, and returns without
 * sending. Otherwise the flavour check for account 140 chooses between a plain broadcast through
 * sendBroadcastSafe and a permission-guarded one.
 */
package app.ui.support

import android.content.Context
import android.content.Intent
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.util.IntentUtils
import com.norvivex.flex.AppConfig
import com.norvivex.flex.IntentAppender

/**
 * Sends a broadcast to the Flex system using [AppConfig.PERMISSION], or without a
 * permission when the Novatek flavour matches. Intents that are too large are
 * logged and reported instead of being sent.
 */
fun Context.sendInnerSecureBroadcast(intent: Intent) {
    val intentSize: Int = IntentUtils.getIntentSize(intent)
    AutoTagLogger.debug { IntentAppender.appendIntent(intent, StringBuilder("Context.sendInnerSecureBroadcast ").append(intentSize).append(' ')) }
    // The test is strictly greater-than, so an intent measured at exactly 1047552 is still sent.
    if (intentSize > 1047552) {
        AutoTagLogger.warn { IntentAppender.appendIntent(intent, StringBuilder("Context.sendSecureBroadcast ").append(intentSize).append(' ')) }
        SilentCrashHandler(Exception("sendInnerSecureBroadcast. Intent is too large " + intentSize))
        return
    }

    if (equalsNovatekIgnoreCase(140)) {
        sendBroadcastSafe(intent)
    } else {
        sendBroadcast(intent, AppConfig.PERMISSION)
    }
}

fun Context.sendSecureBroadcast(intent: Intent?) {
    // A null intent returns before any measuring or logging.
    if (intent == null) return
    val intentSize: Int = IntentUtils.getIntentSize(intent)
    AutoTagLogger.debug { IntentAppender.appendIntent(intent, StringBuilder("Context.sendSecureBroadcast ").append(intentSize).append(' ')) }
    if (intentSize > 1047552) {
        AutoTagLogger.warn { IntentAppender.appendIntent(intent, StringBuilder("Context.sendSecureBroadcast ").append(intentSize).append(' ')) }
        SilentCrashHandler(Exception("sendSecureBroadcast. Intent is too large " + intentSize))
        return
    }

    if (equalsNovatekIgnoreCase(140)) {
        sendBroadcastSafe(intent)
    } else {
        // Unlike sendInnerSecureBroadcast, this uses a fixed permission string rather than
        // AppConfig.PERMISSION.
        sendBroadcast(intent, "com.norvivex.flex.BROADCASTS.FROM_FLEX")
    }
}
