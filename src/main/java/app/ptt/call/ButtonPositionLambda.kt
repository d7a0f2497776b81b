/*
 * Given an x, y point, registers a DragTouchBinder on the push button's size, passing index as its
 * mode.
 */
package app.ptt.call

import app.ui.support.observeSize
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity

class ButtonPositionLambda(private val activity: TTPtvMActivity, private val index: Int)
    : (Int, Int) -> Unit {
    override fun invoke(x: Int, y: Int) {
        activity.binding.ptvButtonView.observeSize(
            DragTouchBinder(index, x, y, activity)
        )
    }
}
