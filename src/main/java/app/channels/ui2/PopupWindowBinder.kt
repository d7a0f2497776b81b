/*
 * Stores each PopupWindow it receives in the owner fragment's popupWindow property.
 */
package app.channels.ui2

import android.widget.PopupWindow

class PopupWindowBinder(val owner: TabletSideFragment) : (PopupWindow) -> Unit {
    override fun invoke(window: PopupWindow) {
        owner.popupWindow = window
    }
}
