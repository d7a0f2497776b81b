/*
 * Presenter contract for attaching and detaching a profile event listener and for dispatching menu
 * item actions.
 */
package app.userprofile2

import app.context.FeatureMenuItem
import app.profile.avatar.ProfileEventListener

interface UserProfileContract {
    fun bind(view: ProfileEventListener)
    fun unbind(view: ProfileEventListener)

    fun dispatch(action: FeatureMenuItem)
}
