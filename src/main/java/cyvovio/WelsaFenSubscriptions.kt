/*
 * Wires a repository's reactive streams once it is given a gateway. Invalid-code errors and
 * ttsSubject messages are delivered on the main thread, while the server event streams and the
 * connectivity stream run on io2. Every subscription goes into the repository's single disposables
 * container, so clearing it tears them all down together. Because invoke clears that container
 * first, calling it again replaces the previous subscriptions instead of adding to them.
 */
package cyvovio

import app.analytics.AutoTagLogger
import app.connection.gateway.ConnectionGatewayDelegate
import io.reactivex.rxkotlin.plusAssign

/**
 * Set up all subscriptions
 */
class WelsaFenSubscriptions(private val repository: WelsaFenRepository) :
    (ConnectionGatewayDelegate) -> Unit {

    override fun invoke(manager: ConnectionGatewayDelegate) {
        // Clearing disposes the earlier subscriptions. Without this step, a second call would
        // leave two handlers attached to each stream.
        repository.disposables.clear()
        AutoTagLogger.debug(SetupTtsLog)
        // Only errors that IsCodeResultFilter accepts reach the handler, cast to a code result and
        // delivered on the main thread. A failure of the stream itself is passed to
        // IgnoreErrorHandler.
        repository.disposables += repository.errorSubject
            .filter(IsCodeResultFilter::invoke)
            .map(CastToCodeResult::invoke)
            .observeOn(repository.schedulers.mainThread())
            .subscribe(CodeInvalidMessageHandler(repository)::invoke, IgnoreErrorHandler::invoke)

        // ttsSubject items go to messageSink on the main thread, and stream errors go to
        // LogErrorHandler.
        repository.disposables += repository.ttsSubject
            .observeOn(repository.schedulers.mainThread())
            .subscribe(repository.messageSink, LogErrorHandler::invoke)
        subscribeEvents(repository, manager)

        AutoTagLogger.debug(SubscribeOnBackOnlineLog)
        // The work runs in doOnNext on each connectivity emission, and the empty onNext ignores
        // the value. An error ends this stream, so once SubscriptionErrorHandler runs, no later
        // connectivity change is handled until invoke is called again.
        repository.disposables += repository.isConnected
            .doOnNext(WelsaFenStartHandler(repository, manager)::invoke)
            .subscribeOn(repository.schedulers.io2())
            .subscribe({}, SubscriptionErrorHandler(repository)::invoke)
    }
}

/**
 * Applies the server's guard tour events to the repository: tour state changes, tours updated or
 * deleted, todo tasks and their reports, and point-listening requests.
 */
private fun subscribeEvents(repository: WelsaFenRepository, manager: ConnectionGatewayDelegate) {
    AutoTagLogger.debug(SubscribeEventsLabel)

    // Each server stream is subscribed on io2 with its own handler and its own error handler. An
    // error ends only that stream's subscription.
    repository.disposables += manager.observePelleTia()
        .subscribeOn(repository.schedulers.io2())
        .subscribe(WelsaFenEventHandler(repository)::invoke, SubscribeTodoTasksErrorHandler(repository)::invoke)

    repository.disposables += manager.observeTaskAssignments()
        .subscribeOn(repository.schedulers.io2())
        .subscribe(SyncTasksFromEventLambda(repository)::invoke, LogLoadErrorLambda(repository)::invoke)

    repository.disposables += manager.observeTaskStates()
        .subscribeOn(repository.schedulers.io2())
        .subscribe(RemoveUpdatedTasksLambda(repository)::invoke, LogWelsaFenDeleteError(repository)::invoke)

    repository.disposables += manager.observeDeviceEvents()
        .subscribeOn(repository.schedulers.io2())
        .subscribe(TodoTasksUpdater(repository)::invoke) { repository.handleError(it, TodoTasksEventsLog) }

    repository.disposables += manager.observeCallStates()
        .subscribeOn(repository.schedulers.io2())
        .subscribe(TaskReportHandler(repository)::invoke, TodoReportsErrorHandler(repository)::invoke)

    repository.disposables += manager.observeAlarms()
        .subscribeOn(repository.schedulers.io2())
        .subscribe(ListeningPointHandler(repository)::invoke, ListeningPointsErrorHandler(repository)::invoke)
}
