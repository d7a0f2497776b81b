/*
 * Declares the contract for a call state machine: it exposes the call event dispatcher callbacks
 * and adds a generic fire entry point that takes a CallCommand. The nested Event classes implement
 * CallCommand, so each can be passed to fire, carrying the users and flags an event needs.
 * Observers follow progress through currentStateObservable.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import app.call2.CallEventDispatcher
import app.call2.CallListener
import app.call2.CallParticipantController
import app.model2.UserEntry
import io.reactivex.Observable
import app.state.timed.CallCommand
import app.state.timed.TimedStateMachine

interface CalroVelStateMachine : CallEventDispatcher {
  /**
   * An RxJava Observable whose emitted TimedStateMachine values let subscribers react to state
   * changes.
   */
  override val currentStateObservable: Observable<TimedStateMachine>

  override val listener: CallListener
  override val handler: CallParticipantController

  /**
   * Accepts any CallCommand, including the nested Event classes below.
   */
  fun fire(command: CallCommand)

  override fun fireOutgoingCall(users: List<UserEntry>, direct: Boolean)

  override fun fireIncomingCall(user: UserEntry, direct: Boolean)

  override fun fireRinging(user: UserEntry)

  override fun fireUpdateActiveUsersEvent(users: List<UserEntry>)

  override fun fireSendPttOnEvent()

  override fun fireReceivePttOnEvent(user: UserEntry)

  override fun fireSendPttOffEvent()

  override fun fireReceivePttOffEvent(user: UserEntry)

  override fun fireReceiveMicOffEvent(user: UserEntry) = TODO("Not supported")
  override fun fireReceiveMicOnEvent(user: UserEntry) = TODO("Not supported")
  override fun fireReceiveCameraOffEvent(user: UserEntry) = TODO("Not supported")
  override fun fireReceiveCameraOnEvent(user: UserEntry) = TODO("Not supported")
  override fun fireSendCamera(enabled: Boolean)
  override fun fireSendMic(enabled: Boolean)

  override fun fireGsmCall()

  override fun fireEmergencyCall()

  override fun fireAcceptEvent(user: UserEntry?)

  override fun fireIncomingAcceptEvent(user: UserEntry, direct: Boolean)

  override fun firePing(user: UserEntry)

  override fun firePong(user: UserEntry)

  override fun fireChannelPreparedEvent(user: UserEntry)

  override fun fireStopRingingEvent(user: UserEntry)

  override fun fireStopEvent(user: UserEntry?, busy: Boolean, reject: Boolean)

  override fun stop()

  /**
   * direct defaults to false, so EventOutgoingCall(users) equals passing direct = false
   * explicitly.
   */
  class EventOutgoingCall(val users: List<UserEntry>, val direct: Boolean = false) : CallCommand
  class EventIncomingCall(val user: UserEntry, val direct: Boolean = false) : CallCommand
  class EventUpdateActiveUsers(val users: List<UserEntry>) : CallCommand
  /**
   * Plain classes with no fields: each instance is a distinct object, so equality falls back to
   * identity.
   */
  class EventSendPttOn : CallCommand
  class EventSendPttOff : CallCommand
  class EventRecvPttOn(val user: UserEntry) : CallCommand
  class EventRecvPttOff(val user: UserEntry) : CallCommand
  class EventRinging(val user: UserEntry) : CallCommand
  class EventStopRinging(val user: UserEntry) : CallCommand
  /**
   * user is nullable here, while fireChannelPreparedEvent takes a non-null UserEntry.
   */
  class EventChannelPrepared(val user: UserEntry?) : CallCommand
  class EventGsmCall : CallCommand
  class EventEmergencyCall : CallCommand
  class EventAccept(val user: UserEntry?) : CallCommand
  /**
   * busy and reject both default to false, whereas fireStopEvent requires both to be given.
   */
  class EventStop(val user: UserEntry?, val busy: Boolean = false, val reject: Boolean = false) : CallCommand
  class EventRestoreCall : CallCommand
  class EventPing(val user: UserEntry) : CallCommand
  class EventPong(val toCaller: UserEntry) : CallCommand
}
