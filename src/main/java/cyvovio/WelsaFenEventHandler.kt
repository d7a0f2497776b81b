/*
 * Applies a live tour event to the repository's shared subjects while holding the tours subject's
 * monitor, so events handled here update the tour list one at a time. A start event announces the
 * tour by TTS, either restarts a known tour or fetches an unknown one through the gateway, and
 * reloads its tasks. Finish and stop events reset the tour to STOP with its points unvisited.
 * Checkpoint, skip, pause and resume events update point or tour status and the remaining time,
 * and a too-early event only speaks a warning.
 */
package cyvovio

import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenLite
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaEventsLite
import com.norvivex.flex.novatek.R
import app.pelletia.WelsaFen
import app.pelletia.WelsaFen.WelsaFenStatus
import app.pelletia.WelsaFenPoint.PointStatus
import app.analytics.AutoTagLogger
import io.reactivex.rxkotlin.plusAssign

internal class WelsaFenEventHandler(
    private val repository: WelsaFenRepository,
) : (WelsaFenLite) -> Unit {
    override fun invoke(event: WelsaFenLite) {
        // Locking on the subject object makes this handler's read-modify-write of the tour list
        // atomic only against other code that synchronizes on the same object.
        synchronized(repository.toursSubject) {
            AutoTagLogger.debug(
                WelsaFenStateChangedLabel(event)
            )

            val welsaFenId = event.welsaFenId
            // value!! assumes the subject has been seeded; if it is empty, this throws for every
            // event type, including ignored ones.
            val currentTours = repository.toursSubject.value!!

            when (event.event) {
                // The start announcement is pushed at once, unlike the delayed finish and
                // too-early messages.
                PelleTiaEventsLite.GUARD_TOUR_STARTED -> {
                    repository.ttsSubject.onNext(
                        repository.context.getString(
                            R.string.guard_tour_tts_gt_start,
                            event.welsaFenName,
                        )
                    )

                    val ongoingTour = repository.toursSubject.value!!.find { it.id == welsaFenId }

                    if (ongoingTour != null) {
                        repository.updateTourStatus(welsaFenId, WelsaFenStatus.START)
                        // Looked up again after updateTourStatus, so the code type is read from
                        // the list as it stands after the status change.
                        val currentTour =
                            repository.toursSubject.value!!.firstOrNull { it.id == welsaFenId }

                        // Fixed-code tours get a recalculated countdown; any other code type, or a
                        // tour no longer found, publishes NotConstrainedState.
                        if (currentTour?.codeType == WelsaFen.CodeType.FIXED) {
                            repository.updateTimeLeft(welsaFenId)
                        } else {
                            repository.timeLeftSubject.onNext(WelsaFenState.NotConstrainedState)
                        }
                    } else {
                        // An unknown tour is read once from the first emitted gateway manager on
                        // the io2 scheduler. The result goes to RemoveTaskLambda, errors are
                        // published and then logged, and the subscription is kept in disposables.
                        repository.disposables.plusAssign(
                            repository.getManager()
                                .take(1)
                                .switchMap(ReadTaskByIdCall(welsaFenId)::invoke)
                                .doOnNext(RemoveTaskLambda(repository, welsaFenId)::invoke)
                                .doOnError(PublishErrorLambda(repository))
                                .subscribeOn(repository.schedulers.io2())
                                .subscribe(
                                    IgnoreTaskLambda::invoke,
                                    LogGetWelsaFenError(repository, welsaFenId)::invoke,
                                )
                        )
                    }
                    // Runs for known and unknown tours alike and does not wait for the
                    // asynchronous fetch above.
                    repository.loadTasks(welsaFenId)
                }

                PelleTiaEventsLite.GUARD_TOUR_FINISHED,
                PelleTiaEventsLite.GUARD_TOUR_STOPPED,
                -> {
                    // A stopped tour ends silently; only a finished tour is announced.
                    if (event.event == PelleTiaEventsLite.GUARD_TOUR_FINISHED) {
                        repository.speakDelayed(
                            repository.context.getString(
                                R.string.guard_tour_tts_gt_finish,
                                event.welsaFenName
                            ),
                            500L,
                        )
                    }

                    val finishedTour = currentTours.firstOrNull { it.id == welsaFenId }
                    // Unknown tours and tours already in STOP are left untouched, so a repeated
                    // finish or stop event publishes nothing.
                    if (finishedTour == null || finishedTour.status == WelsaFenStatus.STOP) {
                        return@synchronized
                    }

                    // The stopped tour is re-added at the end, so its position changes: tours [1,
                    // 2, 3] with 2 finishing become [1, 3, 2'].
                    val remainingTours = currentTours.filter { it.id != welsaFenId }
                    // Every point is reset to UNVISITED; a tour with a null point list keeps null.
                    val unvisitedPoints =
                        finishedTour.points?.map { it.copy(status = PointStatus.UNVISITED) }
                    val stoppedTour = finishedTour.copy(
                        points = unvisitedPoints,
                        status = WelsaFenStatus.STOP,
                    )

                    repository.toursSubject.onNext(
                        remainingTours + stoppedTour,
                    )
                }

                PelleTiaEventsLite.GUARD_TOUR_CHECKPOINT -> {
                    // Marks the point visited, refreshes the time left, then clears the matching
                    // pending point for that tour.
                    repository.updateTaskStatus(welsaFenId, event.pointId, PointStatus.VISITED)
                    repository.updateTimeLeft(welsaFenId)

                    // find locates the first pending entry matching both tour and point, but
                    // filter then removes every entry equal to it, so equal duplicates all go.
                    val found =
                        repository.pendingPointsSubject.value!!.find { it.welsaFenId == welsaFenId && it.pointId == event.pointId }
                    if (found != null) {
                        repository.pendingPointsSubject.onNext(
                            repository.pendingPointsSubject.value!!.filter { it != found }
                        )
                    }
                }

                // Pause and resume only switch the tour status and recompute the time left; points
                // are untouched.
                PelleTiaEventsLite.GUARD_TOUR_PAUSED -> {
                    repository.updateTourStatus(welsaFenId, WelsaFenStatus.PAUSE)
                    repository.updateTimeLeft(welsaFenId)
                }

                PelleTiaEventsLite.GUARD_TOUR_RESUMED -> {
                    repository.updateTourStatus(welsaFenId, WelsaFenStatus.START)
                    repository.updateTimeLeft(welsaFenId)
                }

                // A skipped point is recorded as SKIPPED and, unlike a checkpoint, clears no
                // pending entry.
                PelleTiaEventsLite.GUARD_TOUR_POINT_SKIPPED -> {
                    repository.updateTaskStatus(welsaFenId, event.pointId, PointStatus.SKIPPED)
                    repository.updateTimeLeft(welsaFenId)
                }

                // A too-early event changes no state and only queues a delayed spoken warning.
                PelleTiaEventsLite.GUARD_TOUR_POINT_TOO_EARLY -> {
                    repository.speakDelayed(repository.context.getString(R.string.guard_tour_tts_point_early), 500L)
                }

                else -> {
                    // Do nothing
                }
            }
        }
    }
}
