/*
 * For a positive messageId, deletes the selection with the true flag and passes the id to onUndo.
 * A zero or negative id shows an error toast instead.
 */
package app.messagelist

import android.content.Context
import android.widget.Toast
import app.context.NavAction
import app.ui.support.showToastRes
import com.norvivex.flex.novatek.R

class DeleteUndoCallback(
    private val messageId: Int,
    private val viewModel: MessageListViewModel,
    private val onUndo: (Int) -> Unit,
) : NavAction {

    override fun perform(context: Context?) {
        if (messageId > 0) {
            viewModel.deleteSelected(true)
            onUndo(messageId)
        } else {
            // Context must be non-null on this path, or the !! throws.
            context!!.showToastRes(R.string.message_list_delete_error, Toast.LENGTH_SHORT)
        }
    }
}
