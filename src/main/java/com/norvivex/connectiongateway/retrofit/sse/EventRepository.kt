/*
 * Turns one shared server-sent-event stream into many typed streams. A single SseData source
 * opened through tokenProvider.withToken is logged, guarded by an inactivity timeout, resubscribed
 * on errors and shared, and each observe method filters it by event name and parses the data
 * payload with Gson. Every event also feeds a 0/1 connection state. The init block reacts to each
 * change of that state by fetching a value that becomes the timeout and by starting or stopping a
 * 3-second ticker that sends the event filter through SseEventsController. stop() ends the
 * presenter's work and stops the underlying connection on an io thread.
 */
package com.norvivex.connectiongateway.retrofit.sse

import android.annotation.SuppressLint
import android.text.TextUtils
import app.adapter.EventStreams
import app.adapter.SseSource
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.dispatch2.SseApi
import app.pelletia.toEventsModel
import app.pelletia.toPointModel
import app.pelletia.toReportModel
import app.pelletia.toTodoModel
import app.pelletia.PelleTiaResult
import app.pelletia.ListeningPoint
import app.pelletia.TodoItem
import app.pelletia.TodoReport
import app.map.Waypoint
import app.map.Zone
import app.map.toWaypoint
import app.map.toZone
import app.sse.SseEventsController
import app.token.TokenProvider
import app.ui.support.QuadraticRetryTime
import app.util.ObservableLogger.LogTags
import app.util.BaseCallPresenter
import app.sse.DelayThreeSeconds
import app.sse.HandleSubscribeResponse
import app.sse.NotDirtyPredicate
import app.sse.SyncEventTypesAction
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestSse
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpDispatcher
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserRelease
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenListeningPointDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenLite
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenTodoTaskDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenTodoTaskReportDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaEventsLite
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaEventsResponseDto
import com.norvivex.connectiongateway.retrofit.map.dto.Position
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import com.norvivex.connectiongateway.retrofit.map.dto.ZoneDto
import com.norvivex.connectiongateway.retrofit.sse.dto.AddUserGroupEventResponse
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.connectiongateway.retrofit.sse.dto.RemoveUserGroupEventResponse
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData
import com.norvivex.connectiongateway.retrofit.sse.dto.TaskManageIssueChangedEventDto
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageSse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.GroupResponse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.DeletedProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import app.adapter.TokenMapper
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * pong is closed for each ping, queried for the timeout and handed to the controller, and gson
 * parses every payload.
 */
class EventRepository(
    internal val connection: SseSource,
    tokenProvider: TokenProvider,
    pong: SseApi,
    private val gson: Gson
) : BaseCallPresenter(), EventStreams {
    /**
     * Assigned in init because it needs pong; it holds the ticker's subscriptions and the filter
     * the ticker sends.
     */
    val sseEventsController: SseEventsController
    /**
     * Read by getTimeoutObservable each time an event arrives, so a change applies from the next
     * event on. It is set from pong.getLastEventId() while connected and reset to the default on
     * disconnect.
     */
    var timeoutMillis = RECEIVE_TIMEOUT_MILLIS

    // Reconnects whenever no event arrives within timeoutMillis
    @Suppress("UNCHECKED_CAST")
    private val sseData: Observable<SseData> = tokenProvider.withToken(TokenMapper(this, 0) as Function<String, ObservableSource<SseData>>)
        .compose(LogTags("EventRepository", "eventSourceObservable (all SSE events)"))
        .timeout(::getTimeoutObservable)
        .doOnNext {
            // Every non-disconnect event pushes 1 again; observeStatusMessageCounts() drops the repeats,
            // so listeners only see changes.
            if (it.event == "disconnect") {
                // A "disconnect" event marks the state 0 even though the stream itself stays
                // subscribed.
                connectionState.onNext(0)
            } else {
                connectionState.onNext(1)
            }
        }
        .doOnError {
            // doOnError runs before both retry operators, so every failure, timeout or not, marks
            // the state 0 until the next event sets it back to 1. A TimeoutException resubscribes
            // at once, which reopens the stream through withToken. Any other error waits for the
            // observable from DelayThreeSeconds. share() keeps one upstream connection for all
            // derived streams.
            connectionState.onNext(0)
        }
        .retry { it is TimeoutException }
        .retryWhen { it.flatMap { error -> DelayThreeSeconds(error) } }
        .compose(bindToLifecycle())
        .share()

    /**
     * Starts at 0, so the subscriber in init gets 0 at once and runs the disconnected branch
     * before any event. sseData only touches this field inside callbacks, and those run once init
     * subscribes, after this field is set.
     */
    private val connectionState: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    /**
     * Built once so both waypoint streams parse into a typed List<WaypointDto> instead of generic
     * maps.
     */
    private val waypointDtoType: Type = object : TypeToken<List<WaypointDto>>() {}.type

    /**
     * Matches event names beginning with "waypoint_delete"; the data of each event is a JSON
     * array.
     */
    private val waypointDeleteEvents = waypointEvents<List<WaypointDto>>(waypointDtoType, "waypoint_delete")

    /**
     * One stream for two prefixes, so creates and updates reach observeUserGroups alike and cannot
     * be told apart there.
     */
    private val waypointUpdateEvents = waypointEvents<List<WaypointDto>>(waypointDtoType, "waypoint_update", "waypoint_create")

    /**
     * Runs after every property initializer above, so sseData, connectionState and the waypoint
     * streams exist before anything subscribes. Moving those fields below this block would
     * subscribe to properties that are not yet set.
     */
    init {
        // The lambda clears the connection's subscriptions; when it is called is decided inside
        // SseEventsController.
        sseEventsController = SseEventsController(pong) { connection.clearSubscriptions() }
        AutoTagLogger.debug { "init" }

        // Поток для пинга
        setDisposer(observeEvents().filter { it == Event.PING }
            .subscribe({
                // Each server ping is answered with a pong.
                pong.close()
            }) { it.printStackTrace() })
        sseEventsController.addEvent(EventRepository::class, Event.PING)

        // Runs once per change between 0 and 1, because observeStatusMessageCounts() is distinct until
        // changed.
        setDisposer(observeStatusMessageCounts()
            .subscribe({connectionState ->
                if (connectionState == 1) {
                    // A new request is made on each switch to 1. The retryWhen numbers failures 1,
                    // 2, 3 by zipping them with a range, and waits QuadraticRetryTime(attempt)
                    // milliseconds before each retry. After Int.MAX_VALUE failures the range ends
                    // and the request completes without a value.
                    setDisposer(pong.getLastEventId()
                        .retryWhen { errors ->
                            errors.zipWith(1..Int.MAX_VALUE) { _, attempt -> attempt }
                                .flatMap { Observable.timer(QuadraticRetryTime(it), TimeUnit.MILLISECONDS, Schedulers.computation()) }
                        }
                        .subscribe({
                            // A null result keeps the current timeout. A value such as 30000 makes
                            // the stream time out after 30 s without events.
                            timeoutMillis = it ?: timeoutMillis
                        }) { it.printStackTrace() })

                    // The ticker is stored in the controller's subscriptions so the else branch
                    // and the error handler can stop it with clear(). switchMap drops an
                    // unfinished filter update when the next tick passes. A null from
                    // updateEventsFilter throws at !! and takes the same logged retry path.
                    Logger2.debug("SseEventsController", "start")
                    // Every 3 seconds, if the buffered events are not synced, it puts them into the
                    // filter, sends the filter and reads the answer. Errors are logged and retried,
                    // so the ticker keeps running.
                    sseEventsController.subscriptions += Observable
                        .interval(3L, TimeUnit.SECONDS)
                        .filter(NotDirtyPredicate(sseEventsController))
                        .doOnNext(SyncEventTypesAction(sseEventsController))
                        .switchMap { sseEventsController.pong.updateEventsFilter(sseEventsController.filter)!! }
                        .doOnError { it.printStackTrace() }
                        .retryWhen { errors -> errors.flatMap { DelayThreeSeconds(it) } }
                        .subscribe { HandleSubscribeResponse(sseEventsController)(it!!) }
                } else {
                    // Restores the default, so a value fetched for one connection does not carry
                    // into the next.
                    timeoutMillis = RECEIVE_TIMEOUT_MILLIS

                    Logger2.debug("SseEventsController", "stop")
                    // Disposes the ticker. The first emission of 0 at startup also reaches here,
                    // with nothing to clear.
                    sseEventsController.subscriptions.clear()
                }
            }, {
                // Only an error in the connection-state stream lands here. The ticker is stopped
                // as on a disconnect, and this state subscription ends.
                AutoTagLogger.warn { it.toString() }
                Logger2.debug("SseEventsController", "stop")
                sseEventsController.subscriptions.clear()
            }))
    }

    /**
     * With a per-item timeout selector, RxJava applies no timeout before the first event. Each
     * later event starts a fresh interval of the current timeoutMillis, and if it fires before the
     * next event a TimeoutException is raised. data is unused. At the default, 90 s of silence
     * after an event raises the timeout.
     */
    private fun getTimeoutObservable(data: SseData): Observable<Long> =
        Observable.interval(timeoutMillis, TimeUnit.MILLISECONDS)

    /**
     * Returns null for null data, or when Gson throws (after logging the error), so profile events
     * still emit, only with a null profile.
     */
    private fun parseUserProfile(data: String?): UserProfile? {
        if (data != null) {
            try {
                return gson.fromJson(data, UserProfile::class.java)
            } catch (e: Exception) {
                AutoTagLogger.debug { e.toString() }
            }
        }
        return null
    }

    /**
     * The data is a JSON array and only its first element is used. An empty array gives null, as
     * do null data and a parse error.
     */
    private fun parseDeletedProfile(data: String?): DeletedProfile? = data?.let {
        try {
            gson.fromJson<List<DeletedProfile>>(it, object : TypeToken<List<DeletedProfile>>() {}.type)?.firstOrNull()
        } catch (e: Exception) {
            AutoTagLogger.debug { e.toString() }
            null
        }
    }

    /**
     * Each name puts the parsed value in a different argument: positional for updates,
     * createdProfile or deletedProfile otherwise. The filter makes the throwing else branch
     * unreachable.
     */
    override fun observeUserProfiles(): Observable<UserProfileSse> =
        sseData
            .filter { it.event == "up_create" || it.event == "up_update" || it.event == "up_delete" }
            .map {
                return@map when (it.event) {
                    "up_update" -> UserProfileSse(Event.USER_PROFILE_UPDATED, parseUserProfile(it.data))
                    "up_create" -> UserProfileSse(Event.USER_PROFILE_CREATED,
                        createdProfile = parseUserProfile(it.data))
                    "up_delete" -> UserProfileSse(
                        Event.USER_PROFILE_DELETED,
                        deletedProfile = parseDeletedProfile(it.data)
                    )
                    else -> throw IllegalArgumentException("Wrong SSE event type")
                }
            }


    /**
     * convert() turns each raw event into an Event; the init block filters this stream for PING.
     */
    override fun observeEvents(): Observable<Event> =
        sseData.map { it.convert() }.compose(LogTags("EventRepository", "mapped events (all SSE events)"))

    /**
     * The data is a JSON array of zones, but only the first zone is paired with the event. An
     * empty array makes first() throw and ends this subscriber's stream with an error, while other
     * subscribers of sseData keep running.
     */
    override fun observeEventPairs(): Observable<Pair<Event, Zone>> =
        sseData.filter { it.event in listOf("zone_create", "zone_update", "zone_delete") }
            .map {
                val zoneDtoType = object : TypeToken<List<ZoneDto>>() {}.type
                Pair(it.convert(), gson.fromJson<List<ZoneDto>>(it.data, zoneDtoType).first().toZone())
            }


    /**
     * Prefix match, so any name starting with "pos_post" is parsed as a Position.
     */
    override fun observePositions(): Observable<Position> = eventsOfType(Position::class.java, "pos_post")

    /**
     * The three prefixes differ only in the change type attached. merge passes them on in arrival
     * order, since all come from the same shared stream.
     */
    override fun observeAlarms(): Observable<ListeningPoint> {
        val listeningPointCreated = eventsOfType(WelsaFenListeningPointDto::class.java, "lst_mode_create")
            .map { it.toPointModel(ListeningPoint.ChangeType.CREATED) }

        val listeningPointUpdated = eventsOfType(WelsaFenListeningPointDto::class.java, "lst_mode_success")
            .map { it.toPointModel(ListeningPoint.ChangeType.UPDATED) }

        val listeningPointDeleted = eventsOfType(WelsaFenListeningPointDto::class.java, "lst_mode_stop")
            .map { it.toPointModel(ListeningPoint.ChangeType.DELETED) }


        return Observable.merge(listeningPointCreated, listeningPointUpdated, listeningPointDeleted)
    }

    /**
     * Only "guard_tour_delete" feeds this stream; observeTaskAssignments uses the update prefix
     * with the same DTO and mapper.
     */
    override fun observeTaskStates(): Observable<PelleTiaResult> =
        eventsOfType(PelleTiaEventsResponseDto::class.java, "guard_tour_delete")
            .map { it.toEventsModel() }

    /**
     * Prefix matching keeps report events out: "point_task_report_create" does not start with
     * "point_task_create", so such events reach only observeCallStates.
     */
    override fun observeDeviceEvents(): Observable<TodoItem> {
        val taskCreated = eventsOfType(WelsaFenTodoTaskDto::class.java, "point_task_create")
            .map { it.toTodoModel(TodoItem.TaskChangeType.CREATED) }

        val taskUpdated = eventsOfType(WelsaFenTodoTaskDto::class.java, "point_task_update")
            .map { it.toTodoModel(TodoItem.TaskChangeType.UPDATED) }

        val taskDeleted = eventsOfType(WelsaFenTodoTaskDto::class.java, "point_task_delete")
            .map { it.toTodoModel(TodoItem.TaskChangeType.DELETED) }

        return Observable.merge(taskCreated, taskUpdated, taskDeleted)
    }

    override fun observeCallStates(): Observable<TodoReport> {
        val taskReportCreated = eventsOfType(WelsaFenTodoTaskReportDto::class.java, "point_task_report_create")
            .map { it.toReportModel(TodoReport.TourChangeType.CREATED) }

        val taskReportUpdated = eventsOfType(WelsaFenTodoTaskReportDto::class.java, "point_task_report_update")
            .map { it.toReportModel(TodoReport.TourChangeType.UPDATED) }

        val taskReportDeleted = eventsOfType(WelsaFenTodoTaskReportDto::class.java, "point_task_report_delete")
            .map { it.toReportModel(TodoReport.TourChangeType.DELETED) }

        return Observable.merge(taskReportCreated, taskReportUpdated, taskReportDeleted)
    }

    override fun observeTaskAssignments(): Observable<PelleTiaResult> = eventsOfType(PelleTiaEventsResponseDto::class.java, "guard_tour_update")
            .map { it.toEventsModel() }

    /**
     * TextUtils.equals tolerates a null event name. Only the first element of the data array is
     * kept, so an empty array throws and ends this stream.
     */
    fun lwpUserPropertiesEvents(): Observable<LwpUserProperties> = sseData
        .filter { TextUtils.equals(it.event, "lw_update") || TextUtils.equals(it.event, "lw_create") }
        .map { gson.fromJson(it.data, Array<LwpUserProperties>::class.java)[0] }

    override fun observeUserReleases(): Observable<LwpUserRelease> = sseData
        .filter { TextUtils.equals(it.event, "lw_released") }
        .map { gson.fromJson(it.data, LwpUserRelease::class.java) }

    fun lwpDispatcherEvents(): Observable<LwpDispatcher> = sseData
        .filter { it.event == "has_dispatcher" }
        .map { gson.fromJson(it.data, LwpDispatcher::class.java) }

    /**
     * BehaviorSubject replays the current value to each new subscriber. distinctUntilChanged
     * collapses the 1 pushed per event into one emission per change, so 0,1,1,1,0 becomes 0,1,0.
     */
    override fun observeStatusMessageCounts(): Observable<Int> = connectionState
        .compose(LogTags("EventRepository", "getConnectionState"))
        .distinctUntilChanged()

    /**
     * Both names parse into the same EmergencyEventData and the name is not passed on, so only the
     * payload tells a start from a stop.
     */
    override fun observeEmergencies(): Observable<EmergencyEventData> = sseData
        .filter { it.event == "emergency" || it.event == "stop_emergency" }
        .map { gson.fromJson(it.data, EmergencyEventData::class.java) }

    /**
     * The data is not parsed; only the kind of change is emitted. NONE cannot occur, because the
     * filter admits just these three names.
     */
    override fun observeStatusMessages(): Observable<StatusMessageSse> = sseData
        .filter { sseData -> sseData.event == "stm_create" || sseData.event == "stm_update" || sseData.event == "stm_delete" }
        .map { sseData ->
            StatusMessageSse(when (sseData.event) {
                "stm_create" -> StatusMessageSse.EventType.CREATE
                "stm_update" -> StatusMessageSse.EventType.UPDATE
                "stm_delete" -> StatusMessageSse.EventType.DELETE
                else -> StatusMessageSse.EventType.NONE
            })
        }

    /**
     * Emits an empty CallRequestSse as a bare signal for any of the four names; the payload is
     * ignored.
     */
    override fun observeCallRequests(): Observable<CallRequestSse> = sseData
        .filter { it.event in listOf( "crq_new","crq_update", "crq_close", "crq_delete") }
        .map { CallRequestSse() }

    /**
     * Parses the data of events whose name starts with one of [events] into [type].
     */
    fun <T> eventsOfType(type: Class<T>, vararg events: String): Observable<T> = sseData
            .filter { sse -> events.any { sse.event?.startsWith(it) == true } }
            .map { sse ->
                gson.fromJson(sse.data, type).also { result ->
                    AutoTagLogger.info { "new $type\n$result\n SseData: $sse" }
                }
            }

    /**
     * Like eventsOfType, but takes a reflective Type so generic lists keep their element type. T
     * is not checked against type, so callers must pass a matching pair, as the fields above do. A
     * parse error ends the stream.
     */
    fun <T> waypointEvents(type: Type, vararg events: String): Observable<T> = sseData
        .filter { sse -> events.any { sse.event?.startsWith(it) == true } }
        .map { gson.fromJson<T>(it.data, type) }

    /**
     * Fed only by "waypoint_delete" events; each DTO in the array becomes a Waypoint.
     */
    override fun observeGroupMembers(): Observable<List<Waypoint>> = waypointDeleteEvents.map { list: List<WaypointDto> -> list.map { it.toWaypoint() }}

    override fun observeUserGroups(): Observable<List<Waypoint>> = waypointUpdateEvents.map { list: List<WaypointDto> -> list.map { it.toWaypoint() }}

    /**
     * A parse failure yields a placeholder with id -1 that the last filter drops, so a bad payload
     * is skipped instead of ending the stream. A real payload with id -1 is dropped too.
     */
    override fun observeAddedUserGroupEvents(): Observable<AddUserGroupEventResponse> =
        sseData.filter { it.event == "group_member_add" }
            .map { return@map try { gson.fromJson(it.data, AddUserGroupEventResponse::class.java) } catch (e: Exception) { AddUserGroupEventResponse(-1, "", emptyList()) } }
            .filter { it.id != -1 }

    /**
     * Same placeholder-and-filter pattern as observeAddedUserGroupEvents.
     */
    override fun observeGroups(): Observable<GroupResponse> =
        sseData.filter{ it.event == "group_update" }
            .map { return@map try { gson.fromJson(it.data, GroupResponse::class.java) } catch (e: Exception) { GroupResponse(-1, -1, "", emptyList()) } }
            .filter { it.id != -1 }

    /**
     * Fed by "group_delete" events. A payload that is not a list of ints becomes an empty list,
     * which is still emitted.
     */
    override fun observeStatusMessageIds(): Observable<List<Int>> =
        sseData.filter{ it.event == "group_delete" }
            .map { return@map try { gson.fromJson<List<Int>>(it.data, object : TypeToken<List<Int>>() {}.type) } catch (e: Exception) { emptyList() } }

    override fun observeRemovedUserGroupEvents(): Observable<RemoveUserGroupEventResponse> =
        sseData.filter { it.event == "group_member_remove" }
            .map { return@map try { gson.fromJson(it.data, RemoveUserGroupEventResponse::class.java) } catch (e: Exception) { RemoveUserGroupEventResponse(-1, -1) } }
            .filter { it.id != -1 }

    /**
     * The three issue streams differ only in their event name, and all share
     * parseTaskManagerEvent.
     */
    override fun observeTaskIssueUpdates(): Observable<TaskManageIssueChangedEventDto> =
        sseData
            .filter { it.event == "issue_delete" }
            .map { parseTaskManagerEvent(it) }

    override fun observeTaskIssueRefreshes(): Observable<TaskManageIssueChangedEventDto> =
        sseData
            .filter { it.event == "issue_create" }
            .map { parseTaskManagerEvent(it) }

    override fun observeTaskIssueChanges(): Observable<TaskManageIssueChangedEventDto> =
        sseData
            .filter { it.event == "issue_update" }
            .map { parseTaskManagerEvent(it) }

    /**
     * Accepts two payload shapes. A bare array such as [3,4] gives id = [3,4]; otherwise the data
     * is read as a full TaskManageIssueChangedEventDto. A payload that fits neither shape yields
     * the empty default.
     */
    private fun parseTaskManagerEvent(sseData: SseData): TaskManageIssueChangedEventDto {
        return try {
            val changedIds = gson.fromJson<List<Int>>(sseData.data, object : TypeToken<List<Int>>() {}.type)
            TaskManageIssueChangedEventDto(id = changedIds)
        } catch (ignored: Exception) {
            try {
                gson.fromJson(sseData.data, TaskManageIssueChangedEventDto::class.java)
            } catch (ignored: Exception) {
                TaskManageIssueChangedEventDto()
            }
        }
    }

    /**
     * An event is kept when its name starts with the event string of any PelleTiaEventsLite value.
     * fromEventString then picks that value, and WelsaFenLite.fromSseData parses the data with
     * this Gson.
     */
    override fun observePelleTia(): Observable<WelsaFenLite> = sseData
        .filter { sseData -> PelleTiaEventsLite.values().any { sseData.event?.startsWith(it.event) == true } }
        .map { sseData ->
            val event = PelleTiaEventsLite.fromEventString(sseData.event)
            WelsaFenLite.fromSseData(event, sseData.data, gson)
        }

    @SuppressLint("CheckResult")
    override fun stop() {
        // super.stop() runs first, on the caller's thread. connection.stop() then runs on an io
        // thread, and any error it throws goes to the empty handler and is dropped. The
        // subscription is not kept, which is what the CheckResult suppression covers.
        super.stop()

        // The connection is stopped on a background scheduler, not on an Android-specific one.
        Observable.just(1)
            .observeOn(Schedulers.io())
            .subscribe({
                connection.stop()
            }) { }
    }

    companion object {
        /**
         * 90 × 1000 = 90 000 ms, or 90 s; this is the starting timeout and the one restored on
         * disconnect.
         */
        private const val RECEIVE_TIMEOUT_MILLIS = 90 * 1000L
    }
}
