/*
 * Connects a call view to the call session: user actions become messages fired on the session API,
 * and call starts are allowed only while the connection state from setListener is Synchronised.
 * showState binds the view to three streams, each ended when the view detaches: the feature's call
 * state flow, the pttStates relay filtered by priority, and the dialog timeout ticks. It also
 * hangs up whenever pttController reports a GSM call. dismissDialog runs a countdown driven by
 * pttStates that calls showOutgoingCall at zero, and showRinging cancels it through
 * timerStopSubject. init registers featureListener and stop unregisters it, stops the feature's
 * state holder and finishes the view.
 */
package app.call3

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.widget.Toast
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import audio.mute.GsmAudioMuteUseCase
import app.call.BrideVelFeature
import app.call.model.CallInfo
import call.session.CallSessionApi
import app.call.view.CallFeatureHost
import connection.ConnectionInfo
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.ptt4.CallState
import app.model2.UserEntry
import app.model2.tNoActIc
import app.provider.UserManager
import app.domain.ObservableUseCase
import app.util.IntentUtils
import app.util.ViewPresenter
import bridevel.CallFeatureView
import com.norvivex.flex.AppSettings2
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.features.individual_call.view.BrideVelActivity
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.hardware.telo.telo300.ui.individual_call.Telo300KCallActivity
import java.util.concurrent.TimeUnit
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode
import kotlin.lazy
import org.koin.core.component.KoinComponent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class BrideVelPresenter(val pttController: GsmAudioMuteUseCase) : ViewPresenter<CallFeatureHost>(),
    CallFeatureView, KoinComponent {

    /**
     * Both lookups run at construction, and the !! throws if AppComponentHolder has no component
     * yet, so the presenter can only be created after that component exists.
     */
    private val eventBus: CallSessionApi = AppComponentHolder.component!!.getComponent(CallSessionApi::class.java)
    private val permissions: UserManager = AppComponentHolder.component!!.getComponent(UserManager::class.java)
    private val featureHolder = FeatureHelper2(BrideVelFeature::class.java)
    /**
     * Being a BehaviorSubject, it replays the latest state to each new subscriber, so a late-bound
     * view and a new countdown both start from the current mode.
     */
    private val pttStates = BehaviorSubject.create<CallState>()

    val callStates: BehaviorSubject<CallState> get() = pttStates

    /**
     * Registered in init and unregistered in stop.
     */
    private val featureListener = (CallStateForwarder(this))


    /**
     * The same message is fired by setMuted(false) and by the dialog countdown when it reaches
     * zero.
     */
    override fun showOutgoingCall() {
        AutoTagLogger.debug { "sendCallEnd" }
        eventBus.fire(CallInMessage())
    }

    override fun showContact(calledUser: UserEntry) {
        AutoTagLogger.debug { "sendCallRequest allow=${callState == ConnectionInfo.ConnectionState.Synchronised}" }
        // callState is whatever setListener last stored, and null before any update counts as not
        // synchronised, so the toast is shown.
        if (callState == ConnectionInfo.ConnectionState.Synchronised) {
            eventBus.fire(CalledUserHolder(calledUser))
        } else {
            showToast(R.string.t_unable_start_call_lost_connection)
        }
    }

    override fun sendCallRequestWithSuccessCallback(calledUser: UserEntry, onSuccess: () -> Unit) {
        AutoTagLogger.debug { "sendCallRequestWithSuccessCallback allow=${callState == ConnectionInfo.ConnectionState.Synchronised}" }
        if (callState == ConnectionInfo.ConnectionState.Synchronised) {
            // onSuccess travels inside the message, and IncomingCallHandler passes it into a new
            // OutgoingCallState unless a GSM call is active.
            eventBus.fire(SuccessActionHandler(calledUser, onSuccess))
        } else {
            showToast(R.string.t_unable_start_call_lost_connection)
        }
    }

    fun showToast(message: Int) {
        // Uses the application context, so no activity is needed to show the toast.
        Toast.makeText(AppComponentHolder.context, message, Toast.LENGTH_SHORT).show()
    }

    @SuppressLint("CheckResult")
    override fun showState(view: CallFeatureHost) {
        AutoTagLogger.debug { "bindView" }
        onValue(view)

        featureHolder.useFeature { feature ->
            val states = feature.callStateFlow
            // untilDetached ends the subscription when this view detaches, and errors are passed
            // to IgnoreErrorLambda.
            val boundStates = states.compose(untilDetached(view))
            val mainStates = boundStates.observeOn(AndroidSchedulers.mainThread())

            mainStates.subscribe(ForwardCallFeatureLambda(view)::invoke, IgnoreErrorLambda::invoke)
        }

        // Each true emission ends the session call through onGsmCall, which fires
        // CallHangupMessage.
        pttController.execute(ObservableUseCase.NoParams())
            .compose(bindToLifecycle())
            .subscribe({ isGsmCall ->
                if (isGsmCall) {
                    onGsmCall()
                }
            }, { SilentCrashHandler(it) })

        val boundPttStates = pttStates.compose(untilDetached(view))
        val relevantStates = boundPttStates.filter(this::filterOutUsersNotFromCallWithLowerPriority)
        val mainPttStates = relevantStates.observeOn(AndroidSchedulers.mainThread())

        mainPttStates.subscribe(
            { state -> view.onCallStateUpdated(state) },
            { SilentCrashHandler(it) }
        );

        // A negative timeout means the timer is disabled, so the view gets no tick subscription at
        // all.
        if (getDialogTimeout() >= 0) {
            val timeouts = dialogTimeoutSubject.compose(untilDetached(view));
            val mainTimeouts = timeouts.observeOn(AndroidSchedulers.mainThread());

            mainTimeouts.subscribe(
                { seconds ->
                    AutoTagLogger.debug(LogUpdateTimerLambda(seconds))
                    view.onElapsedTimeChanged(seconds);
                }, { SilentCrashHandler(it) });
        }
    }

    /**
     * Starts at -1, which is replayed to the first subscriber before any real value arrives.
     */
    val dialogTimeoutSubject: BehaviorSubject<Long> = BehaviorSubject.createDefault(-1L);

    // Lets a state through when it is idle, comes from the call peer or the own user,
    // or comes from a user with a higher priority than both of them.
    private fun filterOutUsersNotFromCallWithLowerPriority(state: CallState): Boolean {
        val user: UserEntry? = state.getSession();
        val code = state.getMode()
        val result: Boolean;
        // Mode 0 passes whoever the session user is.
        if (code == 0) {
            result = true;
        } else {
            val call: CallInfo? = callSettings;
            // With no call, call?.user is null, so a state whose session user is also null passes
            // here.
            if (user == call?.user || user == permissions.currentUser) {
                result = true;
            } else {
                val ownPriority = permissions.currentUser.priority;
                // Missing priorities count as 0. With own priority 3 and call peer 5, a user with
                // 4 is dropped (4 > 5 fails), while a user with 6 passes.
                val callPriority = callSettings?.user?.priority ?: 0;
                val userPriority = user?.priority ?: 0;
                AutoTagLogger.debug(LogPriorityFilterLambda(userPriority, ownPriority, callPriority));
                result = userPriority > callPriority && userPriority > ownPriority;
            };
        };
        return result
    }

    override val callSettings: CallInfo?
        get() {
            // Only the outgoing, incoming and active controller states carry a call, and every
            // other state yields null.
            val state = eventBus.currentState()
            return when (state) {
                is BrideVelController.OutgoingCallState -> state.call
                is BrideVelController.IncomingCallState -> state.call
                is BrideVelController.ActiveCallState -> state.call
                else -> null
            }
        }


    private var callState: ConnectionInfo.ConnectionState? = null

    override fun setListener(state: ConnectionInfo.ConnectionState?) {
        callState = state
    }

    override fun isIdle(): Boolean {
        return eventBus.isFinished()
    }

    override fun getCallState(): Int {
        // Timeout in seconds as an Int, or -1 when the timer is disabled.
        return getDialogTimeout().toInt()
    }

    override fun showRinging() {
        AutoTagLogger.debug { "stopDialogTimer" }
        // One emission ends the countdown in dismissDialog, cutting both the state stream and any
        // running ticks.
        timerStopSubject.onNext(0L)
    }

    override fun showIncomingCall(calledUser: UserEntry) {
        AutoTagLogger.debug { "sendDirectCallRequest direct=${permissions.currentUser.isBothVisible(calledUser)} allow=${callState == ConnectionInfo.ConnectionState.Synchronised}" }
        // Visibility is checked first, so a user without permission gets
        // no_permissions_start_direct even when disconnected.
        if (permissions.currentUser.isBothVisible(calledUser)) {
            if (callState == ConnectionInfo.ConnectionState.Synchronised) {
                eventBus.fire(CalledUserHolder2(calledUser))
            } else {
                showToast(R.string.t_unable_start_call_lost_connection)
            }
        } else {
            showToast(R.string.no_permissions_start_direct)
        }
    }

    override fun applySettings(call: CallInfo, isOffline: Boolean) {
        AutoTagLogger.debug { "startCallActivity offline=$isOffline" }
        // The settings are resolved on the first access. The screenless branch starts
        // Telo300KCallActivity, and FLAG_ACTIVITY_NEW_TASK is needed there because the activity is
        // started from the application context.
        if (settings.value.hasNoScreen()) {
            val intent = Intent(AppComponentHolder.context, Telo300KCallActivity::class.java)
            intent.putExtra("call_type", 3)
            // Falls back to an empty name when the user or its name is null.
            intent.putExtra("call_user", call.user?.name ?: "")
            intent.putExtra("call_offline", isOffline)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppComponentHolder.context.startActivity(intent)
        } else {
            val intent = Intent(AppComponentHolder.context, BrideVelActivity::class.java)
            IntentUtils.prepareCallIntent(intent.putExtra("user_id", call.user?.id))
            intent.setAction(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            AppComponentHolder.context.startActivity(intent)
        }
    }

    private val settings : Lazy<AppSettings2> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ResolveCallConfigLambda(this))

    override fun setMuted(answer: Boolean) {
        AutoTagLogger.debug { "sendCallResponse answer=$answer" }
        // true fires CallOutMessage, and false fires the same CallInMessage as showOutgoingCall.
        if (answer) eventBus.fire(CallOutMessage()) else eventBus.fire(CallInMessage())
    }

    override fun onGsmCall() {
        AutoTagLogger.debug { "onGsmCall" }
        eventBus.fire(CallHangupMessage())
    }

    override fun onIncomingEmergency() {
        AutoTagLogger.debug { "onIncomingEmergency" }
        eventBus.fire(CallHangupMessage())
    }

    override fun dismissDialog() {
        AutoTagLogger.debug { "startDialogTimer" }
        // When disabled, the view is told -1 once and no countdown starts.
        if (getDialogTimeout() < 0) {
            val currentView = view;
            if (currentView != null) {
                currentView.onElapsedTimeChanged(getDialogTimeout());
            };
            return;
        };
        // switchMap restarts the countdown on each pttStates emission, starting with the replayed
        // latest state, and discards the previous countdown.
        val untilStopped = pttStates.takeUntil(timerStopSubject);
        val stateCodes = untilStopped.map { state -> state.getMode() };

        val remainingTimes = stateCodes.switchMap { code ->
            AutoTagLogger.debug(LogRefreshTimerLambda(code));
            // Re-read for every state, so a changed user setting takes effect at the next state
            // change.
            val timeout = getDialogTimeout();
            val resolved: Observable<Long>;
            if (code != 0) {
                // getDialogTimeout returns either a positive value or -1, so this single value
                // never passes the zero filter and the countdown pauses while the mode is
                // non-zero.
                resolved = Observable.just(timeout);
            } else {
                AutoTagLogger.debug(LogRefreshTimerCountLambda(timeout));
                if (timeout < 0) {
                    resolved = Observable.just(timeout);
                } else {
                    // Emits 0..timeout, the first at once and then one per second. Mapped to
                    // remaining time, a timeout of 15 gives 15, 14, …, 0, which is 16 values over
                    // 15 seconds.
                    val ticks = Observable.intervalRange(0L, timeout + 1, 0L, 1L, TimeUnit.SECONDS);
                    resolved = ticks.map { elapsed -> timeout - elapsed }.takeUntil(timerStopSubject)
                        .doOnNext(EmitTimestampLambda(this)::invoke);
                };
            };
            resolved
        }

        // Only the final zero reaches showOutgoingCall.
        val flow = remainingTimes.filter { remaining -> remaining == 0L }

        val flow2 = flow.doOnNext { _ ->
            AutoTagLogger.debug(LogDialogTimerLambda);
            showOutgoingCall();
        }
        // The chain runs until timerStopSubject emits.
        flow2.subscribe()
    }

    fun getDialogTimeout(): Long {
        // 15 is the default passed to tNoActIc. A configured 30 gives 30, while 0 or a negative
        // value gives -1, which disables the timer.
        var timeout = 15L;
        val configured = permissions.currentUser.tNoActIc(timeout);
        if (configured > 0) {
            timeout = configured;
        } else {
            timeout = -1L;
        };
        return timeout;
    }

    @SuppressLint("MissingPermission")
    override fun showError() {
        val ctx = AppComponentHolder.context
        val settingsStore = SettingsStore(ctx)
        // Vibrates for 2000 ms only if the preference is set, and it defaults to off.
        val vibrate = settingsStore.prefs.getBoolean("use_vibrate_on_call", false)
        if (vibrate) {
            val vibrator = ctx.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(2000)
        }
    }

    /**
     * A PublishSubject keeps nothing, so a stop emitted before dismissDialog subscribes does not
     * cancel a later countdown.
     */
    val timerStopSubject: PublishSubject<Long> = PublishSubject.create()

    override fun stop() {
        AutoTagLogger.debug { "stop" }

        featureHolder.useFeature { feature ->
            feature.stateHolder.stop()
        }

        AppComponentHolder.unregisterObserver(featureListener)
        // Any exception from finish is discarded, so stop still returns normally.
        try {
            val currentView = view;
            if (currentView != null) {
                currentView.finish();
            };
        } catch (e: Exception) {
        };
    }

    override fun init() {
        AutoTagLogger.debug { "init" }
        // super.init runs before the listener is registered.
        super.init()
        AppComponentHolder.registerObserver(this.featureListener)
    }
}
