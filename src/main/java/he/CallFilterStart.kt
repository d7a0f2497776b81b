package he

import io.reactivex.subjects.BehaviorSubject
import com.norvivex.flex.features.individual_call.view.BrideVelDialogIn
import com.norvivex.flex.features.individual_call.view.BrideVelDialogOut
import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachine
import io.reactivex.Completable
import io.reactivex.Observable
import app.di.AppComponentHolder
import app.call.BrideVelFeature
import io.reactivex.android.schedulers.AndroidSchedulers
import fe.CallInfo
import app.util.BaseCallPresenter
import io.reactivex.disposables.CompositeDisposable
import app.receiver.CellSignalMonitor
import bridevel.CallFeatureView
import app.call2.EventNames
import java.util.concurrent.TimeUnit
import app.analytics.AutoTagLogger
import app.analytics.TagLogger
import mo.ConnectionService
import app.ptt4.PttManager
import app.ptt4.PttManagerImpl
import app.state.timed.TimedStateMachine
import call.session.CallSessionApi
import app.call5.CallEvent
import app.callflow.UserHolder
import app.provider.UserManager
import app.audio2.PhoneControl
import app.ambient.CallEventListener
import app.ambient.CallHandlerRef
import app.ambient.BrideVelMissedType
import app.model2.UserEntry
import app.context.ViewActionQueue
import z9.ReconnectAction

/**
 * Presenter that drives one individual call through incoming, outgoing and active states on the
 * shared CallSessionApi state machine; localSettings and remoteSettings supply the event names
 * sent back on incoming-call and user events.
 */
class CallFilterStart(
    private val interactor: CallFeatureView,
    private val localSettings: EventNames,
    private val remoteSettings: EventNames
) : BaseCallPresenter() {
    private val stateMachine =
        AppComponentHolder.component!!.getComponent(CallSessionApi::class.java)

    /**
     * Resolved lazily so the feature queue and modules are looked up only when first used, not
     * while the presenter is being built.
     */
    private val callStateSubject = lazy { ViewActionQueue(BrideVelFeature::class.java) }
    private val ringtonePlayer = lazy { AppComponentHolder.getModule(PttManager::class.java)!! as PttManagerImpl }
    private val audioRouter = lazy { AppComponentHolder.getModule(PhoneControl::class.java)!! }
    private val callConfig = lazy { AppComponentHolder.getModule(UserManager::class.java)!! }
    private var missedCallSubject = ViewActionQueue(CallEventListener::class.java)
    private val disposables = CompositeDisposable()
    private val analytics = lazy { AppComponentHolder.getModule(CellSignalMonitor::class.java)!! }
    /**
     * Starts as ENDED so subscribers see a defined status before any call; the call states push
     * REQUESTED and ACTIVE.
     */
    private val callStatus = BehaviorSubject.createDefault<CallInfo.CallRequestEvent>(
        CallInfo.CallRequestEvent.ENDED
    )

    inner class IncomingCallState(calledUser: UserEntry, isDirectCall: Boolean) :
        IdleState() {
        private val call: CallInfo

        init {
            call = CallInfo()
            onSet {
                AutoTagLogger.debug { "IC set isDirectCall=$isDirectCall" }
                call.calledUser = calledUser
                call.direction = CallInfo.Direction.INCOMING
                call.status =
                    CallInfo.CallRequestEvent.REQUESTED
                call.direct = isDirectCall
                callStatus.onNext(
                    CallInfo.CallRequestEvent.REQUESTED
                )

                // A direct call skips the incoming dialog and moves straight to the active state
                // with the same CallInfo.
                if (isDirectCall) {
                    callStateSubject.value.useFeature(AcceptDirectCall)
                    stateMachine.setState(ActiveCallState(call, false))
                } else {
                    callStateSubject.value.useFeature(ShowIncomingCall(calledUser))
                    interactor.showError()
                }
            }
            event(
                CallTimeoutMessage::class
            ) {
                AutoTagLogger.debug { "IC CallTimeoutMessage" }
                stateMachine.reset()
                // A reconnect is scheduled on every path that ends the call through the machine
                // reset; see scheduleReconnect.
                scheduleReconnect()
            }
            event(
                CallInMessage::class
            ) {
                AutoTagLogger.debug { "IC CancelCall" }
                scheduleReconnect()
                callStateSubject.value.useFeature(IncomingCallCancelled)
                stateMachine.reset()
            }
            event(
                CallOutMessage::class
            ) {
                AutoTagLogger.debug { "IC accept" }
                callStateSubject.value.useFeature(IncomingCallAccepted)
                stateMachine.setState(ActiveCallState(call, false))
            }
            event(
                CallInfoHolder::class
            ) {
                AutoTagLogger.debug { "IC NewCall" }
                // Only a new call from a different user is reported; a repeat event for the user
                // already ringing is ignored.
                if (calledUser != it.call) {
                    callStateSubject.value.useFeature(IncomingOtherCall)
                }
            }
            event(
                CallHangupMessage::class
            ) {
                AutoTagLogger.debug { "IC DisconnectCall" }
                scheduleReconnect()
                callStateSubject.value.useFeature(IncomingCallHungUp)
                stateMachine.reset()
            }
        }

        // Closing the incoming dialog here covers every exit from this state, including reset from
        // the presenter's stop.
        override fun stop() {
            AutoTagLogger.debug { "IC stop" }
            super.stop()
            callStateSubject.value.useFeature {
                TagLogger.debug("a", "removeCallDialogIn")
                it.router.dialogHost?.removeDialog(BrideVelDialogIn::class.java)
            }
        }
    }

    inner class OutgoingCallState(
        calledUser: UserEntry,
        isDirectCall: Boolean,
        onCallAccept: () -> Unit
    ) :
        IdleState() {
        private val call: CallInfo

        init {
            call = CallInfo()
            onSet {
                AutoTagLogger.debug { "OC set isDirectCall=$isDirectCall" }
                call.calledUser = calledUser
                call.direction = CallInfo.Direction.OUTGOING
                call.status =
                    CallInfo.CallRequestEvent.REQUESTED
                call.direct = isDirectCall
                callStatus.onNext(
                    CallInfo.CallRequestEvent.REQUESTED
                )

                callStateSubject.value.useFeature(ShowOutgoingCall(calledUser, isDirectCall, this))
            }
            event(
                CallTimeoutMessage::class
            ) {
                AutoTagLogger.debug { "OC CallTimeoutMessage" }
                callStateSubject.value.useFeature(OutgoingCallTimedOut)
                stateMachine.reset()
                // A timed-out or cancelled outgoing call is reported as a missed individual call
                // only after the machine has been reset.
                publishRequest(BrideVelMissedType())
            }
            event(
                CallInMessage::class
            ) {
                AutoTagLogger.debug { "OC CancelCall" }
                callStateSubject.value.useFeature(OutgoingCallCancelled)
                stateMachine.reset()
                publishRequest(BrideVelMissedType())
            }
            event(
                CallCodeHolder::class
            ) {
                AutoTagLogger.debug { "OC ReceiveCallAnswer" }
                // The answer is handled 500 ms later on the main thread. Registering it through
                // setDisposer lets leaving this state before the timer fires drop the pending
                // connect.
                setDisposer(
                    Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            CallConnectHandler(it, this@CallFilterStart, this, calledUser, onCallAccept)::invoke
                        )
                )
            }
            event(
                CallInfoHolder::class
            ) {
                AutoTagLogger.debug { "OC NewCall" }
                if (calledUser != it.call) {
                    callStateSubject.value.useFeature(OutgoingOtherCall)
                }
            }
            event(
                CallHangupMessage::class
            ) {
                AutoTagLogger.debug { "OC DisconnectCall" }
                // Unlike the answer path, this timer is not registered with setDisposer and has no
                // observeOn, so the hangup handler runs on the timer's scheduler even if the state
                // has already changed.
                Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribe(OutgoingHangupHandler(this@CallFilterStart, this)::invoke)
            }
        }

        override fun stop() {
            AutoTagLogger.debug { "OC stop" }
            super.stop()
            callStateSubject.value.useFeature {
                it.router.dialogHost?.removeDialog(BrideVelDialogOut::class.java)
            }
        }

        private fun publishRequest(callHandlerRef: CallHandlerRef) {
            missedCallSubject.useFeature(
                NotifyCallResult(
                    this,
                    callHandlerRef
                )
            )
        }
    }

    inner class ActiveCallState(private val call: CallInfo, private val isDirectCall: Boolean) : IdleState() {
        init {
            onSet {
                AutoTagLogger.debug { "AC set isDirectCall=$isDirectCall" }
                call.status =
                    CallInfo.CallRequestEvent.ACTIVE
                callStatus.onNext(
                    CallInfo.CallRequestEvent.ACTIVE
                )
                // When the current user is set to release PTT on a call and some PTT source is
                // still held, the granted sessions are released before the call audio takes over.
                if (callConfig.value.getCurrentUser().releasePttOnCall && ringtonePlayer.value.isAnyPttSourcePressed()) {
                    ringtonePlayer.value.setPttRequested(false, -1)
                }
                // From here on PTT sends are forced for the whole active call; the audio queue is
                // cleared before the mode switch so queued audio does not play into the call.
                ringtonePlayer.value.forcePttSend = true
                audioRouter.value.clearQueue()
                audioRouter.value.setMode(1)
                callStateSubject.value.useFeature(ShowActiveCall(this@CallFilterStart, this))
                // Ticks every 2 seconds while the state is set; bindToLifecycle ends the ticker
                // with the presenter, and setDisposer ties it to this state.
                setDisposer(
                    Observable.interval(2, TimeUnit.SECONDS)
                        .compose(bindToLifecycle())
                        .subscribe(
                            ActiveCallTicker(this@CallFilterStart, this)::invoke,
                            ActiveCallTickError::invoke
                        )
                )
                // If no CallAckMessage arrives within 10 seconds of entering the active state,
                // AckTimeoutEvent is raised and AckTimeoutHandler runs.
                timeout(
                    10,
                    TimeUnit.SECONDS,
                    CallAckMessage::class,
                    AckTimeoutEvent,
                    AckTimeoutHandler(this, this@CallFilterStart)
                )
            }
            event(
                CallRejectMessage::class
            ) {
                AutoTagLogger.debug { "AC EventRestoreCallLog" }
                callStateSubject.value.useFeature(RestoreActiveCall(this@CallFilterStart, this))
            }
            event(
                CallTimeoutMessage::class
            ) {
                AutoTagLogger.debug { "AC ReceiveCancelCallLogMessage" }
                stateMachine.reset()
                scheduleReconnect()
            }
            event(
                CallInMessage::class
            ) {
                AutoTagLogger.debug { "AC CancelCallLogMessage" }
                scheduleReconnect()
                callStateSubject.value.useFeature(ActiveCallCancelled)
                stateMachine.reset()
            }
            event(
                CallHangupMessage::class
            ) {
                AutoTagLogger.debug { "AC GsmCallLogMessage" }
                scheduleReconnect()
                callStateSubject.value.useFeature(ActiveCallHungUp)
                stateMachine.reset()
            }
            event(
                CallInfoHolder::class
            ) {
                AutoTagLogger.debug { "AC AcceptNewCallLogMessage" }
                if (call.calledUser != it.call) {
                    callStateSubject.value.useFeature(ActiveOtherCall)
                }
            }
        }
    }

    /**
     * Base for every call state, so these three events are handled whatever state is current. Each
     * replies with an empty payload; nothing is sent when no ConnectionService module is
     * registered.
     */
    open inner class IdleState : TimedStateMachine() {
        init {
            event(
                EllaVelStateMachine.EventIncomingCall::class
            ) { call: EllaVelStateMachine.EventIncomingCall ->
                getCallNotifier()?.sendMessage(
                    call.user,
                    localSettings.eventName(),
                    ByteArray(0)
                )
            }
            event(
                UserHolder::class
            ) { call: UserHolder ->
                getCallNotifier()?.sendMessage(
                    call.user,
                    remoteSettings.eventName(),
                    ByteArray(0)
                )
            }
            event(
                CallEvent.OutgoingRinging::class
            ) { call: CallEvent.OutgoingRinging ->
                getCallNotifier()?.sendMessage(
                    call.session,
                    "VIDEO_NORVIVEX_CALL_STOP_BUSY",
                    ByteArray(0)
                )
                // A ringing event on an outgoing session answers busy and then schedules a
                // reconnect.
                scheduleReconnect()
            }
        }
    }

    override fun stop() {
        AutoTagLogger.debug { "stop currentState=${stateMachine.currentState()}" }
        // Any state that has a call in progress is reset before detaching so its stop() runs and
        // closes its dialog; other states are left as they are.
        when(stateMachine.currentState()) {
            is IncomingCallState -> stateMachine.reset()
            is OutgoingCallState -> stateMachine.reset()
            is ActiveCallState -> stateMachine.reset()
        }
        super.stop()
        // The handler name must match the one used in attach in init.
        stateMachine.detach("h0")
        callStateSubject.value.pause()
    }

    private fun getCallNotifier(): ConnectionService? =
        AppComponentHolder.getModule(ConnectionService::class.java)

    /**
     * Records the missed call locally, notifies the missed user over the connection service, then
     * marks the miss as handled in the view.
     */
    private fun onCallMissed(missed: UserEntry) {
        AutoTagLogger.debug { "onCallMissed gsm" }
        missedCallSubject.useFeature(
            NotifyMissedCall(
                missed,
                BrideVelMissedType()
            )
        )
        AppComponentHolder.component!!.getComponent(ConnectionService::class.java)
            .sendMessage(missed, "INDIVIDUAL_CALL_MISSED", ByteArray(0))

        callStateSubject.value.useFeature(MissedCallHandled)
    }

    init {
        AutoTagLogger.debug { "init" }
        // Losing the connection drops whatever call is in progress by resetting the machine.
        AppComponentHolder.registerObserver {
            AutoTagLogger.debug { "init connectionLost to CancelCall" }
            stateMachine.reset()
        }
        // Root handlers are registered under "h0" and removed in stop().
        stateMachine.attach("h0") {
            it.onSet(OnRootStateSet(this))
            it.event(CalledUserHolder::class, OnCalledUser(this))
            it.event(
                SuccessActionHandler::class, OnSuccessAction(this)
            )
            it.event(SendResultMessage::class, HandleSendResultLambda(this))
            it.event(CallInfoHolder::class, OnNewCall(this))
        }
    }

    /**
     * Runs ReconnectAction on the main thread 3 seconds after a call ends. The subscription is
     * kept in disposables, and each ended call adds one more timer.
     */
    private fun scheduleReconnect() {
        disposables.add(Completable.timer(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ReconnectAction(this, 1)))
    }
}
