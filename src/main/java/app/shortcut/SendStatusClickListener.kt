/*
 * Click handler for the status-message shortcut tile. When the owner is selected (ready), it asks
 * the controller to remove a shortcut at a computed position. Otherwise it only shows a toast.
 */
package app.shortcut

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.support.showToastRes
import com.norvivex.flex.novatek.R

class SendStatusClickListener(
    private val owner: StatusMessageShortcut2,
    private val context: Context,
    private val root: ConstraintLayout
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (owner.selected) {
            val index = owner.countProvider?.invoke() ?: 0
            // The position is one past the supplied count, so a count of 2 gives 3. With no
            // supplier the count is 0, which gives 1.
            owner.interactor.removeShortcut(context, index + 1)
        } else {
            // Shortcut is unavailable: only show a hint
            root.context.showToastRes(R.string.communication_preset_disabled_self_toast, Toast.LENGTH_SHORT)
        }
    }
}
