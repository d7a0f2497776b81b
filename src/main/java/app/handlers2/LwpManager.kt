/*
 * Runs a lone-worker sensor session: it turns the user properties into detector settings, decides
 * from several flags when those detectors run, and turns their events into emergency calls on a
 * listener. Property values flow from userProperties into the EventPauseController, and the
 * emergencyRun, okStatus and sensorCheckStream values plus the statusInner value all meet in
 * restartSensors, which starts or stops the detectors. Detector events go through
 * setEmergencyListener, where non-battery events wait on an okCodes countdown from
 * scheduleEmergency before reaching the listener. The constructor wires all of this at once, and
 * stop tears it down. The many overrides forward unchanged to session objects taken from the
 * Gateway.
 */
package app.handlers2

import android.content.Context
import app.adapter.EventStreams
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.call.log.CallUsersHandler
import positioning.ListenerCleanupTask
import app.codes.EmergencyCodePair
import app.detection.DetectorFactory
import app.detection.DetectorProperties
import app.detection.DetectorRegistry
import app.dispatch2.LoneWorkerPropertiesApi
import app.dispatch2.LoneWorkerToggleApi
import app.dispatch2.SseApi
import app.detection.EmergencyListener as EmergencyEventListener
import app.gateway.Gateway
import app.pelletia.PelleTiaResult
import app.pelletia.ListeningPoint
import app.pelletia.TodoItem
import app.pelletia.TodoReport
import app.map.Waypoint
import app.map.Zone
import app.sensorevents.DetectorEventListener
import app.util.BaseCallPresenter
import app.util.LifecycleComponent
import app.util.ObservableLogger
import app.util.SameTypeTransformer
import app.calriren.CalriRenActions
import callback.ConnectionListener
import callback.CountSource
import callback.EnabledSource
import emergency4.AddSensorsMessage
import emergency4.EventPauseController
import emergency4.NewPropertiesMessage
import emergency4.OldPropertiesMessage
import emergency4.UpdatePropertiesMessage
import emergency6.EmergencyRepository
import io.reactivex.Observable
import app.schedule.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestSse
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEvent
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyResult
import com.norvivex.connectiongateway.retrofit.emergency.dto.ListEmergency
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpDispatcher
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserRelease
import com.norvivex.connectiongateway.retrofit.gateway.dto.YellowTimeLeft
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenLite
import com.norvivex.connectiongateway.retrofit.map.dto.Position
import com.norvivex.connectiongateway.retrofit.sse.dto.AddUserGroupEventResponse
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.connectiongateway.retrofit.sse.dto.RemoveUserGroupEventResponse
import com.norvivex.connectiongateway.retrofit.sse.dto.SseEventsFilter
import com.norvivex.connectiongateway.retrofit.sse.dto.TaskManageIssueChangedEventDto
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageSse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.GroupResponse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSse
import retrofit2.Response

/**
 * Construction subscribes straight away. provider.paymentClient and provider.booking must be
 * non-null, or the `!!` in init throws NullPointerException.
 */
class LwpManager(
  private val statusInner: BehaviorSubject<Int>,
  context: Context,
  var okCodes: CountSource,
  var okStatus: EnabledSource,
  var okCallbacks: ConnectionListener,
  var emergencyListener: EmergencyEventListener,
  var emergencyRun: Observable<Boolean>,
  private val onReady: () -> Unit,
  private val provider: Gateway,
  var sensorCheckStream: Observable<Boolean>
) : AlarmView,
  LoneWorkerPropertiesApi,
  LoneWorkerToggleApi,
  CalriRenActions,
  EmergencyRepository,
  EventStreams,
  LifecycleComponent,
  SseApi {

  /**
   * Backing value behind phoneStateListener and phoneState. Both of them read it, and
   * phoneStateListener also writes it.
   */
  public var state: PhoneCallStateListener? = null

  /**
   * Written by both the emergencyRun and the okStatus streams, so whichever of them emitted last
   * decides the value restartSensors sees.
   */
  public var isEmergencyRun: Boolean = false
  /**
   * Written only by sensorCheckStream values in observeState.
   */
  public var isSensorCheckRun: Boolean = false

  private val lifecycle: BaseCallPresenter
  private val userDataSource: LoneWorkerPropertiesApi
  private val deactivationSource: LoneWorkerToggleApi
  private val statusApi: CalriRenActions
  private val eventApi: EmergencyRepository
  private val profileSource: EventStreams
  private val connectionApi: SseApi
  private val sensorDetector: EventPauseController
  /**
   * Holds the two listener subscriptions from setEmergencyListener. stop does not clear it;
   * setEmergencyListener and stopSensorDetector do.
   */
  private var emergencyDisposables: CompositeDisposable
  private val stoppable: CalriRenPresenter
  /**
   * Holds the userProperties subscription, and after stop the deactivation request. observeState
   * clears it again.
   */
  private val disposables: CompositeDisposable
  /**
   * Holds the emergencyRun, enabled, sensor-check and ping subscriptions; stop clears it last.
   */
  private val sensorDisposables: CompositeDisposable
  /**
   * The startWith(1) chain from init. Disposing it in stop runs ListenerCleanupTask through
   * doOnDispose.
   */
  private val statusSubscription: Disposable

  init {
    this.lifecycle = BaseCallPresenter()
    this.userDataSource = provider.primarySession
    this.deactivationSource = provider.secondarySession
    // The `!!` turns a missing paymentClient or booking into an immediate NullPointerException,
    // before any subscription exists.
    this.statusApi = provider.paymentClient!!
    this.eventApi = provider.booking!!
    this.profileSource = provider.fileStore
    this.connectionApi = provider.session
    val detectorFactory: DetectorFactory = DetectorFactory(context)
    val detectorRegistry: DetectorRegistry = DetectorRegistry()
    // Built once per manager; later property changes only replace the detectors inside its
    // controller list.
    this.sensorDetector = EventPauseController(detectorFactory, detectorRegistry)
    this.emergencyDisposables = CompositeDisposable()
    this.stoppable = CalriRenPresenter(this)
    this.disposables = CompositeDisposable()
    this.sensorDisposables = CompositeDisposable()
    AutoTagLogger.debug(InitMessageLambda::invoke)
    // a never-ending stream that keeps the status handlers alive until stop()
    val never: Observable<Int> = Observable.never<Int>()
    // startWith(1) emits a single 1 and then never completes, so CallUsersHandler runs exactly
    // once and the subscription stays open until stop disposes it.
    val started: Observable<Int> = never.startWith(1)
    // subscribeOn places the subscription, and with it the CallUsersHandler call, on the Android
    // main thread.
    val onMainThread: Observable<Int> = started.subscribeOn(AndroidSchedulers.mainThread())
    val withNext: Observable<Int> = onMainThread.doOnNext(CallUsersHandler(this, context))
    val withDispose: Observable<Int> = withNext.doOnDispose(ListenerCleanupTask(this, context, 1))
    val withErrorLog: Observable<Int> = withDispose.doOnError(ErrorLogLambda::invoke)
    // An error from the handlers is logged first, then replaced by one final 1, so subscribe()
    // needs no error callback.
    val withFallback: Observable<Int> = withErrorLog.onErrorReturnItem(1)
    val subscription: Disposable = withFallback.subscribe()
    this.statusSubscription = subscription
    AutoTagLogger.debug { "start" }
    // These two calls come last because they read sensorDetector, emergencyDisposables and the
    // other fields assigned above.
    this.setEmergencyListener(this.emergencyListener)
    this.observeState()
  }

  /**
   * Picks a single action from three inputs, checked in order. If an emergency is running, the
   * detectors stop. Otherwise, if a sensor check is running, they stop. Otherwise they start when
   * the status is 6 or 9. Example: isEmergencyRun=false, isSensorCheckRun=false and status 9
   * starts them, while status 3 returns without starting or stopping anything.
   */
  fun restartSensors() {
    AutoTagLogger.debug {
      "restartSensors isEmergencyRun=${this.isEmergencyRun} isSensorCheckRun=${this.isSensorCheckRun} status=${this.statusInner.getValue()}"
    }
    if (!this.isEmergencyRun) {
      if (!this.isSensorCheckRun) {
        val status: Int? = this.statusInner.getValue()
        val isStatusSix: Boolean = status != null && status == 6
        if (!isStatusSix) {
          val currentStatus: Int? = this.statusInner.getValue()
          val isStatusNine: Boolean = currentStatus != null && currentStatus == 9
          // Any other status, including null before statusInner has a value, returns without
          // touching the detectors, so running detectors keep running.
          if (!isStatusNine) {
            return
          }
        }
        this.sensorDetector.start()
        return
      } else {
        this.sensorDetector.stop()
        return
      }
    } else {
      this.sensorDetector.stop()
      return
    }
  }

  /**
   * Can be called again, through init(). The two clears drop the previous subscriptions so each
   * stream is observed once.
   */
  fun observeState() {
    this.disposables.clear()
    this.sensorDisposables.clear()
    // userProperties is a BehaviorSubject, so the current value is replayed on subscribe and the
    // detectors are set up immediately if one exists.
    val userProperties = this.userProperties
    val boundProperties = userProperties.compose(this.bindLifecycle<LwpUserProperties?>())
    val loggedProperties = boundProperties.compose(
      ObservableLogger.LogTags<LwpUserProperties?>("h", "userProperties")
    )
    // Each value must be non-null (`!!`). Missing fields fall back to false or 0, so a property
    // the server omits turns that detector off rather than failing.
    val onProperties: (LwpUserProperties?) -> Unit = { properties ->
      val detector: EventPauseController = this.sensorDetector
      val checked: LwpUserProperties = properties!!
      val newProperties: DetectorProperties = DetectorProperties(
        checked.isSensorCheckValid(checked.getSensorCheckPeriodSec()),
        checked.batteryLevelMonitor ?: false,
        checked.batteryLevelWarning ?: 0,
        checked.batteryLevelAlarm ?: 0,
        checked.disableOnCharging,
        checked.fallDetectionEnabled ?: false,
        checked.fallThreshold ?: 0.0F,
        checked.fallTime ?: 0,
        checked.trackMovementEnabled ?: false,
        checked.inactivityTimer?.toLong() ?: 0L,
        checked.manDownEnabled ?: false,
        checked.degreeLimit?.toFloat() ?: 0.0F,
        checked.tiltTimer?.toLong() ?: 0L,
        checked.periodicCheckEnabled ?: false,
        checked.periodicAlarmDuration ?: 0,
      )
      AutoTagLogger.debug(UpdatePropertiesMessage(newProperties, detector))
      AutoTagLogger.verbose(OldPropertiesMessage(detector))
      AutoTagLogger.verbose(NewPropertiesMessage(newProperties))
      // the detectors are only rebuilt when the properties actually changed
      if (newProperties != detector.lastProperties) {
        detector.lastProperties = newProperties
        AutoTagLogger.debug(AddSensorsMessage(newProperties))
        val eventListener: DetectorEventListener = DetectorEventListener(detector)
        // The old detectors are dropped and a new set is created from newProperties, all sharing
        // one DetectorEventListener.
        detector.controller.clear()
        detector.controller.addAll(detector.sensors.createDetectors(newProperties, eventListener))
        // Marks the freshly built detectors as stopped so the check below starts them when
        // restartSensors allows.
        detector.stopped = true
      }
      if (detector.stopped) {
        // Runs whenever the detector is stopped, also for unchanged properties; restartSensors
        // applies the status and run flags.
        this.restartSensors()
      }
    }
    val propertiesSubscription: Disposable = loggedProperties.subscribe(onProperties)
    this.disposables.add(propertiesSubscription)
    // This stream has no distinctUntilChanged, so repeated equal values each re-run
    // restartSensors.
    val emergencyRunStream = this.emergencyRun
    val boundEmergencyRun = emergencyRunStream.compose(this.bindLifecycle<Boolean>())
    val onEmergencyRun: (Boolean?) -> Unit = { running ->
      this.isEmergencyRun = running!!
      this.restartSensors()
    }
    val emergencyRunNext = boundEmergencyRun.doOnNext(onEmergencyRun)
    val emergencyRunSubscription: Disposable = emergencyRunNext.subscribe()
    this.sensorDisposables.add(emergencyRunSubscription)
    val status: EnabledSource = this.okStatus
    val enabled = status.observeEnabled()
    val boundEnabled = enabled.compose(this.bindLifecycle<Boolean?>())
    val distinctEnabled = boundEnabled.distinctUntilChanged()
    // The enabled value is stored in isEmergencyRun, the same flag onEmergencyRun writes.
    val onEnabled: (Boolean?) -> Unit = { running ->
      this.isEmergencyRun = running!!
      this.restartSensors()
    }
    val enabledNext = distinctEnabled.doOnNext(onEnabled)
    val enabledSubscription: Disposable = enabledNext.subscribe()
    this.sensorDisposables.add(enabledSubscription)
    // distinctUntilChanged means only a change of the sensor-check flag reaches restartSensors.
    val boundSensorCheck = this.sensorCheckStream.compose(this.bindLifecycle<Boolean>())
    val distinctSensorCheck = boundSensorCheck.distinctUntilChanged()
    val onSensorCheck: (Boolean?) -> Unit = { running ->
      val sensorCheckRun: Boolean = running!!
      this.isSensorCheckRun = sensorCheckRun
      this.restartSensors()
    }
    val sensorCheckNext = distinctSensorCheck.doOnNext(onSensorCheck)
    val sensorCheckSubscription: Disposable = sensorCheckNext.subscribe()
    this.sensorDisposables.add(sensorCheckSubscription)
    // A single 0 starts the ping chain once per observeState call. This chain is not bound to the
    // lifecycle; only clearing sensorDisposables ends it.
    val trigger: Observable<Int> = Observable.just<Int>(0)
    val loggedTrigger: Observable<Int> = trigger.doOnSubscribe(ActiveStateLogger::invoke)
    // switchMap drops the inner stream of the previous value when a new one arrives, so only the
    // latest active state drives the ping responses.
    val activeStates = loggedTrigger.switchMap { ActiveStateIndexMapper(this)(it) }
    val responses = activeStates.switchMap { PingResponseMapper(this)(it!!) }
    // subscribeOn moves the subscription, and so the work of both mappers, onto the IO scheduler.
    val ioResponses = responses.subscribeOn(Schedulers.io())
    val responseSubscription: Disposable =
      ioResponses.subscribe({ UpdateResponseHandler(this)(it) }, { SensorErrorHandler(this)(it) })
    this.sensorDisposables.add(responseSubscription)
  }

  /**
   * Replaces any earlier wiring. The clear drops the previous subscriptions so a second call from
   * startSensorDetector does not deliver each event twice.
   */
  // JVM name differs from the emergencyListener property setter.
  @JvmName("wireEmergencyListener")
  fun setEmergencyListener(listener: EmergencyEventListener) {
    AutoTagLogger.debug { "setEmergencyListener codis.size=${this.emergencyDisposables.size()}" }
    this.emergencyDisposables.clear()
    // Events are observed twice, once for non-battery and once for battery types, so each event
    // reaches exactly one of the two chains.
    val events = this.sensorDetector.observeEvents()
    val isNotBattery: (EmergencyEventType) -> Boolean = { event ->
      val notBattery: Boolean
      if (EmergencyEventType.BATTERY_ALARM != event) {
        notBattery = EmergencyEventType.BATTERY_WARNING != event
      } else {
        notBattery = false
      }
      notBattery
    }
    val nonBatteryEvents = events.filter(isNotBattery)
    val loggedEvents = nonBatteryEvents.compose(
      ObservableLogger.LogTags<EmergencyEventType>("h", "fall")
    )
    // Only the first event in each 500 ms window passes. Example: events at 0, 200 and 600 ms let
    // through 0 and 600.
    val throttledEvents = loggedEvents.throttleFirst(500L, TimeUnit.MILLISECONDS)
    // The detector is paused before the countdown starts, so it raises no new events while one is
    // pending.
    val onEvent: (EmergencyEventType) -> Unit = {
      this.sensorDetector.pause(1)
    }
    val pausedEvents = throttledEvents.doOnNext(onEvent)
    // Blocks the emitting thread for up to 5 seconds waiting for userProperties. If none arrives,
    // blockingFirst throws and the error ends this chain through onConfirmedError.
    val toCodes: (EmergencyEventType) -> Observable<EmergencyCodePair> = { type ->
      val properties: LwpUserProperties? = this.userProperties
        .timeout(5L, TimeUnit.SECONDS)
        .blockingFirst()
      val codes: Observable<EmergencyCodePair>
      if (properties != null) {
        val warningTimer: Long? = properties.warningTimer
        // A missing warningTimer counts with 30.
        codes = this.scheduleEmergency(
          eventType = type,
          warningTimer = warningTimer ?: 30L
        )
      } else {
        codes = Observable.empty()
      }
      codes
    }
    // flatMap lets countdowns for separate events run side by side, and their code pairs
    // interleave.
    val emergencyCodes = pausedEvents.flatMap(toCodes)
    val onCode: (EmergencyCodePair) -> Unit = {
      this.sensorDetector.resume(1)
    }
    // The detector resumes on every code pair emitted, whatever its code, before the filter below.
    val resumedCodes = emergencyCodes.doOnNext(onCode)
    // only code 100 raises the emergency
    val isConfirmed: (EmergencyCodePair) -> Boolean = { it.code == 100 }
    val confirmedCodes = resumedCodes.filter(isConfirmed)
    val onConfirmed: (EmergencyCodePair) -> Unit = { codePair ->
      AutoTagLogger.debug(SendEmergencyLog(codePair))
      listener.onEmergencyEvent(codePair.eventType)
    }
    // An error ends the confirmed chain. No more non-battery events are delivered until
    // setEmergencyListener runs again.
    val onConfirmedError: (Throwable?) -> Unit = { error ->
      SilentCrashHandler(error!!)
    }
    val confirmedSubscription: Disposable = confirmedCodes.subscribe(onConfirmed, onConfirmedError)
    this.emergencyDisposables += confirmedSubscription
    // Battery alarms and warnings skip the throttle, the pause and the countdown, and reach the
    // listener at once.
    val batteryEventsSource = this.sensorDetector.observeEvents()
    val isBattery: (EmergencyEventType) -> Boolean = { event ->
      val battery: Boolean
      if (EmergencyEventType.BATTERY_ALARM != event) {
        battery = EmergencyEventType.BATTERY_WARNING == event
      } else {
        battery = true
      }
      battery
    }
    val batteryEvents = batteryEventsSource.filter(isBattery)
    val onBatteryEvent: (EmergencyEventType) -> Unit = { type ->
      AutoTagLogger.debug(EmergencyEventLog(type))
      listener.onEmergencyEvent(type)
    }
    val onBatteryError: (Throwable?) -> Unit = { error ->
      SilentCrashHandler(error!!)
    }
    val batterySubscription: Disposable = batteryEvents.subscribe(onBatteryEvent, onBatteryError)
    this.emergencyDisposables += batterySubscription
  }

  /** The lone-worker status (6 and 9 run the detectors); a failed activation pushes 7. */
  internal val activeStateSubject: BehaviorSubject<Int> get() = statusInner

  /** Called on a sensor failure before state 7 is pushed (SensorErrorHandler): the constructor's onReady. */
  internal val failureCallback: () -> Unit get() = onReady

  /** The phone-call listener CallUsersHandler registers and ListenerCleanupTask removes (= state). */
  var phoneStateListener: PhoneCallStateListener?
    get() = state
    set(value) { state = value }

  fun <T> lifecycleTransformer(): SameTypeTransformer<T> = bindLifecycle()

  /** Bit 0: a phone call is ringing or active (set by BooleanStateHandler from phoneStateListener). */
  val flags: java.util.BitSet = java.util.BitSet()

  /** The registered phone-call listener, for the unregister log line. */
  val phoneState: PhoneCallStateListener? get() = state

  /** LifecycleComponent start: wires the properties, sensor-check and ping subscriptions. */
  override fun init() = observeState()

  /**
   * Rewires the listener and re-evaluates the detectors only while the status is 6 or 9. For any
   * other status, the existing wiring and detector state are left as they are.
   */
  fun startSensorDetector() {
    AutoTagLogger.debug {
      "startSensorDetector status=${this.statusInner.getValue()} emDispose.size=${this.emergencyDisposables.size()}"
    }
    val status: Int? = this.statusInner.getValue()
    val isStatusSix: Boolean = status != null && status == 6
    if (!isStatusSix) {
      val currentStatus: Int? = this.statusInner.getValue()
      val isStatusNine: Boolean = currentStatus != null && currentStatus == 9
      if (!isStatusNine) {
        return
      }
    }
    this.setEmergencyListener(this.emergencyListener)
    // restartSensors can still stop the detectors here if an emergency or a sensor check is
    // running.
    this.restartSensors()
  }

  /**
   * Stops the detectors and drops the listener wiring; startSensorDetector wires them up again.
   */
  fun stopSensorDetector() {
    AutoTagLogger.debug { "stopSensorDetector" }
    this.emergencyDisposables.clear()
    // The detector subscriptions in sensorDisposables stay; only the event wiring is dropped.
    this.sensorDetector.stop()
  }

  /**
   * Order matters. disposables is cleared first, so the deactivation request added next is not
   * dropped by that same clear.
   */
  override fun stop() {
    AutoTagLogger.debug { "stop" }
    this.disposables.clear()
    // A separate deactivate call from deactivationSource, subscribed on IO. Success and failure
    // are only logged.
    val deactivation: Observable<BaseResponse> = this.deactivationSource.deactivate()
    val ioDeactivation: Observable<BaseResponse> = deactivation.subscribeOn(Schedulers.io())
    val onDeactivated: (BaseResponse) -> Unit = {
      AutoTagLogger.debug(StopSuccessMessage)
    }
    val onDeactivationError: (Throwable) -> Unit = { error ->
      AutoTagLogger.warn(StopFailedMessage(error))
    }
    val deactivationSubscription: Disposable = ioDeactivation.subscribe(onDeactivated, onDeactivationError)
    this.disposables.add(deactivationSubscription)
    // Disposing runs ListenerCleanupTask through the doOnDispose set up in init.
    val disposed: Boolean = this.statusSubscription.isDisposed()
    if (!disposed) {
      this.statusSubscription.dispose()
    }
    this.okCallbacks.onChanged()
    this.stoppable.stop()
    this.sensorDetector.stop()
    // emergencyDisposables is not cleared here; stopSensorDetector does that.
    this.sensorDisposables.clear()
  }

  /**
   * Wraps each count from okCodes.observeCountAt(warningTimer) in an EmergencyCodePair with
   * eventType. Example: a count of 100 for a fall event becomes (100, fall event), which
   * setEmergencyListener forwards to the listener.
   */
  fun scheduleEmergency(eventType: EmergencyEventType, warningTimer: Long): Observable<EmergencyCodePair> {
    val counts: Observable<Int> = this.okCodes.observeCountAt(warningTimer)
    val onCountError: (Throwable?) -> Unit = { error ->
      SilentCrashHandler(error!!)
    }
    val loggedCounts = counts.doOnError(onCountError)
    // A count error is reported and then replaced by an empty stream, so it does not reach the
    // emergency chain as an error.
    val recoveredCounts = loggedCounts.onErrorResumeNext(Observable.empty<Int>())
    // Code pairs, and so listener.onEmergencyEvent in setEmergencyListener, are delivered on the
    // Android main thread.
    val mainThreadCounts = recoveredCounts.observeOn(AndroidSchedulers.mainThread())
    val toCodePair: (Int) -> EmergencyCodePair = { code ->
      EmergencyCodePair(code, eventType)
    }
    return mainThreadCounts.map(toCodePair)
  }

  /**
   * From here on, most overrides forward unchanged: properties and dispatcher go to
   * userDataSource, activate and deactivate to deactivationSource, yellow calls to statusApi,
   * emergencies to eventApi, SSE control to connectionApi and event streams to profileSource.
   */
  override val userProperties: BehaviorSubject<LwpUserProperties>
    get() = this.userDataSource.userProperties

  override fun observeDeviceEvents(): Observable<TodoItem> {
    return this.profileSource.observeDeviceEvents()
  }

  override fun observeTaskStates(): Observable<PelleTiaResult> {
    return this.profileSource.observeTaskStates()
  }

  override fun getLastEventId(): Observable<Long?> {
    return this.connectionApi.getLastEventId()
  }

  /**
   * Passes the nullable result through as is; a null from connectionApi reaches the caller.
   */
  override fun updateEventsFilter(body: SseEventsFilter?): Observable<Response<Void?>?>? {
    return this.connectionApi.updateEventsFilter(body)
  }

  override fun observeEmergencies(): Observable<EmergencyEventData> {
    return this.profileSource.observeEmergencies()
  }

  override val dispatcher: BehaviorSubject<LwpDispatcher>
    get() = this.userDataSource.dispatcher

  override fun observeUserProfiles(): Observable<UserProfileSse> {
    return this.profileSource.observeUserProfiles()
  }

  override fun observeAlarms(): Observable<ListeningPoint> {
    return this.profileSource.observeAlarms()
  }

  override fun observeStatusMessages(): Observable<StatusMessageSse> {
    return this.profileSource.observeStatusMessages()
  }

  override fun observeTaskAssignments(): Observable<PelleTiaResult> {
    return this.profileSource.observeTaskAssignments()
  }

  override fun observeGroupMembers(): Observable<List<Waypoint>> {
    return this.profileSource.observeGroupMembers()
  }

  override fun observeCallStates(): Observable<TodoReport> {
    return this.profileSource.observeCallStates()
  }

  /**
   * Forwards the index untouched to eventApi.
   */
  override fun listEmergencies(index: Int): Observable<ListEmergency> {
    return this.eventApi.listEmergencies(index)
  }

  /**
   * The CalriRenPresenter built in init with this manager; stop calls its stop().
   */
  override val host: CalriRenPresenter
    get() = this.stoppable

  override fun continueYellow(): Observable<BaseResponse> {
    return this.statusApi.continueYellow()
  }

  override fun timeLeftYellow(): Observable<YellowTimeLeft> {
    return this.statusApi.timeLeftYellow()
  }

  override fun startEmergency(event: EmergencyEvent): Observable<EmergencyResult> {
    return this.eventApi.startEmergency(event)
  }

  /**
   * Returns the Observable without subscribing; stop makes its own deactivate call instead of
   * using this method.
   */
  override fun deactivate(): Observable<BaseResponse> {
    return this.deactivationSource.deactivate()
  }

  override fun disconnect() {
    this.connectionApi.disconnect()
  }

  override fun ping(): Observable<Response<Void?>?>? {
    return this.connectionApi.ping()
  }

  /**
   * The keep-alive key of a PTT accessory: one [ping] to the server, sent in the background;
   * a failure is only reported.
   */
  fun keepAlive() {
    // If ping() returns null, nothing is sent. The Disposable is not kept, so stop does not cancel
    // a ping in flight.
    ping()?.subscribeOn(Schedulers.io())?.subscribe({ AutoTagLogger.debug { "keepAlive ${it?.code()}" } }, { SilentCrashHandler(it) })
  }

  /** [keepAlive], as the BLE buttons call it. */
  fun sendPing() = keepAlive()

  /** The manager itself, which sends the keep-alive ([sendPing]). */
  val pingTask: LwpManager
    get() = this

  /** The manager itself, which sends the keep-alive ([keepAlive]). */
  val session: LwpManager
    get() = this

  override fun observeEvents(): Observable<Event> {
    return this.profileSource.observeEvents()
  }

  override fun connect() {
    this.connectionApi.connect()
  }

  override fun startYellow(): Observable<BaseResponse> {
    return this.statusApi.startYellow()
  }

  override fun observeUserGroups(): Observable<List<Waypoint>> {
    return this.profileSource.observeUserGroups()
  }

  override fun observeRemovedUserGroupEvents(): Observable<RemoveUserGroupEventResponse> {
    return this.profileSource.observeRemovedUserGroupEvents()
  }

  override fun stopYellow(): Observable<BaseResponse> {
    return this.statusApi.stopYellow()
  }

  override fun close() {
    this.connectionApi.close()
  }

  override fun observePositions(): Observable<Position> {
    return this.profileSource.observePositions()
  }

  override fun stopEmergency(emergency: EmergencyEvent): Observable<BaseResponse> {
    return this.eventApi.stopEmergency(emergency)
  }

  override fun observeTaskIssueChanges(): Observable<TaskManageIssueChangedEventDto> {
    return this.profileSource.observeTaskIssueChanges()
  }

  override fun observeAddedUserGroupEvents(): Observable<AddUserGroupEventResponse> {
    return this.profileSource.observeAddedUserGroupEvents()
  }

  override fun observeEventPairs(): Observable<Pair<Event, Zone>> {
    return this.profileSource.observeEventPairs()
  }

  override fun observeStatusMessageCounts(): Observable<Int> {
    return this.profileSource.observeStatusMessageCounts()
  }

  /**
   * Only returns the request; nothing here subscribes to it.
   */
  override fun activate(): Observable<BaseResponse> {
    return this.deactivationSource.activate()
  }

  override fun observeTaskIssueUpdates(): Observable<TaskManageIssueChangedEventDto> {
    return this.profileSource.observeTaskIssueUpdates()
  }

  override fun observeGroups(): Observable<GroupResponse> {
    return this.profileSource.observeGroups()
  }

  /**
   * Every bound stream in observeState ends through this BaseCallPresenter transformer;
   * lifecycleTransformer gives the same result.
   */
  fun <T> bindLifecycle(): SameTypeTransformer<T> {
    return this.lifecycle.bindToLifecycle()
  }

  override fun observeStatusMessageIds(): Observable<List<Int>> {
    return this.profileSource.observeStatusMessageIds()
  }

  override fun observeTaskIssueRefreshes(): Observable<TaskManageIssueChangedEventDto> {
    return this.profileSource.observeTaskIssueRefreshes()
  }

  override fun observeUserReleases(): Observable<LwpUserRelease> {
    return this.profileSource.observeUserReleases()
  }

  override fun observeCallRequests(): Observable<CallRequestSse> {
    return this.profileSource.observeCallRequests()
  }

  override fun observePelleTia(): Observable<WelsaFenLite> {
    return this.profileSource.observePelleTia()
  }

  companion object {
    /** No lone-worker state: the value FilterAdapter (kind 27) reads before it runs the manager's callback. */
    const val DEFAULT_VALUE = 0
  }
}
