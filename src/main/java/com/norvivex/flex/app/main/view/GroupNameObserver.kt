/*
 * On each group name change, logs and redisplays the login credentials using the stored username
 * and local mode; a null group name throws.
 */
package com.norvivex.flex.app.main.view

import androidx.lifecycle.Observer
import app.analytics.AutoTagLogger

class GroupNameObserver(private val fragment: LoginFragment) : Observer<String?> {

    override fun onChanged(groupName: String?) {
        AutoTagLogger.debug(UpdateGroupNameLog)
        val username = fragment.viewModel.settings.getUsername()
        val isLocalMode = fragment.viewModel.settings.isLocalMode()
        fragment.showCredentials(username, true, isLocalMode, groupName!!)
    }
}
