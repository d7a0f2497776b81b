package com.norvivex.flex.service.hardware.kyocera

import app.analytics.AutoTagLogger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norvivex.flex.IntentAppender.appendIntent

/**
 * Does not handle any broadcast, only logs the received intent.
 */
internal class KyoceraBroadcastReceiverWrapper : BroadcastReceiver() {

    /**
     * The logger takes a lambda, so the intent is formatted only when debug logging is enabled;
     * nothing else is done with the broadcast.
     */
    override fun onReceive(context: Context, intent: Intent) {
        AutoTagLogger.debug { appendIntent(intent, StringBuilder("onReceive skip ")) }
    }
}
