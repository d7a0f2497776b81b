package ellavel.presenter

import app.call.log.CallEventSource
import app.call2.CallControllerBase
import app.call2.CallListener
import app.call6.CallManager2
import app.model2.UserEntry
import app.ptt4.CallState
import app.ptt4.PttManager
import io.reactivex.Observable

/** The screen's call controller ([CallEventSource.callState]). */
internal fun CallEventSource.getCallState(): CallControllerBase = callState

/** The controller whose listener carries the users' states: the call controller itself. */
internal val CallControllerBase.client: CallControllerBase
    get() = this

/** The call's user list ([CallControllerBase.getUsers]). */
internal fun CallControllerBase.userListChanges(): Observable<List<UserEntry>> = getUsers()

/** Who talks in the call, per user ([CallListener.getSpeakingStates]). */
internal fun CallListener.miveNixChanges(): Observable<Pair<UserEntry, Boolean>> = getSpeakingStates()

/** Camera on or off, per user ([CallListener.getUserStates], the video states). */
internal fun CallListener.cameraStateChanges(): Observable<Pair<UserEntry, Boolean>> = getUserStates()

/** Microphone state, per user ([CallListener.getMuteStates]). */
internal fun CallListener.micStateChanges(): Observable<Pair<UserEntry, Boolean>> = getMuteStates()

/** This client's own push-to-talk state ([app.ptt4.PttManager.currentState]). */
internal fun PttManager.selfMiveNix(): CallState? = currentState

/** [CallState.getMode], as the presenter's log reads it. */
internal fun CallState.mode(): Int = getMode()

/** The session's current config ([CallManager2.config]). */
internal fun CallManager2.getConfig(): CallManager2.CallConfig = config

/** Applies [config] to the open session ([CallManager2.reconfigure]). */
internal fun CallManager2.applyConfig(config: CallManager2.CallConfig) = reconfigure(config)
