/*
 * Rebuilds the shown users from the session accounts, then pushes the video, audio and talking
 * settings to the call controller.
 */
package app.ptt.call

import app.analytics.AutoTagLogger
import app.call4.CalledUser
import app.model2.UserEntry

class SyncSessionUsersLambda(val outer: PtvMViewModel) : Function1<List<UserEntry>?, Unit> {
    override operator fun invoke(accounts: List<UserEntry>?) {
        AutoTagLogger.debug { "init active users size=${accounts!!.size} ${accounts.map { it.userId }}" }
        // There is one entry per account, in account order. Users already shown are reused with
        // their old mute flag, and the others are dropped. Previous [A, B] with accounts [A, C]
        // gives [A, C], and only C takes the current mute-all flag.
        outer.usersLiveData.value = accounts!!.map { account ->
            outer.usersLiveData.value?.find { it.user.userId == account.userId } ?: CalledUser(
                account,
                isMuteAll = outer.talkRepository.isMuteAll()
            )
        }
        outer.videoFeature.useFeature { feature ->
            outer.videoCall(feature).controller().setVideoEnabled(outer.settings.config.videoEnabled)
            outer.videoCall(feature).controller().setAudioEnabled(!outer.settings.config.audioMuted)
            if (outer.isTalking()) {
                outer.videoCall(feature).controller().startTalking()
            } else {
                outer.videoCall(feature).controller().stopTalking()
            }
        }
    }
}
