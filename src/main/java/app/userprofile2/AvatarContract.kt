/*
 * Presenter contract to bind an avatar view for a user id, unbind it, and stop.
 */
package app.userprofile2

import app.profile.avatar.AvatarProfileView

interface AvatarContract {
    fun unbind(view: AvatarProfileView)
    fun bind(view: AvatarProfileView, userId: Int): AvatarView2
    fun stop()
}
