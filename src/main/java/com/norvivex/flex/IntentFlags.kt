package com.norvivex.flex

import android.app.PendingIntent

/**
 * The flags the chat notifications give their intents: the pending intent is kept up to date with
 * its newest extras and, from Android 6, cannot be filled in by the app it is handed to.
 */
object IntentFlags {
    fun flags(): Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
}
