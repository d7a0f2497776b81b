/*
 * Saves the user's logging answer and marks the ask prompt as done. It then reconfigures the
 * logger from the freshly stored setting and clears the view model's warnings.
 */
package com.norvivex.flex.app.main.view

import app.analytics.Logger2
import com.norvivex.flex.SettingsStore

class LogPermissionHandler(private val fragment: LoginFragment) : (Boolean) -> Unit {

    override fun invoke(logPermission: Boolean) {
        fragment.viewModel.settings
            .getPreferences(fragment.requireContext())
            .edit()
            .putBoolean("prefs_allow_log_ask", false)
            .putBoolean("prefs_allow_log", logPermission)
            .apply()
        Logger2.configure(fragment.requireContext(), SettingsStore(fragment.requireContext()).isAllowLog(), null, null, null)
        fragment.viewModel.warnings.value = null
    }
}
