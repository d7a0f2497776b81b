package app.callactions

import android.view.View
import android.widget.PopupWindow
import app.context.FeatureMenuItem

/**
 * The row menus' entry to [showActionsDropdown]: shows the actions below the anchor and returns the
 * popup. With no actions nothing is shown and an empty, unshown popup is returned, so the caller
 * always gets a window to keep.
 */
object PopupHelper {
    fun showPopup(anchor: View, items: List<FeatureMenuItem>, onClick: (FeatureMenuItem) -> Unit): PopupWindow =
        showActionsDropdown(anchor, items, onClick) ?: PopupWindow(anchor.context)

    fun createPopupWindow(anchor: View, items: List<FeatureMenuItem>, onClick: (FeatureMenuItem) -> Unit): PopupWindow =
        showPopup(anchor, items, onClick)
}
