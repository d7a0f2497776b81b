/*
 * Turns call actions (push-to-talk, camera, mic, accept, stop, outgoing and GSM calls) into events
 * on the shared CallEventDispatcher. Ringing, hang-up, state handling, the user and session
 * streams and dynamic-call handling are left to subclasses. The concrete methods only log or
 * forward. callState supplies the current user where one is needed. getListener reads the listener
 * from the same dispatcher, so both PTT methods notify the dispatcher before touching the
 * listener.
 */
package app.call2

import connection.ConnectionInfo
import app.diff2.DisposableHolder
import app.call4.CallUserState
import app.call4.NotificationEntity
import app.model2.UserEntry
import com.norvivex.flex.service.model.DynamicCall
import app.analytics.AutoTagLogger
import app.state.timed.TimedStateMachine
import io.reactivex.Completable
import io.reactivex.Observable

abstract class CallControllerBase(
    val eventFirer: CallEventDispatcher,
    val callState: call.control.CallController
) : DisposableHolder(), CallController {
    /**
     * Volatile, so a write on one thread is seen by reads on other threads; this class only
     * declares the flag.
     */
    @Volatile
    var sessionChanged: Boolean = false

    /**
     * Fires the event first, then re-adds the current user to the listener; sendPttOn mirrors this
     * with demoteUser.
     */
    fun sendPttOff() {
        eventFirer.fireSendPttOffEvent()
        getListener().addUser(callState.getCurrentUser())
    }

    fun sendPttOn() {
        eventFirer.fireSendPttOnEvent()
        getListener().demoteUser(callState.getCurrentUser())
    }

    /**
     * Final, so subclasses cannot change how an explicit stop is logged and fired; the cancel
     * methods below skip this log line and call fireStopEvent themselves.
     */
    final override fun stopCall(
        user: UserEntry?,
        busy: Boolean,
        reject: Boolean
    ) {
        AutoTagLogger.debug {
            "cancel ${user?.userId} busy=$busy reject=$reject"
        }
        eventFirer.fireStopEvent(user, busy, reject)
    }

    fun cancelCall() {
        AutoTagLogger.debug { "cancelCall" }
        eventFirer.fireStopEvent(callState.getCurrentUser(), false, false)
    }

    /**
     * Incoming and outgoing cancel fire the same stop event with no user, unlike cancelCall, which
     * names the current user.
     */
    fun cancelIncomingCall() {
        AutoTagLogger.debug { "cancelIncomingCall" }
        eventFirer.fireStopEvent(null, false, false)
    }

    fun cancelOutgoingCall() {
        AutoTagLogger.debug { "cancelOutgoingCall" }
        eventFirer.fireStopEvent(null, false, false)
    }

    fun receivePttOff(
        user: UserEntry
    ) {
        eventFirer.fireReceivePttOffEvent(user)
    }

    fun receivePttOn(
        user: UserEntry
    ) {
        eventFirer.fireReceivePttOnEvent(user)
    }

    fun sendCamera(enabled: Boolean) {
        eventFirer.fireSendCamera(enabled)
    }

    fun sendMic(enabled: Boolean) {
        eventFirer.fireSendMic(enabled)
    }

    abstract fun handleEvent(userState: CallUserState)

    /**
     * Accepts without naming a user: the event receives null.
     */
    fun accept() {
        eventFirer.fireAcceptEvent(null)
    }

    abstract fun ring()

    fun sendGsmCall() {
        eventFirer.fireGsmCall()
    }

    abstract fun handleStateChange(notificationEntity: NotificationEntity)

    abstract fun getUsers(): Observable<List<UserEntry>>

    abstract fun getSessionInfo(): Observable<TimedStateMachine>

    fun getListener(): CallListener {
        return eventFirer.listener
    }

    abstract fun setConnectionState(connectionState: ConnectionInfo.ConnectionState?)

    abstract fun handleDynamicCall(dynamicCall: DynamicCall): Boolean

    abstract fun startOutgoingCall(users: List<UserEntry>, direct: Boolean): Completable

    /**
     * The default fires the outgoing event with the users and false as its second argument,
     * whatever direct is; subclasses may override it.
     */
    open fun sendOutgoingCall(
        users: List<UserEntry>,
        direct: Boolean
    ) {
        eventFirer.fireOutgoingCall(users, false)
    }

    abstract fun hangUp()

    abstract fun handleDynamic(call: DynamicCall)

    abstract fun clear2()
}
