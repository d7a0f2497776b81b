/*
 * Builds a log line naming the toggle and the select-all item's state.
 */
package chat.multisend.search

import app.model.SelectAllItem

internal class ToggleSelectionMessage(private val item: SelectAllItem) : () -> String {
  override fun invoke() = buildString {
    append(" toggleItemsSelection")
    append(" ")
    append(item.state)
  }
}
