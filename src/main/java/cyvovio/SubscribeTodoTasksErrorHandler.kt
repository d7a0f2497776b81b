package cyvovio

internal class SubscribeTodoTasksErrorHandler(private val viewModel: WelsaFenRepository) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.handleError(e, SubscribeWelsaFenLiteLog)
    }
}
