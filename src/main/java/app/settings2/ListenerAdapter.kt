package app.settings2

import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.context.ActionBarController
import app.ui.support.showToastRes
import com.norvivex.flex.features.status_messages.presentation.shortcut_creator.StatusMessageSelectFragment
import com.norvivex.flex.novatek.R

/**
 * Leaves the screen of [fragment] when the action bar it opened with its title is closed; as the
 * status message picker's toolbar listener, its "next" item moves on to the channel choice.
 */
class ListenerAdapter(private val fragment: Fragment) : ActionBarController.SelectionListener,
    Toolbar.OnMenuItemClickListener {
    override fun onClosed(selectionChanged: Boolean) {
        fragment.activity?.onBackPressed()
    }

    /** Only item_next is handled; without a checked status message a toast asks for one. */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId != R.id.item_next) return false
        val picker = fragment as StatusMessageSelectFragment
        try {
            picker.showChannelSelection()
        } catch (notChecked: IllegalStateException) {
            picker.requireContext().showToastRes(R.string.shortcuts_select_status_message, Toast.LENGTH_SHORT)
        }
        return true
    }
}
