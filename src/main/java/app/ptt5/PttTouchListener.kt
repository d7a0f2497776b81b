/*
 * Forwards touches on the shortcut view to the owning fragment's presenter, which decides what a
 * press does.
 */
package app.ptt5

import android.view.MotionEvent
import android.view.View

class PttTouchListener(private val owner: PttFragment) : View.OnTouchListener {


    /**
     * Outside edit mode, a down event resumes the tap if PTT mode is visible and otherwise runs
     * stop, while up and cancel release. It returns false so the event is not consumed, whereas
     * edit mode consumes it.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val presenter = owner.presenter
        if (!presenter.isReady()) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (presenter.isVisible())
                    presenter.resume()
                else
                    presenter.stop()
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                presenter.release()
            }
            return false
        }
        return true
    }

}
