/*
 * Coordinates the emergency flow: raising an emergency, reacting to connection and channel
 * changes, running the PTT timeout countdown and ending the emergency. Raise requests go through
 * typeChangeSubject. Its subscriber in initialize drops quick repeats, then either shows the red
 * screen or starts the emergency through the gateway. The resulting state comes back through
 * setEmergencyState and handleEmergencyState. BehaviorSubjects such as emergencyStarted,
 * screenVisible and speakingSubject hold shared state and send commands to PttTimeoutController.
 * initialize must run before events or the countdown take effect, and clear or dispose tear the
 * subscriptions down.
 */
package app.emergency5

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.model2.Channel2
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import connection.ConnectionInfo
import app.emergency.presenter.EmergencyView
import android.content.Context
import android.util.Pair
import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelStateMachineImpl
import app.emergency.control.EmergencyController as EmergencyScreenController
import app.emergency.presenter.EmergencyPresenter
import app.emergency2.EmergencyGateway
import app.emergency6.EmergencyNotificationHandler
import app.emergency7.EmergencyService
import app.emergency3.EmergencyFeature
import app.emergency8.DeferredEmergencyStore
import app.emergencymedia.MediaController
import emergency2.EmergencyCaller
import app.call.BrideVelFeature
import app.features.FeatureManager
import app.context.FeatureHelper2
import app.channel.DownloadTask
import app.call3.BrideVelController
import app.user.UserSource
import app.provider.UserManager
import com.norvivex.flex.SettingsStore
import app.diff2.SchedulerProvider
import app.messages2.ConfigObservable
import app.emergency.EmergencyController as SpeakerStateSource
import app.model2.UserEntity
import app.model.UserRoles
import app.di.AppComponentHolder
import call.control.CallController
import call.session.CallSessionApi
import connection.ConnectionApi
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Central emergency controller. Encapsulates emergency state, timers, media
 * handling, presenter callbacks, FDX call lifecycle and UI notifications.
 */
class EmergencyManager2(
    val emergencyNotifier: EmergencyTimer,
    val connectionApi: ConnectionApi,
    val channelRepository: DownloadTask,
    val userRepository: UserManager,
    val callStatus: SettingsStore,
    val eventSender: CallController,
    val typeHolder: DeferredEmergencyStore,
    val schedulers: SchedulerProvider,
    val screenController: EmergencyScreenController,
    val sessionTracker: EmergencyNotificationHandler,
    val pendingStore: ConfigObservable,
    val stateSource: SpeakerStateSource,
    val userDirectory: UserSource
) : EmergencyManager {

    /**
     * Set in initialize and null until then, so observeEmergencyEnd and transmitHandle return null
     * before it runs.
     */
    override var timeoutProgress: TimeoutProgress? = null
    var presenter: EmergencyService? = null
    var callController: EmergencyView? = null
    var mediaController: MediaController? = null
    @Volatile
    var active: Boolean = false
    /**
     * Last channel handled by onCurrentChannelUpdate. It is compared by equality, so a repeated
     * update for the same group channel is skipped.
     */
    var lastChannel: Channel2? = null
    var emergencyCallback: EmergencyGateway? = null
    var currentSubscription: Disposable? = null
    var debounceSubscription: Disposable? = null
    var stateSubscription: Disposable? = null

    /**
     * Two separate helpers for the same feature class. In this class emergencyFeature is only
     * enabled or disabled from the crisis_team_member config, while uiFeature runs the UI actions.
     */
    val emergencyFeature = FeatureHelper2(EmergencyFeature::class.java)
    /**
     * Both lookups here and for calroVelMachine run at construction and use !! on
     * AppComponentHolder.component, so the component must be set before this manager is created.
     * Both results are declared nullable.
     */
    val featureManager: FeatureManager? = AppComponentHolder.component!!.getComponent(FeatureManager::class.java)
    val uiFeature = FeatureHelper2(EmergencyFeature::class.java)
    val calroVelMachine: CallSessionApi? = AppComponentHolder.component!!.getComponent(CallSessionApi::class.java)
    /**
     * lifecycleSubs holds the config streams and channel-update timers, and clear disposes it
     * rather than clearing it. timeoutSubs holds the repeat guard and delayed toggles.
     * emergencySubs holds the connection watchers and is cleared whenever a new emergency state
     * starts. subs holds the event, flag and countdown pipelines.
     */
    val lifecycleSubs = CompositeDisposable()
    val timeoutSubs = CompositeDisposable()
    val emergencySubs = CompositeDisposable()
    val subs = CompositeDisposable()
    /**
     * Whether an emergency is running. It starts false, drives the countdown START or STOPPED
     * command wired in initialize, and is exposed as observeTransmit.
     */
    val emergencyStarted: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val emergencyTypeSubject: PublishSubject<EmergencyEventType> = PublishSubject.create()
    val screenVisible: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * speakingSubject is set true by updateFlags when an emergency becomes active and set false on
     * channel changes. It is exposed as observeRestarted.
     */
    val speakingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val incomingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val redScreenSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * A true first value marks that an emergency is already active, and while it holds, a new
     * raise only shows the emergency screen. finishEmergency and dispose reset it to (false,
     * null).
     */
    val emergencyPairSubject: BehaviorSubject<Pair<Boolean, EmergencyEventType?>> =
        BehaviorSubject.createDefault(Pair<Boolean, EmergencyEventType?>(false, null))
    /**
     * Passing this during construction works because the getter reads userDirectory, a constructor
     * property, only when invoked.
     */
    var timeoutController = PttTimeoutController(schedulers, PttTimeoutMaxValueGetter(this))
    /**
     * Pairs of (previous requested type, new requested type). cancelEmergency pushes a type.
     * finishEmergency pushes null as the new type, which the initialize subscriber filters out.
     */
    val typeChangeSubject: BehaviorSubject<kotlin.Pair<EmergencyEventType?, EmergencyEventType?>> = BehaviorSubject.create()
    /**
     * Emits true when endEmergencyIfAllowed refuses to stop because of
     * preventEmergencyCancellation. It is exposed as observeEmergencyActive.
     */
    val cancelSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Wires every stream of the manager and must run before raises, events or the countdown take
     * effect. emergencyGateway must be non-null, because the event stream is read from it with !!.
     * The timer commands pipeline is subscribed last. Commands sent before that reach no
     * countdown, including the STOPPED caused by emergencyStarted replaying false.
     */
    override fun initialize(
        context: Context,
        mediaController: MediaController?,
        presenter: EmergencyService,
        emergencyView: EmergencyPresenter,
        emergencyGateway: EmergencyGateway?
    ) {
        AutoTagLogger.debug { "initialize" }
        this.mediaController = mediaController
        this.emergencyCallback = emergencyGateway
        this.presenter = presenter
        // This subscription sits in emergencySubs, so the later emergencySubs.clear() calls in
        // setEmergencyState and setTransmitting end it as well.
        emergencySubs.add(presenter.observeEmergencyActive().subscribe({ value ->
            redScreenSubject.onNext(value)
        }, { AutoTagLogger.debug { "emergency service stream failed: $it" } }))
        // timeInterval gives the milliseconds since the previous non-null request. Example: SOS at
        // 0 ms and again at 2000 ms gives 2000 and is dropped. A third SOS at 3500 ms is also
        // dropped, because the interval counts from the dropped 2000 ms request, while one at 5500
        // ms proceeds. After finishEmergency the previous type is null, so the next raise is never
        // dropped.
        timeoutSubs.add(typeChangeSubject.filter { NonNullSecondFilter(it) }.timeInterval(schedulers.computation2()).subscribe { ts ->
            val pairValue = ts.value()
            val elapsed = ts.time()
            val type = pairValue.second!!
            // the same emergency type raised again within 3 seconds is ignored
            if (pairValue.first == type && elapsed < 3000L) {
                AutoTagLogger.verbose { "ignore repeated emergency $type" }
            } else {
                AutoTagLogger.debug { "start emergency $type" }
                // isEmergencyBlocked stops the raise entirely: no screen is shown and the gateway
                // is not called.
                if (!this.callStatus.isEmergencyBlocked()) {
                    // An active emergency, marked in handleEmergencyState or
                    // sendEmergencyWithFilter, makes a repeated raise only bring the screen back.
                    if (emergencyPairSubject.value!!.first == true) {
                        this.screenController.showEmergencyScreen2(isVideoEmergency())
                    } else {
                        // A running call session is cleared before sending: an active individual
                        // call is ended through its feature, then any non-base session is finished.
                        // A finished session is left untouched and the send still happens.
                        calroVelMachine?.takeUnless { it.isFinished() }?.let { c ->
                            if (c.currentState() is BrideVelController.ActiveCallState) {
                                FeatureHelper2(BrideVelFeature::class.java).useFeature(DisposeSubscriptionAction)
                            }
                            if (c.currentState() !is CalroVelStateMachineImpl.BaseSessionState) {
                                AutoTagLogger.debug { "hang up fdx call before emergency" }
                                c.finishSession()
                            }
                        }
                        emergencyCallback?.startEmergency(type)
                    }
                }
            }
        })
        // Created here rather than at construction. TimeoutProgress is an inner class that reads
        // schedulers from this manager.
        timeoutProgress = TimeoutProgress()
        callController = emergencyView
        emergencyView.subscribeToStreams()
        sessionTracker.initialize(context)

        // EmergencyDataForwarder reads presenter with !!, so it expects presenter to be set while
        // events flow.
        val eventFilter = EmergencyFilter(this)
        val eventHandler = EmergencyDataForwarder(this)
        // retryWhen sits before observeOn, so resubscription happens upstream and the main-thread
        // handlers are not re-created. eventHandler runs for every active event, while only events
        // that pass EmergencyFilter reach sessionTracker.
        subs.add(emergencyCallback!!.emergencyEvents()
            .filter { it != null }
            .doOnNext { EmergencyEventLogger(it!!) }
            .retryWhen { ErrorRetryMapper(it) }
            .observeOn(schedulers.mainThread())
            .filter { ActiveStateExtractor(it!!) }
            .doOnNext { eventHandler(it) }
            .filter { eventFilter(it!!) }
            .subscribe({ event ->
                sessionTracker.showEmergencyNotification(context, event!!, active)
            }, { AutoTagLogger.debug { "emergency events failed: $it" } }))

        // Each config key's subscription lives in lifecycleSubs, so it stops only when clear
        // disposes that container.
        lifecycleSubs.add(pendingStore.execute(ConfigObservable.ConfigParams("crisis_team_member")).subscribe({ enabled ->
            AutoTagLogger.debug { "crisis_team_member=$enabled" }
            this.emergencyFeature.setEnabled(enabled)
        }, { AutoTagLogger.debug { "crisis_team_member failed: $it" } }))

        // coem true hides the screen. coem false shows it only when the user's
        // fullscreenEmergencyNotification is set; otherwise nothing changes.
        lifecycleSubs.add(pendingStore.execute(ConfigObservable.ConfigParams("coem")).subscribe({ ed ->
            AutoTagLogger.debug { "coem=$ed" }
            if (ed) {
                this.screenController.hideEmergencyScreen()
            } else if (this.user().config.fullscreenEmergencyNotification) {
                this.screenController.showEmergencyScreen2(this.isVideoEmergency())
            }
        }, { AutoTagLogger.debug { "coem failed: $it" } }))

        // Maps the running flag to a countdown command: true starts the countdown and false stops
        // it.
        subs.add(emergencyStarted.subscribe { b1 ->
            AutoTagLogger.debug { "emergencyStarted=$b1" }
            val timer = timeoutController
            AutoTagLogger.debug { "timer active=$b1" }
            if (b1) {
                timer.commands.onNext(PttTimeoutController.TimeoutEvent.START)
            } else {
                timer.commands.onNext(PttTimeoutController.TimeoutEvent.STOPPED)
            }
        })

        // Only a true value acts; false leaves the countdown and the sound as they are. The 0
        // pushed after RESTART is one of the three values getUiState lets through.
        subs.add(screenVisible.subscribe { b2 ->
            AutoTagLogger.debug { "screenVisible=$b2" }
            if (b2) {
                val timer = timeoutController
                AutoTagLogger.debug { "timer restart" }
                timer.commands.onNext(PttTimeoutController.TimeoutEvent.RESTART)
                timer.timeoutSubject.onNext(0L)
                if (this.isTimeoutMode()) {
                    this.emergencyNotifier.startCounter()
                } else {
                    this.emergencyNotifier.startTransmitWithSound(this.isVideoEmergency())
                }
            }
        })

        // timerStartValue is seeded here from the user's pttTimeoutSec. updateTimeout and
        // handleEmergencyState later reseed it through reset.
        val timer = timeoutController
        AutoTagLogger.debug { "timer start $timer" }
        timer.timerStartValue = timer.startValueProvider.invoke().toLong()
        // switchMap drops the countdown stream of the previous command, so RESTART or STOPPED
        // replaces a running countdown. EmergencyFlagUpdater then sets complete from each item.
        val commandSwitch = PttTimeoutTimer(timer)
        val tickHandler = EmergencyFlagUpdater(timer)
        subs.add(timer.commands
            .switchMap { commandSwitch(it) }
            .doOnNext { tickHandler(it) }
            .subscribe({ AutoTagLogger.debug(TimerLog(it)) }, { AutoTagLogger.debug { "timer failed: $it" } }))
    }

    /**
     * Only an individual channel resets the countdown, which sets timerStartValue to -1 (no
     * timeout).
     */
    override fun onChannelSelected() {
        if (channelRepository.current.isIndividual()) {
            updateTimeout()
        }
    }

    /**
     * Each call disposes the previous lookup first, so only the latest press state can cancel
     * notifications.
     */
    override fun setPttPressed(flag: Boolean) {
        AutoTagLogger.debug { "setPttPressed $flag" }
        currentSubscription?.dispose()
        val trackerStarted = sessionTracker.isStarted()
        AutoTagLogger.debug { "pttPressed=$flag" }
        active = flag
        // Users are looked up only for a press while sessionTracker is started. The first event
        // list from the presenter, or an empty list when there is no presenter, is turned into the
        // user ids kept by cancelEmergenciesExcept. Otherwise the empty Observable completes
        // without calling it.
        val activeUserIds = if (flag && trackerStarted) {
            (presenter?.observeEvents() ?: Observable.just(emptyList()))
                .firstElement()
                .map { ActiveEmergencyUserIds(it) }
                .toObservable()
        } else {
            Observable.empty()
        }
        currentSubscription = activeUserIds.subscribe({ list ->
            sessionTracker.cancelEmergenciesExcept(list)
        }, { AutoTagLogger.debug { "ptt users failed: $it" } })
    }

    /**
     * Ends the emergency unless the user's preventEmergencyCancellation is set. In that case it
     * only sends a stop request and the UI stays. updateTimeout runs first in both cases.
     */
    override fun startEmergencyUi() {
        AutoTagLogger.debug { "stop emergency requested" }
        updateTimeout()
        if (user() != null && user().config.preventEmergencyCancellation) {
            AutoTagLogger.debug { "stopping the emergency is not allowed" }
            eventSender.sendEmergencyStopRequest()
        } else {
            resetUi()
            setTransmitting(true)
        }
    }

    /**
     * With preventEmergencyCancellation set, the stop request goes out and cancelSubject tells
     * observers of observeEmergencyActive that stopping was refused. Otherwise it hands over to
     * startEmergencyUi.
     */
    override fun endEmergencyIfAllowed() {
        AutoTagLogger.debug { "endEmergencyIfAllowed preventStopEmergency=" + userRepository + ".currentUser.preventStopEmergency" }
        if (userDirectory.getCurrentUser().config.preventEmergencyCancellation) {
            eventSender.sendEmergencyStopRequest()
            cancelSubject.onNext(true)
        } else {
            startEmergencyUi()
        }
    }

    /**
     * emergencyStarted false sends STOPPED to the countdown. Clearing emergencySubs ends the
     * connection watchers before cancel drops the stored type, and finishEmergency then resets the
     * remaining subjects. isTransmitting is passed on as emergencySent, which controls the return
     * to the previous channel.
     */
    override fun setTransmitting(isTransmitting: Boolean) {
        AutoTagLogger.debug { "setTransmitting $isTransmitting" }
        resetUi()
        emergencyStarted.onNext(false)
        userRepository.currentUser.inEmergency = false
        screenVisible.onNext(false)
        screenController.hideEmergencyDialog()
        emergencySubs.clear()
        cancel()
        finishEmergency(isTransmitting)
        uiFeature.useFeature(CloseEmergencyUi)
        uiFeature.useFeature(ResetEmergencyUi)
    }

    /**
     * countdown is the user's emergencyCountdownSec. Example: 5 with covertEmergency runs the
     * countdown stream. 5 without it asks callController for a cancel dialog of 5. 0 or less
     * raises SOS at once. Every path raises through cancelEmergency, which feeds the repeat guard
     * in initialize.
     */
    override fun riseEmergencyWithCancelDialog() {
        if (callStatus.isEmergencyBlocked()) {
            return
        }
        AutoTagLogger.debug { "riseEmergencyWithCancelDialog countdown=" + user().config.emergencyCountdownSec }
        val countdown = user().config.emergencyCountdownSec
        if (countdown > 0) {
            if (user().config.covertEmergency) {
                AutoTagLogger.debug { "start emergency countdown" }
                // emergencyStarted holds a value, so first(false) gets it at once; the 1 s timeout
                // with false only covers the case of no item. SOS is raised only for items that
                // pass HundredPredicate.
                val countdownSwitch = EmergencyDelayMapper(this, countdown.toLong())
                subs.add(emergencyStarted
                    .timeout(1L, TimeUnit.SECONDS, schedulers.computation2(), Observable.just(false))
                    .first(false)
                    .toObservable()
                    .switchMap { countdownSwitch(it) }
                    .filter { HundredPredicate.instance(it as Int) }
                    .subscribe({
                        cancelEmergency(EmergencyEventType.SOS)
                    }, { AutoTagLogger.debug { "emergency countdown failed: $it" } }))
            } else {
                // When callController is null nothing happens and no SOS is raised.
                callController?.requestEmergencyAction(countdown.toLong()) {
                    cancelEmergency(EmergencyEventType.SOS)
                }
            }
        } else {
            cancelEmergency(EmergencyEventType.SOS)
        }
    }

    /**
     * Emits only when the PositiveIntPredicate result changes, not on every progress step.
     */
    override fun observeEmergencyEnd(): Observable<Boolean>? {
        return timeoutProgress?.progressValue?.map { PositiveIntPredicate.instance(it) }?.distinctUntilChanged()
    }

    override fun getTimeoutValue(): Long = timeoutController.timerStartValue
    /**
     * -1 is the no-timeout start value that reset(true) sets for an individual channel, so this is
     * true when no countdown applies.
     */
    override fun isTimeoutRestarted(): Boolean = timeoutController.timerStartValue == -1L

    /**
     * There are three exclusive cases: the panic call is enabled for the type; any other type
     * except YELLOW_ALARM; YELLOW_ALARM while the connection is Synchronised. A YELLOW_ALARM
     * without a panic call while not Synchronised changes nothing. Each case clears emergencySubs
     * before adding its watchers, so only the latest case's watchers live.
     */
    override fun setEmergencyState(type: EmergencyEventType, properties: LwpUserProperties?) {
        val isActive = properties != null && properties.isPanicCallEnabled(type)
        AutoTagLogger.debug { "setEmergencyState type=$type panicCall=$isActive" }
        if (isActive) {
            userRepository.currentUser.inEmergency = true
            typeHolder.clear()
            uiFeature.useFeature(ShowPanicCallUi)
            emergencySubs.clear()
            // Only the first distinct result of the synchronised check is used. The panic path
            // neither sets emergencyStarted nor stores the type.
            emergencySubs.add(connectionApi.connectionStateObservable
                .map { StateSynchronisedCheck()(it) }
                .distinctUntilChanged()
                .take(1L)
                .subscribe({ value ->
                    this.handleEmergencyState(value, type, properties, false)
                }, { AutoTagLogger.debug { "panic call connection failed: $it" } }))
        } else if (type != EmergencyEventType.YELLOW_ALARM) {
            // emergencyStarted true sends START to the countdown. The type is saved so the
            // reconnection watcher and onCurrentChannelUpdate can send it again.
            userRepository.currentUser.inEmergency = true
            screenVisible.onNext(false)
            screenController.hideEmergencyDialog()
            emergencyStarted.onNext(true)
            typeHolder.save(type)
            uiFeature.useFeature(ShowEmergencyUi)
            emergencySubs.clear()
            // The first watcher acts once on the first connection state. The second drops its
            // first distinct state and calls handleEmergencyState with isCancelled true for each
            // later change, using the stored type. It acts only while a type is stored, so
            // restart() or cancel() clearing the type silences it.
            emergencySubs.add(connectionApi.connectionStateObservable
                .take(1L)
                .map { SynchronisedStatePredicateB()(it) }
                .subscribe({ value ->
                    this.handleEmergencyState(value, type, properties, false)
                }, { AutoTagLogger.debug { "emergency connection failed: $it" } }))
            emergencySubs.add(connectionApi.connectionStateObservable
                .distinctUntilChanged()
                .skip(1L)
                .map { SynchronisedStatePredicateC()(it) }
                .filter { typeHolder.load() != null }
                .subscribe({ value ->
                    val storedType = typeHolder.load()!!
                    this.handleEmergencyState(value, storedType, properties, true)
                }, { AutoTagLogger.debug { "emergency reconnection failed: $it" } }))
        } else if (connectionApi.connectionState.state == ConnectionInfo.ConnectionState.Synchronised) {
            AutoTagLogger.debug { "yellow alarm $type" }
            userRepository.currentUser.inEmergency = true
            typeHolder.clear()
            uiFeature.useFeature(ShowCalriRenUi)
            emergencySubs.clear()
            emergencyStarted.onNext(true)
            handleEmergencyState(true, type, properties, false)
            // In this branch the type is YELLOW_ALARM, so CalriRenFilter passes every item. The
            // alarm ends through setTransmitting(false) the first time the connection is not
            // Synchronised.
            val typeFilter = CalriRenFilter(type)
            emergencySubs.add(
                connectionApi.connectionStateObservable
                    .filter { typeFilter(it) }
                    .filter { NotSynchronisedFilter(it) }
                    .take(1L)
                    .subscribe({
                        AutoTagLogger.debug { "yellow alarm finished $type" }
                        setTransmitting(false)
                    }, { AutoTagLogger.debug { "yellow alarm connection failed: $it" } })
            )
        }
    }

    /**
     * Only -1, 0 and -2 pass InvalidTimeValueFilter, so the state changes for no timeout, cancel
     * or completion, not for each remaining second. TimeoutCompletionHandler sees each of these
     * values on the main thread before the mapping.
     */
    override fun getUiState(): Observable<PttTimeoutController.TimeoutState> {
        val timer = timeoutController
        val completionHandler = TimeoutCompletionHandler(timer)
        return timer.timeoutSubject
            .filter { InvalidTimeValueFilter(it) }
            .observeOn(timer.schedulers.mainThread())
            .doOnNext { completionHandler(it) }
            .map { PttTimeoutStateMapper(it) }
            .distinctUntilChanged()
    }

    /**
     * Requests within 300 ms of the last accepted one are dropped. Example: calls at 1000, 1200
     * and 1250 ms run only the first, because dropped calls do not move lastToggleTime; a call at
     * 1300 ms runs. Math.abs also drops a call whose clock reads up to 300 ms earlier than the
     * last one.
     */
    override fun setFlags(timeoutMax: Boolean, timeoutCurrent: Boolean) {
        AutoTagLogger.debug { "setFlags $timeoutMax $timeoutCurrent" }
        val now = System.currentTimeMillis()
        val skip: Int
        // a call within 300 ms of the previous one is ignored
        if (Math.abs(now - lastToggleTime) < 300L) {
            AutoTagLogger.debug { "toggle skipped" }
            skip = 1
        } else {
            lastToggleTime = now
            skip = 0
        }
        if (skip != 0) {
            return
        }
        // emergencyStarted is a BehaviorSubject with a default value, so blockingGet returns its
        // current value without waiting.
        val emerActive = emergencyStarted.first(false).blockingGet()
        val visible = screenController.isEmergencyDialogShown()
        // The SOS key delay applies only with no running emergency, no dialog shown and timeoutMax
        // true. Example: with sosKeyDelayTimeSec 3 the action runs 3 s later; in every other case
        // it runs now.
        val delay: Long = if (!emerActive && !visible && timeoutMax) {
            user().config.sosKeyDelayTimeSec.toLong()
        } else {
            0L
        }
        val unit = TimeUnit.SECONDS
        val action = EmergencyDecisionAction(timeoutMax, this, timeoutCurrent)
        AutoTagLogger.debug { "toggle delay=$delay" }
        // CompositeDisposable.remove also disposes, so a newer request cancels a delayed one that
        // is still pending.
        debounceSubscription?.let { timeoutSubs.remove(it) }
        if (delay > 0L) {
            val runner = CallbackRunner(action)
            val subscription = Observable.just(true).delay(delay, unit)
                .subscribe({ runner(it) }, { AutoTagLogger.debug { "delayed toggle failed: $it" } })
            debounceSubscription = subscription
            if (subscription != null) {
                timeoutSubs.add(subscription)
            }
        } else {
            action.invoke()
        }
    }

    /**
     * A shown screen that matches the current video mode is closed first, so it is reopened below
     * once isEmergencyScreenShown reports it closed. A shown screen of the other mode stays open,
     * and a hidden screen is simply opened.
     */
    fun showRedScreen() {
        AutoTagLogger.debug { "showRedScreen isShown=" + screenController.isEmergencyScreenShown() }
        if (screenController.isEmergencyScreenShown()) {
            if ((isVideoEmergency() && screenController.isVideoScreenShown()) || (!isVideoEmergency() && !screenController.isVideoScreenShown())) {
                resetUi()
            }
        }
        if (!screenController.isEmergencyScreenShown()) {
            screenController.showEmergencyScreen2(isVideoEmergency())
        }
    }

    override fun showEmergencyUi() = showRedScreen()

    fun releaseCall() {
        mediaController?.stopEmergency()
    }

    fun updateTimeout() {
        AutoTagLogger.debug { "updateTimeout" }
        timeoutController.reset(channelRepository.current.isIndividual())
    }

    /**
     * Each flag acts on its own subject. Example: (true, false) only sets speakingSubject. (true,
     * true) also sets screenVisible true, which restarts the countdown. (false, false) only sets
     * emergencyStarted false, which stops it. (false, true) sets both screenVisible and
     * emergencyStarted false.
     */
    fun updateFlags(isEmergencyActive: Boolean, isSpeakingActive: Boolean) {
        AutoTagLogger.debug { "updateFlags $isEmergencyActive $isSpeakingActive" }
        if (isEmergencyActive) {
            speakingSubject.onNext(true)
        }
        if (isSpeakingActive) {
            screenVisible.onNext(isEmergencyActive)
        }
        if (!isEmergencyActive) {
            emergencyStarted.onNext(isEmergencyActive)
        }
    }

    override fun updateEmergencyUi(restarted: Boolean, visible: Boolean) = updateFlags(restarted, visible)

    /**
     * Only pushes (previous type, type) into typeChangeSubject; the subscriber in initialize
     * decides whether an emergency actually starts.
     */
    override fun cancelEmergency(type: EmergencyEventType) {
        AutoTagLogger.debug { "raise emergency $type" }
        typeChangeSubject.onNext(kotlin.Pair(typeChangeSubject.value?.second, type))
    }

    /**
     * lifecycleSubs is disposed rather than cleared, so any subscription added to it later is
     * disposed at once. The other three containers can still be reused.
     */
    override fun clear() {
        AutoTagLogger.debug { "clear" }
        mediaController?.stop()
        mediaController = null
        presenter?.stop()
        presenter = null
        timeoutSubs.clear()
        (callController as? EmergencyPresenter)?.stop()
        emergencySubs.clear()
        sessionTracker.clear()
        lifecycleSubs.dispose()
        currentSubscription?.dispose()
        subs.clear()
    }

    /**
     * True only when the user receives emergency calls and either no emergency is running or the
     * user's emergency is covert.
     */
    fun canShowIncoming(): Boolean {
        if (user().config.receiveEmergencyCalls) {
            val isShowing = emergencyStarted.value!!
            if (!isShowing || user().config.covertEmergency) {
                return true
            }
        }
        return false
    }

    /**
     * Pushing null as the new type sets the previous type to null, so the next raise of any type
     * skips the 3 s repeat guard. updateFlags(false, false) sends STOPPED to the countdown, and
     * releaseCall stops the emergency media last.
     */
    fun finishEmergency(emergencySent: Boolean) {
        AutoTagLogger.debug { "finishEmergency $emergencySent" }
        callController?.stopTimer()
        AutoTagLogger.debug { "emergency finished sent=$emergencySent" }
        typeChangeSubject.onNext(kotlin.Pair(typeChangeSubject.value?.second, null))
        emergencyTypeSubject.onNext(EmergencyEventType.SOS)
        emergencyPairSubject.onNext(Pair<Boolean, EmergencyEventType?>(false, null))
        emergencyNotifier.stopTransmitWithSound()
        // After a sent emergency on a group channel, the previously used channel is reselected if
        // one is found.
        // The current channel is gone once the user signed out.
        if (emergencySent && channelRepository.current?.isIndividual() == false) {
            userRepository.currentUser.previousChannel?.let {
                AutoTagLogger.debug { "return to channel $it" }
                channelRepository.setMaxRetries(it.id)
            }
        }
        updateFlags(false, false)
        releaseCall()
    }

    fun resetUi() {
        AutoTagLogger.debug { "resetUi" }
        screenController.hideEmergencyDialog()
        screenController.closeEmergencyScreen()
    }

    override fun hideEmergencyUi() = resetUi()

    /**
     * True only for a positive pttTimeoutSec on a non-video emergency. Example: 30 on a group
     * channel without videoEmergency gives true. 0, or videoEmergency on a group channel, gives
     * false.
     */
    fun isTimeoutMode(): Boolean {
        AutoTagLogger.debug {
            StringBuilder("isTimeoutMode").append(" pttTimeoutMaxValue=")
                .append(timeoutController.startValueProvider.invoke().toLong())
                .append(" isVideoEmergency=").append(isVideoEmergency()).toString()
        }
        return timeoutController.startValueProvider.invoke().toLong() > 0L && !isVideoEmergency()
    }

    /**
     * When emergencyState is true, it marks the emergency for non-dispatchers and then either
     * starts a panic call or shows the red screen, arms the countdown, sends the emergency and
     * starts the alarm. When it is false, it reseeds the countdown and either hands the type to
     * the shown screen or reports it offline. isCancelled true marks a restart after a connection
     * change.
     */
    fun handleEmergencyState(
        emergencyState: Boolean,
        type: EmergencyEventType,
        lwpProperties: LwpUserProperties?,
        isCancelled: Boolean
    ) {
        AutoTagLogger.debug { "handleEmergencyState $emergencyState $type" }
        if (emergencyState) {
            AutoTagLogger.debug { "handleEmergencyState properties=$lwpProperties type=$type" }
            // Dispatchers never get the (true, type) marker, so a later raise for them is not
            // reduced to showing the screen.
            if (!UserRoles.isDispatcher(userRepository.currentUser)) {
                emergencyPairSubject.onNext(Pair(true, type))
            }
            if (lwpProperties != null && lwpProperties.isPanicCallEnabled(type)) {
                mediaController?.startOutsideEmergencyOnline(type, lwpProperties)
            } else {
                val currentChannel = channelRepository.current
                AutoTagLogger.debug { "handleEmergencyState channel=$currentChannel cancelled=$isCancelled" }
                showRedScreen()
                // Nothing is armed while timerStartValue is -1. A first activation with the screen
                // not visible subscribes the UI state anew and replaces the previous subscription.
                // A restart, or an activation with the screen already visible, starts the counter
                // directly.
                if (!isTimeoutRestarted()) {
                    if (!isCancelled && screenVisible.value != true) {
                        stateSubscription?.dispose()
                        val stateHandler = PttTimeoutHandler(this)
                        stateSubscription = getUiState().subscribe({ stateHandler(it) },
                            { AutoTagLogger.debug { "emergency timer state failed: $it" } })
                        if (channelRepository.current.isIndividual()) {
                            updateTimeout()
                        }
                    } else {
                        emergencyNotifier.startCounter()
                    }
                }
                AutoTagLogger.debug { "show emergency $type" }
                screenController.hideDeferredEmergencyDialog()
                sessionTracker.cancelEmergencyEvent(type)
                // no emergency is sent for a temporary channel owned by the current user
                val ownTemporaryChannel = currentChannel.temporary &&
                    user().let { it != null && it.id == currentChannel.ownerId }
                if (!ownTemporaryChannel) {
                    emergencyCallback?.setEmergencyActive(type, emergencyState)
                    eventSender.sendCallRequest()
                }
                AutoTagLogger.debug { "check emergency alarm" }
                // The alarm sound is skipped only when the countdown has completed, has a positive
                // start and the emergency is non-video in timeout mode. Example: start 30,
                // complete true and no video gives no sound; with complete false the sound starts.
                if (!timeoutController.complete || timeoutController.timerStartValue <= 0L || isVideoEmergency() || !isTimeoutMode()) {
                    emergencyNotifier.startTransmitWithSound(isVideoEmergency())
                }
                // On a restart, isCancelled as the second flag sets screenVisible true, which
                // restarts the countdown.
                updateFlags(true, isCancelled)
            }
        } else {
            // reset(false) sets timerStartValue from pttTimeoutSec and complete to false, even on
            // an individual channel.
            timeoutController.reset(false)
            if (screenController.isEmergencyScreenShown()) {
                setEmergencyType(type)
            } else {
                emergencyCallback?.emergencyOffline(type)
            }
        }
    }

    override fun dispatchStart(emergencyEventType: EmergencyEventType, lwpUserProperties: LwpUserProperties?) {
        mediaController?.startComplexEmergency(emergencyEventType, lwpUserProperties)
    }

    override fun showIncomingEmergencyUi(timeout: Long) {
        AutoTagLogger.debug { "showIncomingEmergencyUi " + canShowIncoming() }
        if (canShowIncoming()) {
            incomingSubject.onNext(true)
            screenController.showIncomingEmergency(timeout, false)
        }
    }

    override fun dispatchUpdate(emergencyEventType: EmergencyEventType, lwpUserProperties: LwpUserProperties?) {
        mediaController?.startOutsideEmergencyOnline(emergencyEventType, lwpUserProperties)
    }

    /**
     * Drops the stored type, so the reconnection watcher from setEmergencyState and the restart
     * paths in onCurrentChannelUpdate stop acting.
     */
    override fun cancel() {
        AutoTagLogger.debug { "cancel" }
        typeHolder.clear()
        sessionTracker.cancelAllDeferredEmergencies()
        screenController.hideDeferredEmergencyDialog()
    }

    /**
     * Skips the update unless both channels are known and the current one differs from lastChannel
     * or is individual. With an emergency running: leaving an emergency channel sends again with
     * the stored type, entering one clears speakingSubject, a closed channel ends the emergency,
     * and any other channel shows the red screen. Without one, entering an emergency channel while
     * speakingSubject is true finishes it. A stored type on a group channel then schedules the 2 s
     * talk check.
     */
    override fun onCurrentChannelUpdate() {
        val userRepo = userRepository
        val channelRepo = channelRepository
        if (userRepo != null && channelRepo != null) {
            val ownUser = userRepo.currentUser
            val userChannel = ownUser.currentChannel
            val currentChannel = channelRepo.current
            AutoTagLogger.debug { "onCurrentChannelUpdate userChannel=$userChannel currentChannel=$currentChannel" }
            if (userChannel != null && currentChannel != null && (currentChannel != lastChannel || currentChannel.isIndividual())) {
                lastChannel = currentChannel
                AutoTagLogger.debug { "onCurrentChannelUpdate emergencyStarted=" + emergencyStarted.value + " user=" + ownUser + " userChannel=" + userChannel + " currentChannel=" + currentChannel }
                val started = emergencyStarted.value!!
                if (started) {
                    // Sending again needs the stored type; with none stored, leaving the channel
                    // changes nothing. The alarm sound is skipped only when the countdown has
                    // completed in timeout mode.
                    if (userChannel.emergency && !currentChannel.emergency) {
                        AutoTagLogger.debug { "left emergency channel $userChannel -> $currentChannel" }
                        if (typeHolder.load() != null) {
                            AutoTagLogger.debug { "onCurrentChannelUpdate restart pttTimeoutComplete=" + timeoutController.complete }
                            releaseCall()
                            val type = typeHolder.load()!!
                            emergencyCallback?.setEmergencyActive(type, true)
                            eventSender.sendCallRequest()
                            if (!timeoutController.complete || !isTimeoutMode()) {
                                emergencyNotifier.startTransmitWithSound(isVideoEmergency())
                            }
                        }
                    } else if (currentChannel.emergency) {
                        AutoTagLogger.debug { "current channel is an emergency channel" }
                        speakingSubject.onNext(false)
                    } else if (currentChannel.isClosed()) {
                        AutoTagLogger.debug { "current channel closed" }
                        startEmergencyUi()
                        // The emergency config entry is removed only from channels that also carry
                        // a br entry.
                        if (currentChannel.configs.containsKey("br")) {
                            currentChannel.configs.remove("emergency")
                        }
                        AutoTagLogger.verbose { "emergency removed from $currentChannel" }
                    } else {
                        AutoTagLogger.debug { "show red screen for current channel" }
                        showRedScreen()
                    }
                } else {
                    if (!userChannel.emergency && currentChannel.emergency) {
                        if (speakingSubject.value!!) {
                            AutoTagLogger.debug { "finish emergency on channel change" }
                            speakingSubject.onNext(false)
                            // Observable.timer runs on the computation scheduler, so
                            // finishEmergency here, like the 2 s check below, runs off the main
                            // thread, 10 ms later.
                            lifecycleSubs.add(Observable.timer(10L, TimeUnit.MILLISECONDS)
                                .subscribe {
                                    finishEmergency(true)
                                })
                        }
                    }
                    if (currentChannel.isClosed()) {
                        AutoTagLogger.debug { "current channel closed" }
                        if (currentChannel.configs.containsKey("br")) {
                            currentChannel.configs.remove("emergency")
                        }
                        AutoTagLogger.verbose { "emergency removed from $currentChannel" }
                    }
                }
                if (typeHolder.load() != null && !currentChannel.isIndividual()) {
                    AutoTagLogger.debug { "check talk state" }
                    // After 2 s the stored type is checked again, since it may be cleared by then.
                    // The screen is shown only if the current channel is not this user's own emergency channel.
                    lifecycleSubs.add(
                        Observable.timer(2L, TimeUnit.SECONDS)
                            .subscribe {
                                val entityType = typeHolder.load()
                                val isEmergencyActive = entityType != null
                                AutoTagLogger.debug { "emergency active=$isEmergencyActive" }
                                if (isEmergencyActive) {
                                    val talkState = stateSource.channelState
                                    val currentUser = user()
                                    val talking = currentUser.current && talkState.isEmergency && talkState.emergencyUserId == currentUser.id
                                    val pttBlockedByEvent = speakingSubject.value!!
                                    AutoTagLogger.debug { "talking=$talking speaking=$pttBlockedByEvent" }
                                    // screenVisible becomes false when this user is the one
                                    // talking in the emergency channel and true otherwise. True
                                    // restarts the countdown and the alarm through the initialize
                                    // subscriber. speakingSubject is only logged.
                                    screenVisible.onNext(!talking)
                                }
                            })
                }
            }
        }
    }

    override fun refreshIncomingEmergencyUi(timeout: Long) {
        AutoTagLogger.debug { "refreshIncomingEmergencyUi" }
        screenController.hideIncomingEmergencyDialog()
        screenController.showIncomingEmergency(timeout, true)
    }

    /**
     * On the current user's own channel it ends the emergency if the user is a member, then
     * removes every member except the owner. On another user's channel it moves the owner in when
     * the owner is a member, removes every member from a fresh lookup, and sends a stop request.
     */
    override fun onChanged(channel: Channel2) {
        if (channel.ownerId == userDirectory.getCurrentUser().id) {
            AutoTagLogger.debug { "own emergency channel $channel" }
            val userIds = userDirectory.getUsers(channel.id)
            var isInChannel = false
            for (id in userIds) {
                if (id.id == user().id) {
                    isInChannel = true
                    break
                }
            }
            if (isInChannel) {
                startEmergencyUi()
            }
            for (id in userIds) {
                val userId = id.id
                if (userId != channel.ownerId) {
                    eventSender.removeUserFromDynamicChannel(userRepository.getUser(userId), channel.id)
                }
            }
        } else {
            AutoTagLogger.debug { "foreign emergency channel $channel" }
            val usersInChannel = userDirectory.getUsers(channel.id)
            var isSpeaking = false
            for (member in usersInChannel) {
                if (member.id == channel.ownerId) {
                    isSpeaking = true
                    break
                }
            }
            if (isSpeaking) {
                val userIdentifier = userRepository.getUser(channel.ownerId)
                if (userIdentifier != null) {
                    eventSender.moveUserToChannel(userIdentifier, channel.id)
                }
            }
            for (user2 in userDirectory.getUsers(channel.id)) {
                eventSender.removeUserFromDynamicChannel(userRepository.getUser(user2.id), channel.id)
            }
            eventSender.sendEmergencyStopRequest()
        }
    }

    /**
     * Clears a stored type and its pending UI. With no type stored it does nothing.
     */
    override fun restart() {
        AutoTagLogger.debug { "restart" }
        if (typeHolder.load() != null) {
            typeHolder.clear()
            uiFeature.useFeature(ClearPendingEmergencyUi)
        }
    }

    override fun setEmergencyType(type: EmergencyEventType) {
        AutoTagLogger.debug { "setEmergencyType $type" }
        if (!screenController.isEmergencyScreenShown()) {
            screenController.showDeferredEmergencyDialog(type)
        }
        sessionTracker.showEmergencyEvent(type)
    }

    /**
     * remove disposes a delayed toggle from setFlags that is still pending. With none pending, or
     * one already run or removed, it has no effect.
     */
    override fun cancelDelayedToggle() {
        debounceSubscription?.let { timeoutSubs.remove(it) }
        AutoTagLogger.debug { "delayed toggle cancelled" }
    }

    /**
     * The emergency is marked active before sending, so raises during the send only show the
     * screen. type must be non-null because of the !!. Only the first result of the send reaches
     * ChannelEmergencyHandler and the caller.
     */
    override fun sendEmergencyWithFilter(type: EmergencyEventType?, filterHolder: EmergencyCaller): Observable<EmergencyEventType> {
        AutoTagLogger.debug { "sendEmergencyWithFilter $type $filterHolder" }
        emergencyPairSubject.onNext(Pair(true, type))
        val sendHandler = ChannelEmergencyHandler(filterHolder, this)
        return filterHolder.send(type!!)
            .take(1L)
            .doOnNext { sendHandler(it) }
    }

    override fun observeTimeouts(): Observable<Long> {
        val timer = timeoutController
        return timer.timeoutSubject
            .filter { NonNegativeFilter(it) }
            .takeUntil(timer.stopSignal)
            .observeOn(timer.schedulers.mainThread())
    }

    /**
     * This getter and the other observe getters return the subjects themselves, so callers can
     * push values into the manager's state as well as observe it.
     */
    override fun observeTransmit(): BehaviorSubject<Boolean> {
        return emergencyStarted
    }

    /**
     * Needs both the user's videoEmergency setting and a current channel that is not individual.
     */
    override fun isVideoEmergency(): Boolean {
        return user().config.videoEmergency && !channelRepository.current.isIndividual()
    }

    override fun getSession(): EmergencyView? {
        return callController
    }

    override fun observeEmergencyActive(): Observable<Boolean> {
        return cancelSubject
    }

    override fun observeMuted(): BehaviorSubject<Boolean> {
        return incomingSubject
    }

    override fun getCallInfo(): MediaController? {
        return mediaController
    }

    /**
     * The gateway gets a BatteryEmergencyHandler as callback, which acts only on the two battery
     * types.
     */
    override fun startEmergency(type: EmergencyEventType) {
        emergencyCallback?.handleEmergency(type, BatteryEmergencyHandler(this))
    }

    override fun getEmergencyService(): EmergencyService? {
        return presenter
    }

    override val transmitHandle: TimeoutProgress?
        get() = timeoutProgress

    override fun observeEmergencyType(): PublishSubject<EmergencyEventType> {
        return emergencyTypeSubject
    }

    fun user(): UserEntity {
        return userDirectory.getCurrentUser()
    }

    /**
     * True when the user's emergency starts after a countdown (emergencyCountdownSec above 0),
     * which riseEmergencyWithCancelDialog runs.
     */
    fun hasCountdown(): Boolean = user().config.emergencyCountdownSec > 0

    override fun observeErrors(): BehaviorSubject<Pair<Boolean, EmergencyEventType?>> {
        return emergencyPairSubject
    }

    override fun observeRestarted(): BehaviorSubject<Boolean> {
        return speakingSubject
    }

    /**
     * Resets the raise subjects and the stored type without touching the screen or the media.
     * Unlike finishEmergency it leaves typeChangeSubject alone, so the repeat guard still sees the
     * last type.
     */
    override fun dispose() {
        AutoTagLogger.debug { "dispose" }
        emergencyStarted.onNext(false)
        emergencyTypeSubject.onNext(EmergencyEventType.SOS)
        emergencyPairSubject.onNext(Pair<Boolean, EmergencyEventType?>(false, null))
        emergencySubs.clear()
        typeHolder.clear()
        cancel()
    }

    override fun stop() {
        emergencyCallback?.pause()
    }

    /**
     * Counts a timeout down in 360 steps and publishes the current step.
     */
    inner class TimeoutProgress {
        /**
         * progressSubject gets 100 at the end of each full run. timeoutSubject takes a timeout in
         * seconds to start a run, and any negative value stops the run with -1.
         */
        val progressSubject: PublishSubject<Int> = PublishSubject.create()
        val timeoutSubject: BehaviorSubject<Long> = BehaviorSubject.create()
        /**
         * Each timeout restarts the run through switchMap. Steps 0 to 360 give 361 items, one per
         * period, and the period is timeout*1000/360 ms clamped to 1 to 1000. Example: 36 s gives
         * 100 ms steps and 36 s in all, while 720 s gives 1000 ms steps, so the run lasts 360 s.
         * The lambdas read progressValue and activeSubject only when items flow, after
         * construction has set them.
         */
        val progressStream: Observable<Int> = timeoutSubject.switchMap { timeout ->
            if (timeout < 0L) {
                Observable.just(-1)
            } else {
                AutoTagLogger.debug { "progress timeout=$timeout" }
                activeSubject.onNext(true)
                Observable.intervalRange(
                    0L,
                    361L, 0L,
                    (timeout * 1000 / 360L).coerceIn(1L, 1000L),
                    TimeUnit.MILLISECONDS, schedulers.computation2()
                ).map { it.toInt() }
            }
        }.doOnNext { progressValue.onNext(it) }
            .doOnNext {
                // At step 360 it publishes 100, and reset pushes -1, which switches the run to a
                // single -1 item.
                if (it >= 360L) {
                    progressSubject.onNext(100)
                    reset()
                }
            }
        /**
         * Current step, -1 while idle; observeEmergencyEnd reads it.
         */
        val progressValue: BehaviorSubject<Int> = BehaviorSubject.createDefault(-1)
        val doneSubject: BehaviorSubject<Int> = BehaviorSubject.create()
        val activeSubject: PublishSubject<Boolean> = PublishSubject.create()

        /**
         * Stops any run and signals inactive on activeSubject.
         */
        fun reset() {
            AutoTagLogger.debug { "progress reset" }
            timeoutSubject.onNext(-1L)
            activeSubject.onNext(false)
        }
    }

    companion object {
        /**
         * Shared by every instance, so the 300 ms guard in setFlags applies across all managers.
         */
        var lastToggleTime = 0L

        /**
         * Static form of hasCountdown for Java callers, using the same rule as the member.
         */
        @JvmStatic
        fun hasCountdown(manager: EmergencyManager2): Boolean =
            manager.user().config.emergencyCountdownSec > 0
    }
}

// Hands a failed subscription's error to the crash handler.
internal object SendEventErrorReporter : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        SilentCrashHandler(p1!!)
    }
}

/**
 * For BATTERY_WARNING it sends online while Synchronised and reports offline otherwise. For
 * BATTERY_ALARM it raises through cancelEmergency only if the properties enable a battery
 * emergency call. Other types are ignored.
 */
class BatteryEmergencyHandler(private val owner: EmergencyManager2) : (EmergencyEventType, LwpUserProperties) -> Unit {
    override fun invoke(p1: EmergencyEventType, p2: LwpUserProperties) {
        AutoTagLogger.debug(BatteryEmergencyLog(p1, p2))
        if (p1 == EmergencyEventType.BATTERY_WARNING) {
            if (owner.connectionApi.connectionState.state == ConnectionInfo.ConnectionState.Synchronised) {
                owner.mediaController?.sendEmergencyOnline(p1, p2)
            } else {
                owner.emergencyCallback?.emergencyOffline(p1)
            }
        } else if (p1 == EmergencyEventType.BATTERY_ALARM) {
            if (p2.isBatteryEmergencyCall(p1)) {
                owner.cancelEmergency(p1)
            }
        }
    }

}

internal class SendEmergencyStartLogger(private val type: EmergencyEventType) : () -> String {
    override fun invoke(): String {
        return "=>sendEmergency $type start"
    }

}

internal object TimeoutValueUpdater : (Long) -> Unit {
    override fun invoke(p1: Long) {
        AutoTagLogger.debug(TimerLog(p1))
    }
}

internal object EmergencyViewRefresher : (EmergencyView) -> Unit {
    override fun invoke(p1: EmergencyView) {
        p1.onChanged()
    }
}

internal object TimeoutValueErrorReporter : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        SilentCrashHandler(p1!!)
    }
}

internal object BridgeConfigCleanLogger : () -> String {
    override fun invoke(): String {
        return "onCurrentChannelUpdate clean bridge emergency config"
    }
}

/**
 * Passes every connection item exactly when the constructed type is YELLOW_ALARM.
 */
internal class CalriRenFilter(private val type: EmergencyEventType) : (ConnectionInfo) -> Boolean {
    override fun invoke(p1: ConnectionInfo): Boolean {
        return type == EmergencyEventType.YELLOW_ALARM
    }

}

internal object SetupLogger : () -> String {
    override fun invoke(): String {
        return "setup"
    }
}

internal class ChannelConfigUpdateLogger(private val channel: Channel2) : () -> String {
    override fun invoke(): String {
        return "onCurrentChannelUpdate updateChannel config= id=" + channel.id
    }

}

internal object NotSynchronisedFilter : (ConnectionInfo) -> Boolean {
    override fun invoke(p1: ConnectionInfo): Boolean {
        return p1.state != ConnectionInfo.ConnectionState.Synchronised
    }
}

internal object DeferredRestartLogger : () -> String {
    override fun invoke(): String {
        return "onCurrentChannelUpdate restart emergency if deferred TRUE"
    }
}

internal object ChannelUpdateErrorReporter : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        SilentCrashHandler(p1!!)
    }
}

internal class SendEmergencyTypeLogger(private val type: EmergencyEventType) : () -> String {
    override fun invoke(): String {
        return "sendEmergency type=$type"
    }

}

/**
 * Drops the (previous, null) pairs that finishEmergency pushes.
 */
internal object NonNullSecondFilter : (kotlin.Pair<*, *>) -> Boolean {
    override fun invoke(p1: kotlin.Pair<*, *>): Boolean {
        return p1.second != null
    }
}

internal class ChannelUpdateStartLogger(
    private val userChannel: Channel2,
    private val currentChannel: Channel2,
    private val owner: EmergencyManager2
) : () -> String {
    /**
     * Identity comparison (===) checks whether the current channel is the very lastChannel
     * instance, not just an equal one.
     */
    override fun invoke(): String {
        return "=>onCurrentChannelUpdate u=" + userChannel +
                " c=" + currentChannel +
                " sameAsTemp=" + (currentChannel === owner.lastChannel) +
                " brg=" + currentChannel.bridge() +
                " brgClosed=" + currentChannel.bridgeClosed()
    }

}

internal object SendEmergencyErrorReporter : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        SilentCrashHandler(p1!!)
    }
}

internal class SendEmergencyGsmLogger(private val type: EmergencyEventType, private val isGsmCall: Boolean) : () -> String {
    override fun invoke(): String {
        return "sendEmergency type=$type isGsmCall=$isGsmCall"
    }

}

internal class ChannelUpdateLogger(private val userChannel: Channel2, private val currentChannel: Channel2) : () -> String {
    override fun invoke(): String {
        return "onCurrentChannelUpdate userChannel=$userChannel currentChannel=$currentChannel"
    }

}

internal object EmergencyViewUpdater : (EmergencyView) -> Unit {
    override fun invoke(p1: EmergencyView) {
        p1.onChanged()
    }
}

internal object StateUpdateErrorReporter : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        SilentCrashHandler(p1!!)
    }
}
