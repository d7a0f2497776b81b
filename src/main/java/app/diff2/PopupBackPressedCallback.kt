/*
 * Dismisses the popup window on back press; the callback is enabled from creation.
 */
package app.diff2

import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback

class PopupBackPressedCallback(
    val window: PopupWindow
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        window.dismiss()
    }
}
