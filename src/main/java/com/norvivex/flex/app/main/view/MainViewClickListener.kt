/*
 * One click listener class serves five screens, and caseId decides what view is cast to and which
 * branch runs. Case 0 is the login fragment, 1 the navigation drawer, 2 the maintenance dialog, 3
 * receiver selection, and any other value a video call view holder. A caseId paired with the wrong
 * view type throws ClassCastException on the first click.
 */
package com.norvivex.flex.app.main.view

import android.content.Context
import android.view.View
import app.beacon.dialogs.BeaconSettingsDialog
import app.beacon.dialogs.FilterChangeLambda
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.features.accounts.AccountsSelectDialog
import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeldaRixMaintenanceDialog
import com.norvivex.flex.features.chat.presentation.multi_send_message.SelectReceiversFragment
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.call.video.VideoCallViewHolder

internal class MainViewClickListener(private val view: Any, private val caseId: Int) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        when (caseId) {
            0 -> {
                val fragment = view as LoginCredentialsFragment2
                // With no listener the click does nothing. The user name is read from the text
                // field when the click happens.
                val callback = fragment.listener
                if (callback != null) {
                    val userName = fragment.binding!!.loginText?.text?.toString()
                    val context: Context? = clickedView.context
                    // The phrase stays null when there is no context or when the settings forbid
                    // user passwords; in that case the callback gets only a user name. The third
                    // argument from this branch is always null.
                    var userPhrase: String? = null
                    if (context != null) {
                        val settings = SettingsStore(context)
                        if (!settings.isUserPassNotAllowed()) {
                            userPhrase = settings.getEffectiveUserPhrase()
                        }
                    }
                    callback.onCredentials(userName, userPhrase, null)
                }
            }
            1 -> {
                val fragment = view as NavigationDrawerFragment
                // Closes the drawer before showing the account picker through the app component's
                // DialogManager. The component must already be set, or the !! throws.
                fragment.setDrawerOpen(false)
                AppComponentHolder.component!!.getComponent(DialogManager::class.java).show(AccountsSelectDialog::class.java)
            }
            2 -> {
                val dialog = view as BeldaRixMaintenanceDialog
                BeaconSettingsDialog(dialog.requireContext(), dialog.buildFilter(), FilterChangeLambda(dialog)).show()
            }
            // Case 3 marks search active before the search decoration update, so the decoration is hidden for
            // search mode. It then expands the search view.
            3 -> {
                val fragment = view as SelectReceiversFragment
                fragment.searchViewActive = true
                fragment.toggleSearchDecorationVisibility()
                fragment.binding!!.searchAndSort.swSearchField.setIconified(false)
            }
            else -> {
                val holder = view as VideoCallViewHolder
                holder.onUserSelected(holder.user)
            }
        }
    }
}
