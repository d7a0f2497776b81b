package com.norvivex.flex.app.main.view

import android.view.View
import androidx.fragment.app.Fragment
import com.norvivex.flex.features.channel_list.zones_view.ZonesDialog

/**
 * Dismiss buttons of dialogs; kind 1 is the zone dialog's cancel, which closes it and keeps the
 * selected zone.
 */
class DialogClickListener2(
    private val host: Fragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> (host as ZonesDialog).goBack()
        }
    }
}
