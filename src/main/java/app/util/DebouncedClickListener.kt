package app.util

import android.view.View

/**
 * Runs clickAction on a click, at most once per 500 ms; faster taps are dropped.
 */
class DebouncedClickListener(private val clickAction: (View?) -> Unit) : View.OnClickListener {
    private val delayMillis: Long = 500

    private var lastClickTime: Long = 0

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < delayMillis) return
        lastClickTime = currentTime
        clickAction(v)
    }
}
