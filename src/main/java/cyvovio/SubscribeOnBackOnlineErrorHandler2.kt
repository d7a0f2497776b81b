package cyvovio

/**
 * Logs back-online subscription errors under their own tag.
 */
class SubscribeOnBackOnlineErrorHandler2(@JvmField val viewModel: WelsaFenRepository) :
    (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.handleError(e, SubscribeOnBackOnlineTag)
    }
}
