/*
 * Turns a web search or hands-free voice search intent into a local "ptt_long_press_up" broadcast,
 * ignores other intents, and always closes without showing anything.
 */
package com.norvivex.flex.app.main.view

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AutoTagLogger
import app.ui.support.sendLocalBroadcast

class ProxyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            intent?.let {
                var needRetranslate = false
                val action = it.action
                // Matches with contains, so any action string that includes these texts counts.
                if (action != null && action.contains("android.speech.action.WEB_SEARCH")) {
                    needRetranslate=true
                } else if (action != null && action.contains("android.speech.action.VOICE_SEARCH_HANDS_FREE")) {
                    needRetranslate=true
                }

                if(needRetranslate) {
                    AutoTagLogger.debug(RetranslateLog(it))
                    sendLocalBroadcast(applicationContext, Intent("com.norvivex.flex.ptt_long_press_up"))
                }
            }
        } catch (ex: Exception) {
            AutoTagLogger.warn { "ProxyActivity: error retranslating intent: $ex" }
        }
        // Runs outside the try, so the activity closes even when the broadcast fails.
        finish()
    }
}
