package cyvovio

internal class SubscribeTodoTasksErrorHandler(private val viewModel: WelsaFenRepository) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        WelsaFenRepository.handleError(viewModel, e, SubscribeWelsaFenLiteLog)
    }
}
