/*
 * Selects the clicked zone on the channel feature's presenter and then leaves the zones dialog.
 */
package app.zones.listeners

import android.view.View
import belvevo.BelveVoFeature
import com.norvivex.flex.features.channel_list.zones_view.ZonesDialog
import com.norvivex.flex.utils.beans.ChannelZone

internal class ZonesDialogClickListener(private val chFeature: BelveVoFeature,
                                        private val item: ChannelZone,
                                        private val zonesDialog: ZonesDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        // If the presenter is null no zone is selected, but the dialog still goes back.
        chFeature.presenter?.selectZone(item)
        zonesDialog.goBack()
    }
}
