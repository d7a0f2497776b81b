/*
 * Drives push-to-talk from touches: pressing requests PTT, and lifting or cancelling releases it.
 */
package app.covert.ui

import android.view.MotionEvent
import android.view.View

class PttTouchListener(val main: PttFragment) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return with(main) {
            // On a channel with the location flag, the touch is consumed and PTT is never
            // requested.
            if (currentChannel.hasLocationFlag) {
                true
            } else {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> callManager.setPttRequested(true, 0)
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> callManager.setPttRequested(false, 0)
                }

                // Returning false leaves the event to the view's own handling.
                false
            }
        }
    }
}
