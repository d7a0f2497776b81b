/*
 * Leaves the formatting of the received intent to IntentAppender, giving it a builder that already
 * holds a fixed prefix.
 */
package com.norvivex.flex.service.bluetooth

import android.content.Intent
import com.norvivex.flex.IntentAppender

class ReceiveIntentMessage(private val intent: Intent) : () -> String {
    override fun invoke() = IntentAppender.appendIntent(intent, StringBuilder("=>onReceive "))
}
