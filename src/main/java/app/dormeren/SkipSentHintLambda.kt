/*
 * Publishes the localised skip-sent message to the view model's message stream, leaving the UI
 * state unchanged.
 */
package app.dormeren

import com.norvivex.flex.novatek.R

class SkipSentHintLambda(private val viewModel: WelsaFenTodoViewModel) : () -> Unit {

    override fun invoke() {
        val string = viewModel.stringProvider.format(R.string.gt_todo_skip_sent)
        viewModel.messageSubject.onNext(string)
    }

}
