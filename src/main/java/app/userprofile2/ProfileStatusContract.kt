/*
 * Presenter contract for attaching and detaching an avatar items listener, and for stopping.
 */
package app.userprofile2

import app.profile.avatar.AvatarItemsListener

interface ProfileStatusContract {
    fun bind(view: AvatarItemsListener)
    fun unbind(view: AvatarItemsListener)

    fun stop()
}
