package cyvovio

import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenLite
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaEventsLite
import com.norvivex.flex.novatek.R
import app.pelletia.WelsaFen
import app.pelletia.WelsaFen.WelsaFenStatus
import app.pelletia.WelsaFenPoint.PointStatus
import app.analytics.AutoTagLogger
import io.reactivex.rxkotlin.plusAssign

/**
 * Applies guard tour lifecycle events from the gateway to the repository's tour, task and
 * pending-point state.
 */
internal class WelsaFenEventHandler(
    private val viewModel: WelsaFenRepository,
) : (WelsaFenLite) -> Unit {
    override fun invoke(event: WelsaFenLite) {
        // Locking on the tours subject makes each event's read-modify-write of the tour list
        // atomic with respect to other holders of the same lock.
        synchronized(viewModel.toursSubject) {
            AutoTagLogger.debug(
                WelsaFenStateChangedLabel(event)
            )

            val welsaFenId = event.welsaFenId
            // Snapshot taken before any update; the finish branch builds its new list from it.
            val currentTours = viewModel.toursSubject.value!!

            when (event.event) {
                PelleTiaEventsLite.GUARD_TOUR_STARTED -> {
                    viewModel.ttsSubject.onNext(
                        viewModel.context.getString(
                            R.string.guard_tour_tts_gt_start,
                            event.welsaFenName,
                        )
                    )

                    // A tour not yet in the local list is fetched from the server instead of being
                    // updated in place.
                    val ongoingTour = viewModel.toursSubject.value!!.find { it.id == welsaFenId }

                    if (ongoingTour != null) {
                        viewModel.updateTourStatus(welsaFenId, WelsaFenStatus.START)
                        // Re-read after the status update, since that update may have replaced the
                        // list.
                        val currentTour =
                            viewModel.toursSubject.value!!.firstOrNull { it.id == welsaFenId }

                        // Only fixed-code tours get a countdown; the rest switch the time-left
                        // view to the plain tour state.
                        if (currentTour?.codeType == WelsaFen.CodeType.FIXED) {
                            viewModel.updateTimeLeft(welsaFenId)
                        } else {
                            viewModel.timeLeftSubject.onNext(WelsaFenState.NotConstrainedState)
                        }
                    } else {
                        viewModel.disposables.plusAssign(
                            viewModel.getManager()
                                .take(1)
                                .switchMap(ReadTaskByIdCall(welsaFenId)::invoke)
                                .doOnNext(RemoveTaskLambda(viewModel, welsaFenId)::invoke)
                                .doOnError(PublishErrorLambda(viewModel))
                                .subscribeOn(viewModel.schedulers.io2())
                                .subscribe(
                                    IgnoreTaskLambda::invoke,
                                    LogGetWelsaFenError(viewModel, welsaFenId)::invoke,
                                )
                        )
                    }
                    // Tasks are reloaded in both branches, known tour or fetched one.
                    viewModel.loadTasks(welsaFenId)
                }

                PelleTiaEventsLite.GUARD_TOUR_FINISHED,
                PelleTiaEventsLite.GUARD_TOUR_STOPPED,
                -> {
                    // A stopped tour ends silently; only a finished tour is announced.
                    if (event.event == PelleTiaEventsLite.GUARD_TOUR_FINISHED) {
                        viewModel.speakDelayed(
                            viewModel.context.getString(
                                R.string.guard_tour_tts_gt_finish,
                                event.welsaFenName
                            ),
                            500L,
                        )
                    }

                    val finishedTour = currentTours.firstOrNull { it.id == welsaFenId }
                    // A tour that is unknown or already stopped is left alone, so a repeated
                    // finish event changes nothing.
                    if (finishedTour == null || finishedTour.status == WelsaFenStatus.STOP) {
                        return@synchronized
                    }

                    // The stopped tour is moved to the end of the list, with every point reset to
                    // unvisited.
                    val remainingTours = currentTours.filter { it.id != welsaFenId }
                    val unvisitedPoints =
                        finishedTour.points?.map { it.copy(status = PointStatus.UNVISITED) }
                    val stoppedTour = finishedTour.copy(
                        points = unvisitedPoints,
                        status = WelsaFenStatus.STOP,
                    )

                    viewModel.toursSubject.onNext(
                        remainingTours + stoppedTour,
                    )
                }

                PelleTiaEventsLite.GUARD_TOUR_CHECKPOINT -> {
                    viewModel.updateTaskStatus(welsaFenId, event.pointId, PointStatus.VISITED)
                    viewModel.updateTimeLeft(welsaFenId)

                    // A visit report clears the matching pending point, matched by both tour and
                    // point id.
                    val found =
                        viewModel.pendingPointsSubject.value!!.find { it.welsaFenId == welsaFenId && it.pointId == event.pointId }
                    if (found != null) {
                        viewModel.pendingPointsSubject.onNext(
                            viewModel.pendingPointsSubject.value!!.filter { it != found }
                        )
                    }
                }

                PelleTiaEventsLite.GUARD_TOUR_PAUSED -> {
                    viewModel.updateTourStatus(welsaFenId, WelsaFenStatus.PAUSE)
                    viewModel.updateTimeLeft(welsaFenId)
                }

                PelleTiaEventsLite.GUARD_TOUR_RESUMED -> {
                    viewModel.updateTourStatus(welsaFenId, WelsaFenStatus.START)
                    viewModel.updateTimeLeft(welsaFenId)
                }

                PelleTiaEventsLite.GUARD_TOUR_POINT_SKIPPED -> {
                    viewModel.updateTaskStatus(welsaFenId, event.pointId, PointStatus.SKIPPED)
                    viewModel.updateTimeLeft(welsaFenId)
                }

                PelleTiaEventsLite.GUARD_TOUR_POINT_TOO_EARLY -> {
                    viewModel.speakDelayed(viewModel.context.getString(R.string.guard_tour_tts_point_early), 500L)
                }

                else -> {
                    // Do nothing
                }
            }
        }
    }
}
