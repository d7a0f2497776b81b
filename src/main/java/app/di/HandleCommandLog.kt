package app.di

import android.content.Intent
import unnamed.LogBuilder

/**
 * Builds the message lazily; a null intent action is appended as it comes.
 */
class HandleCommandLog(private val intent: Intent) : Function0<String> {
    override operator fun invoke(): String {
        return LogBuilder.of("handleCommand action=").append(intent.action).toString()
    }
}
