/*
 * Gives the app one access point to the connection gateway for emergency and lone-worker work.
 * Nearly every stream starts from getConnectionSource(), keeps its first GatewayConnection,
 * switches to that gateway client's connection configs and then to a per-Gateway stream. pause()
 * emits on stopSignal, which ends every chain built with takeUntil(stopSignal). It also clears
 * disposables, so the next emergencyEvents() call starts its two background subscriptions again.
 * One-shot commands go through subscribeConnection(), which hands the first Gateway to a callback
 * on the main thread, and then pass an action object to emergencyFeature.useFeature().
 */
package app.emergency2

import app.call5.CallRunnable
import alerts.StatusListener
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.analytics.SilentCrashHandler
import app.channel.DownloadTask
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestSse
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpDispatcher
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import com.norvivex.connectiongateway.retrofit.sse.dto.AddUserGroupEventResponse
import com.norvivex.connectiongateway.retrofit.sse.dto.RemoveUserGroupEventResponse
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageSse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.GroupResponse
import connection.ConnectionApi
import connection.GatewayConnection
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.emergency3.EmergencyFeature
import app.gateway.Gateway
import app.provider.UserManager
import app.sse.EventStore
import tasks.TaskUpdate
import app.util.ObservableLogger
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class EmergencyManager : EmergencyGateway {

    /**
     * Every emergency command in this class ends as an action object passed to useFeature(),
     * including the fallbacks in error callbacks.
     */
    val emergencyFeature: FeatureHelper2<EmergencyFeature> = FeatureHelper2(EmergencyFeature::class.java)
    /**
     * Any emission completes the chains that use takeUntil(stopSignal); the emitted Int is never
     * read here.
     */
    val stopSignal: PublishSubject<Int> = PublishSubject.create()
    /**
     * Holds the two subscriptions started by emergencyEvents(), and its size is also the check for
     * whether they are already running.
     */
    val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Resolved from AppComponentHolder on first access rather than at construction.
     */
    val userManager: UserManager  by lazy {
        AppComponentHolder.getModule(UserManager::class.java)
    }

    /**
     * Used only by emergencyEvents(), as the source of completed tasks.
     */
    val channelManager: DownloadTask  by lazy {
        AppComponentHolder.getModule(DownloadTask::class.java)
    }

    /**
     * Returned by emergencyEvents(); as a PublishSubject it gives a subscriber only the items
     * emitted after it subscribed.
     */
    val emergencyEvents = PublishSubject.create<EmergencyEventData>()

    /**
     * Reads iterate over a snapshot, so writes from stream callbacks on other threads cannot cause
     * a ConcurrentModificationException.
     */
    val emergencyEventList = CopyOnWriteArrayList<EmergencyEventData>()

    /** The ids of each user's running emergencies, as their events came (EmergencyEventUpdater). */
    val runningEmergencies = HashMap<Int, MutableSet<Long>>()

    /**
     * Follows only the first connection, then each config its gateway emits, until stopSignal
     * fires, and delivers on the main thread; most of the streams below build on it.
     */
    @Deprecated("")
    override fun connections(): Observable<Gateway> {
        return getConnectionSource()
                .take(1L)
                .takeUntil(stopSignal)
                .map(GatewayConnection::gatewayClient)
                .switchMap { it.connectionConfigs().takeUntil(stopSignal) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * There is no observeOn here, so mapped codes arrive on whatever thread getStatus() emits on.
     */
    override fun statusCodes(): Observable<Int?> {
        return getConnectionSource()
                .take(1L)
                .takeUntil(stopSignal)
                .switchMap { it.primaryClient.getStatus() }
                .map { status ->
                    Logger2.info("lonewworkerfeature", "lwp man gateway helper getLwpUserState()-> " + status)
                    // maps the gateway's user state to the local state code
                    when (status) {
                        // For example, gateway status 4 becomes 3, 6 and 9 both become 1, and any
                        // unlisted value such as 5 becomes 0.
                        1 -> 2
                        4 -> 3
                        6, 9 -> 1
                        7 -> 2
                        8 -> 4
                        else -> 0
                    }
                }
    }

    /**
     * Same chain as connections() but without takeUntil(stopSignal) or observeOn, so pause() does
     * not end it.
     */
    override fun activeConnections(): Observable<Gateway> {
        return getConnectionSource()
                .take(1L)
                .map(GatewayConnection::gatewayClient)
                .switchMap { it.connectionConfigs() }
    }

    override fun dispatchers(): Observable<LwpDispatcher> {
        return connections().takeUntil(stopSignal).switchMap { it.dispatchers }
    }

    /**
     * On success, handleManager() chooses the action from the gateway's user properties; on
     * failure the type is still sent via SendEmergencyTypeAction.
     */
    override fun emergencyOffline(type: EmergencyEventType) {
        AutoTagLogger.info {
            "emergencyOffline offline"
        }
        subscribeConnection(
                {
                    handleManager(this, type, it)
                },
                {
                    AutoTagLogger.warn(EmergencyOfflineFailureLog(it))
                    emergencyFeature.useFeature(SendEmergencyTypeAction(type))
                }
        )
    }

    /**
     * The report is sent in both branches: with the properties when the subject holds a value,
     * otherwise with null.
     */
    override fun startEmergency(type: EmergencyEventType) {
        AutoTagLogger.debug {
            "getUserProperties type=$type"
        }
        subscribeConnection(

                {
                    val userProperties = if (it.primarySession.userProperties.hasValue()) {
                        it.primarySession.userProperties.value
                    } else null
                    emergencyFeature.useFeature(EmergencyReporter(type, userProperties))
                },
                {
                    AutoTagLogger.warn(UserPropertiesFailureLog(it))
                    emergencyFeature.useFeature(EmergencyReporter(type, null))
                }
        )
    }

    /**
     * The stop signal is emitted first so takeUntil chains complete, then clear() disposes the
     * subscriptions while keeping the composite usable for later add() calls.
     */
    override fun pause() {
        stopSignal.onNext(DEFAULT_STATE)
        disposables.clear()
    }

    /**
     * Takes only the first connection and its first config. The callback runs on the scheduler
     * given to observeOn(). If either step fails or completes empty, onError gets the failure.
     */
    override fun subscribeConnection(function: (Gateway) -> Unit, onError: (Throwable) -> Unit): Disposable {
        // There is no takeUntil(stopSignal), so pause() does not cancel a pending call; only the
        // returned Disposable does.
        return getConnectionSource()
                .firstOrError()
                .map(GatewayConnection::gatewayClient)
                .flatMap { it.connectionConfigs().firstOrError() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ function(it) }) { onError(it) }
    }

    /**
     * The inner stream also has takeUntil, so a pause ends the messages themselves and not just
     * the gateway stream.
     */
    override fun statusMessages(): Observable<StatusMessageSse> {
        return connections()
                .takeUntil(stopSignal)
                .switchMap { it.fileStore.observeStatusMessages().takeUntil(stopSignal) }
    }

    /**
     * Because of startWith(false), the listener gets RED unless a state of 1 arrives within the
     * 300 ms debounce window. For example, false followed 100 ms later by true emits only true, so
     * reset() runs.
     */
    override fun notifyLwpWarning(statusListener: StatusListener?, textId: Int) {
        connections()
                .switchMap { it.fileStore.lwpUserStates().takeUntil(stopSignal) }
                .compose(ObservableLogger.LogTags("a", "disconnected"))
                .map { it == 1 }
                .startWith(false)
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // A state of 1 resets the listener. Any other value reports textId at level
                    // RED.
                    if (it) statusListener!!.reset() else statusListener!!.reportLevel(textId, StatusListener.Level.RED)
                }
                .doOnComplete { statusListener!!.reset() }
                .subscribe()
    }

    /**
     * Unlike statusMessages(), the inner group-event stream has no takeUntil of its own.
     */
    override fun removedUserGroups(): Observable<RemoveUserGroupEventResponse> {
        return connections()
                .takeUntil(stopSignal)
                .switchMap { it.fileStore.observeRemovedUserGroupEvents() }
    }

    override fun userProperties(): Observable<LwpUserProperties> {
        return connections()
                .takeUntil(stopSignal)
                .switchMap { it.primarySession.userProperties.takeUntil(stopSignal) }
    }

    /**
     * Starts its subscriptions only when disposables is empty, that is on first use or after
     * pause(). It returns the same subject on every call.
     */
    override fun emergencyEvents(): Observable<EmergencyEventData?> {
        if (disposables.size() < 1) {
            // Each Gateway is turned into a stream by UserPropertiesStream, and every item is
            // passed to EmergencyEventUpdater before reaching a consumer that does nothing with
            // it.
            disposables.add(connections()
                    .switchMap { UserPropertiesStream(this)(it) }
                    .doOnNext { EmergencyEventUpdater(this)(it) }
                    .subscribe({ NoOpEventConsumer()(it) }, { ThrowableTracker()(it) })
            )

            // Each batch of completed tasks goes to ExpiredEventsPruner, and CallRunnable(this, 1)
            // runs when this subscription is disposed, for example by pause().
            disposables.add(
                    channelManager.getCompletedTasks()
                    .doOnNext { ExpiredEventsPruner(this)(it) }
                    .takeUntil(stopSignal)
                    .doOnDispose(CallRunnable(this, 1))
                    .subscribe({ NoOpStatusConsumer()(it) }, { ThrowableLogger()(it) })
            )
        }
        return emergencyEvents
    }

    /**
     * When active is true the start action is sent with or without properties; when it is false
     * the same path as emergencyOffline() is taken.
     */
    override fun setEmergencyActive(type: EmergencyEventType, active: Boolean) {
        AutoTagLogger.info {
            "EMERGENCY connected=$active"
        }
        subscribeConnection(
                {
                    if (active) {
                        // The holder's element stays null when the session has no properties, and
                        // the action receives the holder rather than a value.
                        val userProperties = Ref.ObjectRef<LwpUserProperties>()
                        if (it.primarySession.userProperties.hasValue()) {
                            AutoTagLogger.info(StartLwpEmergencyLog(type))
                            userProperties.element = it.primarySession.userProperties.value
                        } else AutoTagLogger.info(StartNonLwpEmergencyLog(type))
                        emergencyFeature.useFeature(LwpEmergencyStartAction(type, userProperties))
                    } else {
                        handleManager(this, type, it)
                    }
                },
                {
                    AutoTagLogger.warn(EmergencyFailureLog(it))
                    emergencyFeature.useFeature(SendEmergencyTypeAction(type))
                }
        )
    }

    /**
     * The callback runs for every gateway emission; no error handler is passed to subscribe.
     */
    override fun subscribeCallRequests(call: (EventStore) -> Unit): Disposable {
        return connections()
                .map { it.customerAccount!! }
                .subscribe {
                    call(it)
                }
    }

    /**
     * The three task streams differ only in source and mapper: issue changes use
     * IssueUpdateMapper, updates use IssueDeleteMapper, and refreshes use IssueCreateMapper.
     */
    override fun taskIssueEvents(): Observable<TaskUpdate> {
        return connections()
                .takeUntil(stopSignal)
                .switchMap { it.fileStore.observeTaskIssueChanges().map(IssueUpdateMapper) }
    }

    override fun addedUserGroups(): Observable<AddUserGroupEventResponse> {
        return connections()
                .takeUntil(stopSignal)
                .switchMap { it.fileStore.observeAddedUserGroupEvents() }
    }

    override fun callRequests(): Observable<CallRequestSse> {
        return connections()
                .takeUntil(stopSignal)
                .switchMap { it.fileStore.observeCallRequests().takeUntil(stopSignal) }
    }

    /**
     * Same chain as connections() but without observeOn, so emissions stay on the source thread.
     */
    override fun currentConnection(): Observable<Gateway> {
        return getConnectionSource()
                .take(1L)
                .takeUntil(stopSignal)
                .map(GatewayConnection::gatewayClient)
                .switchMap { it.connectionConfigs().takeUntil(stopSignal) }

    }

    override fun issueChanges(): Observable<TaskUpdate> {
        return connections()
                .takeUntil(stopSignal)
                .switchMap { it.fileStore.observeTaskIssueUpdates().map(IssueDeleteMapper) }
    }

    override fun groups(): Observable<GroupResponse> {
        return connections()
                .takeUntil(stopSignal)
                .switchMap { it.fileStore.observeGroups() }

    }
    override fun lwpStatuses(): Observable<List<Int>?> {
        return connections()
                .takeUntil(stopSignal)
                .switchMap { it.fileStore.lwpStatuses() }

    }

    override fun issueUpdates(): Observable<TaskUpdate> {
        return connections()
                .takeUntil(stopSignal)
                .switchMap { it.fileStore.observeTaskIssueRefreshes().map(IssueCreateMapper) }
    }

    /**
     * Looked up again on every call; both the component and observeMessages() are asserted
     * non-null.
     */
    fun getConnectionSource(): Observable<GatewayConnection> {
        return AppComponentHolder.component!!.getComponent(ConnectionApi::class.java).observeMessages()!!
    }

    /**
     * Unlike startEmergency(), there is no fallback here: without properties, function is not
     * called and only an error is logged, and failures go to SilentCrashHandler.
     */
    override fun handleEmergency(
        type: EmergencyEventType, function: (EmergencyEventType, LwpUserProperties) ->
        Unit
    ) {
        subscribeConnection({
            if (it.primarySession.userProperties.hasValue()) {
                AutoTagLogger.debug(StartEmergencyLog(type));
                val userProperties: LwpUserProperties = it.primarySession.userProperties.value!!
                function(type, userProperties);
            } else {
                AutoTagLogger.error(LwpNoPropertiesLog());
            }
        }, {
            AutoTagLogger.warn(LwpEmergencyFailureLog(it))
            SilentCrashHandler(it)
        })

    }

    companion object {
        /**
         * The value pause() emits on stopSignal.
         */
        const val DEFAULT_STATE: Int = 0
        /**
         * With properties and panic call enabled, only OutsideEmergencyPropsAction is sent. With
         * properties but panic call off, EmergencyStarter is sent and then
         * OutsideEmergencyStartAction. Without properties, only EmergencyStarter is sent.
         */
        fun handleManager(emergencyManager: EmergencyManager, type: EmergencyEventType, it: Gateway) {
            AutoTagLogger.info(OfflineEmergencyLog(type, it))
            if (it.primarySession.userProperties.hasValue()) {
                if (isPanicCallEnabled(it)) {
                    emergencyManager.emergencyFeature.useFeature(OutsideEmergencyPropsAction(type, it))
                } else {
                    AutoTagLogger.info(DeferredEmergencyTag)
                    emergencyManager.emergencyFeature.useFeature(EmergencyStarter(type))
                    emergencyManager.emergencyFeature.useFeature(
                            OutsideEmergencyStartAction(type, it)
                    )
                }
            } else {
                AutoTagLogger.info(DeferredEmergencyTag)
                emergencyManager.emergencyFeature.useFeature(EmergencyStarter(type))
            }
        }

        /**
         * Returns false when the properties subject holds no value.
         */
        fun isPanicCallEnabled(it: Gateway): Boolean {
            val properties = it.primarySession.userProperties.value
            return properties != null && properties.panicCallEnabled
        }
    }
}
