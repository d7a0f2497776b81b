/*
 * Builds the To-Do screen state for one tour point and forwards user actions on its tasks to the
 * repository. subscribeData combines the repository's tasks-by-tour, pending point entries and
 * pending task reports, looks up the tour and point, and pushes a Loading, Error or Data state
 * into stateSubject. The action methods act only on a loaded Data state. Their results come back
 * as updating flags on that state or as text on messageSubject.
 */
package app.dormeren

import android.net.Uri
import java.io.File
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import app.pelletia.WelsaFen
import app.pelletia.WelsaFenPoint
import app.util.StringResolver
import com.norvivex.flex.novatek.R
import cyvovio.WelsaFenRepository
import cyvovio.PendingTaskReport
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.koin.core.component.KoinComponent

/**
 * ViewModel for the To-Do screen of a single guard tour point.
 *
 * Combines the tasks per guard tour, the pending point entries and the pending task reports
 * of this point into a [WelsaFenUiState] held in [stateSubject]. Messages for the user
 * (e.g. attach errors, pending reports) are emitted via [messageSubject].
 */
class WelsaFenTodoViewModel(
    internal val welsaFenId: Int,
    internal val pointId: Int,
    internal val stringProvider: StringResolver,
    internal val tasksRepository: WelsaFenRepository,
    internal val schedulers: SchedulerProvider
) : BaseViewModel(), KoinComponent {
    /**
     * Starts as Loading, so withLoadedState ignores every action until the first Data arrives. It
     * is declared before init, so it already exists when subscribeData pushes Loading on
     * subscription.
     */
    internal val stateSubject = BehaviorSubject.createDefault<WelsaFenUiState>(WelsaFenUiState.Loading)
    /**
     * A PublishSubject keeps no last value, so a message sent while nothing observes it is lost.
     */
    internal val messageSubject = PublishSubject.create<String>()

    init {
        subscribeData()
    }

    /**
     * Runs action with the current state only when it is Data; under Loading or Error the call
     * does nothing and reports nothing.
     */
    internal fun withLoadedState(action: (WelsaFenUiState.Data) -> Unit) {
        (stateSubject.value as? WelsaFenUiState.Data)?.let(action)
    }

    /** Sends the task's comment, which also completes the task. */
    fun onChangeComment(taskId: Int, comment: String) {
        AutoTagLogger.debug { "onChangeComment: id=$taskId" }
        withLoadedState(SetTaskCommentLambda(this, taskId, comment))
    }

    /** Sends the point's checkpoint scan that is still waiting to reach the server. */
    fun markTodoDone() {
        withLoadedState(PendingPointRetry(this))
    }

    fun setTaskAttachment(taskId: Int, uri: Uri?, filePath: String, fileName: String, fileMime: String?, fileComment: String?) {
        AutoTagLogger.debug { "onSetTaskAttachment: id=$taskId, uri=$uri, filePath=$filePath" }
        withLoadedState { loadedData ->

            stateSubject.onNext(loadedData.copy(updating = true))

            // A null uri falls back to a file Uri built from filePath, and a null mime type or
            // comment becomes an empty string. Success and failure both push the captured
            // loadedData snapshot with updating set to false. onPending only posts the pending
            // hint and leaves the state as it is.
            tasksRepository.completeTask(
                welsaFenId = welsaFenId,
                pointId = pointId,
                taskId = taskId,
                fileInfo = PendingTaskReport.FileInfo(
                    uri = uri ?: Uri.fromFile(File(filePath)),
                    path = filePath,
                    fileName = fileName,
                    mimeType = fileMime.orEmpty(),
                    fileComment = fileComment.orEmpty()
                ),
                onSuccess = {
                    stateSubject.onNext(loadedData.copy(updating = false))
                },
                onFailure = {
                    stateSubject.onNext(loadedData.copy(updating = false))
                    messageSubject.onNext(stringProvider.format(R.string.gt_todo_attach_failed))
                },
                onPending = {
                    messageSubject.onNext(
                        stringProvider.format(
                            R.string.gt_todo_tasks_item_button_hint_pending
                        )
                    )
                }
            )
        }
    }

    /** Subscribes the state streams again (the guard tour list's manual refresh). */
    internal fun bindStateStreams() = subscribeData()

    private fun subscribeData() {
        val tasksObservable = tasksRepository.tasksByTourSubject
        val pendingPointsObservable = tasksRepository.pendingPointsSubject
        // Keeps only the reports whose tour id and point id both match this screen.
        val pendingTaskIdsObservable = tasksRepository.pendingTaskReportsSubject.map { reports ->
            reports.filter { it.welsaFenId == welsaFenId && it.pointId == pointId }
        }

        // combineLatest emits only after all three sources have emitted once, then again whenever
        // any of them changes.
        val observable: Observable<WelsaFenUiState> = Observable.combineLatest(
            tasksObservable,
            pendingPointsObservable,
            pendingTaskIdsObservable
        ) { tasksByTour, pendingPointEntries, pendingTaskReports ->
            AutoTagLogger.verbose(
                ReloadDataLogLambda(
                    tasksByTour,
                    pendingPointEntries,
                    pendingTaskReports
                )
            )
            // Tours are read from the subject's current value rather than combined, so a change to
            // the tour list alone does not rebuild the state.
            val tours: List<WelsaFen> = tasksRepository.toursSubject.value!!
            val tour: WelsaFen = tours.find { x -> x.id == welsaFenId }
                ?: return@combineLatest WelsaFenUiState.Error("WelsaFen == null")
            val point: WelsaFenPoint = tour.points?.find { x -> x.pointId == pointId }
                ?: return@combineLatest WelsaFenUiState.Error("Point == null")
            // A tour with no entry in the map yields no tasks rather than an error.
            val pointTasks = tasksByTour[welsaFenId] ?: emptyList()

            val pendingPointEntry = pendingPointEntries.firstOrNull {
                it.welsaFenId == welsaFenId && it.pointId == pointId
            }
            val isFixedTour = tour.codeType == WelsaFen.CodeType.FIXED

            AutoTagLogger.verbose(ReloadTourLogLambda(tour, pendingPointEntry, pointTasks))
            // Durations are point.minDelay and point.delay divided by 1000, so 90000 becomes 90.
            // Only tasks of this point are shown. Each is marked pending when any report for this
            // tour and point has its id, and the list is ordered by the nested comparator chain.
            WelsaFenUiState.Data(
                updating = false,
                name = point.name ?: "Unknown",
                coordinates = point.coordinates!!,
                type = tour.mode!!,
                pointStatus = point.status,
                minTravelDurationSeconds = (point.minDelay / 1000),
                maxTravelDurationSeconds = (point.delay / 1000),
                fixedTour = isFixedTour,
                description = point.text ?: "",
                tasks = pointTasks.filter { it.pointId == pointId }.map { task ->
                    WelsaFenTodoTaskUiModel(
                        task = task,
                        pending = pendingTaskReports.any { it.taskId == task.id }
                    )
                }.sortedWith(TaskIdTieComparator(TaskThenComparator(FixedTourFirstComparator(TaskSortKeyComparator())))),
                pendingPoint = pendingPointEntry,
                pendingTaskReports = pendingTaskReports
            )
        }

        // doOnSubscribe pushes Loading on every subscription, so a rebind first resets the screen.
        // Subscription happens on io2 with no observeOn after it, so states reach stateSubject on
        // whichever thread the sources emit.
        addDisposable(
            observable.doOnSubscribe { stateSubject.onNext(WelsaFenUiState.Loading) }
                .subscribeOn(schedulers.io2())
                .subscribe({ data ->
                    stateSubject.onNext(data)
                }, { err: Throwable ->
                    SilentCrashHandler(err)
                    // An error ends this subscription, so the screen keeps the Error state until
                    // bindStateStreams subscribes again.
                    stateSubject.onNext(WelsaFenUiState.Error(err.message ?: "Unknown error"))
                })
        )
    }
}
