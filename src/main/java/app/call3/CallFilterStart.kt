/*
 * Runs an individual call as a state machine. A session-finished root state named "h0", registered
 * in init, takes new-call events and hands them to IncomingCallState or OutgoingCallState. Each of
 * these moves to ActiveCallState on accept or answer. On entry, each call state fills a fresh or
 * given CallInfo, publishes its status on callStatus, and drives UI through callStateSubject
 * feature callbacks. Cancel, hangup and timeout paths call finishSession on the shared
 * stateMachine, and several also schedule a delayed journal fetch. All three call states extend
 * IdleState, so they inherit its cancel and busy replies.
 */
package app.call3

import io.reactivex.subjects.BehaviorSubject
import com.norvivex.flex.features.individual_call.view.BrideVelDialogIn
import com.norvivex.flex.features.individual_call.view.BrideVelDialogOut
import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachine
import io.reactivex.Completable
import io.reactivex.Observable
import app.di.AppComponentHolder
import app.call.BrideVelFeature
import io.reactivex.android.schedulers.AndroidSchedulers
import app.call.model.CallInfo
import callinfo.CallInfo.CallRequestEvent
import app.util.BaseCallPresenter
import io.reactivex.disposables.CompositeDisposable
import app.receiver.CellSignalMonitor
import bridevel.CallFeatureView
import app.call2.EventNames
import java.util.concurrent.TimeUnit
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.notification.ConnectionService
import app.ptt4.PttManager
import app.ptt4.PttManagerImpl
import app.state.timed.TimedStateMachine
import call.session.CallSessionApi
import app.call5.CallEvent
import app.callflow.UserHolder
import app.provider.UserManager
import app.audio2.PhoneControl
import app.ambient.CallHandlerRef
import app.ambient.BrideVelMissedType
import app.model2.UserEntry
import app.context.FeatureHelper2
import app.callrequest.ui.ActionRunnable
import privatecallfsm.PrivateCallStateMachine
import android.media.AudioManager

/**
 * Presenter whose call states are inner classes, so every state reaches the controller's subjects,
 * modules and stateMachine directly.
 */
class BrideVelController(
    val interactor: CallFeatureView,
    private val localSettings: EventNames,
    private val remoteSettings: EventNames
) : BaseCallPresenter() {
    /**
     * Resolved once at construction; a null component makes the !! throw while the controller is
     * being built.
     */
    val stateMachine =
        AppComponentHolder.component!!.getComponent(CallSessionApi::class.java)

    /**
     * The lazy modules below are looked up on first .value, so a module missing from
     * AppComponentHolder throws at that first use, not at construction.
     */
    val callStateSubject = lazy { FeatureHelper2(BrideVelFeature::class.java) }
    val ringtonePlayer = lazy { AppComponentHolder.getModule(PttManager::class.java)!! as PttManagerImpl }
    private val audioRouter = lazy { AppComponentHolder.getModule(PhoneControl::class.java)!! }
    private val callConfig = lazy { AppComponentHolder.getModule(UserManager::class.java)!! }
    var missedCallSubject = FeatureHelper2(app.ambient.CallEvent::class.java)
    private val disposables = CompositeDisposable()
    val analytics = lazy { AppComponentHolder.getModule(CellSignalMonitor::class.java)!! }
    /**
     * BehaviorSubject replays its latest value, so a late subscriber sees ENDED until a call state
     * pushes REQUESTED or ACTIVE.
     */
    val callStatus = BehaviorSubject.createDefault<CallRequestEvent>(
        CallRequestEvent.ENDED
    )

    /**
     * Each instance builds its own CallInfo, and the onSet block fills it only when the state is
     * entered.
     */
    inner class IncomingCallState(calledUser: UserEntry, isDirectCall: Boolean) :
        IdleState() {
        val call: CallInfo

        init {
            call = CallInfo()
            onSet {
                AutoTagLogger.debug { "IC set isDirectCall=$isDirectCall" }
                call.user = calledUser
                call.direction = CallInfo.Direction.INCOMING
                call.status =
                    CallRequestEvent.REQUESTED
                call.direct = isDirectCall
                callStatus.onNext(
                    CallRequestEvent.REQUESTED
                )

                // A direct call skips the prompt: the feature is disposed and the machine goes
                // straight to ActiveCallState with offline false. Otherwise the incoming action is
                // shown.
                if (isDirectCall) {
                    callStateSubject.value.useFeature(DisposeCallFeatureLambda)
                    stateMachine.setState(ActiveCallState(call, false))
                } else {
                    callStateSubject.value.useFeature(ShowCallInAction(calledUser))
                    interactor.showError()
                }
            }
            event(
                CallTimeoutMessage::class
            ) {
                AutoTagLogger.debug { "IC CallTimeoutMessage" }
                // The session is finished before the delayed fetch is scheduled. The cancel and
                // hangup handlers below schedule first, then finish.
                stateMachine.finishSession()
                scheduleReconnect()
            }
            event(
                CallInMessage::class
            ) {
                AutoTagLogger.debug { "IC CancelCall" }
                scheduleReconnect()
                callStateSubject.value.useFeature(DisposeCallFeatureLambda2)
                stateMachine.finishSession()
            }
            event(
                CallOutMessage::class
            ) {
                AutoTagLogger.debug { "IC accept" }
                callStateSubject.value.useFeature(DisposeCallFeatureLambda)
                stateMachine.setState(ActiveCallState(call, false))
            }
            event(
                CallInfoHolder::class
            ) {
                AutoTagLogger.debug { "IC NewCall" }
                // A NewCall for the user already ringing is ignored; one for any other user only
                // triggers the already-on-call notice, and this state is kept.
                if (calledUser != it.call) {
                    callStateSubject.value.useFeature(NotifyAlreadyOnCallLambda)
                }
            }
            event(
                CallHangupMessage::class
            ) {
                AutoTagLogger.debug { "IC DisconnectCall" }
                scheduleReconnect()
                callStateSubject.value.useFeature(DisposeCallFeatureLambda3)
                stateMachine.finishSession()
            }
        }

        // Runs the base stop first, then removes the incoming dialog; when navigator is null, no
        // dialog is removed.
        override fun stop() {
            AutoTagLogger.debug { "IC stop" }
            super.stop()
            callStateSubject.value.useFeature {
                Logger2.debug("a", "removeCallDialogIn")
                it.stateHolder.navigator?.removeDialog(BrideVelDialogIn::class.java)
            }
        }
    }

    /**
     * onCallAccept is nullable and is only forwarded to CallConnectHandler when the answer
     * arrives.
     */
    inner class OutgoingCallState(
        calledUser: UserEntry,
        isDirectCall: Boolean,
        onCallAccept: (() -> Unit)?
    ) :
        IdleState() {
        val call: CallInfo

        init {
            call = CallInfo()
            onSet {
                AutoTagLogger.debug { "OC set isDirectCall=$isDirectCall" }
                call.user = calledUser
                call.direction = CallInfo.Direction.OUTGOING
                call.status =
                    CallRequestEvent.REQUESTED
                call.direct = isDirectCall
                callStatus.onNext(
                    CallRequestEvent.REQUESTED
                )

                // The state itself is passed along, so the shown UI can act on this specific
                // outgoing state.
                callStateSubject.value.useFeature(ShowCallOutLambda(calledUser, isDirectCall, this))
            }
            event(
                CallTimeoutMessage::class
            ) {
                AutoTagLogger.debug { "OC CallTimeoutMessage" }
                // Unlike the incoming timeout, no journal fetch is scheduled here; the peer is
                // instead reported through publishRequest as a BrideVelMissedType.
                callStateSubject.value.useFeature(ShowDeclineMessage)
                stateMachine.finishSession()
                publishRequest(BrideVelMissedType())
            }
            event(
                CallInMessage::class
            ) {
                AutoTagLogger.debug { "OC CancelCall" }
                callStateSubject.value.useFeature(CancelCallAction.instance)
                stateMachine.finishSession()
                publishRequest(BrideVelMissedType())
            }
            event(
                CallCodeHolder::class
            ) {
                AutoTagLogger.debug { "OC ReceiveCallAnswer" }
                // The answer is handled 500 ms later on the main thread; the subscription is
                // handed to setDisposer on this state.
                setDisposer(
                    Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            CallConnectHandler(it, this@BrideVelController, this, calledUser, onCallAccept)::invoke
                        )
                )
            }
            event(
                CallInfoHolder::class
            ) {
                AutoTagLogger.debug { "OC NewCall" }
                if (calledUser != it.call) {
                    callStateSubject.value.useFeature(NotifyAlreadyOnCallLambda)
                }
            }
            event(
                CallHangupMessage::class
            ) {
                AutoTagLogger.debug(OutgoingGsmCallLabel.instance)
                // This timer has no observeOn, so CancelTimerCallback runs on RxJava's computation
                // scheduler after 500 ms.
                Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribe(CancelTimerCallback(this@BrideVelController, this)::invoke)
            }
        }

        /**
         * Base stop first, then the outgoing dialog is removed, if a navigator exists.
         */
        override fun stop() {
            AutoTagLogger.debug { "OC stop" }
            super.stop()
            callStateSubject.value.useFeature {
                it.stateHolder.navigator?.removeDialog(BrideVelDialogOut::class.java)
            }
        }

        /**
         * Wraps this state and the given handler reference into ForwardCallStateLambda and runs it
         * on missedCallSubject.
         */
        fun publishRequest(callHandlerRef: CallHandlerRef) {
            missedCallSubject.useFeature(
                ForwardCallStateLambda(
                    this,
                    callHandlerRef
                )
            )
        }
    }

    /**
     * Takes an existing CallInfo, from either direction, and marks it ACTIVE; offline is only
     * logged in this class.
     */
    inner class ActiveCallState(val call: CallInfo, val offline: Boolean) : IdleState() {
        init {
            onSet {
                AutoTagLogger.debug { "AC set offline=$offline" }
                // Set before the status changes, so lastCall already points at this call when
                // ACTIVE is emitted.
                lastCall = call
                call.status =
                    CallRequestEvent.ACTIVE
                callStatus.onNext(
                    CallRequestEvent.ACTIVE
                )
                // The held PTT request is cleared only when the current user's releasePttOnCall
                // flag is set and some PTT source is pressed.
                if (callConfig.value.currentUser.releasePttOnCall && ringtonePlayer.value.isAnyPttSourcePressed()) {
                    ringtonePlayer.value.setPttRequested(false, -1)
                }
                // Set on every entry into an active call.
                ringtonePlayer.value.forcePttSend = true
                audioRouter.value.clearQueue()
                // The audio queue is cleared before the mode is switched to MODE_RINGTONE.
                audioRouter.value.setMode(AudioManager.MODE_RINGTONE)
                callStateSubject.value.useFeature(SetCallStateLambda(this@BrideVelController, this))
                // A ping every 2 seconds, bound to the presenter lifecycle; errors go to
                // IgnoreErrorLambda, so a failed ping is dropped.
                setDisposer(
                    Observable.interval(2, TimeUnit.SECONDS)
                        .compose(bindToLifecycle())
                        .subscribe(
                            SendCallPingLambda(this@BrideVelController, this)::invoke,
                            IgnoreErrorLambda::invoke
                        )
                )
                // Registers a 10-second timeout tied to CallAckMessage, with IgnoreCallLambda and
                // CancelIfNotAnswered as its two outcomes.
                timeout(
                    10,
                    TimeUnit.SECONDS,
                    CallAckMessage::class,
                    IgnoreCallLambda,
                    CancelIfNotAnswered(this, this@BrideVelController)
                )
            }
            event(
                CallRejectMessage::class
            ) {
                AutoTagLogger.debug { "AC EventRestoreCallLog" }
                // Re-applies the same call-state UI as on entry.
                callStateSubject.value.useFeature(SetCallStateLambda(this@BrideVelController, this))
            }
            event(
                CallTimeoutMessage::class
            ) {
                AutoTagLogger.debug { "AC ReceiveCancelCallLogMessage" }
                stateMachine.finishSession()
                scheduleReconnect()
            }
            // Cancel and hangup are handled the same way: schedule the fetch, release the feature,
            // then finish the session.
            event(
                CallInMessage::class
            ) {
                AutoTagLogger.debug { "AC CancelCallLogMessage" }
                scheduleReconnect()
                callStateSubject.value.useFeature(FeatureReleaser)
                stateMachine.finishSession()
            }
            event(
                CallHangupMessage::class
            ) {
                AutoTagLogger.debug { "AC GsmCallLogMessage" }
                scheduleReconnect()
                callStateSubject.value.useFeature(FeatureReleaser)
                stateMachine.finishSession()
            }
            event(
                CallInfoHolder::class
            ) {
                AutoTagLogger.debug { "AC AcceptNewCallLogMessage" }
                // Compares against the active call's user, not a constructor parameter as the
                // other states do.
                if (call.user != it.call) {
                    callStateSubject.value.useFeature(NotifyAlreadyOnCallLambda)
                }
            }
        }
    }

    /**
     * Base for all three call states, so these handlers apply during any call. Each reply goes
     * through getCallNotifier, and a null result means nothing is sent.
     */
    open inner class IdleState : TimedStateMachine(), PrivateCallStateMachine.CallState {
        init {
            // An incoming call from elsewhere is refused with the local settings' cancel event and
            // an empty payload.
            event(
                EllaVelStateMachine.EventIncomingCall::class
            ) { call: EllaVelStateMachine.EventIncomingCall ->
                getCallNotifier()?.sendWithData(
                    call.user,
                    localSettings.cancelFdxEvent(),
                    ByteArray(0)
                )
            }
            // Same refusal, but using the remote settings' cancel event.
            event(
                UserHolder::class
            ) { call: UserHolder ->
                getCallNotifier()?.sendWithData(
                    call.user,
                    remoteSettings.cancelFdxEvent(),
                    ByteArray(0)
                )
            }
            event(
                CallEvent.OutgoingRinging::class
            ) { call: CallEvent.OutgoingRinging ->
                getCallNotifier()?.sendWithData(
                    call.session,
                    "VIDEO_NORVIVEX_CALL_STOP_BUSY",
                    ByteArray(0)
                )
                // After the busy-stop notice to the ringing session, the delayed journal fetch is
                // scheduled as well.
                scheduleReconnect()
            }
        }
    }

    override fun stop() {
        AutoTagLogger.debug { "stop currentState=${stateMachine.currentState()}" }
        // Only the three call states end the session; any other current state, such as the root,
        // is left as it is.
        when(stateMachine.currentState()) {
            is IncomingCallState -> stateMachine.finishSession()
            is OutgoingCallState -> stateMachine.finishSession()
            is ActiveCallState -> stateMachine.finishSession()
        }
        super.stop()
        // The handler name must match the one registered in init.
        stateMachine.removeSessionFinishedState("h0")
        // Reading .value here creates callStateSubject if it was never used.
        callStateSubject.value.pause()
    }

    /**
     * Looked up again on every call and may return null.
     */
    fun getCallNotifier(): ConnectionService? =
        AppComponentHolder.getModule(ConnectionService::class.java)

    /**
     * Shows the missed call, notifies the peer with INDIVIDUAL_CALL_MISSED, then marks it handled.
     * These three steps run in this order.
     */
    fun onCallMissed(missed: UserEntry) {
        AutoTagLogger.debug { "onCallMissed gsm" }
        missedCallSubject.useFeature(
            ShowCalledUserLambda(
                missed,
                BrideVelMissedType()
            )
        )
        // This path uses the component's ConnectionService rather than the nullable
        // getCallNotifier, so a null component throws here.
        AppComponentHolder.component!!.getComponent(ConnectionService::class.java)
            .sendWithData(missed, "INDIVIDUAL_CALL_MISSED", ByteArray(0))

        callStateSubject.value.useFeature(MissedCallHandled)
    }

    init {
        AutoTagLogger.debug { "init" }
        // On the observer callback, whatever session is running is finished, whichever state it is
        // in.
        AppComponentHolder.registerObserver {
            AutoTagLogger.debug { "init connectionLost to CancelCall" }
            stateMachine.finishSession()
        }
        // The root state's handlers each receive this controller; the new-call events route to the
        // call states above.
        stateMachine.addSessionFinishedState("h0") {
            it.onSet(OnRootStateSet(this))
            it.event(CalledUserHolder::class, CallRequestResultHandler(this))
            it.event(
                SuccessActionHandler::class, IncomingCallHandler(this)
            )
            it.event(CalledUserHolder2::class, HandleSendResultLambda(this))
            it.event(CallInfoHolder::class, HandleNewCallLambda(this))
        }
    }

    /**
     * Has the user-action journal fetch the unread missed calls (ActionRunnable kind 1) on the main
     * thread 3 seconds after a call ends. The subscription is
     * kept in disposables, and each ended call adds one more timer.
     */
    private fun scheduleReconnect() {
        disposables.add(Completable.timer(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ActionRunnable(this, 1)))
    }

    companion object {
        /** The last individual call that went active (its peer is [CallInfo.user]); ReceiverHelper's call key calls it again. */
        @Volatile
        var lastCall: CallInfo? = null
    }
}
