/*
 * Passes the stored user to showContact on the given feature's call controller.
 */
package app.userlist2

import app.call.BrideVelFeature
import app.model2.UserEntry as User

class SelectUserAction(
    private val user: User
) : (BrideVelFeature) -> Unit {

    override fun invoke(feature: BrideVelFeature) {
        feature.callController.showContact(user)
    }
}
