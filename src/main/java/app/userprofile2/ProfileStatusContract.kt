package app.userprofile2

import app.profile.avatar.ProfileListView

/**
 * Contract for presenters listing the statuses of all users.
 */
interface ProfileStatusContract {
    fun bind(view: ProfileListView)
    fun unbind(view: ProfileListView)

    fun stop()
}
