package com.norvivex.flex.features.ptv_call.domain.sip

import callcore.CallHandler
import callcore.CallStateListener
import callcore.CallStateMachine
import io.reactivex.Observable
import statemachine.State
import statemachine.StateMachineEvent
import users.CallUser

interface EllaVelStateMachine : CallStateMachine {

    /**
     * Takes any StateMachineEvent, including the nested event classes below, so callers can drive
     * a transition without a dedicated fire method.
     */
    fun fire(command: StateMachineEvent)

    /**
     * A null user is allowed, matching EventAccept, whose user is also nullable.
     */
    override fun fireAcceptEvent(user: CallUser?)

    override fun fireChannelPreparedEvent(user: CallUser?)

    override fun fireEmergencyCall()

    override fun fireGsmCall()

    override fun fireIncomingAcceptEvent(user: CallUser, isVideo: Boolean)

    override fun fireIncomingCall(user: CallUser, isVideo: Boolean)

    override fun fireOutgoingCall(users: List<CallUser>, isVideo: Boolean)

    override fun firePing(user: CallUser)

    override fun firePong(user: CallUser)

    override fun fireReceiveCameraOffEvent(user: CallUser)

    override fun fireReceiveCameraOnEvent(user: CallUser)

    override fun fireReceiveMicOffEvent(user: CallUser)

    override fun fireReceiveMicOnEvent(user: CallUser)

    override fun fireReceivePttOffEvent(user: CallUser)

    override fun fireReceivePttOnEvent(user: CallUser)

    override fun fireRinging(user: CallUser)

    override fun fireSendCamera(isOn: Boolean)

    override fun fireSendMic(isOn: Boolean)

    override fun fireSendPttOffEvent()

    override fun fireSendPttOnEvent()

    /**
     * Busy and reject are passed explicitly here, unlike EventStop, where they default to false.
     */
    override fun fireStopEvent(user: CallUser?, busy: Boolean, reject: Boolean)

    override fun fireStopRingingEvent(user: CallUser)

    override fun fireUpdateActiveUsersEvent(users: List<CallUser>)

    override val currentStateObservable: Observable<State>

    override val handler: CallHandler

    override val listener: CallStateListener

    override fun stop()

    /**
     * Carries the full list of callees, so one outgoing call can target several users.
     */
    class EventOutgoingCall(val users: List<CallUser>) : StateMachineEvent

    class EventRinging(val user: CallUser) : StateMachineEvent

    /**
     * Busy and reject both default to false, so a plain stop names neither cause. The user may be
     * null when no single peer is tied to the stop.
     */
    class EventStop(val user: CallUser?, val busy: Boolean = false, val reject: Boolean = false) :
        StateMachineEvent

    class EventIncomingCall(val user: CallUser) : StateMachineEvent

    class EventAccept(val user: CallUser?) : StateMachineEvent

    class EventChannelPrepared(val user: CallUser?) : StateMachineEvent

    /**
     * Carries no data: restoring relies on state the machine already holds.
     */
    class EventRestoreCall : StateMachineEvent

    class EventRecvPttOn(val user: CallUser) : StateMachineEvent

    class EventRecvPttOff(val user: CallUser) : StateMachineEvent

    class EventSendMic(val isOn: Boolean) : StateMachineEvent

    class EventSendCamera(val isOn: Boolean) : StateMachineEvent

    /**
     * One event covers both directions of the mic toggle, with isOn telling them apart.
     */
    class EventRecvMic(val user: CallUser, val isOn: Boolean) : StateMachineEvent

    class EventRecvCamera(val user: CallUser, val isOn: Boolean) : StateMachineEvent

    class EventGsmCall : StateMachineEvent

    class EventEmergencyCall : StateMachineEvent

    class EventPing(val user: CallUser) : StateMachineEvent
}
