/*
 * Holds one tour's screen state and its actions. At construction it combines the repository's
 * tours, pending points, tasks by tour and pending task reports. From them it derives a ViewState
 * for tourId and pushes each result into stateSubject. The subscription is kept in the base
 * class's disposables. The action methods delegate to the repository with this tourId.
 */
package app.zalleno

import app.analytics.SilentCrashHandler
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import app.pelletia.WelsaFen
import app.pelletia.WelsaFen.CodeType
import app.pelletia.WelsaFen.WelsaFenStatus
import app.pelletia.WelsaFenPoint
import app.pelletia.WelsaFenTask
import io.reactivex.subjects.BehaviorSubject
import com.norvivex.connectiongateway.retrofit.pelletia.dto.GuardMode
import io.reactivex.Observable
import cyvovio.WelsaFenRepository
import cyvovio.PendingPoint
import cyvovio.PendingTaskReport

class WelsaFenViewModel(
    val tourId: Int,
    val repository: WelsaFenRepository,
    val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

    /**
     * Initial comes before any data, NoSelection means tourId is absent from the list, and
     * Selected carries the tour's data filtered to it.
     */
    sealed interface ViewState {
        data object Initial : ViewState
        data object NoSelection : ViewState
        data class Selected(
            val name: String,
            val description: String,
            val status: WelsaFenStatus,
            val mode: GuardMode,
            val type: CodeType,
            val points: List<WelsaFenPoint>,
            val pendingPoints: List<PendingPoint>,
            val tasks: List<WelsaFenTask>,
            val pendingTasks: List<PendingTaskReport>,
            val controlsVisible: Boolean
        ) : ViewState
    }

    /**
     * Starts as Initial and replays the latest state to each new subscriber.
     */
    val stateSubject: BehaviorSubject<ViewState> =
        BehaviorSubject.createDefault(ViewState.Initial)

    init {
        // combineLatest emits only after each of the four subjects has emitted once, then
        // recomputes on any change.
        disposables.add(
            Observable.combineLatest(
                repository.toursSubject,
                repository.pendingPointsSubject,
                repository.tasksByTourSubject,
                repository.pendingTaskReportsSubject
            ) { tours: List<WelsaFen>,
                pendingPoints: List<PendingPoint>,
                tasksByTour: Map<Int, List<WelsaFenTask>>,
                pendingTasks: List<PendingTaskReport> ->
                val selectedTour: WelsaFen? = tours.find { it.id == tourId }

                val state: ViewState = if (selectedTour == null) {
                    ViewState.NoSelection
                } else {
                    // A tour with no entry in the task map gets an empty task list.
                    val tasks: List<WelsaFenTask> = tasksByTour[tourId].orEmpty()
                    val isNotStopped: Boolean = selectedTour.status != WelsaFenStatus.STOP
                    // Controls show for a tour that is not stopped, or for a stopped tour when no
                    // other tour is active. For example, with tour 1 STOP, tour 2 START and tourId
                    // 1 they are hidden, and with tour 2 also STOP they show.
                    val isOnlyTour: Boolean =
                        tours.none { it.id != tourId && it.status != WelsaFenStatus.STOP }
                    val isControlsVisible: Boolean = isNotStopped ||
                            (isOnlyTour && tours.indexOf(selectedTour) != -1)

                    // A null mode makes requireNotNull throw, which ends the combined stream and
                    // sends the error to StateErrorLogger.
                    ViewState.Selected(
                        name = selectedTour.name ?: "Unnamed",
                        description = selectedTour.description ?: "",
                        status = selectedTour.status,
                        mode = requireNotNull(selectedTour.mode),
                        type = selectedTour.codeType,
                        points = selectedTour.points.orEmpty(),
                        pendingPoints = pendingPoints.filter { it.welsaFenId == tourId },
                        tasks = tasks,
                        pendingTasks = pendingTasks.filter { it.welsaFenId == tourId },
                        controlsVisible = isControlsVisible
                    )
                }
                state
            }.doOnNext(stateSubject::onNext)
                .subscribe({ EmptyStateConsumer(it) }, { StateErrorLogger(it) })
        )
    }

    /**
     * Each action passes this view model's tourId to the repository.
     */
    fun startTour() = repository.startWelsaFen(tourId)

    fun pauseTour() = repository.pauseWelsaFen(tourId)

    fun resumeTour() = repository.resumeWelsaFen(tourId)

    /** Skips the point, or with no point id the tour's next unvisited one. */
    fun skipPoint(pointId: Int?, comment: String, onSuccess: () -> Unit, onFailure: () -> Unit) =
        repository.skipPoint(tourId, pointId, comment, onSuccess, onFailure)

    /** Sends a checkpoint scan that is still waiting to reach the server. */
    fun syncPoint(point: PendingPoint) = repository.sendPendingPoint(point)

    /** Sends every checkpoint scan of this tour that is still waiting to reach the server. */
    fun syncAllPoints() {
        // value!! throws if no pending points have been emitted. Each point of this tour is then
        // sent separately, in list order.
        repository.pendingPointsSubject.value!!.filter { it.welsaFenId == tourId }.forEach(repository::sendPendingPoint)
    }

    /**
     * Value handler for the state subscription, which ignores each state because stateSubject
     * already carries it.
     */
    private object EmptyStateConsumer : Function1<ViewState, Unit> {

        override fun invoke(state: ViewState) {
        }
    }

    /**
     * Error handler for the state subscription that passes the throwable to SilentCrashHandler.
     */
    private object StateErrorLogger : Function1<Throwable, Unit> {

        override fun invoke(error: Throwable) {
            SilentCrashHandler(error)
        }
    }
}
