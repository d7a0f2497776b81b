/*
 * Puts drag bounds on the capture view once the cancel-background view reports its size. The
 * bounds come from the given maximum height and width, and are passed to a new
 * DraggableTouchListener.
 */
package app.sensor.events

import android.view.ViewGroup
import app.ui.support.observeSize
import com.norvivex.flex.features.video_call_norvivex.norvivex_video.TTVideoActivity

class ButtonLayoutLambda(
    private val activity: TTVideoActivity,
    private val margin: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(arg0: Any?, arg1: Any?) {
        val maxH = arg0 as Int
        val maxW = arg1 as Int
        val view = activity.binding.ptvPttBackgroundCancel
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        (fun (height: Int, width: Int) {
            // Margin 2 uses the maxima as given. Any other value reserves the view's height and
            // bottom margin: maxH 1000, height 200 and bottomMargin 40 give a vertical bound of
            // 760.
            val (maxOffsetY, maxOffsetX) = if (margin == 2) {
                maxH to maxW
            } else {
                val maxOffsetY = maxH - height
                maxOffsetY - layoutParams.bottomMargin to maxW
            }
            activity.binding.captureView.setOnTouchListener(DraggableTouchListener(maxOffsetY, maxOffsetX))
        }).also { view.observeSize(it) }
    }
}
