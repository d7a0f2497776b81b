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
            .filter(::isCodeProcessingError)
            .map(::getProcessingResult)
            .observeOn(viewModel.schedulers.observeScheduler())
            .subscribe(CodeInvalidMessageHandler(viewModel), IgnoreErrorHandler)

        // Errors on the TTS stream are only logged, which ends this subscription.
        viewModel.disposables += viewModel.ttsSubject
            .observeOn(viewModel.schedulers.observeScheduler())
            .subscribe(viewModel.messageSink, LogErrorHandler)
        subscribeEvents(viewModel, manager)

        AutoTagLogger.debug(SubscribeOnBackOnlineLog)
        // The start handler runs as a side effect for every connection value; onNext is empty and
        // failures go to handleError.
        viewModel.disposables += viewModel.isConnected
            .doOnNext(WelsaFenStartHandler(viewModel, manager))
            .subscribeOn(viewModel.schedulers.subscribeScheduler())
            .subscribe({}, SubscriptionErrorHandler(viewModel))
    }
}
