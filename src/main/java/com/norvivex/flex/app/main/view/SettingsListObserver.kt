package com.norvivex.flex.app.main.view

import app.dialogs.MessageDialog
import androidx.lifecycle.Observer
import com.norvivex.flex.novatek.R

/**
 * Shows one dialog per matching item, in list order; a null list does nothing.
 */
class SettingsListObserver(private val owner: LoginFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val items = value as List<SettingsListItem>? ?: return
        // Several matching items show several dialogs, one after another.
        items.forEach { item ->
            when (item) {
                SettingsListItem.PASSWORD_ASK -> {
                    MessageDialog(
                        context = owner.requireContext(),
                        title = R.string.settings_title_password_ask,
                        message = R.string.settings_summary_password_ask,
                        listener = UserPhraseSaver(owner)
                    ).show()
                }
                SettingsListItem.STATISTIC_ALLOWED -> {
                    MessageDialog(
                        context = owner.requireContext(),
                        title = R.string.statistics_allow_log_title,
                        message = R.string.statistics_allow_log_summary,
                        listener = StatisticsAllowHandler(owner)
                    ).show()
                }
                else -> {}
            }
        }
    }
}
