package cyvovio

/**
 * Routes back online subscription errors through the shared handler.
 */
internal class SubscribeOnBackOnlineErrorHandler(private val viewModel: WelsaFenRepository) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.handleError(e, SubscribeOnBackOnlineLog)
    }
}
