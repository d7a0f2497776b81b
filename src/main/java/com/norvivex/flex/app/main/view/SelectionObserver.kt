/*
 * On each user name change, logs the change and has the LoginFragment show credentials. It passes
 * that name, true, and the local-mode and group settings as they are read at that moment.
 */
package com.norvivex.flex.app.main.view

import app.analytics.AutoTagLogger
import androidx.lifecycle.Observer

class SelectionObserver(
    private val inputParticipantChangeObserver: LoginFragment
) : Observer<String?> {
    override fun onChanged(userName: String?) {
        AutoTagLogger.debug(UpdateUserNameLogMessage)

        with(inputParticipantChangeObserver) {
            showCredentials(
                userName,
                true,
                viewModel.settings.isLocalMode(),
                viewModel.settings.getGroup()
            )
        }
    }
}
