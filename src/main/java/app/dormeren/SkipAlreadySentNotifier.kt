/*
 * Formats the already-sent skip string and emits it on the view model's message subject.
 */
package app.dormeren

import com.norvivex.flex.novatek.R

class SkipAlreadySentNotifier(
    val controller: WelsaFenTodoViewModel,
) : Function0<Unit> {
    override fun invoke() {
        val message = controller.stringProvider.format(R.string.gt_todo_skip_already_sent)
        controller.messageSubject.onNext(message)
    }
}
