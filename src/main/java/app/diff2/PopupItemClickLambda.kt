/*
 * Passes the picked string to the callback first and then dismisses the popup.
 */
package app.diff2

import android.widget.PopupWindow

class PopupItemClickLambda(
    val callback: (String) -> Unit,
    val window: PopupWindow
) : (String) -> Unit {
    override fun invoke(item: String) {
        callback(item)
        window.dismiss()
    }
}
