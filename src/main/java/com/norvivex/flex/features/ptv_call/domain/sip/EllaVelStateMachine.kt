/*
 * Declares the contract for a call state machine that extends CallEventDispatcher and adds one
 * generic entry point, fire(CallCommand). Every dispatcher member is re-declared here so the whole
 * surface sits in one place. The nested classes are the CallCommand payloads that can be passed to
 * fire. State is published as an RxJava Observable of TimedStateMachine, next to the handler and
 * listener the machine works with.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.call2.CallParticipantController
import app.call2.CallListener
import app.call2.CallEventDispatcher
import io.reactivex.Observable
import app.state.timed.TimedStateMachine
import app.state.timed.CallCommand
import app.model2.UserEntry

interface EllaVelStateMachine : CallEventDispatcher {

    /**
     * Takes any CallCommand, including the nested event classes below, so callers can drive
     * a transition without a dedicated fire method.
     */
    fun fire(command: CallCommand)

    override fun fireAcceptEvent(user: UserEntry?)

    override fun fireChannelPreparedEvent(user: UserEntry)

    override fun fireEmergencyCall()

    override fun fireGsmCall()

    override fun fireIncomingAcceptEvent(user: UserEntry, isVideo: Boolean)

    override fun fireIncomingCall(user: UserEntry, isVideo: Boolean)

    override fun fireOutgoingCall(users: List<UserEntry>, isVideo: Boolean)

    override fun firePing(user: UserEntry)

    override fun firePong(user: UserEntry)

    override fun fireReceiveCameraOffEvent(user: UserEntry)

    override fun fireReceiveCameraOnEvent(user: UserEntry)

    override fun fireReceiveMicOffEvent(user: UserEntry)

    override fun fireReceiveMicOnEvent(user: UserEntry)

    override fun fireReceivePttOffEvent(user: UserEntry)

    override fun fireReceivePttOnEvent(user: UserEntry)

    override fun fireRinging(user: UserEntry)

    override fun fireSendCamera(isOn: Boolean)

    override fun fireSendMic(isOn: Boolean)

    override fun fireSendPttOffEvent()

    override fun fireSendPttOnEvent()

    /**
     * busy and reject are separate flags, and user may be null; EventStop defaults both flags to
     * false, so a plain stop needs only the user.
     */
    override fun fireStopEvent(user: UserEntry?, busy: Boolean, reject: Boolean)

    override fun fireStopRingingEvent(user: UserEntry)

    override fun fireUpdateActiveUsersEvent(users: List<UserEntry>)

    override val currentStateObservable: Observable<TimedStateMachine>

    override val handler: CallParticipantController

    override val listener: CallListener

    override fun stop()

    /**
     * Carries only the user list; the isVideo flag taken by fireOutgoingCall has no field here,
     * and the same holds for EventIncomingCall.
     */
    class EventOutgoingCall(val users: List<UserEntry>) : CallCommand

    class EventRinging(val user: UserEntry) : CallCommand

    class EventStop(val user: UserEntry?, val busy: Boolean = false, val reject: Boolean = false) :
        CallCommand

    class EventIncomingCall(val user: UserEntry) : CallCommand

    class EventAccept(val user: UserEntry?) : CallCommand

    class EventChannelPrepared(val user: UserEntry?) : CallCommand

    /**
     * No fire method declared here matches this command, so it can only be sent through
     * fire(command).
     */
    class EventRestoreCall : CallCommand

    class EventRecvPttOn(val user: UserEntry) : CallCommand

    class EventRecvPttOff(val user: UserEntry) : CallCommand

    class EventSendMic(val isOn: Boolean) : CallCommand

    class EventSendCamera(val isOn: Boolean) : CallCommand

    /**
     * One class covers both remote mic states through isOn, while the dispatcher splits them into
     * fireReceiveMicOnEvent and fireReceiveMicOffEvent; EventRecvCamera follows the same pattern.
     */
    class EventRecvMic(val user: UserEntry, val isOn: Boolean) : CallCommand

    class EventRecvCamera(val user: UserEntry, val isOn: Boolean) : CallCommand

    class EventGsmCall : CallCommand

    class EventEmergencyCall : CallCommand

    class EventPing(val user: UserEntry) : CallCommand
}
