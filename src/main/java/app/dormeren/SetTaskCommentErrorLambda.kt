/*
 * Failure callback for setting a task comment. It republishes the state captured before the
 * request with updating cleared, then publishes the localised update-failed message.
 */
package app.dormeren

import com.norvivex.flex.novatek.R

class SetTaskCommentErrorLambda(
    private val viewModel: WelsaFenTodoViewModel,
    private val state: WelsaFenUiState.Data
) : () -> Unit {

    override fun invoke() {
        viewModel.stateSubject.onNext(state.copy(updating = false))
        val string = viewModel.stringProvider.format(R.string.gt_todo_update_failed)
        viewModel.messageSubject.onNext(string)
    }

}
