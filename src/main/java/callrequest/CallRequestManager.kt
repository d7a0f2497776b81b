/*
 * Keeps one stream of the user's call requests current and lets callers create, reprioritise or
 * close a request of a given type. At construction it registers four call-request server events.
 * It then re-fetches open requests of any type whenever the gateway pushes an event or the channel
 * reports a connected state, and feeds each result into a behavior subject that
 * observeCallRequests returns. A fetch builds a JSON filter from the current user, the status and
 * an optional type, queries the repository and passes the response through CallRequestSyncHandler.
 * toggleCallRequest reads the first existing request of a type and picks one repository action,
 * and stop unregisters the events and ends the connection subscription.
 */
package callrequest

import app.adapter.LevelsFlatMapFunction
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.audio2.PhoneControl
import app.callrequest.CallRequestRepository
import app.diff2.SchedulerProvider
import app.emergency2.EmergencyGateway
import app.indoor2.FunctionMapper
import app.provider.UserManager
import app.sse.SseEventsController
import app.util.BaseCallPresenter
import call.control.ChannelController
import app.model.CallRequest2
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestFilters
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import connection.ConnectionInfo
import retrofit2.HttpException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import com.google.gson.GsonBuilder

class CallRequestManager internal constructor(
    private val schedulerProvider: SchedulerProvider,
    val callRequestRepository: CallRequestRepository,
    private val emergencyGateway: EmergencyGateway,
    private val userManager: UserManager?,
    private val phoneControl: PhoneControl,
    channelController: ChannelController
) : BaseCallPresenter(), CallRequestController {

    /**
     * Holds the latest call request, so a new subscriber gets the most recent one at once and then
     * every later one pushed by the two init subscriptions.
     */
    private val callRequestSubject = BehaviorSubject.create<CallRequest2>()
    /**
     * Owns only the connection-state subscription. After stop disposes it, any disposable added
     * here is disposed at once, so an instance cannot be restarted.
     */
    private val disposables = CompositeDisposable()

    /** The phone audio the call-request feedback sounds play on (CallRequestSyncHandler). */
    internal val settings: PhoneControl get() = phoneControl

    companion object {
        /**
         * Lives in the companion, so every instance shares it; stop resets it to null.
         */
        var callRequestsActive: Boolean? = null

        /**
         * The server events registered in init and removed again in stop. Both loops read this
         * list, so an event added here stays paired between them.
         */
        internal val callRequestEvents = listOf(
            Event.CALLREQ_NEW,
            Event.CALLREQ_UPDATED,
            Event.CALLREQ_CLOSED,
            Event.CALLREQ_DELETED
        )
    }

    /**
     * Serializes the filters as one JSON array in argument order, so a user-id filter and a status
     * filter give a two-element array. A new Gson is built on each call.
     */
    private fun toJson(vararg callRequestFilters: CallRequestFilters?): String {
        return GsonBuilder().create().toJson(callRequestFilters.asList())
    }
    init {
        AutoTagLogger.debug { "init" }

        // The callback's controller is cast to SseEventsController, so a controller of any other
        // type fails here with a ClassCastException.
        emergencyGateway.subscribeCallRequests { controller ->
            val eventsController = controller as SseEventsController
            for (event in callRequestEvents) {
                eventsController.addEvent(eventsController, event)
            }
        }

        val newRequestDisposer = emergencyGateway.callRequests()
            .subscribeOn(schedulerProvider.io2())
            .flatMap {
                AutoTagLogger.debug { "init new event" }

                // Each pushed event triggers a full re-fetch of requests of any type instead of
                // reading the event's payload.
                getExistingCallRequest(-1)
                    .onErrorResumeNext { e: Throwable ->
                        AutoTagLogger.warn { "init new event getExistingCallRequest err $e" }

                        SilentCrashHandler(e)
                        // Fetch errors are logged and replaced by an empty stream inside flatMap,
                        // so one failed fetch does not end the outer subscription to gateway
                        // events.
                        Observable.empty<CallRequest2>()
                    }
            }.subscribe(
                {
                    AutoTagLogger.debug { "init new event id=${it.id} type=${it.type} priority=${it.priority}" }

                    callRequestSubject.onNext(it)
                },
                {
                    AutoTagLogger.warn { "init new event getExistingCallRequest err $it" }

                    SilentCrashHandler(it)
                }
            )
        setDisposer(newRequestDisposer)

        // Only Connected states pass. switchMap drops a fetch that is still running when a newer
        // Connected state arrives, so only the latest reconnect's results reach the subject.
        val connectionRequestDisposer = channelController.observeConnectionState()
            .filter { connectionInfo ->
                connectionInfo.state == ConnectionInfo.ConnectionState.Connected
            }.switchMap {
                getExistingCallRequest(-1)
            }.subscribe(
                {
                    AutoTagLogger.debug { "init connected event id=${it.id} type=${it.type} priority=${it.priority}" }

                    callRequestSubject.onNext(it)
                },
                {
                    SilentCrashHandler(it)
                }
            )

        // Only this subscription goes into disposables; the gateway subscription above was handed
        // to setDisposer instead.
        disposables.add(connectionRequestDisposer)
    }

    override fun observeCallRequests(): Observable<CallRequest2> {
        // Returns the subject itself, so subscribers also receive the last emitted request
        // immediately.
        return callRequestSubject
    }

    /**
     * Takes only the first existing request of the type and checks validity, forceClose,
     * forceStart and priority in this order. An invalid request without forceClose creates one,
     * and an invalid request with forceClose is returned unchanged. A valid request with
     * forceClose is closed, forceStart with equal priority keeps the request, and a different
     * priority updates it; otherwise the request is closed. firstOrError fails the Single if no
     * request is emitted.
     */
    override fun toggleCallRequest(
        type: Int, priority: Int, forceStart: Boolean, forceClose: Boolean
    ): Single<CallRequest2> {
        AutoTagLogger.debug { "toggleCallRequest type=$type priority=$priority forceStart=$forceStart forceClose=$forceClose" }

        return getExistingCallRequest(type).take(1)
            .switchMap<CallRequest2> {
                if (!it.isValid()
                    && !forceClose
                ) {
                    AutoTagLogger.debug(
                        ToggleCallRequestCreateLog(type, priority, forceStart, forceClose)
                    )

                    AutoTagLogger.debug { "createCallRequest type=$type priority=$priority" }

                    return@switchMap callRequestRepository.getRequest(
                        type,
                        priority,
                        userManager?.currentUser?.channel?.id
                    ).doOnNext {
                        AutoTagLogger.debug { "createCallRequest id=${it.id} type=${it.type} priority=${it.priority}" }
                    }.doOnError(
                        CreateCallRequestErrorHandler::invoke
                    )
                } else if (!it.isValid()
                    && forceClose
                ) {
                    AutoTagLogger.debug(
                        ToggleCallRequestAlreadyClosedLog(type, priority, forceStart, forceClose)
                    )

                    return@switchMap Observable.just(it)
                } else if (it.isValid()
                    && forceClose
                ) {
                    AutoTagLogger.debug(
                        ToggleCallRequestForceCloseLog(type, priority, forceStart, forceClose)
                    )

                    // After closing, the result is a placeholder with id and target channel -1
                    // that carries the requested type and priority, not the closed request.
                    return@switchMap closeCallRequest(it.id).andThen(
                        Observable.just(
                            CallRequest2(-1, -1, type, priority)
                        )
                    )
                } else if (forceStart
                    && it.priority == priority
                ) {
                    AutoTagLogger.debug(
                        ToggleCallRequestAlreadyExistsLog(type, priority, forceStart, forceClose)
                    )

                    return@switchMap Observable.just(it)
                } else if (it.priority != priority) {
                    AutoTagLogger.debug(
                        ToggleCallRequestUpdatePriorityLog(type, priority, forceStart, forceClose)
                    )

                    val newCallRequest = CallRequest2(it.id, it.targetChannel, type, priority)
                    AutoTagLogger.debug {
                        "updateCallRequestPriority id=${newCallRequest.id} priority=${newCallRequest.priority}"
                    }

                    // take(1) is needed because Completable.fromObservable completes only when its
                    // source completes. The repository's emitted value is ignored, and only
                    // completion or error matters.
                    return@switchMap Completable.fromObservable(
                        callRequestRepository.isAllowed(newCallRequest)
                            .take(1)
                    )
                        .andThen(
                            Observable.just(
                                newCallRequest
                            )
                        )
                } else {
                    // Valid, same priority and no forceStart: for example, an existing request
                    // with priority 2 called with priority 2 yields CallRequest2(-1, -1, type, 2)
                    // after closing.
                    AutoTagLogger.debug(
                        ToggleCallRequestCloseLog(type, priority, forceStart, forceClose)
                    )

                    return@switchMap closeCallRequest(it.id).andThen(
                        Observable.just(
                            CallRequest2(-1, -1, type, priority)
                        )
                    )
                }
            }.firstOrError()
    }

    /**
     * Completes once the repository's isClosed stream emits its first item or completes. The
     * emitted value is discarded, and errors pass through.
     */
    fun closeCallRequest(id: Int): Completable {
        AutoTagLogger.debug { "closeCallRequest id=$id" }

        return Completable.fromObservable(callRequestRepository.isClosed(id).take(1))
    }

    /**
     * Both non-empty branches use fromCallable, so nothing is computed until subscription.
     * Statuses are fixed to new and in_progress. For example, type 4 with a signed-in user
     * serializes a user-id filter, the status filter and a type filter holding "4", while type -1
     * leaves the type filter out.
     */
    fun getFilterJson(type: Int): Observable<String> {
        val typeIds = listOf("new", "in_progress")
        val filterTypeStatus = CallRequestFilters.RequestStatus(
            in_value = typeIds
        )

        val currentUser = userManager?.currentUser

        val filterUserId = CallRequestFilters.RequestType(
            in_value = listOf<String>(type.toString())
        )

        return when {
            currentUser == null -> {
                // With no current user the filter is an empty string, and no user-id filter is
                // built.
                Observable.just("")
            }

            // -1 matches call requests of any type
            -1 == type -> {
                Observable.fromCallable(
                    ConnectionCallable(
                        currentUser,
                        0
                    )
                ).map(
                    LevelsFlatMapFunction(
                        { userId: CallRequestFilters.UserId ->
                            toJson(
                                userId,
                                filterTypeStatus
                            )
                        },
                        3
                    )
                )
            }

            else -> {
                // TaskCallable with epoch 0 casts the current user to UserEntry and returns a
                // user-id filter holding that user's id as a string.
                Observable.fromCallable(
                    TaskCallable(
                        currentUser,
                        0
                    )
                ).map(
                    FunctionMapper(
                        { userId: CallRequestFilters.UserId ->
                            toJson(
                                userId,
                                filterTypeStatus,
                                filterUserId
                            )
                        },
                        7
                    )
                )
            }
        }
    }

    /**
     * Each filter string goes to getRequests, and the response passes through
     * CallRequestSyncHandler for this type; switchMap drops an earlier response stream when a new
     * filter arrives. Only an HTTP 500 is recovered, by repeating the query with the any-type
     * filter through CallRequestFilterMapper, so the results may then be of other types. Every
     * other error is logged as a warning and rethrown to the caller.
     */
    override fun getExistingCallRequest(type: Int): Observable<CallRequest2> {
        AutoTagLogger.debug { "getExistingCallRequest type=$type" }

        return getFilterJson(type).switchMap<CallRequest2>(
                { value: String ->
                    return@switchMap callRequestRepository.getRequests(value).switchMap(
                            CallRequestSyncHandler(
                                type,
                                this
                            )::invoke
                    )
                }
        )
            .doOnNext(
                    { result: CallRequest2 ->
                        AutoTagLogger.debug(
                            GetExistingCallRequestLog(result)
                        )
                    }
            )
            .onErrorResumeNext(
                    { error: Throwable ->
                        AutoTagLogger.debug(
                            GetExistingCallRequestResumeErrorLog(error)
                        )

                        // On a server error, retry without the type filter
                        if (error is HttpException
                            && error.code() == 500
                        ) {
                            AutoTagLogger.debug(
                                GetExistingCallRequestResumedLog
                            )

                            return@onErrorResumeNext getFilterJson(
                                -1
                            )
                                .switchMap(
                                        CallRequestFilterMapper(this)::invoke
                                )
                        } else {
                            AutoTagLogger.warn(
                                GetExistingCallRequestErrorLog(error)
                            )

                            return@onErrorResumeNext Observable.error(error)
                        }
                    }
            );
    }

    override fun stop() {
        AutoTagLogger.debug { "stop" }

        emergencyGateway.subscribeCallRequests { controller ->
            for (event in callRequestEvents) {
                // Mirrors init by removing the same events through the callback's controller, here
                // without a cast.
                controller.removeEvent(controller, event)
            }
        }
        // Disposes only the connection subscription; the gateway subscription is not in this set.
        disposables.dispose()

        callRequestsActive = null

        super.stop()
    }
}
