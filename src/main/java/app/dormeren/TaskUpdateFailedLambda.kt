/*
 * Re-emits the captured item with updating set to false, then pushes the formatted update-failed
 * text onto the message stream.
 */
package app.dormeren

import com.norvivex.flex.novatek.R

class TaskUpdateFailedLambda(
    private val viewModel: WelsaFenTodoViewModel,
    private val item: WelsaFenUiState.Data
) : () -> Unit {

    override fun invoke() {
        viewModel.stateSubject.onNext(item.copy(updating = false))
        val message = viewModel.stringProvider.format(R.string.gt_todo_update_failed)
        viewModel.messageSubject.onNext(message)
    }

}
