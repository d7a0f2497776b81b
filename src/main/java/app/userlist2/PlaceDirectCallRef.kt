/*
 * Runs DirectCallAction for the given user through a FeatureHelper2 bound to the call feature
 * class, so that feature shows an incoming call.
 */
package app.userlist2

import app.call.BrideVelFeature
import app.context.FeatureHelper2
import com.norvivex.flex.features.user_list.presentation.UserListViewModel
import app.model2.UserEntry as User

class PlaceDirectCallRef(
    private val receiver: UserListViewModel
) : (User) -> Unit {

    override fun invoke(user: User) {
        val helper = FeatureHelper2(BrideVelFeature::class.java)
        helper.useFeature(DirectCallAction(user))
    }
}
