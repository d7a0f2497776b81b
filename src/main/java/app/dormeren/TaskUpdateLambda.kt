package app.dormeren

import app.todostate.TaskItem

class TaskUpdateLambda(
    private val viewModel: WelsaFenTodoViewModel,
    private val item: TaskItem
) : () -> Unit {

    /**
     * Republishes the item with updating cleared so the row leaves its busy state.
     */
    override fun invoke() {
        viewModel.stateSubject.onNext(item.copy(updating = false))
    }

}
