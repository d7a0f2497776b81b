package app.provider

import app.model2.UserEntry

/**
 * Registered with the user manager to hear about the current user's channel.
 */
interface CurrentUserListener {
    fun onChannelChanged(cu: UserEntry)
}
