package zalleno

import android.view.View
import app.pelletia.WelsaFenTask
import app.ui.support.hideKeyboard

/**
 * Submits the trimmed comment of a todo item for its task and hides the keyboard.
 */
class TodoCommentClickListener(
    private val onClickAction: (Int, String) -> Unit,
    val task: WelsaFenTask,
    private val holder: TodoItemViewHolder
) : View.OnClickListener {

    /**
     * The comment is trimmed before submission, so surrounding whitespace never reaches the
     * action; the keyboard is hidden only after the action returns.
     */
    override fun onClick(view: View) {
        onClickAction(task.id, holder.binding.editTextWelsaFenTodoItemComment.text.toString().trim())
        holder.binding.editTextWelsaFenTodoItemComment.hideKeyboard()
    }
}
