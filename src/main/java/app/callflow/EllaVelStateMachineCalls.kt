package app.callflow

import app.call2.CallListener
import app.call2.CallParticipantController
import app.call2.CallStateMachine
import call.control.UserActions
import app.model2.UserEntry
import app.state.timed.CallCommand
import app.state.timed.TimedStateMachine

/**
 * The names EllaVelStateMachineImpl2's handlers use for the call's participant controller, listener
 * and state machine, on the members the other call machines use for the same steps.
 */

/** Ends the session; its timers are disposed with it. */
fun CallStateMachine.stopTimer() = stop()

fun CallStateMachine.reset() = stop()

fun CallStateMachine.transitionTo(state: TimedStateMachine) = setState(state)

/** The request goes to the current state, which sets the matching state. */
fun CallStateMachine.transitionTo(request: CallCommand) = fire(request)

fun CallStateMachine.send(request: CallCommand) = fire(request)

fun CallParticipantController.releaseUsers(users: List<UserEntry>) = cancelCallUsers(users)

fun CallParticipantController.releaseUser(user: UserEntry) = cancelCall(user)

/**
 * The local ring of an incoming call is the listener's (IncomingCallState tells it when it is
 * set); the participant controller signals nothing for it.
 */
fun CallParticipantController.startRinging(user: UserEntry) = log { "IR ringing caller=${user.userId}" }

/** Tells the caller that this side rings. */
fun CallParticipantController.sendRinging(user: UserEntry) = ringUser(user)

fun CallParticipantController.setActiveUsers(users: List<UserEntry>, isEmergencyCall: Boolean) =
    callUsers(users, isEmergencyCall)

/** Gives up the call to [users] when they did not ring in time. */
fun CallParticipantController.connectUsers(users: List<UserEntry>) = cancelCallUsers(users)

val CallParticipantController.media: MediaSignals
    get() = MediaSignals(signaler)

/**
 * Turns one remote user's video or audio on or off, by user id.
 */
class MediaSignals(private val signaler: UserActions) {
    fun enableVideo(userId: Int) = signaler.joinChannel(userId)

    fun disableVideo(userId: Int) = signaler.unmuteUser(userId)

    fun enableAudio(userId: Int) = signaler.unlinkChannel(userId)

    fun disableAudio(userId: Int) = signaler.removeChannel(userId)
}

fun CallListener.onCamera(user: UserEntry, receiveVideo: Boolean) = setUserVideoEnabled(user, receiveVideo)

fun CallListener.onMic(user: UserEntry, sendAudio: Boolean) = setUserMicEnabled(user, sendAudio)

fun CallListener.onPttOn(user: UserEntry) = setUserSpeaking(user, true)

fun CallListener.onPttOff(user: UserEntry) = setUserSpeaking(user, false)

fun CallListener.sendOutgoingCall(users: List<UserEntry>, muted: Boolean) = setUsersMuted(users, muted)

/** [user] is the receiver whose accept starts the call: both sides go into its channel once it exists. */
fun CallListener.updateUsersState(users: List<UserEntry>, notify: Boolean, user: UserEntry? = null) = addUsersAndNotify(users, notify, user)

fun CallListener.onUsersConnected(users: List<UserEntry>) = setUsers(users)
