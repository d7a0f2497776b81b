package app.ui.support

import android.view.View
import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref

/**
 * Layout listener that reports the view's height and width to [block] and then
 * removes the listener held in [listener].
 */
class OneShotLayoutListener(
    private val block: (height: Int, width: Int) -> Unit,
    private val view: View,
    private val listener: Ref.ObjectRef<ViewTreeObserver.OnGlobalLayoutListener?>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        block(view.height, view.width)
        listener.element?.let { view.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        listener.element = null
    }
}
