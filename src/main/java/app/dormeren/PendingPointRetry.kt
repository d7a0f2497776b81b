/*
 * Resends a data state's pending point through the repository, and skips the call when it is null.
 */
package app.dormeren

class PendingPointRetry(
    val controller: WelsaFenTodoViewModel,
) : Function1<WelsaFenUiState.Data, Unit> {
    override fun invoke(state: WelsaFenUiState.Data) {
        state.pendingPoint?.let(controller.tasksRepository::sendPendingPoint)
    }
}
