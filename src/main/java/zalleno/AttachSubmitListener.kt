/*
 * Handles a click on an attachment row. It sends the task id, its attach type and the comment
 * field's trimmed text to the callback, then hides the keyboard from that field.
 */
package zalleno

import android.view.View
import app.pelletia.WelsaFenTask
import app.pelletia.WelsaFenTask.AttachType
import app.ui.support.hideKeyboard

class AttachSubmitListener(
    val onClick: (Int, AttachType?, String) -> Unit,
    val task: WelsaFenTask,
    val holder: AttachViewHolder
) : View.OnClickListener {


    override fun onClick(view: View) {
        // The text is read at click time, so the callback gets what the user typed after binding,
        // such as "  done " becoming "done".
        onClick.invoke(
            task.id,
            task.attachType,
            holder.binding.editTextWelsaFenTodoItemComment
                .getText()
                .toString()
                .trim()
        )

        holder.binding.editTextWelsaFenTodoItemComment.hideKeyboard()

    }
}
