package app.dispatch2

import app.adapter.SseEventSourceManager
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.analytics.SilentCrashHandler
import app.connection.ConnectedEvent
import app.connection.ConnectionException
import app.errors.ErrorEvent
import app.errors.ErrorStateFactory
import app.network.ImeiHeaderInterceptor
import app.token.TokenManager
import app.util.BaseCallPresenter
import app.util.RequestSource
import app.util.ObservableLogger.LogTags
import app.util.TrafficInterceptor
import app.util.TrafficRecorder2
import com.google.gson.GsonBuilder
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.BaseRestUser
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpDispatcher
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import com.norvivex.connectiongateway.retrofit.gateway.dto.PingPeriodResponseDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenDto
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import com.norvivex.connectiongateway.retrofit.sse.EventRepository
import com.norvivex.connectiongateway.retrofit.sse.dto.SseEventsFilter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import download.JsonMapperFactory
import unnamed.ApiClientFactory
import retrofit2.HttpException
import retrofit2.Response
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Serves the lone-worker, ping and SSE interfaces from one server URL and IMEI, with five REST
 * clients and one SSE event source built in init. The dispatcher and user properties are exposed
 * as BehaviorSubjects that REST fetches and SSE events both feed; the subscriptions that feed them
 * start lazily and are torn down by updateLwpUserState(false).
 */
class GatewayRepository(
    tokenManager: TokenManager,
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder2,
) : BaseCallPresenter(), LoneWorkerToggleApi, LoneWorkerPropertiesApi, SseApi {

    internal val tokenManager: TokenManager
    private val lwpService: LwpService
    /**
     * Carries ping and ping-period calls under its own request source, so their traffic is counted
     * apart from the lone-worker calls.
     */
    val client: BeaconListAdapter
    internal val lwpApi: LoneWorkerApi
    val sseFiltersApi: SseFilterApi
    private val ssePongApi: SsePingApi
    /**
     * Built with this repository as its pong target; close() is what posts the pong through
     * ssePongApi.
     */
    val eventRepository: EventRepository

    /**
     * Set only at the end of a successful initializeLwpSubscription and reset by
     * updateLwpUserState(false), so after a disable the next dispatcher read or enable builds the
     * pipelines again.
     */
    private var initialized = false

    /**
     * Holds only the four pipelines of initializeLwpSubscription; the fire-and-forget calls of
     * connect, disconnect and close go to setDisposer instead.
     */
    private val disposables = CompositeDisposable()

    /**
     * BehaviorSubjects replay the latest value to late subscribers and are never completed here,
     * so they outlive every clear and rebuild of the pipelines.
     */
    private val userPropertiesSubject = BehaviorSubject.create<LwpUserProperties>()
    private val lwpDispatcherSubject = BehaviorSubject.create<LwpDispatcher>()

    /**
     * Gets an ErrorStateFactory event on each pipeline failure and a ConnectedEvent on each
     * successful item, so it reports the state of the most recent attempt.
     */
    val statusSubject = BehaviorSubject.create<ErrorEvent>()

    /**
     * Its id, and for the user fetch also its serverId, identify the user in every lone-worker
     * request.
     */
    internal val user: BaseRestUser = restParameters.user

    /** The lone-worker API the token callback asks ([lwpApi]). */
    internal val requestApi: LoneWorkerApi? get() = lwpApi

    /** The lone-worker API the token callback of the deactivation asks ([lwpApi]). */
    internal val lwpDeactivateApi: LoneWorkerApi? get() = lwpApi

    init {
        this.tokenManager = tokenManager
        // Each client gets a distinct RequestSource, which TrafficInterceptor uses to count its
        // traffic separately.
        this.lwpService = tokenManager.createService(
            requestSource = RequestSource.SOURCE_SERVICE_CONNECTION,
            serverUrl = restParameters.serverUrl,
            imei = restParameters.imei,
            trafficRecorder = trafficRecorder,
            serviceClass = LwpService::class.java
        )
        this.client = tokenManager.createService(
            requestSource = RequestSource.SOURCE_SERVICE_CONNECTION_PING,
            serverUrl = restParameters.serverUrl,
            imei = restParameters.imei,
            trafficRecorder = trafficRecorder,
            serviceClass = BeaconListAdapter::class.java
        )
        this.lwpApi = tokenManager.createService(
            requestSource = RequestSource.SOURCE_SERVICE_LWP,
            serverUrl = restParameters.serverUrl,
            imei = restParameters.imei,
            trafficRecorder = trafficRecorder,
            serviceClass = LoneWorkerApi::class.java
        )
        this.sseFiltersApi = tokenManager.createService(
            requestSource = RequestSource.SOURCE_SERVICE_SSE_FILTERS,
            serverUrl = restParameters.serverUrl,
            imei = restParameters.imei,
            trafficRecorder = trafficRecorder,
            serviceClass = SseFilterApi::class.java
        )
        this.ssePongApi = tokenManager.createService(
            requestSource = RequestSource.SOURCE_SERVICE_SSE_PONG,
            serverUrl = restParameters.serverUrl,
            imei = restParameters.imei,
            trafficRecorder = trafficRecorder,
            serviceClass = SsePingApi::class.java
        )

        // The SSE subscribe path is appended to the same server URL the REST clients use.
        val sseEventSourceManager =
            SseEventSourceManager("${restParameters.serverUrl}/actions/events/sse/subscribe", trafficRecorder)
        // The Gson instance parses SSE payloads; WaypointDto gets both a deserializer and a
        // serializer, and dates are read with milliseconds and a numeric zone offset.
        this.eventRepository = EventRepository(
            connection = sseEventSourceManager,
            tokenProvider = tokenManager,
            pong = this,
            gson = GsonBuilder()
                .registerTypeAdapter(
                    EmergencyEventType::class.java,
                    EmergencyEventType.Deserializer()
                )
                .registerTypeAdapter(WelsaFenDto::class.java, WelsaFenDto.Deserializer())
                .registerTypeAdapter(WaypointDto::class.java, WaypointDto.Deserializer())
                .registerTypeAdapter(WaypointDto::class.java, WaypointDto.Serializer())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
                .create()
        )
    }

    /**
     * Returns a cold Observable; the caller owns subscription and disposal, unlike connect and
     * disconnect, which subscribe themselves.
     */
    override fun deactivate(): Observable<BaseResponse> {
        return tokenManager.withToken {
            AutoTagLogger.debug { "deactivateLWP" }
            lwpApi.deactivate(it)
        }
    }

    /**
     * Fire and forget: both handlers are empty, so a failed enable is neither logged nor retried.
     */
    override fun connect() {
        tokenManager.withToken { lwpService.enableLwp(user.id, auth = it) }
            .subscribe({}, {})
            .let(this::setDisposer)
    }

    /**
     * stop() runs on success and on failure alike, so the repository shuts down whatever the
     * server answers.
     */
    override fun disconnect() { //disable
        AutoTagLogger.debug { "disconnect CHECK_CONN" }
        tokenManager.withToken { lwpService.disableLwp(user.id, auth = it) }
            .subscribe(
                {
                    AutoTagLogger.debug(DisconnectSuccessMessage())
                    stop()
                },
                {
                    AutoTagLogger.warn(DisconnectFailedMessage(it))
                    stop()
                }
            )
            .let(this::setDisposer)
    }

    override fun activate(): Observable<BaseResponse> {
        return tokenManager.withToken {
            AutoTagLogger.debug { "activateLWP" }
            lwpApi.activate(it)
        }
    }

    /**
     * The raw Response is returned, so judging the HTTP status is left to the caller.
     */
    override fun ping(): Observable<Response<Void?>?> {
        return tokenManager.withToken { client.ping(auth = it) }
    }

    /**
     * Errors from the pong request are swallowed by the empty error handler.
     */
    override fun close() {
        tokenManager.withToken { ssePongApi.sendPong(it) }.subscribe({}, {}).let(this::setDisposer)
    }

    /**
     * Each read builds a new request. take(1) completes it after the first user, and a null
     * loneWorker makes the map throw, which arrives as onError on the stream.
     */
    val userPropertiesInner: Observable<LwpUserProperties>
        get() {
            return tokenManager.withToken {
                AutoTagLogger.debug { "getUserById" }
                lwpApi.getLoneWorkerUser(it, user.id, user.serverId)
            }.doOnNext { Logger2.info(TAG, "lonewworkerfeature: lwp man getUserById") }
                .compose(LogTags(TAG, "userProperties CHECK_CONN"))
                .map { it.loneWorker!! }
                .take(1)
        }

    /**
     * The first read of the dispatcher starts all subscriptions; later reads only return the
     * subject.
     */
    override val dispatcher: BehaviorSubject<LwpDispatcher>
        get() {
            if (!initialized)
                initializeLwpSubscription()

            return lwpDispatcherSubject
        }

    /**
     * Synchronized so that concurrent callers of dispatcher and updateLwpUserState build the
     * subscriptions only once. The initialized check is repeated inside, because the
     * unsynchronized check in the dispatcher getter can let two callers through.
     */
    @Synchronized
    private fun initializeLwpSubscription() {
        // Only IllegalArgumentException is converted into ConnectionException; any other exception
        // escapes as it is.
        try {
            if (initialized) {
                return
            }

            Logger2.debug(TAG, "initializeLwpSubscription")
            // Drops subscriptions left from an earlier run, so a rebuild does not run the
            // pipelines twice.
            disposables.clear()

            // Merges a one-shot REST fetch with the SSE property events. On error, retryWhen
            // resubscribes the whole merge, so each retry fetches over REST again and reopens the
            // SSE stream.
            val userPropsObserver =
                Observable.merge<LwpUserProperties>(
                    userPropertiesInner,
                    eventRepository.lwpUserPropertiesEvents()
                )
                    .compose(LogTags(TAG, "observer1:"))
                    .doOnError {
                        // The error is published before the retry waits, so observers see the
                        // failure for the full three-second gap.
                        statusSubject.onNext(
                            ErrorStateFactory.create(it, null)
                        )
                    }
                    .retryWhen(retryHandler())
                    .doOnNext { statusSubject.onNext(ConnectedEvent()) }
                    .doOnNext { properties ->
                        Logger2.info(
                            TAG,
                            "lonewworkerfeature: =onChangeConnectionStatus user enabled=${properties.enabled} active=${properties.active} vehicle=${properties.vehicle}"
                        )
                        // Feeds the subject behind userProperties, whether the value came from
                        // REST or from SSE.
                        userPropertiesSubject.onNext(properties)
                    }
                    .subscribeOn(Schedulers.io())

            // The error handler here is reached only when the retry stream itself ends, because
            // retryWhen absorbs ordinary failures.
            disposables.add(
                userPropsObserver.subscribe(
                    {},
                    {
                        SilentCrashHandler(it)
                        Logger2.warn(
                            TAG,
                            "lonewworkerfeature: GatewayRepository initializeLwpSubscription exception ->${it.message}"
                        )
                    }
                )
            )

            // Fetches the connected dispatchers once, with the same report-then-retry handling as
            // the properties pipeline.
            val connectedUsersObserver = tokenManager.withToken { lwpApi.getConnectedUsers(auth = it) }
                .doOnNext { Logger2.info(TAG, "lonewworkerfeature: lwp man getConnectedUsers") }
                .compose(LogTags(TAG, "getConnectedUsers -> "))
                .doOnError { statusSubject.onNext(ErrorStateFactory.create(it, null)) }
                .retryWhen(retryHandler())
                .doOnNext { statusSubject.onNext(ConnectedEvent()) }
                .subscribeOn(Schedulers.io())

            disposables.add(
                connectedUsersObserver
                    .subscribe(
                        { dispatchers ->
                            val connected = dispatchers.dispatchers.isNotEmpty()

                            // Presence is reduced to a flag: an empty dispatcher list gives
                            // LwpDispatcher(false), and a list with two dispatchers gives
                            // LwpDispatcher(true).
                            val currentDispatcher = LwpDispatcher(connected)
                            Logger2.info(
                                TAG,
                                "lonewworkerfeature: GatewayRepository initializeLwpSubscription getConnectedUsers -> ${currentDispatcher.status}"
                            )
                            // The REST result and the SSE events write to the same subject, so
                            // whichever arrives last is what dispatcher replays.
                            lwpDispatcherSubject.onNext(currentDispatcher)
                        },
                        {
                            SilentCrashHandler(it)
                            Logger2.warn(
                                TAG,
                                "lonewworkerfeature: GatewayRepository initializeLwpSubscription getConnectedUsers exception ->${it.message}"
                            )
                        }
                    )
            )

            // SSE

            val dispatcherEvents = eventRepository.lwpDispatcherEvents()
                .compose(LogTags(TAG, "eventRepository.eventLwpDispatcher -> "))
                .subscribeOn(Schedulers.io())

            // distinctUntilChanged sits after retryWhen, so its last value survives a resubscribe,
            // and a repeated identical dispatcher state (per LwpDispatcher equality) is not
            // emitted again.
            val dispatcherObserver = dispatcherEvents
                .doOnError {
                    statusSubject.onNext(
                        ErrorStateFactory.create(it, null)
                    )
                }
                .retryWhen(retryHandler())
                .doOnNext { statusSubject.onNext(ConnectedEvent()) }
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())

            disposables.add(
                dispatcherObserver
                    .subscribe(
                        { dispatcher ->
                            Logger2.info(
                                TAG,
                                "lonewworkerfeature: GatewayRepository initializeLwpSubscription eventLwpDispatcher -> ${dispatcher.status}"
                            )
                            lwpDispatcherSubject.onNext(dispatcher)
                        },
                        {
                            SilentCrashHandler(it)
                            Logger2.warn(
                                TAG,
                                "lonewworkerfeature: GatewayRepository initializeLwpSubscription eventLwpDispatcher exception ->${it.message}"
                            )
                        }
                    )
            )

            // Re-fetches user properties when updateLwpUserState fires. Subscription starts 3
            // seconds late, so a signal emitted within that window after initialization is missed.
            // Bursts are collapsed to the last signal after 1 quiet second, and switchMap cancels
            // an in-flight fetch when a newer one starts.
            val userPropertiesUpdates = userPropertiesUpdateSubject
                .delaySubscription(3, TimeUnit.SECONDS)
                .throttleWithTimeout(1, TimeUnit.SECONDS)
                .switchMap {
                    // The emitted Boolean is ignored, so an enable signal and a disable signal
                    // both trigger the same re-fetch.
                    Logger2.warn(TAG, "initializeLwpSubscription: userPropertiesUpdateSubject: getting update for userPropertiesInner")
                    userPropertiesInner
                }.observeOn(Schedulers.io())

            disposables.add(
                userPropertiesUpdates
                    .subscribe(
                        { properties ->
                            val lastChecked = properties.lastSensorCheck ?: Date()
                            // A missing sensor-check date is treated as now.
                            val c = Calendar.getInstance().apply { time = lastChecked }

                            Logger2.info(TAG, "lonewworkerfeature: sensor check date ->$lastChecked")
                            // Only the calendar year in the device's default time zone is checked;
                            // any date falling in 1970 is replaced by the current time before
                            // publishing.
                            if (c.get(Calendar.YEAR) == 1970) {
                                properties.lastSensorCheck = Date()
                            }
                            // Unlike the merge pipeline, this path sends no ConnectedEvent and has
                            // no retry; an error ends it until the next initialization.
                            userPropertiesSubject.onNext(properties)
                        },
                        { SilentCrashHandler(it) }
                    )
            )
            // Set only after all four subscriptions are registered, so an exception before this
            // point leaves the flag false and the next call tries again.
            initialized = true
        } catch (e: IllegalArgumentException) {
            throw ConnectionException(e)
        }
    }

    /**
     * A PublishSubject keeps no value, so a signal sent while no pipeline listens is lost.
     */
    val userPropertiesUpdateSubject = PublishSubject.create<Boolean>()

    /**
     * Enabling builds the pipelines, which does nothing if they already run, then asks for a
     * re-fetch. Disabling clears them first, so its own signal reaches no subscriber.
     */
    fun updateLwpUserState(enabled: Boolean) {
        Logger2.info(TAG, "lonewworkerfeature: GatewayRepository updateLwpUserState($enabled)")

        if (enabled)
            initializeLwpSubscription()
        else {
            disposables.clear()
            initialized = false
        }
        userPropertiesUpdateSubject.onNext(enabled)
    }

    /**
     * Stops the SSE source, then the token manager, then the base presenter's subscriptions.
     */
    override fun stop() {
        AutoTagLogger.debug { "=>stop $this" }
        eventRepository.stop()
        tokenManager.stop()
        super.stop()
        AutoTagLogger.debug { "<=stop $this" }
    }

    override val userProperties: BehaviorSubject<LwpUserProperties>
        get() = userPropertiesSubject

    override fun getLastEventId(): Observable<Long?> {
        // Fetches the ping period and emits it as a Long through PingPeriodParser.
        return tokenManager.withToken { client.getPingPeriod(auth = it).flatMap { response -> PingPeriodParser(response) } }
    }

    override fun updateEventsFilter(sseEventsFilter: SseEventsFilter?): Observable<Response<Void?>?> {
        // The filter is passed through as given, null included.
        return tokenManager.withToken { sseFiltersApi.updateEventsFilter(it, sseEventsFilter) }
    }

    /** Resubscribes 3 seconds after each error, until stop(). */
    private fun retryHandler(): (Observable<Throwable>) -> Observable<Long> =
        { errors -> errors.flatMap { Observable.timer(3L, TimeUnit.SECONDS) }.compose(bindToLifecycle()) }

    /**
     * A successful response with success true and pingPeriodMillis "5000" emits 5000, while "abc"
     * emits a parse error. A body with success false emits a failure error, and any other case,
     * such as an HTTP error or a null success flag, emits HttpException.
     */
    object PingPeriodParser: Function1<Response<PingPeriodResponseDto>, Observable<Long>> {
        override fun invoke(p1: Response<PingPeriodResponseDto>): Observable<Long> {
            return if (p1.isSuccessful && p1.body()?.success == true) {
                p1.body()?.pingPeriodMillis?.toLongOrNull()?.let { Observable.just(it) }
                    ?: Observable.error(Exception("Failed to parse ping period: ${p1.body()}"))
            } else if (p1.body()?.success == false){
                Observable.error(Exception("Failed to get ping period: ${p1.body()}"))
            } else {
                Observable.error(HttpException(p1))
            }
        }
    }

    /** The log line of the lone-worker user request. */
    object RequestMessage : () -> String {
        override fun invoke() = "getUserById"
    }

    /** The log line of the lone-worker deactivation request. */
    object DeactivateLabel : () -> String {
        override fun invoke() = "deactivateLWP"
    }

    companion object {
        /** A Retrofit client of [serviceClass] for this repository's REST calls, counted as [requestSource] traffic. */
        private fun <T : Any> TokenManager.createService(
            requestSource: Int, serverUrl: String, imei: String, trafficRecorder: TrafficRecorder2, serviceClass: Class<T>
        ): T = ApiClientFactory(serverUrl, serviceClass, JsonMapperFactory(), Triple(30L, 20L, 20L), strict = true).apply {
            // Both interceptors are set before createService is called, so every client sends the
            // IMEI header and is counted by the traffic recorder.
            imeiInterceptor = ImeiHeaderInterceptor(imei)
            trafficInterceptor = TrafficInterceptor(requestSource, trafficRecorder)
        }.createService()!!

        private const val TAG = "e0"
    }

}
