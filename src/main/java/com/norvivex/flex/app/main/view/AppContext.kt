/*
 * Routes one click handler to one of six fragment-specific actions chosen by clickType, so one
 * listener class serves several screens. Each branch casts target to the type it expects, so
 * pairing a clickType with the wrong fragment throws ClassCastException.
 */
package com.norvivex.flex.app.main.view

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import app.analytics.AutoTagLogger
import app.channels.ui2.TabletSideFragment
import app.channels.ui2.ZoneDialogRequestLabel
import app.context.ActivityBridge
import app.context.ServiceFactory
import app.receivers.select.RadiusSelectLog
import app.receivers.select.SelectMultipleReceiversFragment
import app.userlist2.ReceiverListFragment
import chatlist.ChatListFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.norvivex.flex.features.about.AboutActivity
import com.norvivex.flex.features.channel_list.zones_view.ZonesDialog

class AppContext(val target: Fragment, val clickType: Int) : View.OnClickListener {

    override fun onClick(view: View) {

        // Values 0 to 4 select fixed branches; any other value, negatives included, falls to the
        // tablet side panel branch.
        when (clickType) {

            0 -> {
                val fragment = target as LoginFragment
                fragment.startActivity(Intent(fragment.requireContext(), AboutActivity::class.java))
            }

            1 -> {
                val fragment = target as ZonesDialog
                fragment.goBack()
            }

            // Collapses the chat list search view to its icon and drops focus; binding must be
            // set, so this only works while the fragment's view exists.
            2 -> {
                val fragment = target as ChatListFragment
                fragment.binding!!.searchViewChatList.setIconified(true)
                fragment.binding!!.searchViewChatList.clearFocus()
            }

            3 -> {
                val fragment = target as SelectMultipleReceiversFragment
                // Spaces are stripped before parsing, so "1 500" becomes 1500 meters; blank or
                // non-numeric input falls back to 100.
                val radius = fragment.binding?.editRadius?.text?.toString()
                    ?.replace(" ", "")
                    ?.toIntOrNull() ?: 100
                val maxDistanceMeters = radius.toDouble()

                val vm = fragment.viewModel
                AutoTagLogger.verbose(RadiusSelectLog(maxDistanceMeters))

                // Throws if the subject has not emitted a state yet.
                val state = vm.stateSubject.value!!
                val distances = state.users
                    .filter {
                        it.distanceText.isNotBlank().let { inRange ->
                            if (!inRange) {
                                return@filter false
                            }
                            // distance text ends with "km" or "m"; converted to meters
                            val distance = it.distanceText.run {
                                // The "km" test must come first because "km" also ends with "m":
                                // "1.2 km" gives 1200.0 and "800m" gives 800.0, while any other
                                // suffix yields null and that user is left out.
                                when {
                                    endsWith("km") -> dropLast(2).replace(" ", "").toDoubleOrNull()
                                        ?.times(1000)
                                    endsWith("m") -> dropLast(1).replace(" ", "").toDoubleOrNull()
                                    else -> null
                                }
                            }
                            return@filter distance != null && distance <= maxDistanceMeters
                        }
                    }

                val idSet = distances
                    .map { user -> user.id }.toSet()

                // Replaces the whole selection with the in-range users rather than adding to it.
                vm.selectedUserIds.onNext(idSet)

                fragment.bottomSheetBehavior?.run {
                    this.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            4 -> {
                val fragment = target as ReceiverListFragment
                (fragment.activity as? ActivityBridge)?.apply {
                    // Uses the first factory whose createService returns non-null, or passes null
                    // if none does; nothing happens when the activity is not an ActivityBridge.
                    setRecorder(fragment.viewModel.getFactories<ServiceFactory>().firstNotNullOfOrNull {
                        it.createService(fragment)
                    })
                }
            }

            else -> {
                val fragment = target as TabletSideFragment
                fragment.viewModel.run {
                    AutoTagLogger.verbose(ZoneDialogRequestLabel)
                    settings.showDialog(ZonesDialog::class.java)
                }
            }
        }
    }

}
