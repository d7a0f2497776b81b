/*
 * Re-emits the captured item to the state stream with updating cleared.
 */
package app.dormeren


class TaskUpdateLambda(
    private val viewModel: WelsaFenTodoViewModel,
    private val item: WelsaFenUiState.Data
) : () -> Unit {

    override fun invoke() {
        viewModel.stateSubject.onNext(item.copy(updating = false))
    }

}
