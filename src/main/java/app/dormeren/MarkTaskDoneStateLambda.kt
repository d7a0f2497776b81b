/*
 * Marks one task done within a Data state. The task is looked up by id and, only if it is not yet
 * filled, a copy of the state with updating set is published before the repository is asked to
 * complete it. The success and failure callbacks get the state as it was before that copy.
 */
package app.dormeren

class MarkTaskDoneStateLambda(
    private val viewModel: WelsaFenTodoViewModel,
    private val taskId: Int
) : (WelsaFenUiState.Data) -> Unit {

    override fun invoke(state: WelsaFenUiState.Data) {
        // first throws NoSuchElementException if no task in the list has this id.
        val taskUi = state.tasks.first { it.task.id == taskId }
        if (!taskUi.task.isFilled) {
            viewModel.stateSubject.onNext(state.copy(updating = true))
            viewModel.tasksRepository.completeTask(
                welsaFenId = viewModel.welsaFenId,
                pointId = viewModel.pointId,
                taskId = taskId,
                onSuccess = TaskUpdateLambda(
                    viewModel = viewModel,
                    item = state
                ),
                onFailure = TaskUpdateFailedLambda(
                    viewModel = viewModel,
                    item = state
                ),
                onPending = TaskPendingHintLambda(
                    viewModel = viewModel
                )
            )
        }
    }

}
