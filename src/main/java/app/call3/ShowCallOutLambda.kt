/*
 * Shows the outgoing-call UI for calledUser, builds and sends a CallReq for that user, then
 * registers a 30-second timeout on the OutgoingCallState. Showing the UI comes first, so it
 * appears before the request is sent and the timer starts.
 */
package app.call3

import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.call.BrideVelFeature
import bridevel.OutgoingDialogHandler
import bridevel.RingingOutAction
import app.model2.UserEntry
import com.norvivex.flex.NorvivexProto
import app.di.MessageType
import java.util.concurrent.TimeUnit
import kotlin.Unit
import app.call3.CallAckMessage

class ShowCallOutLambda(
    val calledUser: UserEntry,
    val directThrough: Boolean,
    val timeoutHandler: BrideVelController.OutgoingCallState
) : (BrideVelFeature) -> Unit {
    override fun invoke(feature: BrideVelFeature) {
        val presenter = feature.stateHolder
        val user = calledUser
        Logger2.debug("a", "showCallOut")
        // With ringing-out enabled, a RingingOutAction gets the name and an offline flag, the
        // inverse of user.online; otherwise an OutgoingDialogHandler is posted.
        if (presenter.featureLazy.value.isRingingOutEnabled()) {
            val name = user.getName()
            val offline = !user.online
            presenter.featureRelay.post(RingingOutAction(name, offline))
        } else {
            presenter.featureRelay.post(OutgoingDialogHandler(presenter, user))
        }
        val requestSender = feature.callSettings
        val direct = directThrough
        val callee = calledUser
        AutoTagLogger.debug(CallFilterAudio(direct, callee))
        val builder = NorvivexProto.CallReq.newBuilder()
        builder.setDirectThrough(direct)
        // An online callee is addressed by its level as the called session; an offline one gets
        // session 0 plus its userId.
        if (callee.online) {
            builder.setCalledSession(callee.level)
        } else {
            builder.setCalledSession(0)
            builder.setUserId(callee.userId)
        }
        requestSender.sender().send(MessageType.CallReq, builder)
        // The timeout is registered with CallAckMessage as its type, and NotifyCallTimeoutLambda
        // shows the timeout error and requests the call state.
        timeoutHandler.timeout(30L, TimeUnit.SECONDS, CallAckMessage::class, null, NotifyCallTimeoutLambda(feature))
    }
}
