package cyvovio

class SubscriptionErrorHandler(private val viewModel: WelsaFenRepository) :
    (Throwable) -> Unit {

    /**
     * Tags the failure with the back-online label so its origin is visible in handling.
     */
    override fun invoke(throwable: Throwable) {
        viewModel.handleError(
            throwable,
            SubscribeOnBackOnlineLabel
        )
    }
}
