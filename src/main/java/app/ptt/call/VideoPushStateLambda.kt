/*
 * Applies the owner's push-to-video flag to a call session. The flag may first be cleared when too
 * many people are talking, then PTT is either sent on, with a PTVM session state opened and
 * started, or sent off, with that state stopped and closed. The talker count comes from the
 * session listener's avatarMap.
 */
package app.ptt.call

import android.content.res.Configuration
import app.di.AppComponentHolder
import app.call6.CallManager2
import app.dorretix.DorreTixController
import app.util.MainThread
import com.norvivex.flex.novatek.R

class VideoPushStateLambda(
    private val owner: PttCallController
) : (DorreTixController) -> Unit {
    override fun invoke(controller: DorreTixController) {
        val session = controller.callSession
        val calledUserStates = session.getListener().avatarMap.values.toList()
        // Too many other users are already talking: warn and switch push-to-video off
        if (owner.pttEnabled
            && calledUserStates
                .count { !it.user.isServiceUser && it.isPttOn }
            >= 4
        ) {
            MainThread.runOnMain(MaxTalkingUsersToastLambda)
            owner.pttEnabled = false
        }
        // Example: pttEnabled true and four non-service users with isPttOn gives a count of 4, so
        // the flag is cleared above and this falls to the off branch.
        if (owner.pttEnabled) {
            if (!owner.isNotCurrentUser) {
                owner.isNotCurrentUser = true
                session.hangUp()
            }
            controller.callSession.sendPttOn()
            owner.sessionState.open(
                CallManager2.CallMode.PTVM, owner.sessionState.config.copy(
                    isPortrait = AppComponentHolder.resources2.configuration.orientation == Configuration.ORIENTATION_PORTRAIT,
                    iconRes = R.drawable.ic_video_push_ptvm_inactive,
                    title = AppComponentHolder.resources2.getString(R.string.action_user_video_push_ptvm_title),
                    text = "",
                ),
            )
            owner.sessionState.start()
        } else {
            session.sendPttOff()
            owner.sessionState.stop()
            owner.sessionState.close()
        }
    }
}
