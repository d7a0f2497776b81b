/*
 * A single click listener that serves five screens. The type number decides which cast is applied
 * to target and which action runs. A mismatched type and target pair throws ClassCastException on
 * click.
 */
package com.norvivex.flex.app.main.view

import app.analytics.AutoTagLogger
import android.view.View
import app.profile.avatar.AvatarFragment as AvatarSettingsFragment
import app.profile.avatar.CircleColorUpdater
import app.channels.ui.ChannelListFragment
import app.channels.ui.SearchListenerLogger
import com.norvivex.flex.features.accounts.AccountsActivity
import com.norvivex.flex.features.accounts.AccountsViewModel
import com.norvivex.flex.features.chat.presentation.multi_send_message.MultiSendMessageFragment
import com.norvivex.flex.novatek.R
import app.dialog2.ColorPickerDialog
import app.lwp.settings.LwpSettingsFragment
import app.diff2.PickerColor as ColorPalette

class ScreenClickListener(private val type: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val activity = target as MainDrawerActivity
                // When a visible LWP settings fragment is present, the click acts as back.
                // Otherwise it opens drawer navigation.
                if (activity.supportFragmentManager.fragments.filter {
                        it is LwpSettingsFragment && it.isVisible
                    }.isEmpty()) {
                    activity.fragmentRelay.useFeature(MainDrawerNavigationAction(activity))
                } else {
                    activity.onBackPressed()
                }
            }

            1 -> {
                val activity = target as AccountsActivity
                // Switches the accounts screen to password-editing state and empties both inputs.
                // binding must be non-null or the call throws.
                activity.viewModel().state.setValue(AccountsViewModel.AccountsViewState.EDIT_VIEW_CHANNELS_PASSWORDS)
                val passwordText = activity.binding!!.editTextChannelsPasswordsPassword.text
                passwordText.clear()
                val commentText = activity.binding!!.editTextChannelsPasswordsComment.text
                commentText.clear()
            }

            2 -> {
                val fragment = target as ChannelListFragment
                AutoTagLogger.verbose(SearchListenerLogger)
                // Turns search on first and then updates the decoration to match.
                fragment.viewModel.setSearchActive(true)
                fragment.toggleSearchDecorationVisibility()
            }

            3 -> {
                val fragment = target as MultiSendMessageFragment
                fragment.sendMessage()
            }

            else -> {
                val fragment = target as AvatarSettingsFragment
                val context = fragment.requireContext().applicationContext
                val requireContext = fragment.requireContext()
                val palette = ColorPalette.Companion.fromColor(
                    fragment.binding!!.avatarView.circleColor,
                    context
                )
                val callback = CircleColorUpdater(fragment, context)
                // The dialog takes the fragment's own context, while the palette and the updater
                // take the application context.
                ColorPickerDialog(
                    requireContext,
                    R.string.dialog_color_picker_title_background,
                    palette,
                    callback
                ).show()
            }
        }
    }
}
