/*
 * Sends a comment for one task through completeTask. The success and failure callbacks both
 * republish the state held before the call with updating cleared, while the pending callback only
 * publishes a hint. Unlike marking a task done, no check is made that the task is already filled.
 */
package app.dormeren

class SetTaskCommentLambda(
    private val viewModel: WelsaFenTodoViewModel,
    private val taskId: Int,
    private val comment: String
) : (WelsaFenUiState.Data) -> Unit {

    override fun invoke(state: WelsaFenUiState.Data) {
        // Updating is set before the request, and the callbacks receive the original state, not
        // this copy.
        viewModel.stateSubject.onNext(state.copy(updating = true))
        viewModel.tasksRepository.completeTask(
            welsaFenId = viewModel.welsaFenId,
            pointId = viewModel.pointId,
            taskId = taskId,
            comment = comment,
            onSuccess = SetTaskCommentSuccessLambda(
                viewModel = viewModel,
                state = state,
            ),
            onFailure = SetTaskCommentErrorLambda(
                viewModel = viewModel,
                state = state,
            ),
            onPending = SetTaskCommentPendingLambda(
                viewModel = viewModel,
            )
        )
    }

}
