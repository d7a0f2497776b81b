/*
 * Stores the given popup window in the fragment's popupWindow property.
 */
package app.channels.ui2

import android.widget.PopupWindow

class PopupWindowSetter(val fragment: TabletSideFragment) : Function1<PopupWindow, Unit> {
    override fun invoke(window: PopupWindow) {
        fragment.popupWindow = window
    }

}
