package app.util

import android.view.MotionEvent
import android.view.View
import com.norvivex.flex.service.bluetooth.DelayedClickTask
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs clickAction at most once per delayMillis and, while held, posts a repeat task.
 */
class DebouncedTouchListener(private val clickAction: (View?) -> Unit) : View.OnTouchListener {
    private val delayMillis: Long = 500 // Time in milliseconds to debounce (500ms = 0.5 seconds)
    private val repeatEnabled: Boolean = true
    private var pendingTask: DelayedClickTask? = null // Delayed task posted while pressed

    @Volatile
    var lastClickTime: Long = 0

    private val pressed: AtomicBoolean = AtomicBoolean(false)

    /** The held state, as the repeat task ([DelayedClickTask]) reads it. */
    val isPressed: AtomicBoolean
        get() = pressed

    /** The debounce window, which is also the repeat interval of a held button. */
    val interval: Long
        get() = delayMillis

    /** The click action, as the repeat task runs it. */
    val onClick: (View?) -> Unit
        get() = clickAction

    /** The repeat task queued last; the repeat task sets it when it queues the next one. */
    var repeatTask: DelayedClickTask?
        get() = pendingTask
        set(value) {
            pendingTask = value
        }

    @Override
    override fun onTouch(
        v: View?,
        event: MotionEvent?
    ): Boolean {

        val currentTime = System.currentTimeMillis()
        val action: Int? = event?.action
        var consumed = false

        // True while still inside the debounce window; events here are consumed but never fire
        // clickAction.
        val isTimeEnough = (System.currentTimeMillis() - lastClickTime) < delayMillis
        if (isTimeEnough) {
            consumed = true
            // A lift or cancel inside the window clears the pressed state and removes the pending
            // repeat.
            pressed.set(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
            if (!pressed.get() && pendingTask != null) {
                //remove delayed task
                v?.removeCallbacks(pendingTask)
            }
        } else {
            if (action == MotionEvent.ACTION_MOVE && pressed.get()) {
                // A move while held keeps the press; the queued repeat task keeps clicking.
                consumed = true
            } else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                consumed = true
                lastClickTime = currentTime
                pressed.set(true)
                clickAction(v)
                v?.performClick()
                if (repeatEnabled) {
                    // Queued on the view so holding the button repeats after delayMillis.
                    pendingTask = DelayedClickTask(this, v, 1)
                    v?.postDelayed(pendingTask, delayMillis)
                }
            } else {
                pressed.set(false)
            }
        }

        // Mirrors the tracked state onto the view so its pressed drawable matches.
        v?.setPressed(pressed.get())
        return consumed
    }
}
