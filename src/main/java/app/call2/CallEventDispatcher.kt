/*
 * Declares the contract for firing call events: outgoing and incoming calls, push-to-talk, mic and
 * camera toggles, ping and pong, ringing, GSM, emergency and stop. It also exposes the participant
 * controller, the listener and an observable of the current timed state.
 */
package app.call2

import app.model2.UserEntry
import app.state.timed.TimedStateMachine
import io.reactivex.Observable

interface CallEventDispatcher {

    fun fireSendCamera(isEnabled: Boolean)

    fun fireSendMic(isEnabled: Boolean)

    fun fireIncomingCall(userEntry: UserEntry, isEmergencyCall: Boolean)

    fun fireIncomingAcceptEvent(userEntry: UserEntry, isEmergencyCall: Boolean)

    fun fireOutgoingCall(userEntries: List<UserEntry>, isEmergencyCall: Boolean)

    /**
     * The user is nullable here, while the incoming accept event requires one.
     */
    fun fireAcceptEvent(userEntry: UserEntry?)

    fun fireSendPttOnEvent()

    fun fireReceivePttOnEvent(sender: UserEntry)

    fun fireSendPttOffEvent()

    fun fireReceivePttOffEvent(sender: UserEntry)

    fun firePing(userEntry: UserEntry)

    fun firePong(userEntry: UserEntry)

    fun fireReceiveMicOffEvent(sender: UserEntry)

    fun fireReceiveMicOnEvent(sender: UserEntry)

    fun fireReceiveCameraOffEvent(sender: UserEntry)

    fun fireReceiveCameraOnEvent(sender: UserEntry)

    fun fireGsmCall()

    fun fireUpdateActiveUsersEvent(activeUser: List<UserEntry>)

    fun fireEmergencyCall()

    /**
     * err has a default but produceGSM does not, so callers either pass err positionally or name
     * produceGSM, as in fireStopEvent(user, produceGSM = true).
     */
    fun fireStopEvent(sender: UserEntry?, err: Boolean = false, produceGSM: Boolean)

    fun fireChannelPreparedEvent(userEntry: UserEntry)

    fun fireStopRingingEvent(userEntry: UserEntry)

    fun fireRinging(userEntry: UserEntry)

    val handler: CallParticipantController

    val listener: CallListener

    val currentStateObservable: Observable<TimedStateMachine>

    fun stop()
}
