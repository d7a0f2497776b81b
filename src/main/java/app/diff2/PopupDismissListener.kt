/*
 * When the popup closes, detaches the list adapter and unregisters the back callback, so later
 * back presses are no longer intercepted.
 */
package app.diff2

import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView

class PopupDismissListener(
    val recyclerView: RecyclerView,
    val onBackPressedCallback: PopupBackPressedCallback
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        recyclerView.adapter = null
        onBackPressedCallback.remove()
    }
}
