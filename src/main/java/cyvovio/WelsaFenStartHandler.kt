/*
 * On a start signal, sends pending task reports and reloads tours and their tasks. It also sets up
 * a one-shot task fetch for the first non-empty tour list. When pending points exist, the reload
 * waits until pendingPointsSubject emits an item that passes IsEmptyListPredicate, or until ten
 * seconds pass. Both subscriptions run on the repository's io2 scheduler and are added to
 * repository.disposables, so they are disposed with that composite.
 */
package cyvovio

import app.connection.gateway.ConnectionGatewayDelegate
import app.analytics.AutoTagLogger
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.TimeUnit

class WelsaFenStartHandler(
    @JvmField val repository: WelsaFenRepository,
    @JvmField val manager: ConnectionGatewayDelegate
) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        // pendingPointsSubject must already hold a value, or the !! throws NullPointerException.
        // The Boolean argument is never read.
        val pending = repository.pendingPointsSubject.value!!
        if (pending.isNotEmpty()) {
            repository.sendPendingTaskReports()
            // onErrorReturnItem turns a 10000 ms timeout, or any upstream error, into an empty
            // list. As a result, ToursLoadedHandler still runs even if no qualifying item arrives
            // in time.
            repository.disposables +=
                repository.pendingPointsSubject.filter(IsEmptyListPredicate::invoke)
                    .timeout(10000L, TimeUnit.MILLISECONDS)
                    .onErrorReturnItem(emptyList())
                    .subscribeOn(repository.schedulers.io2())
                    .subscribe(
                        ToursLoadedHandler(
                            repository,
                            manager
                        )::invoke,
                        SubscribeOnBackOnlineErrorHandler2(repository)::invoke
                    )
        } else {
            // With nothing pending, tours and tasks are reloaded right after the reports are sent,
            // without waiting.
            repository.sendPendingTaskReports()
            repository.loadTours(manager)
            repository.loadTourTasks(manager)
        }
        AutoTagLogger.debug(LoadTasksTag)
        // take(1) keeps only the first non-empty tour list, so switchMap requests tasks once for
        // those ids. Tasks with a null welsaFenId are dropped, and the rest are grouped by it:
        // welsaFenIds 3, 3, 5 and null give {3=[two tasks], 5=[one task]}. An error runs
        // LoadTasksErrorHandler first, then LoadTasksFailureHandler.
        repository.disposables +=
            repository.toursSubject.filter(NonEmptyListFilter::invoke)
                .map(ToursToIdsMapper::invoke)
                .take(1L)
                .switchMap(WelsaFenIdsHandler(manager)::invoke)
                .map { tasks -> tasks.filter { it.welsaFenId != null }.groupBy { it.welsaFenId!! } }
                .doOnError(LoadTasksErrorHandler(repository)::invoke)
                .subscribeOn(repository.schedulers.io2())
                .subscribe(
                    MapForwarder(repository)::invoke,
                    LoadTasksFailureHandler(
                        repository
                    )::invoke
                )
    }
}
