/*
 * Keeps tour state for the UI in Rx subjects and syncs it with a gateway delegate. Loaders fetch
 * tours, per-tour task lists and listening points and write them into BehaviorSubjects. Command
 * methods (scan, skip, start, pause, resume, complete task) send requests through the first
 * delegate from managerProvider and report problems on errorSubject. When isNotSynchronised() is
 * true, task reports are queued in pendingTaskReportsSubject; sendPendingTaskReports later replays
 * them along with auto-upload pending points. Local updates always read the current subject value,
 * copy it and emit a new immutable value instead of mutating in place.
 */
package cyvovio

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.analytics.SilentCrashHandler
import app.connection.gateway.ConnectionGatewayDelegate
import app.diff2.SchedulerProvider
import app.errors.ErrorEvent
import app.errors.ErrorStateFactory
import app.errors.events.EmptyTourEvent
import app.errors.events.ThrowableErrorEvent
import app.pelletia.WelsaFen
import app.pelletia.WelsaFenPoint
import app.pelletia.WelsaFenTask
import app.sensorcheck2.ConsumingSource
import app.ui.support.retryWithDelayOnComputation
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint
import com.norvivex.connectiongateway.retrofit.pelletia.dto.GuardMode
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenQrCode
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenTimeLeftMessage
import com.norvivex.flex.novatek.R
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The provider lambdas are called each time a value is needed, so every request sees the current
 * manager, location and NFC setting rather than values captured at construction.
 */
class WelsaFenRepository(
    val managerProvider: () -> Observable<ConnectionGatewayDelegate>,
    val userIdProvider: () -> Int,
    val companyIdProvider: () -> Int,
    val locationProvider: () -> Location?,
    val context: Context,
    val messageSink: (String) -> Unit,
    val nfcEnabledProvider: () -> Boolean,
    val nfcMessageSink: (String) -> Unit,
    val isNotSynchronised: () -> Boolean,
    val isConnected: Observable<Boolean>,
    val fileUploader: (PendingTaskReport.FileInfo) -> Observable<String>,
    val schedulers: SchedulerProvider
) {
    /**
     * Gson set up with a custom serializer for WelsaFenQrCode and a date pattern with milliseconds
     * and a zone offset.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(WelsaFenQrCode::class.java, WelsaFenQrCode.JsonSerializer())
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        .create()

    /**
     * Every subject here that is read with value!! is created with a default, so value is non-null
     * from construction.
     */
    val toursSubject: BehaviorSubject<List<WelsaFen>> = BehaviorSubject.createDefault(emptyList())
    /**
     * Task lists keyed by tour id; loaders replace the lists for the ids they fetched and leave
     * other keys untouched.
     */
    val tasksByTourSubject = BehaviorSubject.createDefault(emptyMap<Int, List<WelsaFenTask>>())
    /**
     * Starts unconstrained; updateTimeLeft moves it to Started, Paused or Expired.
     */
    val timeLeftSubject = BehaviorSubject.createDefault<WelsaFenState>(WelsaFenState.NotConstrainedState)
    /**
     * PublishSubject, so error events reach only current subscribers and are not replayed to later
     * ones.
     */
    val errorSubject = PublishSubject.create<ErrorEvent>()
    /**
     * Text to be spoken; speakDelayed also pushes here after its delay.
     */
    val ttsSubject = PublishSubject.create<String>()

    val pendingPointsSubject = BehaviorSubject.createDefault(emptyList<PendingPoint>())
    val pendingTaskReportsSubject = BehaviorSubject.createDefault(emptyList<PendingTaskReport>())
    val listeningPointsSubject = BehaviorSubject.createDefault(emptyList<WelsaFenListeningPoint>())

    /** The event subscriptions of the current gateway, set by GatewayConnectionPresenter. */
    var disposable: Disposable? = null
    val disposables = CompositeDisposable()

    /**
     * The first tour in list order whose status is not STOP. Order matters because
     * updateTourStatus and updateTaskStatus move the changed tour to the end of the list.
     */
    val activeTour: WelsaFen?
        get() = toursSubject.value?.firstOrNull { it.status != WelsaFen.WelsaFenStatus.STOP }

    /**
     * Calls the provider each time; callers apply take(1) so each request uses a single delegate.
     */
    fun getManager(): Observable<ConnectionGatewayDelegate> = managerProvider()

    /**
     * Replaces only this tour's entry in the task map. A failure is reported twice: doOnError
     * pushes an error event, then the subscribe error branch logs it through handleError.
     */
    fun loadTasks(welsaFenId: Int) {
        AutoTagLogger.debug { "loadTasks: welsaFenId=$welsaFenId" }

        disposables += getManager()
            .take(1)
            .switchMap { it.fetchReports(welsaFenId) }
            .doOnError { errorSubject.onNext(ErrorStateFactory.create(it, null)) }
            .subscribeOn(schedulers.io2())
            .subscribe({ tasks ->
                val tasksByTour = tasksByTourSubject.value!!.toMutableMap()
                // The map is copied before the change and emitted as a new read-only map, so
                // earlier emitted values stay unchanged.
                tasksByTour[welsaFenId] = tasks
                tasksByTourSubject.onNext(tasksByTour.toMap())
            }, {
                handleError(it, LoadTasksIdMessage(welsaFenId))
            })
    }

    /**
     * Fetches tasks for several tours in one request and groups them by tour id.
     */
    fun loadTasksForTours(welsaFenIds: List<Int>) {
        AutoTagLogger.debug { "loadTasks: pelleTiaIds=$welsaFenIds" }

        // Tasks with a null welsaFenId are dropped. putAll only overwrites ids that came back. For
        // example, for ids [1, 2] with tasks returned only for 1, the old list for 2 stays.
        disposables += getManager()
            .take(1)
            .switchMap { it.fetchReportsByIds(welsaFenIds) }
            .map { tasks -> tasks.filter { it.welsaFenId != null }.groupBy { it.welsaFenId!! } }
            .doOnError { errorSubject.onNext(ErrorStateFactory.create(it, null)) }
            .subscribeOn(schedulers.io2())
            .subscribe({
                val tasksByTour = tasksByTourSubject.value!!.toMutableMap()
                tasksByTour.putAll(it)
                tasksByTourSubject.onNext(tasksByTour.toMap())
            }, {
                handleError(it, LoadTasksIdsMessage(welsaFenIds))
            })
    }

    /**
     * Despite its name, this fetches listening points. Each list is written to
     * listeningPointsSubject as it arrives. doOnError sits before the retry wrapper, so every
     * failed attempt it sees also reaches errorSubject.
     */
    fun loadTourTasks(manager: ConnectionGatewayDelegate) {
        AutoTagLogger.debug(LoadListeningPointsTag)
        // Uses the manager passed in rather than getManager().
        disposables += manager.fetchListeningPoints()
            .doOnNext(listeningPointsSubject::onNext)
            .doOnError { errorSubject.onNext(ErrorStateFactory.create(it, null)) }
            .let { retryWithDelayOnComputation(it, Int.MAX_VALUE, 10_000L) }
            .subscribeOn(schedulers.io2())
            .subscribe({ /*Do nothing*/ }, { handleError(it, LoadListeningPointsTag) })
    }

    /**
     * Each mapped response replaces the whole tour list in toursSubject.
     */
    fun loadTours(manager: ConnectionGatewayDelegate) {
        AutoTagLogger.debug(LoadPelleTiaLabel)

        // switchMap drops the mapping of an older response once a newer one arrives.
        disposables += manager.listPelleTia()
            .switchMap(PelleTiaResponseMapper::invoke)
            .doOnError { errorSubject.onNext(ErrorStateFactory.create(it, null)) }
            .let { retryWithDelayOnComputation(it, Int.MAX_VALUE, 10_000L) }
            .subscribeOn(schedulers.io2())
            .subscribe({
                toursSubject.onNext(it)
            }, {
                handleError(it, LoadPelleTiaLabel)
            })
    }

    /**
     * Sends auto-upload pending points first, then tries each queued task report.
     */
    fun sendPendingTaskReports() {
        AutoTagLogger.debug(UploadPendingTag)

        // Only points with autoUpload set are sent here; the others stay queued until
        // sendPendingPoint is called for them.
        pendingPointsSubject.value!!.filter { it.autoUpload }.forEach(::sendPendingPoint)

        // Iterates over the list read once at the start, so reports queued during this pass are
        // not visited until the next call.
        pendingTaskReportsSubject.value!!.forEach { pendingTaskReport ->
            AutoTagLogger.debug(PendingTaskReportLabel(pendingTaskReport))

            // Re-checks the live list, because a report may have been removed since the snapshot
            // was taken. If completeTask throws for a task missing from tasksByTourSubject, the
            // loop stops there.
            if (pendingTaskReportsSubject.value!!.contains(pendingTaskReport)) {
                // onSuccess removes this report by equality. If completeTask queues the report
                // again instead, addPendingTaskReport replaces it with an equal entry, so it stays
                // queued.
                completeTask(
                    pendingTaskReport.welsaFenId,
                    pendingTaskReport.pointId,
                    pendingTaskReport.taskId,
                    pendingTaskReport.fileInfo,
                    pendingTaskReport.comment,
                    onSuccess = {
                        pendingTaskReportsSubject.onNext(
                            pendingTaskReportsSubject.value!!.filter { it != pendingTaskReport }
                        )
                    }
                )
            }
        }
    }

    /**
     * Replays a queued scan only while it is still in pendingPointsSubject.
     */
    fun sendPendingPoint(pendingPoint: PendingPoint) {
        AutoTagLogger.debug { "sendPendingTaskReport: pendingPoint=$pendingPoint" }

        if (pendingPointsSubject.value!!.contains(pendingPoint)) {
            // The same remover is passed as both success and failure callback, so any server
            // answer removes the point. A transport error calls neither, so the point stays
            // queued.
            val remover: () -> Unit = {
                pendingPointsSubject.onNext(
                    pendingPointsSubject.value!!.filter { it != pendingPoint }
                )
            }

            // An empty nextPointName means no proceed-to announcement is spoken for a replayed
            // scan.
            scanCode(
                pendingPoint.tourMode,
                pendingPoint.tourType,
                pendingPoint.code,
                pendingPoint.pointName,
                "",
                pendingPoint.createdAt,
                remover,
                remover
            )
        }
    }

    /**
     * Picks the endpoint by mode, then speaks the result and calls onSuccess or onFailure from the
     * response's success flag. Errors do not call either callback; they go through handleResponse.
     */
    fun scanCode(
        mode: GuardMode,
        type: WelsaFen.CodeType,
        codeToSend: String,
        pointName: String,
        nextPointName: String,
        createdAt: Long,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        disposables += getManager()
            .take(1)
            .switchMap { manager ->
                when (mode) {
                    GuardMode.QR -> manager.submitQrScan(
                        codeToSend,
                        createdAt
                    )
                    // With NFC messages enabled, a chat text is built with the coordinates when a
                    // location is available and without them otherwise. It is sent before the scan
                    // request.
                    GuardMode.NFC -> {
                        if(nfcEnabledProvider()) {
                            val location = locationProvider.invoke()
                            val msg = if (location != null) {
                                context.getString(R.string.guard_tour_main_chat_nfc_scan_message, codeToSend,location.latitude.toString(), location.longitude.toString())
                            }
                            else {
                                context.getString(R.string.guard_tour_main_chat_nfc_scan_message_no_location,codeToSend)
                            }
                            nfcMessageSink(msg)
                        }
                        manager.submitScan(
                            codeToSend,
                            createdAt
                        )
                    }
                    // The throw happens inside switchMap, so it becomes a stream error and is
                    // reported through handleResponse rather than crashing the caller.
                    GuardMode.GPS -> throw IllegalStateException("not reachable")
                }
            }
            .doOnNext {
                if (it.success) {
                    when (mode) {
                        GuardMode.QR -> {
                            ttsSubject.onNext(context.getString(R.string.guard_tour_tts_qr_scan_success, pointName))
                            if (nextPointName.isNotBlank()) {
                                // Waits 1000 ms so the proceed-to prompt is spoken after the
                                // success message.
                                speakDelayed(context.getString(R.string.guard_tour_tts_point_proceed_to, nextPointName), 1000L)
                            }
                        }
                        GuardMode.NFC -> {
                            ttsSubject.onNext(context.getString(R.string.guard_tour_tts_nfc_scan_success, pointName))
                            if (nextPointName.isNotBlank()) {
                                speakDelayed(context.getString(R.string.guard_tour_tts_point_proceed_to, nextPointName), 1000L)
                            }
                        }
                        else -> {
                            // ignore
                        }
                    }

                    AutoTagLogger.verbose(SendCodeSuccessLabel)
                    onSuccess()
                } else {
                    AutoTagLogger.verbose(SendCodeFailureLabel)

                    // Only FIXED codes name the point in the invalid-code message; other types
                    // pass an empty string.
                    val code = if (type == WelsaFen.CodeType.FIXED) {
                        pointName
                    } else {
                        ""
                    }
                    ttsSubject.onNext(context.getString(R.string.guard_tour_tts_code_invalid, code))
                    onFailure()
                }
            }
            .handleResponse(
                lazyMessage = { "sendCode: type=$mode, codeToSend=$codeToSend" },
                errorHandler = { errorSubject.onNext(ThrowableErrorEvent(Exception(it))) }
            )
            .subscribeOn(schedulers.io2())
            .subscribe()
    }

    /**
     * The target defaults to the tour's first UNVISITED point when pointId is null. The request is
     * refused with EmptyTourEvent when the tour is STOP or no target is found.
     */
    fun skipPoint(welsaFenId: Int, pointId: Int?, comment: String, onSuccess: () -> Unit, onFailure: () -> Unit) {
        AutoTagLogger.debug { "skipPoint: welsaFenId=$welsaFenId, pointId=$pointId, comment=$comment" }

        // If the tour id is unknown, tour is null and pauseStatus is false, so an explicit pointId
        // is still sent.
        val tour = toursSubject.value!!.firstOrNull { it.id == welsaFenId }
        val pauseStatus = tour?.status == WelsaFen.WelsaFenStatus.STOP
        val targetId = pointId ?: tour?.points?.firstOrNull { point -> point.status == WelsaFenPoint.PointStatus.UNVISITED }?.pointId

        if (pauseStatus.not() && targetId != null) {
            disposables += getManager()
                .take(1)
                .switchMap { manager -> manager.skipPoint(welsaFenId, targetId, comment) }
                .doOnNext {
                    // A response with success false does not call onSuccess; handleResponse passes
                    // its message to the error handler instead.
                    if (it.success) {
                        onSuccess()
                    }
                }
                .onErrorResumeNext { error: Throwable ->
                    if (error is HttpException && error.code() == 429) {
                        onFailure()
                        Observable.empty<BaseResponse>()
                    } else {
                        Observable.error(error)
                    }
                }
                .handleResponse(
                    lazyMessage = { "skipPoint: welsaFenId=$welsaFenId, pointIdToSkip=$targetId, comment=$comment" },
                    errorHandler = { errorSubject.onNext(ThrowableErrorEvent(Exception(it))) }
                )
                .subscribeOn(schedulers.io2())
                .subscribe()
        } else {
            errorSubject.onNext(EmptyTourEvent())
        }
    }

    /**
     * Not added to disposables. delay without a scheduler runs on RxJava's computation scheduler,
     * so the text is pushed from that thread.
     */
    @SuppressLint("CheckResult")
    fun speakDelayed(text: String, delay: Long) {
        Observable.just(text)
            .delay(delay, TimeUnit.MILLISECONDS)
            .subscribe(ttsSubject::onNext) { error ->
                SilentCrashHandler(error)
            }
    }

    /**
     * The task must already be in tasksByTourSubject for welsaFenId; otherwise this throws before
     * anything is queued or sent.
     */
    fun completeTask(
        welsaFenId: Int,
        pointId: Int,
        taskId: Int,
        fileInfo: PendingTaskReport.FileInfo? = null,
        comment: String? = null,
        onSuccess: () -> Unit = {},
        onFailure: () -> Unit = {},
        onPending: () -> Unit = {}
    ) {
        AutoTagLogger.debug { "completeGuardTaskReport: welsaFenId=$welsaFenId, taskId=$taskId, comment=$comment, fileInfo=$fileInfo" }

        val task = tasksByTourSubject.value!![welsaFenId]
            ?.firstOrNull { it.id == taskId }
            ?: error("Task not found")

        // When isNotSynchronised() returns true, the report is only queued and nothing is sent now;
        // the network path below runs only when it returns false.
        if (isNotSynchronised()) {
            addPendingTaskReport(welsaFenId, pointId, taskId, fileInfo, comment)
            onPending()
            return
        }

        // Without a file, the comment is copied onto the task, with null becoming empty text. With
        // a file, it is uploaded first and the emitted String is applied to the task by
        // CopyTaskWithFileIdLambda.
        val reportedTask: Observable<WelsaFenTask> = if (fileInfo == null) {
            Observable.just(task.copy(comment = comment ?: ""))
        } else {
            fileUploader(fileInfo).map(CopyTaskWithFileIdLambda(task, fileInfo))
        }

        // The update request is made only after the upload emits, using the first manager
        // available at that moment.
        disposables += reportedTask
            .switchMap { updatedTask ->
                getManager().take(1).switchMap { it.updateReport(welsaFenId, updatedTask) }
            }
            .subscribeOn(schedulers.io2())
            .subscribe({
                onSuccess()
            }, {
                // Both upload and update failures land here, so the report is queued and replayed
                // by sendPendingTaskReports.
                addPendingTaskReport(welsaFenId, pointId, taskId, fileInfo, comment)
                onFailure()
            })
    }

    fun addPendingTaskReport(welsaFenId: Int, pointId: Int, taskId: Int, fileInfo: PendingTaskReport.FileInfo?, comment: String?) {
        AutoTagLogger.debug { "addPendingTaskReport: welsaFenId=$welsaFenId, taskId=$taskId, fileInfo=$fileInfo, comment=$comment" }

        // Keeps at most one pending report per (welsaFenId, taskId): an older queued report for
        // the same task is dropped before the new one is appended.
        val newValue = pendingTaskReportsSubject.value!!
            .filterNot { it.welsaFenId == welsaFenId && it.taskId == taskId }
            .plus(PendingTaskReport(welsaFenId, pointId, taskId, fileInfo, comment))
            .distinct()
        // Emitting the new list is the only change; nothing is sent from here.
        pendingTaskReportsSubject.onNext(newValue)
    }

    /**
     * Does nothing when the tour is missing or already has this status. Otherwise the changed tour
     * moves to the end of the list. For example, [A(START), B(PAUSE)] with A set to STOP becomes
     * [B, A(STOP)], and activeTour becomes B.
     */
    fun updateTourStatus(welsaFenId: Int, status: WelsaFen.WelsaFenStatus) {
        AutoTagLogger.debug { "updateWelsaFenStatus: welsaFenId=$welsaFenId, status=$status" }

        val tours = toursSubject.value!!
        val newValue = tours.firstOrNull { it.id == welsaFenId }
            ?.takeIf { it.status != status }
            ?.let {
                tours.filterNot { i -> i.id == welsaFenId } + it.copy(status = status)
            } ?: return

        toursSubject.onNext(newValue)
    }

    /**
     * Sets the status of one point in one tour and emits even when the status is unchanged. A tour
     * with null points keeps null, and the tour moves to the end of the list.
     */
    fun updateTaskStatus(welsaFenId: Int, pointId: Int, status: WelsaFenPoint.PointStatus) {
        AutoTagLogger.debug { "updateWelsaFenStatus: welsaFenId=$welsaFenId, pointId=$pointId, status=$status" }

        val tours = toursSubject.value!!
        val prevValue = tours.firstOrNull { it.id == welsaFenId } ?: return

        val newValue =
            tours.filterNot { it.id == welsaFenId } + prevValue.copy(
                points = prevValue.points?.map {
                    if (it.pointId == pointId) {
                        it.copy(status = status)
                    } else {
                        it
                    }
                }
            )

        toursSubject.onNext(newValue)
    }

    /**
     * Only asks the server when there is an active tour and its first unvisited point has a delay
     * above 0; otherwise it resets to NotConstrainedState.
     */
    fun updateTimeLeft(welsaFenId: Int) {
        AutoTagLogger.debug { "updateTimeLeft: welsaFenId=$welsaFenId" }

        // Captured once, so the status used in the mapping is the one at call time. The request
        // uses welsaFenId, while the constraint check uses activeTour.
        val activeTour = this.activeTour
        val firstUnvisitedPointTimeConstrain = activeTour?.points
            ?.firstOrNull { it.status == WelsaFenPoint.PointStatus.UNVISITED }
            ?.delay ?: 0L

        if (activeTour != null && firstUnvisitedPointTimeConstrain > 0L) {
            disposables += getManager()
                .take(1)
                .switchMap { it.getTimeLeft(welsaFenId) }
                .onErrorReturn { WelsaFenTimeLeftMessage() }
                .map {
                    val timeLeft = it.timeLeft
                    val status = activeTour.status
                    // Expiry is checked first. For example, timeLeft 0 on a PAUSE tour gives
                    // ExpiredState, and 120 on a PAUSE tour gives PausedState(120).
                    val state = when {
                        timeLeft <= 0L -> WelsaFenState.ExpiredState
                        status == WelsaFen.WelsaFenStatus.PAUSE -> WelsaFenState.PausedState(timeLeft)
                        else -> WelsaFenState.StartedState(timeLeft)
                    }
                    AutoTagLogger.verbose(UpdateTimeLeftStateMessage(state))
                    state
                }
                .subscribe(
                    timeLeftSubject::onNext
                ) { e ->
                    handleError(e, UpdateTimeLeftIdMessage(welsaFenId))
                }
        } else {
            AutoTagLogger.verbose { "updateTimeLeft: firstUnvisitedPointTimeConstrain=$firstUnvisitedPointTimeConstrain, activeTour=$activeTour" }

            timeLeftSubject.onNext(WelsaFenState.NotConstrainedState)
        }
    }

    /**
     * Starts the tour, sending the guard's last known position; the server answers with a
     * guard_tour_started event, which moves the tour to START.
     */
    fun startWelsaFen(welsaFenId: Int) {
        AutoTagLogger.debug(StartWelsaFenMessage(welsaFenId))

        // Request errors and success-false answers go to errorSubject through handleResponse.
        disposables += getManager()
            .take(1)
            .switchMap(LocationTourLoader(this, welsaFenId)::invoke)
            .handleResponse(StartWelsaFenLabel(welsaFenId), { errorSubject.onNext(ThrowableErrorEvent(Exception(it))) })
            .subscribeOn(schedulers.io2())
            .subscribe()
    }

    /** Pauses the guard's running tour; refused with an error while no tour is active. */
    fun pauseWelsaFen(welsaFenId: Int) {
        AutoTagLogger.debug(PauseWelsaFenMessage(welsaFenId))

        disposables += getManager()
            .take(1)
            .switchMap(BaseResponseSupplier(this)::invoke)
            .handleResponse(PauseWelsaFenIdMessage(welsaFenId), { errorSubject.onNext(ThrowableErrorEvent(Exception(it))) })
            .subscribeOn(schedulers.io2())
            .subscribe()
    }

    /** Resumes the paused tour at the guard's last known position. */
    fun resumeWelsaFen(welsaFenId: Int) {
        AutoTagLogger.debug(ResumeWelsaFenLog(welsaFenId))

        disposables += getManager()
            .take(1)
            .switchMap(LocationManagerSelector(this, welsaFenId)::invoke)
            .handleResponse(ResumeWelsaFenMessage(welsaFenId), { errorSubject.onNext(ThrowableErrorEvent(Exception(it))) })
            .subscribeOn(schedulers.io2())
            .subscribe()
    }

    /** Answers a point-listening request with the code scanned at the point. */
    fun submitListeningPoint(point: WelsaFenListeningPoint, code: String, onSuccess: () -> Unit) {
        AutoTagLogger.debug(SubmitListeningPointLogLambda(point))
        // The scanned code is boxed in a Ref.ObjectRef and shared with ScanListeningPointAction.
        val message = Ref.ObjectRef<String>().apply { element = code }

        disposables += getManager()
            .take(1)
            .switchMap(ScanListeningPointAction(this, point, message)::invoke)
            .doOnNext(ResponseSuccessHandler(onSuccess)::invoke)
            .handleResponse(SubmitListeningPointLog(point)) { errorSubject.onNext(ThrowableErrorEvent(Exception(it))) }
            .subscribeOn(schedulers.io2())
            .subscribe()
    }

    /**
     * Reports instead of failing. On error, it logs through handleError and pushes an event built
     * by ErrorStateFactory. A response with success false passes its message to errorHandler. The
     * error is then replaced by ConsumingSource.CONSUMING, so callers' subscribe() does not get an
     * onError.
     */
    fun Observable<BaseResponse>.handleResponse(lazyMessage: () -> String, errorHandler: (String?) -> Unit): Observable<BaseResponse> =
        doOnEach {
            if (it.isOnError) {
                val error = it.error
                // Only the non-null branch builds the event through ErrorStateFactory.
                val eventError = if (error != null) ErrorStateFactory.create(error, null) else ThrowableErrorEvent(it.error)
                handleError(it.error!!, lazyMessage)
                errorSubject.onNext(eventError)
            } else if (it.isOnNext) {
                val response = it.value
                if ((response != null && !response.success)) {
                    errorHandler(it.value?.message)
                }
            }
        }.onErrorResumeNext(ConsumingSource.CONSUMING)

    /**
     * HTTP, timeout and connect failures are logged as warnings with the message; any other
     * throwable goes to SilentCrashHandler.
     */
    fun handleError(e: Throwable, lazyMessage: () -> String) {
        when (e) {
            is HttpException, is SocketTimeoutException, is ConnectException -> Logger2.warn("WelsaFenRepository", FailureMessage(lazyMessage, e).invoke())
            else -> SilentCrashHandler(e)
        }
    }

    /**
     * Pure helper that reads nothing from the repository's subjects; callers pass the pending
     * points in.
     */
    companion object {
        // Non-sequential tours: id of the point whose code matches the scanned code, or -1.
        // Sequential tours: first unvisited point without a pending scan, else the last point.
        fun findPointIdToScan(
            isSequential: Boolean,
            tour: WelsaFen,
            qrCode: WelsaFenQrCode?,
            pendingPoints: List<PendingPoint>,
            scannedCode: String?
        ): Int? {
            // Both the QR subject and the raw scanned code are compared with the point's id, but
            // the pointId is returned. -1 is also returned when the tour has no points.
            if (!isSequential) {
                return tour.points
                    ?.firstOrNull { qrCode?.subject == it.id || scannedCode == it.id }
                    ?.pointId ?: -1
            }

            // A point counts as visited if a pending point exists for the same tour and pointId.
            // For example, with points 1 (VISITED), 2 (UNVISITED, pending) and 3 (UNVISITED), the
            // result is 3.
            val nextPoint = tour.points?.firstOrNull { point ->
                point.status == WelsaFenPoint.PointStatus.UNVISITED &&
                    pendingPoints.none { it.welsaFenId == tour.id && it.pointId == point.pointId }
            }
            if (nextPoint != null) {
                return nextPoint.pointId
            }
            // If no unvisited, unqueued point remains, the last point is used; the result is null
            // only when points is null or empty.
            return tour.points?.lastOrNull()?.pointId
        }
    }
}
