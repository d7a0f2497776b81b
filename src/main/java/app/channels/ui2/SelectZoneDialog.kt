package app.channels.ui2

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.norvivex.flex.utils.beans.ChannelZone

/**
 * Zone picker of the tablet side panel: lists the zones [loadItems] supplies with the one
 * [selectedZones] names checked; picking another zone hands it to [selectItem], picking the
 * checked one again hands it to [deleteItem] (no zone filter). The dialog closes after a pick.
 */
class SelectZoneDialog : DialogFragment() {

    private var itemsSource: () -> List<ChannelZone> = { emptyList() }

    var selectedZones: () -> ChannelZone? = { null }

    var deleteItem: (ChannelZone) -> Unit = {}

    var selectItem: (ChannelZone) -> Unit = {}

    fun loadItems(source: () -> List<ChannelZone>) {
        itemsSource = source
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val zones = itemsSource()
        val selected = selectedZones()
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(zones.map { it.name }.toTypedArray(), zones.indexOf(selected)) { shown, which ->
                val zone = zones[which]
                if (zone == selected) deleteItem(zone) else selectItem(zone)
                shown.dismiss()
            }
            .create()
    }
}
