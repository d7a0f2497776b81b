/*
 * Connects a device interface to call, PTT, channel, battery and contact services, turning each
 * into an RxJava Observable or a one-shot command behind DeviceBridge. Most dependencies come from
 * the service locator or Koin and are resolved lazily on first use. The init block seeds
 * currentChannel and keeps it updated, while calroVelState and userNames are PublishSubjects fed
 * by the subscriptions startCalroVel creates. Those subscriptions live in disposables until
 * stopCalroVel clears them, so start and stop are expected to alternate. One shared instance is
 * handed out through getInstance.
 */
package app.diagnostics

import android.content.Intent
import app.audio2.PhoneControl
import app.di.AppComponentHolder as ServiceLocator
import call.session.CallSessionApi
import app.channel.DownloadTask
import channelusecases.ObserveChannelChangesUseCase
import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelStateMachineImpl
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.hardware.telo.telo300.ui.Telo300KSearchActivity
import app.battery.BatteryMonitorSource
import calrovel.CalroVelFeature
import app.context.FeatureHelper2
import app.call.BrideVelFeature
import app.call3.BrideVelController
import app.analytics.SilentCrashHandler
import app.analytics.AutoTagLogger
import app.model2.isUfdxEnabled
import profileusecases.ObserveProfileUseCase
import mivenix.MiveNixSource
import mivenix.DefaultRegistry
import app.ptt4.PttManager
import app.domain.ObservableUseCase as UseCase
import app.provider.UserManager as UserDirectory
import app.presets.ui.PresetListUseCase
import mivenix.MiveNix as PttStatus
import app.diagnostics.CallState as CallStatus
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.rxkotlin.plusAssign

class CalroVelPresenter : DeviceBridge, KoinComponent {

    /**
     * May be null; init then leaves currentChannel without a value, so observeCurrentChannel and
     * observeChannelName emit nothing.
     */
    private val channelService: DownloadTask? by lazy {
        ServiceLocator.getModule(DownloadTask::class.java)
    }

    /**
     * The !! makes the first access throw if the locator returns null for this module.
     */
    val userDirectory: UserDirectory by lazy {
        ServiceLocator.getModule(UserDirectory::class.java)!!
    }

    /**
     * Resolved eagerly at construction, unlike the lazy fields; every use goes through a safe
     * call, so a missing controller turns those calls into no-ops.
     */
    private val audioController: PhoneControl? =
        ServiceLocator.get(PhoneControl::class.java)

    private val pttManager: PttManager? =
        ServiceLocator.get(PttManager::class.java)

    /**
     * Created on first use of observePttStates and cast to MiveNixSource.
     */
    private val miveNixSource: MiveNixSource by lazy { NewInstanceProvider()() as MiveNixSource }

    /**
     * A BehaviorSubject, so each new subscriber gets the latest (id, name) pair at once.
     */
    private val currentChannel = BehaviorSubject.create<Pair<Int, String>>()

    /**
     * Picks the component's own scope when it is a KoinScopeComponent, otherwise Koin's root
     * scope. observeUsers and observeProfile resolve their use cases the same way.
     */
    private val observeChannelChanges: ObserveChannelChangesUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(ObserveChannelChangesUseCase::class, null, null)
    }

    private var brideVel: FeatureHelper2<BrideVelFeature> = FeatureHelper2(BrideVelFeature::class.java)

    private var calroVel: FeatureHelper2<CalroVelFeature> = FeatureHelper2(CalroVelFeature::class.java)

    /**
     * Has no replay, so subscribers only see states emitted after they subscribe.
     */
    private val calroVelState = PublishSubject.create<CallStatus>()

    private val observeUsers: PresetListUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(PresetListUseCase::class, null, null)
    }

    private val userNames = PublishSubject.create<List<String>>()

    private val extraEvents = PublishSubject.create<Any>()

    private val disposables = CompositeDisposable()

    private val deviceStatus: BatteryMonitorSource by lazy {
        ServiceLocator.getModule(BatteryMonitorSource::class.java)
    }

    private val observeProfile: ObserveProfileUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(ObserveProfileUseCase::class, null, null)
    }

    private val callSessionApi: CallSessionApi by lazy {
        ServiceLocator.getModule(CallSessionApi::class.java)
    }

    /**
     * Volatile so that a value written by the call-state handlers through pttEnabled is seen by
     * isCalroVelActive on another thread.
     */
    @Volatile
    private var calroVelActive = false

    init {
        AutoTagLogger.info { "init hash=${hashCode()}" }
        val service = channelService
        if (service != null) {
            // getCurrent is called twice, once for the id and once for the name.
            currentChannel.onNext(Pair(service.getCurrent().id, service.getCurrent().name))
            // The subscription is not kept in disposables, so stopCalroVel does not end it and it
            // lasts as long as the presenter.
            service.getCompletedTasks()
                .map { channel -> Pair(channel.id, channel.name) }
                .subscribe({ (id, name) -> currentChannel.onNext(Pair(id, name)) }, { SilentCrashHandler(it) })
        }
    }

    fun stopAudioRecording() {
        AutoTagLogger.debug { "stopAudioRecording" }
        // Wake lock, noise cancelling and the lock are turned off again (CallStateHandler turns
        // them on when the call becomes active); with no audio controller this does nothing.
        audioController?.setWakeLock(false)
        audioController?.setNoiseCancel(false)
        audioController?.setLocked(false)
    }

    /**
     * Must be balanced by stopCalroVel before it is called again.
     */
    override fun startCalroVel() {
        AutoTagLogger.debug { "startCalroVel hash=${hashCode()}" }
        val calroVel = this.calroVel
        // A subscription is added on every call, and nothing removes it unless stopCalroVel runs in
        // between.
        calroVel.ifPresent { feature ->
            disposables.plusAssign(
                feature.call.getSessionInfo()
                    .distinctUntilChanged()
                    .filter(IsNotOutgoingCall)
                    .subscribe(CallStateHandler(this), { calroVelState.onNext(CallStatus.NONE) })
            )
        }
        // Without the feature, NONE is emitted once. Because the subject has no replay, only
        // observers already subscribed receive it.
        calroVel.ifAbsent { calroVelState.onNext(CallStatus.NONE) }
        // Each user list from the use case is reduced to names and pushed to userNames. Errors go
        // to SilentCrashHandler and end this subscription.
        disposables.plusAssign(
            observeUsers.execute(UseCase.NoParams())
                .subscribe({ users -> userNames.onNext(users.map { it.name }) }, { SilentCrashHandler(it) })
        )
    }

    override fun observeProfileTitle(): Observable<String> {
        return observeProfile.execute(UseCase.NoParams()).map { it.title }
    }

    override fun observePttStates(): Observable<Pair<String, PttStatus>> {
        return miveNixSource.pttStates().map { (name, state) ->
            // PTT states are matched by position: off, on, blocked
            val status = when (state.ordinal) {
                // For example, a state with ordinal 1 becomes PTT_ON. An ordinal of 3 or more
                // throws inside map, which terminates the stream with an error.
                0 -> PttStatus.PTT_OFF
                1 -> PttStatus.PTT_ON
                2 -> PttStatus.PTT_BLOCKED
                else -> throw NoWhenBranchMatchedException()
            }
            Pair(name, status)
        }
    }

    override fun observeIncomingCall(): Observable<DeviceBridge.Contact> {
        // switchMap drops the previous session-state subscription each time the feature emits.
        // Only incoming-call states pass the filter.
        return brideVel.observe()
            .switchMap { callSessionApi.currentStateObservable }
            .filter { it is BrideVelController.IncomingCallState }
            .map { it as BrideVelController.IncomingCallState }
            .map { ringing ->
                DeviceBridge.Contact(
                    ringing.call.user?.id ?: -1,
                    ringing.call.user?.name ?: "",
                    ringing.call.user?.isOnline ?: false
                )
            }
    }

    override val batteryLevel: Observable<Int> get() {
        return deviceStatus.levelState()
    }

    override fun stopCalroVel() {
        AutoTagLogger.debug { "stopCalroVel hash=${hashCode()}" }
        // Clears every subscription added by startCalroVel, so a later startCalroVel subscribes
        // afresh instead of stacking duplicate observers.
        disposables.clear()
    }

    override fun brideVelState(): Observable<CallStatus> {
        AutoTagLogger.debug { "brideVelState" }
        return brideVel.observe().switchMap { it.callStateEvents }
    }

    override fun observeCharging(): Observable<Boolean> {
        return deviceStatus.chargingState()
    }

    /**
     * Emits one snapshot list and completes; later changes to the directory are not reflected.
     */
    override fun searchContacts(query: String): Observable<List<DeviceBridge.Contact>> {
        // Hidden users and the current user are excluded before matching.
        val contacts = userDirectory.users
            .filter { !it.hidden }
            .filter { it != ServiceLocator.get(UserDirectory::class.java).currentUser }
            .filter {
                // The id must equal the query, while the alias comparison ignores case and leading
                // zeros. For example, query "007" matches alias "7" because both trim to "7".
                it.id.toString().equals(query, true) ||
                    it.alias.trimStart('0').equals(query.trimStart('0'), true)
            }
            .map { DeviceBridge.Contact(it.id, it.name, it.isOnline) }
        return Observable.just(contacts.toList())
    }

    /**
     * Audio settings are reset before the hang-up, even when the feature is absent.
     */
    override fun stopCalls() {
        AutoTagLogger.debug { "stopCalls" }
        stopAudioRecording()
        calroVel.ifPresent { it.call.hangUp() }
    }

    /**
     * An unknown id returns silently. The direct call is used only when both the current user and
     * the target have UFDX enabled; otherwise the contact screen is shown.
     */
    override fun onOutgoingCall(userId: Int) {
        AutoTagLogger.debug { "onOutgoingCall" }
        val user = userDirectory.findUserById(userId) ?: return
        if (userDirectory.currentUser.isUfdxEnabled && user.isUfdxEnabled) {
            calroVel.ifPresent { it.call.sendOutgoingCall(listOf(user), false) }
        } else {
            brideVel.ifPresent { it.callController.showContact(user) }
        }
    }

    override fun observeChannelUserNames(): Observable<List<String>> {
        // The emitted Boolean is ignored. Each change event triggers a fresh scan of all channels,
        // mapping private channels to their owners' names and skipping owners not found in the
        // directory.
        return observeChannelChanges.execute(UseCase.NoParams()).map { _: Boolean ->
            val channels = channelService!!.getTasks()
            channels.filter { it.isPrivate }
                .map { it.ownerId }
                .mapNotNull { userDirectory.findUserById(it) }
                .map { it.name }
        }
    }

    override fun observeIncomingCalroVel(): Observable<DeviceBridge.Contact> {
        // Works like observeIncomingCall, but filters for the incoming-ringing session state.
        return calroVel.observe()
            .switchMap { callSessionApi.currentStateObservable }
            .filter { it is CalroVelStateMachineImpl.SessionIncomingRinging }
            .map { it as CalroVelStateMachineImpl.SessionIncomingRinging }
            .map { DeviceBridge.Contact(it.caller.id, it.caller.name, it.caller.isOnline) }
    }

    override fun endBrideVel() {
        brideVel.ifPresent { it.callController.showOutgoingCall() }
    }

    override fun observeChannelName(): Observable<String> {
        // Emits only the channel name and, through the BehaviorSubject, replays the latest one.
        return currentChannel.map { it.second }
    }

    override fun observeCalroVelState(): Observable<CallStatus> {
        return calroVelState
    }

    override fun getVersion(): String {
        // Read from the application's string resources.
        return ServiceLocator.context.resources.getString(R.string.version)
    }

    override fun observeUserNames(): Observable<List<String>> {
        return userNames
    }

    /**
     * A press is forwarded only when the feature is present; a missing PTT manager turns it into a
     * no-op. releasePtt mirrors it with false.
     */
    override fun pressPtt() {
        brideVel.ifPresent { pttManager?.setPttRequested(true, 0) }
    }

    override fun openSearch(firstSymbol: Char?) {
        // FLAG_ACTIVITY_NEW_TASK is required by Android when starting an activity from a context
        // that is not an Activity. SINGLE_TOP reuses the search screen if it is already on top.
        brideVel.ifPresent { feature ->
            val intent = Intent(feature.context, Telo300KSearchActivity::class.java)
            // The extra is added only when a first symbol was typed.
            firstSymbol?.let { intent.putExtra("search_first_symbol", it) }
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // When the feature's context is null, no activity is started.
            feature.context?.startActivity(intent)
        }
    }

    override fun observeCurrentChannel(): Observable<Pair<Int, String>> {
        return currentChannel
    }

    override fun acceptCalroVel() {
        calroVel.ifPresent(StopChannelAction)
    }

    override fun releasePtt() {
        brideVel.ifPresent { pttManager?.setPttRequested(false, 0) }
    }

    override fun endCalroVel() {
        calroVel.ifPresent { it.call.hangUp() }
    }

    override fun isCalroVelActive(): Boolean {
        // Reflects the last value the handlers assigned through pttEnabled, and is false until
        // then.
        return calroVelActive
    }

    /** The names CallStateHandler and CallErrorHandler (the FDX state subscriber) use. */
    internal var pttEnabled: Boolean
        get() = calroVelActive
        set(value) { calroVelActive = value }
    /**
     * These accessors return the presenter's own objects. An emission on stateSubject therefore
     * reaches everyone observing observeCalroVelState.
     */
    internal val stateSubject get() = calroVelState
    internal val callRelay get() = calroVel
    internal val callSettings get() = audioController
    internal val userPrefs get() = pttManager
    /**
     * Delegates to stopAudioRecording, so it turns off wake lock, noise cancelling and the lock.
     */
    internal fun resetCallFlags() = stopAudioRecording()

    companion object {
        @Volatile
        private var instance: DeviceBridge? = null

        // Double-checked locking on the volatile field. The first caller constructs the presenter,
        // and concurrent callers wait on the lock and then reuse that same instance.
        fun getInstance(): DeviceBridge {
            return instance ?: synchronized(this) {
                instance ?: CalroVelPresenter().also { instance = it }
            }
        }
    }
}
