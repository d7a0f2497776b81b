package android.support.v4.media

import android.util.Log

/**
 * Debug-log helper: writes the message followed by the value under the given tag.
 */
object c_2 {

    @JvmStatic
    fun a(message: String, value: String?, tag: String) {
        Log.d(tag, message + value)
    }
}
