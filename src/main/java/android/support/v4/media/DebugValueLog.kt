package android.support.v4.media

import android.util.Log

/**
 * Debug-log helper: writes the message followed by the value under the given tag.
 */
object DebugValueLog {

    @JvmStatic
    fun log(message: String, value: String?, tag: String) {
        Log.d(tag, message + value)
    }
}
