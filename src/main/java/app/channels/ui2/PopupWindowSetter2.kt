/*
 * Stores each popup window it receives in the fragment's popupWindow property.
 */
package app.channels.ui2

import android.widget.PopupWindow

class PopupWindowSetter2(private val owner: TabletSideFragment) : (PopupWindow) -> Unit {
	override fun invoke(window: PopupWindow) = run { owner.popupWindow = window }
}
