/*
 * When invoked, pushes the formatted pending-task button hint onto the view model's message
 * stream.
 */
package app.dormeren

import com.norvivex.flex.novatek.R

class TaskPendingHintLambda(
    private val viewModel: WelsaFenTodoViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.messageSubject.onNext(viewModel.stringProvider.format(
            R.string.gt_todo_tasks_item_button_hint_pending))
    }

}
