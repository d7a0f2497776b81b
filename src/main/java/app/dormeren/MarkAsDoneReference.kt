/*
 * Handles a task being checked in the fragment: it logs the task id, then passes
 * MarkTaskDoneStateLambda, bound to the fragment's view model and that id, to withLoadedState.
 */
package app.dormeren

import app.analytics.AutoTagLogger

class MarkAsDoneReference(private val receiver: WelsaFenTodoFragment) : (Int) -> Unit {

    override fun invoke(taskId: Int) {
        val viewModel = receiver.viewModel
        AutoTagLogger.debug(TaskCheckedLogLambda(taskId))
        viewModel.withLoadedState(
            action = MarkTaskDoneStateLambda(
                viewModel = viewModel,
                taskId = taskId
            )
        )
    }

}
