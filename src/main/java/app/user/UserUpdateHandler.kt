/*
 * This side-effect callback, used in doOnNext, only logs each user's covertEmergencyActive flag.
 */
package app.user

import app.analytics.AutoTagLogger.log
import app.model2.UserEntity

object UserUpdateHandler : (UserEntity) -> Unit {

    override fun invoke(user: UserEntity) {
        log {
            "currentUserUpdate covertActive=${user.covertEmergencyActive}"
        }
    }
}
