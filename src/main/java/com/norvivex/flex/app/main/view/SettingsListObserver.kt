/*
 * Turns a list of settings items into confirmation dialogs on the login fragment. A password-ask
 * item shows a dialog whose answer goes to UserPhraseSaver, and a statistics item shows one whose
 * answer goes to LogPermissionHandler. Other items are ignored, and a list holding both shows two
 * dialogs in list order.
 */
package com.norvivex.flex.app.main.view

import app.dialog2.MessageDialog
import androidx.lifecycle.Observer
import com.norvivex.flex.novatek.R

class SettingsListObserver(private val owner: LoginFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val items = value as List<SettingsListItem>? ?: return
        items.forEach { item ->
            when (item) {
                SettingsListItem.PASSWORD_ASK -> {
                    MessageDialog(
                        context = owner.requireContext(),
                        titleRes = R.string.settings_title_password_ask,
                        messageRes = R.string.settings_summary_password_ask,
                        onResult = UserPhraseSaver(owner)
                    ).show()
                }
                SettingsListItem.STATISTIC_ALLOWED -> {
                    MessageDialog(
                        context = owner.requireContext(),
                        titleRes = R.string.statistics_allow_log_title,
                        messageRes = R.string.statistics_allow_log_summary,
                        onResult = LogPermissionHandler(owner)
                    ).show()
                }
                else -> {}
            }
        }
    }
}
