package app.callactions

import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView

/**
 * Detaches the list's adapter when its dropdown popup closes, so the item views are released.
 */
class DropdownDismissListener(private val recyclerView: RecyclerView) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        recyclerView.adapter = null
    }
}
