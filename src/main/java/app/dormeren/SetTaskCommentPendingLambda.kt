/*
 * Pending callback for setting a task comment: it publishes the localised pending hint and leaves
 * the UI state, including updating, unchanged.
 */
package app.dormeren

import com.norvivex.flex.novatek.R

class SetTaskCommentPendingLambda(private val viewModel: WelsaFenTodoViewModel) : () -> Unit {

    override fun invoke() {
        val string = viewModel.stringProvider.format(R.string.gt_todo_tasks_item_button_hint_pending)
        viewModel.messageSubject.onNext(string)
    }

}
