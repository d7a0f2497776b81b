/*
 * Routes a click by kind: 0 marks the to-do done on a WelsaFenTodoFragment owner, and any other
 * kind removes the user of a VideoCallViewHolder owner.
 */
package app.dormeren

import android.view.View
import app.call.video.VideoCallViewHolder

class TaskClickListener(
    private val owner: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // If the owner's type does not match its kind, the cast throws ClassCastException.
        when (kind) {
            0 -> with(owner as WelsaFenTodoFragment) { viewModel.markTodoDone() }
            else -> (owner as VideoCallViewHolder).let { holder ->
                holder.onUserRemoved(holder.user)
            }
        }
    }

}
