/*
 * Given the call feature, asks its call controller to show an incoming call for the stored user.
 */
package app.userlist2

import app.call.BrideVelFeature
import app.model2.UserEntry as User

class DirectCallAction(
    private val user: User
) : (BrideVelFeature) -> Unit {

    override fun invoke(feature: BrideVelFeature) {
        val controller = feature.callController
        controller.showIncomingCall(user)
    }
}
