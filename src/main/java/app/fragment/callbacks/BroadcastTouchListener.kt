/*
 * Maps touches on the call view to push-to-talk: a press starts talking, a release or cancel stops
 * it, and each also recolours the last-talker text.
 */
package app.fragment.callbacks

import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.norvivex.flex.features.broadcast_call.view.BroadcastCallFragment
import com.norvivex.flex.novatek.R

/** Callback responsible for this view's push-to-talk touch event */
class BroadcastTouchListener(private val callView: BroadcastCallFragment) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Null means the action leaves the text colour unchanged.
        val textColorRes: Int?
        val consumed: Boolean

        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                callView.viewModel.onPtt(true)
                textColorRes = R.color.green_5
                consumed = true
            }
            // Cancel is handled like release, so a gesture taken away from this view still stops
            // talking.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                callView.viewModel.onPtt(false)
                textColorRes = R.color.broadcast_call_green_color
                consumed = true
            }
            else -> {
                textColorRes = null
                consumed = false
            }
        }

        textColorRes?.let { colorId ->
            ContextCompat.getColor(
                callView.requireContext(),
                colorId
            ).also { color ->
                callView.binding!!.lastTalkingUserText.setTextColor(color)
            }
        }

        // Consuming the down event keeps the later up or cancel coming here; other actions are
        // left unconsumed.
        return consumed
    }
}
