package cyvovio

import app.analytics.AutoTagLogger
import app.connection.gateway.ConnectionGatewayDelegate
import io.reactivex.rxkotlin.plusAssign

/**
 * Set up all subscriptions
 */
class WelsaFenSubscriptions(private val viewModel: WelsaFenRepository) :
    (ConnectionGatewayDelegate) -> Unit {

    /**
     * Clearing first lets repeated calls replace earlier subscriptions instead of stacking
     * duplicates.
     */
    override fun invoke(manager: ConnectionGatewayDelegate) {
        viewModel.disposables.clear()
        AutoTagLogger.debug(SetupTtsLog)
        // Only code-processing errors reach the invalid-code handler; errors on this chain are
        // ignored.
        viewModel.disposables += viewModel.errorSubject
            .filter(IsCodeResultFilter::invoke)
            .map(CastToCodeResult::invoke)
            .observeOn(viewModel.schedulers.mainThread())
            .subscribe(CodeInvalidMessageHandler(viewModel)::invoke, IgnoreErrorHandler::invoke)

        // Errors on the TTS stream are only logged, which ends this subscription.
        viewModel.disposables += viewModel.ttsSubject
            .observeOn(viewModel.schedulers.mainThread())
            .subscribe(viewModel.messageSink, LogErrorHandler::invoke)
        subscribeEvents(viewModel, manager)

        AutoTagLogger.debug(SubscribeOnBackOnlineLog)
        // The start handler runs as a side effect for every connection value; onNext is empty and
        // failures go to handleError.
        viewModel.disposables += viewModel.isConnected
            .doOnNext(WelsaFenStartHandler(viewModel, manager)::invoke)
            .subscribeOn(viewModel.schedulers.io2())
            .subscribe({}, SubscriptionErrorHandler(viewModel)::invoke)
    }
}

/**
 * Applies the server's guard tour events to the repository: tour state changes, tours updated or
 * deleted, todo tasks and their reports, and point-listening requests.
 */
private fun subscribeEvents(viewModel: WelsaFenRepository, manager: ConnectionGatewayDelegate) {
    AutoTagLogger.debug(SubscribeEventsLabel)

    viewModel.disposables += manager.observePelleTia()
        .subscribeOn(viewModel.schedulers.io2())
        .subscribe(WelsaFenEventHandler(viewModel)::invoke, SubscribeTodoTasksErrorHandler(viewModel)::invoke)

    viewModel.disposables += manager.observeTaskAssignments()
        .subscribeOn(viewModel.schedulers.io2())
        .subscribe(SyncTasksFromEventLambda(viewModel)::invoke, LogLoadErrorLambda(viewModel)::invoke)

    viewModel.disposables += manager.observeTaskStates()
        .subscribeOn(viewModel.schedulers.io2())
        .subscribe(RemoveUpdatedTasksLambda(viewModel)::invoke, LogWelsaFenDeleteError(viewModel)::invoke)

    viewModel.disposables += manager.observeDeviceEvents()
        .subscribeOn(viewModel.schedulers.io2())
        .subscribe(TodoTasksUpdater(viewModel)::invoke) { viewModel.handleError(it, TodoTasksEventsLog) }

    viewModel.disposables += manager.observeCallStates()
        .subscribeOn(viewModel.schedulers.io2())
        .subscribe(TaskReportHandler(viewModel)::invoke, TodoReportsErrorHandler(viewModel)::invoke)

    viewModel.disposables += manager.observeAlarms()
        .subscribeOn(viewModel.schedulers.io2())
        .subscribe(ListeningPointHandler(viewModel)::invoke, ListeningPointsErrorHandler(viewModel)::invoke)
}
