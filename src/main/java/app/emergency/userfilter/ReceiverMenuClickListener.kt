package app.emergency.userfilter

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.norvivex.flex.novatek.R

/**
 * Toolbar actions of [ReceiverSelectFragment]: save asks for a preset title, confirm sends the
 * preset to the checked receiver. Every click counts as handled.
 */
class ReceiverMenuClickListener(private val fragment: ReceiverSelectFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionCommunicationPresetSave -> fragment.observePresets()
            R.id.actionCommunicationPresetConfirm -> fragment.saveReceiver()
        }
        return true
    }
}
