/*
 * Handles a click in one of two ways, chosen by the type code. Type 0 flips a receiver's checked
 * flag and tells the adapter whether anything is selected. It then sets the select-all row at
 * index 0 to Selected, PartialSelected or None and redraws only that row. Any other type passes
 * the clicked user's id to the user list adapter.
 */
package chat.multisend.search

import android.view.View
import app.channels.ui2.UserListAdapter
import app.channels.ui2.UserModel
import app.model.ChannelEntry
import app.model.CheckableItem
import app.model.ReceiverModel
import app.model.StateHolder
import app.model.SelectableItem
import app.model.ItemState
import app.model.isChecked

internal class ItemClickDispatcher(
  private val first: Any,
  private val second: Any,
  private val type: Int
) : View.OnClickListener {

  override fun onClick(v: View?) {
    when (type) {
      0 -> with(first as ReceiverModel) {
        val adapter = second as ReceiversAdapter

        isChecked = !isChecked
        adapter.onSelectionChanged(adapter.hasSelection())

        val allItem = adapter.items[0] as StateHolder

        // None is set only when no CheckableItem or ChannelEntry is checked; if one is still
        // checked, the state stays as it was.
        when {
          adapter.isSelectAll() -> allItem.state = ItemState.Selected
          adapter.hasSelection() -> allItem.state = ItemState.PartialSelected
          else -> adapter.items
            .filter { it is CheckableItem || it is ChannelEntry }
            .let { list -> list.none { (it as SelectableItem).isChecked } }
            .let { if (it) allItem.state = ItemState.None }
        }

        adapter.notifyItemChanged(0)
      }
      else -> with(first as UserListAdapter) {
        val user = second as UserModel
        onUserClick(user.id)
      }
    }
  }
}
