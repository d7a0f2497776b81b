package app.util

import android.os.Handler
import android.os.Looper

/**
 * Runs work on the main thread.
 */
object UiThread {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(runnable: Runnable) {
        handler.post(runnable)
    }
}
