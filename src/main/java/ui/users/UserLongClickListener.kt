package ui.users

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model2.UserEntry

/**
 * Long-click listener for user card.
 */
internal class UserLongClickListener(private val holder: UserListAdapter.UserViewHolder,
                                     private val adapter: UserListAdapter,
                                     private val user: UserEntry) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // Skips holders that have no adapter position, such as ones being removed.
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            // The position is read again when the event is built.
            adapter.onUserLongClick(UserPositionEvent(user, holder.bindingAdapterPosition))
        }
        // Always consumes the long click, even when no event was sent.
        return true
    }

}
