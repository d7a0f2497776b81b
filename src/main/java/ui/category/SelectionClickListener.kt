/*
 * Dispatches by type over untyped fields. With type 0, owner is the CategoryAdapter, category the
 * header and item its bind-time SelectionState, all passed to selectionCallback. Otherwise owner
 * is a user row's view holder, category its UserListAdapter and item the UserEntry to toggle.
 */
package ui.category

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ui.users.UserListAdapter
import ui.users.UserListAdapter.UserViewHolder
import ui.users.UserToggleEvent
import app.model2.UserEntry
import selection.SelectionState

class SelectionClickListener(
    private val owner: Any,
    private val category: Any,
    private val item: Any,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                with(owner as CategoryAdapter) {
                    selectionCallback(category as ListCategory, item as SelectionState)
                }
            }
            else -> {
                val viewHolder = owner as UserViewHolder
                with(category as UserListAdapter) {
                    val position = with(viewHolder) {
                        // Read at click time, so it reflects moves since the row was bound.
                        bindingAdapterPosition
                    }
                    // NO_POSITION means the holder no longer maps to a row, for example
                    // mid-removal, and the click is ignored.
                    if (position != RecyclerView.NO_POSITION) {
                        userToggleCallback(
                            UserToggleEvent(
                                item as UserEntry,
                                position,
                            ),
                        )
                    }
                }
            }
        }
    }
}
