package cyvovio

import app.connection.gateway.ConnectionGatewayDelegate
import app.analytics.AutoTagLogger
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.TimeUnit

/**
 * Starts a tour by sending pending reports first, then loading tours and tasks.
 */
class WelsaFenStartHandler(
    @JvmField val viewModel: WelsaFenRepository,
    @JvmField val manager: ConnectionGatewayDelegate
) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        // Throws if the pending points subject has no value yet.
        val pending = viewModel.pendingPointsSubject.value!!
        if (pending.isNotEmpty()) {
            viewModel.sendPendingTaskReports()
            // Waits for the filtered pending points before loading. After 10 seconds the timeout
            // emits an empty list, so loading still happens.
            viewModel.disposables +=
                viewModel.pendingPointsSubject.filter(IsEmptyListPredicate::invoke)
                    .timeout(10000L, TimeUnit.MILLISECONDS)
                    .onErrorReturnItem(emptyList())
                    .subscribeOn(viewModel.schedulers.io2())
                    .subscribe(
                        ToursLoadedHandler(
                            viewModel,
                            manager
                        )::invoke,
                        SubscribeOnBackOnlineErrorHandler2(viewModel)::invoke
                    )
        } else {
            // With nothing pending, the tours and tasks load right away.
            viewModel.sendPendingTaskReports()
            viewModel.loadTours(manager)
            viewModel.loadTourTasks(manager)
        }
        AutoTagLogger.debug(LoadTasksTag)
        // Uses only the first non-empty tour list and switches to loading the tasks for its ids.
        viewModel.disposables +=
            viewModel.toursSubject.filter(NonEmptyListFilter::invoke)
                .map(ToursToIdsMapper::invoke)
                .take(1L)
                .switchMap(WelsaFenIdsHandler(manager)::invoke)
                .map { tasks -> tasks.filter { it.welsaFenId != null }.groupBy { it.welsaFenId!! } }
                .doOnError(LoadTasksErrorHandler(viewModel)::invoke)
                .subscribeOn(viewModel.schedulers.io2())
                .subscribe(
                    MapForwarder(viewModel)::invoke,
                    LoadTasksFailureHandler(
                        viewModel
                    )::invoke
                )
    }
}
