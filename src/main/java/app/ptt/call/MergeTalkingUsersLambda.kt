/*
 * Updates the shown users with matching incoming entries, matched by userId.
 */
package app.ptt.call

import app.analytics.AutoTagLogger
import app.call4.CalledUser

class MergeTalkingUsersLambda(val outer: PtvMViewModel) : Function1<List<CalledUser>?, Unit> {
    override operator fun invoke(incoming: List<CalledUser>?) {
        AutoTagLogger.debug { "init talking users size=${incoming!!.size} new=$incoming prev=${outer.usersLiveData.value}" }
        val users = outer.usersLiveData.value
        if (users != null) {
            // Order and size stay the same, and incoming users not already shown are dropped.
            // Previous [A, B] with incoming [B2, C] gives [A, B2], all with the current mute-all
            // flag.
            outer.usersLiveData.value = users.map { previous ->
                (incoming?.find { previous.user.userId == it.user.userId } ?: previous).copy(isMuteAll = outer.talkRepository.isMuteAll())
            }
        }
    }
}
