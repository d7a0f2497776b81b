package app.call.log

import android.content.Context
import app.audio2.PhoneControl
import app.call2.CallControllerBase
import app.call2.CallListener
import app.call2.CallSubscriptions
import app.call4.CallMetadata
import app.context.CallType
import app.context.NavAction
import app.model2.UserEntry
import connection.ConnectionInfo
import ellavel.presenter.VideoCallPresenter
import io.reactivex.Observable
import unnamed.EvraFenDialog

/** Lazy log message for the outgoing-call finished handler. */
object SessionHangUp : () -> String {
    override fun invoke() = "init onOutgoingCallFinished"
}

/** Lazy log message for the target-busy handler. */
object HangUp : () -> String {
    override fun invoke() = "init onTargetBusy"
}

/** Opens the selection of the users for a push-to-video group call. */
object PtvGroupSelection : NavAction {
    override fun perform(context: Context?) {
        EvraFenDialog.open(CallType.PTV_CALL)
    }
}

/** The call's event streams (= its listener). */
internal fun CallControllerBase.getEvents(): CallListener = getListener()

/** The outgoing call was accepted: the accepted users are announced ([CallListener.getCallStatus]). */
internal fun CallListener.onOutgoingCallAccepted(): Observable<CallMetadata> = getCallStatus()

/** The outgoing call went unanswered ([CallListener.observeNoAnswerCalls]). */
internal fun CallListener.onRequestTimeout(): Observable<List<UserEntry>> = observeNoAnswerCalls()

/**
 * The incoming call was accepted: its session is set ([CallListener.getCurrentCallId]), as the
 * outgoing one's is announced ([onOutgoingCallAccepted]).
 */
internal fun CallListener.onOutgoingCallFinished(): Observable<String> = getCurrentCallId()

/** The called user was busy ([CallListener.observeBusyCalls]). */
internal fun CallListener.onTargetBusy(): Observable<UserEntry> = observeBusyCalls()

/** Plays the call tone [resId] ([PhoneControl.playEventSound]). */
internal fun PhoneControl.playTone(resId: Int, force: Boolean, repeat: Boolean) = playEventSound(resId, force, repeat)

/** Stops the call tone [resId] ([PhoneControl.stopEventSound]). */
internal fun PhoneControl.stopTone(resId: Int) = stopEventSound(resId)

/** Starts the call's view subscriptions ([CallSubscriptions.subscribeAll]). */
internal fun CallSubscriptions.start() = subscribeAll()

/** The connection state ([ConnectionInfo.state]). */
internal fun ConnectionInfo.getState(): ConnectionInfo.ConnectionState = state

/** The user's location is valid ([UserEntry.locationValid]). */
internal val UserEntry.validLocation: Boolean
    get() = locationValid

/**
 * Hands the call's session to the push-to-video screen (= [VideoCallPresenter.startCall], its one
 * (session, flag) call): true for the outgoing call, false for the incoming one.
 */
internal fun VideoCallPresenter.updateOutgoingState(sessionName: String, currentUser: Boolean) =
    startCall(sessionName, currentUser)
