/*
 * Sets a bottom sheet's peek height to the bottom edge of a chosen child view, measured once the
 * first layout pass is done.
 */
package app.util

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior

object BottomSheetHelper {
    inline fun <reified T: ViewGroup> applyPeekHeight(view: ViewGroup, peekViewId: Int, behavior: BottomSheetBehavior<T>) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the height is set only once.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val peekView = view.findViewById<View>(peekViewId)
                behavior.setPeekHeight(peekView!!.bottom)
            }
        })
    }
}
