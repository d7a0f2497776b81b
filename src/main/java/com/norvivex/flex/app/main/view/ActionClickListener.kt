/*
 * Routes a click to one of four actions chosen by the integer kind, casting the untyped target to
 * the type that action needs. Kind 0 starts QR login on a LoginFragment, 1 runs a call action's
 * callback, 2 collapses a receiver-selection bottom sheet, and any other value logs a sort label
 * and opens the sort-type dialog for a tablet side fragment.
 */
package com.norvivex.flex.app.main.view

import android.view.View
import app.analytics.AutoTagLogger
import app.callactions.ActionModel as CallActionModel
import app.channels.ui2.OpenSortTypeLabel
import app.channels.ui2.TabletSideFragment
import app.channels.ui2.Tab as ChannelMenuTab
import app.receivers.select.SelectMultipleReceiversFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ActionClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A target that does not match its kind fails with ClassCastException when clicked, not
        // when the listener is constructed.
        when (kind) {
            0 -> {
                val fragment = target as LoginFragment
                fragment.startQrLogin()
            }
            1 -> {
                val model = target as CallActionModel
                model.callback()
            }
            2 -> {
                val fragment = target as SelectMultipleReceiversFragment
                val behavior = fragment.bottomSheetBehavior
                behavior?.let {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }
            else -> {
                val fragment = target as TabletSideFragment
                val viewModel = fragment.viewModel
                AutoTagLogger.verbose(OpenSortTypeLabel)
                // The GROUPS tab sorts the channel list, while CONTACTS and ITCS sort the user
                // list.
                val sortTarget = when (viewModel.currentTab) {
                    ChannelMenuTab.GROUPS -> SortTypeSelectDialog.Companion.SortTarget.CHANNEL_LIST
                    ChannelMenuTab.CONTACTS,
                    ChannelMenuTab.ITCS -> SortTypeSelectDialog.Companion.SortTarget.USER_LIST
                }
                SortTypeSelectDialog.show(sortTarget)
            }
        }
    }
}
