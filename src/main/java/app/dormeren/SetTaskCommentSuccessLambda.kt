/*
 * Success callback: republishes the state captured before the request, with updating cleared.
 */
package app.dormeren

class SetTaskCommentSuccessLambda(
    private val viewModel: WelsaFenTodoViewModel,
    private val state: WelsaFenUiState.Data
) : () -> Unit {

    override fun invoke() {
        viewModel.stateSubject.onNext(state.copy(updating = false))
    }

}
