/*
 * Given a width and height, derives limits from the start point and installs a DragTouchListener
 * with them on the capture view. Example: mode 2, start (300, 500), height 100 gives (300, 400);
 * other modes subtract width from x instead.
 */
package app.ptt.call

import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity

class DragTouchBinder(
    private val mode: Int,
    private val startX: Int,
    private val startY: Int,
    private val activity: TTPtvMActivity
) : (Int, Int) -> Unit {
    override fun invoke(width: Int, height: Int) {
        var maxWidth: Int
        var maxHeight: Int
        if (mode == 2) {
            maxWidth = startX
            maxHeight = startY - height
        } else {
            maxWidth = startX - width
            maxHeight = startY
        }
        activity.binding.videoViewCapture.setOnTouchListener(
            DragTouchListener(maxWidth, maxHeight)
        )
    }
}
