/*
 * Ignores its argument and restamps every shown user with the current mute-all flag, while a null
 * list stays null.
 */
package app.ptt.call

import app.analytics.AutoTagLogger

class RefreshTalkingUsersLambda(val outer: PtvMViewModel) : Function1<Any, Unit> {

    override operator fun invoke(p1: Any) {
        AutoTagLogger.debug { "init mute=${outer.talkRepository.isMuteAll()}" }
        val users = outer.usersLiveData
        users.value = users.value?.map { it.copy(isMuteAll = outer.talkRepository.isMuteAll()) }
    }
}
