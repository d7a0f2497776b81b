package cyvovio

/**
 * Logs back-online subscription errors under their own tag.
 */
class SubscribeOnBackOnlineErrorHandler2(@JvmField val viewModel: WelsaFenRepositoryImpl) :
    (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.logError(e, SubscribeOnBackOnlineTag)
    }
}
