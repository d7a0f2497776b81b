/*
 * Shows a long toast for the server deletion error and does nothing when the fragment has no
 * context, such as when detached.
 */
package app.messagelist

import android.widget.Toast
import app.ui.support.showToastRes
import com.norvivex.flex.novatek.R

class DeleteMessagesFailedRef(private val receiver: app.messagelist.MessageListFragment) : () -> Unit {
    override fun invoke() {
        val context = receiver.context
        context?.showToastRes(R.string.message_list_delete_server_error, Toast.LENGTH_LONG)
    }
}
