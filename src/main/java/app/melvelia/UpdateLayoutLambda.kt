/*
 * Applies a given set of layout params to the widget's overlay view through the widget's window
 * manager.
 */
package app.melvelia

import android.view.WindowManager
import com.norvivex.flex.service.floatingcallwidget.MelveLiaManager

class UpdateLayoutLambda(
    private val widget: MelveLiaManager
) : (WindowManager.LayoutParams) -> Unit {

    override fun invoke(params: WindowManager.LayoutParams) {
        widget.windowManager.updateViewLayout(widget.overlayView, params)
    }
}
