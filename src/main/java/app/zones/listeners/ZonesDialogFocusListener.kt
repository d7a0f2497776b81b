/*
 * On each focus change, reapplies the holder's look from the new focus state and its current
 * selected flag.
 */
package app.zones.listeners

import android.view.View
import com.norvivex.flex.features.channel_list.zones_view.ZonesDialog

internal class ZonesDialogFocusListener(val zonesHolder: ZonesDialog.ZoneViewHolder) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        zonesHolder.applyFocusAndSelection(hasFocus, zonesHolder.selected)
    }

}
