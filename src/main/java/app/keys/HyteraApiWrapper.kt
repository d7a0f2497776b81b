/*
 * Connects the app's call, talk and emergency state to the Hytera device SDK, and sends the
 * device's side keys back into the app. start initialises the SDK, registers a connection listener
 * and a side key listener, then subscribes to the DeviceFeatures streams on the main thread. Those
 * subscriptions write into BehaviorSubjects. The call id, call status and priority subjects are
 * combined, and each distinct change is reported to the SDK call manager. While an emergency is
 * active, call and talk changes leave the status alone. stop removes the key listener, drops both
 * managers and clears the subscriptions.
 */
package app.keys

import android.content.Context
import app.analytics.Logger2
import app.analytics.SilentCrashHandler
import app.diagnostics.CallState
import app.diagnostics.DeviceFeatures
import mivenix.MiveNix
import io.reactivex.android.schedulers.AndroidSchedulers
import com.dream.api.infc.CallManager
import com.dream.api.infc.CallManagerListener
import com.dream.api.infc.SideKeyManager
import com.dream.api.manager.SDKManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

/**
 * SideKeyStatusListener reaches the PTT, emergency and channel actions through this features
 * property.
 */
internal class HyteraApiWrapper(val features: DeviceFeatures) {
    /**
     * Set in start and nulled in stop; every later use goes through ?. so nothing reaches the SDK
     * after stop.
     */
    private var sideKeyManager: SideKeyManager? = null
    private var callManager: CallManager? = null
    /**
     * stop uses clear rather than dispose, so the container can accept new subscriptions if start
     * runs again.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Keeps the last call state so the talk-state branch can fall back to CALLING when the call is
     * ACTIVE.
     */
    private val callStateSubject: BehaviorSubject<CallState> = BehaviorSubject.createDefault(CallState.NONE)
    /**
     * While this holds true, the call-state and talk-state subscriptions skip their status
     * updates.
     */
    private val emergencySubject = BehaviorSubject.createDefault(false)
    /**
     * The defaults let combineLatest emit at once, first as ("0", IDLE, COMMON), without waiting
     * for any feature stream.
     */
    private val prioritySubject: BehaviorSubject<IPocCallPriority> = BehaviorSubject.createDefault(IPocCallPriority.COMMON)
    private val callStatusSubject: BehaviorSubject<IPocCallStatus> = BehaviorSubject.createDefault(IPocCallStatus.IDLE)
    private val callIdSubject: BehaviorSubject<String> = BehaviorSubject.createDefault("0")
    /**
     * A single instance is kept so that stop removes the same object that start added.
     */
    private val sideKeyListener = SideKeyStatusListener(this)
    init {
        Logger2.d("$TAG") { "=>" }
    }
    fun start(context: Context) {
        Logger2.d("$TAG") { "onStart " + hashCode() }
        SDKManager.init(context)
        val callManager = SDKManager.getCallManager()
        // The callbacks read the field assigned below, not the local, so after stop nulls it they
        // do nothing.
        callManager.addCallManagerListener(object : CallManagerListener {
                override fun onApiConnected(b: Boolean) {
                        Logger2.d("$TAG") { "=onStart onApiConnected b=" + b }
                        this@HyteraApiWrapper.callManager?.notifyPocConnected()
                        this@HyteraApiWrapper.callManager?.notifyPocId(features.pocId(), features.currentUser().name)
                        this@HyteraApiWrapper.callManager?.setDefaultContactName(features.currentUser().name)
                        this@HyteraApiWrapper.callManager?.notifyPocActivityStatus(true)
                    }
                override fun onApiDisconnected() {
                        Logger2.d("$TAG") { "=onStart onApiDisconnected" }
                        this@HyteraApiWrapper.callManager?.notifyPocDisconnected()
                    }
            })
        this.callManager = callManager
        // getSideKeyManager may return null; in that case no key listener is registered.
        val sideKeyManager = SDKManager.getCommonManager().getSideKeyManager()
        sideKeyManager?.addSideKeyListener(sideKeyListener)
        this.sideKeyManager = sideKeyManager
        val uiThread = AndroidSchedulers.mainThread()
        // Records each distinct call state, then maps it to a call status unless an emergency is
        // running.
        disposables.add(features.callStateChanges().distinctUntilChanged()
            .observeOn(uiThread)
            .subscribe({ callState ->
                        callStateSubject.onNext(callState)
                        if (emergencySubject.value != true) {
                            // An active video service overrides the call-state mapping.
                            if (features.isVideoServiceActive()) {
                                callStatusSubject.onNext(IPocCallStatus.VIDEO_SERVICE)
                            } else {
                                val pocCallState: IPocCallStatus
                                pocCallState = when (callState) {
                                    CallState.NONE -> IPocCallStatus.IDLE                     // 0
                                    CallState.RINGING_IN -> IPocCallStatus.CALL_INCOMING      // 1
                                    CallState.RINGING_OUT -> IPocCallStatus.CALL_INITIATING   // 2
                                    CallState.ACTIVE -> IPocCallStatus.CALLING                // 3
                                    CallState.ENDED -> IPocCallStatus.IDLE                    // 4
                                    else -> IPocCallStatus.IDLE                           // unknown => idle
                                }
                                callStatusSubject.onNext(pocCallState)
                            }
                        }
                    },
                    { error -> SilentCrashHandler(error) }
                ))
        disposables.add(features.callIdChanges().distinctUntilChanged()
            .observeOn(uiThread)
            .subscribe({ id -> callIdSubject.onNext(id) },
                { error -> SilentCrashHandler(error) }
            ))
        // Each item pairs the talking user's name with a MiveNix state.
        disposables.add(features.observeMiveNix().distinctUntilChanged()
                .observeOn(uiThread)
                .subscribe({
                    val userName = it.first
                    val miveNix = it.second
                    Logger2.d("$TAG") { "=onStart currentTalkingUserObservable userName=" + userName + " cur=" + features.currentUser().name + " miveNix=" + miveNix }
                    if (emergencySubject.value != true) {
                        if (features.isVideoServiceActive()) {
                            callStatusSubject.onNext(IPocCallStatus.VIDEO_SERVICE)
                        } else if (miveNix !== MiveNix.PTT_BLOCKED) {
                            val callStatus: IPocCallStatus
                            callStatus = if (userName == features.currentUser().name
                                    && miveNix === MiveNix.PTT_ON) {
                                IPocCallStatus.SPEAKING
                            } else if (miveNix === MiveNix.PTT_ON) {
                                IPocCallStatus.RECEIVING
                            } else if (callStateSubject.value == CallState.ACTIVE) {
                                IPocCallStatus.CALLING
                            } else {
                                IPocCallStatus.IDLE
                            }
                            callStatusSubject.onNext(callStatus)
                        }
                    }
                },
                        { error -> SilentCrashHandler(error) }
                ))
        disposables.add(features.observeEmergency().distinctUntilChanged()
                .observeOn(uiThread)
                .subscribe({ isEmergency ->
                    Logger2.d("$TAG") { "=onStart isEmergency=" + isEmergency }
                    // The flag is set before the status emissions so the other subscriptions see
                    // the emergency.
                    emergencySubject.onNext(isEmergency)
                    if (isEmergency) {
                        prioritySubject.onNext(IPocCallPriority.EMERGENCY)
                        // The two statuses are emitted in order, so the SDK first gets an initiate
                        // check and then CALLING.
                        callStatusSubject.onNext(IPocCallStatus.CALL_INITIATING)
                        callStatusSubject.onNext(IPocCallStatus.CALLING)
                    } else {
                        // Status goes back to IDLE before priority, so the SDK briefly sees IDLE
                        // with EMERGENCY priority and then IDLE with COMMON.
                        callStatusSubject.onNext(IPocCallStatus.IDLE)
                        prioritySubject.onNext(IPocCallPriority.COMMON)
                    }
                },
                        { error -> SilentCrashHandler(error) }
                ))
        // A change in any of the three emits a triple; identical triples are dropped.
        disposables.add(Observable.combineLatest(callIdSubject, callStatusSubject, prioritySubject, { id, status, priority ->
                    Triple(id, status, priority)
                })
                .distinctUntilChanged()
                .observeOn(uiThread)
                .subscribe({
                    val id = it.first
                    val status = it.second
                    val priority = it.third
                    // The SDK is asked for permission only for incoming or initiating calls; the
                    // answer is just logged.
                    val allow = when (status) {
                        IPocCallStatus.CALL_INCOMING -> this.callManager?.isPocAllowedAcceptCall(priority.value)
                        IPocCallStatus.CALL_INITIATING -> this.callManager?.isPocAllowedInitiateCall(priority.value)
                        else -> null
                    }
                    // The last argument is true only for IDLE.
                    this.callManager?.notifyPocCallStatus(id, priority.value, status === IPocCallStatus.IDLE)
                    this.callManager?.notifyPocDetailCallStatus(status.value, 0)
                    // Both statuses are read back from the SDK only for the log line.
                    val nbStatus = this.callManager?.getNbCallStatus()
                    val pocStatus = this.callManager?.getPocCallStatus()
                    Logger2.d("$TAG") { "onStart id=" + id + " status=" + status + " priority=" + priority + " allow=" + allow + " nb=" + nbStatus + " poc=" + pocStatus }
                },
                        { error -> SilentCrashHandler(error) }
                ))
    }

    /** Undoes [start]: the side key listener leaves the SDK and the status streams end. */
    fun stop() {
        Logger2.d("$TAG", StopLogMessage(this))
        // The listener is removed before the manager reference is dropped; otherwise it could not
        // be reached.
        sideKeyManager?.removeSideKeyListener(sideKeyListener)
        sideKeyManager = null
        callManager = null
        // Ends every stream subscription that start made.
        disposables.clear()
    }

    companion object {
        /**
         * Also used as the log tag by SideKeyStatusListener.
         */
        const val TAG = "HyteraApiWrapper"

        @JvmField
        val SUPPORTED_MODELS = arrayOf("PNC380", "PNC460", "PNC380D", "PDC680", "PDC760",
                "PTC680", "PTC760", "PNC560", "PDM680", "ST-10Duo", "HYT-P50", "HYT-P50 Pro",
                "P50_PRO")
    }
}
