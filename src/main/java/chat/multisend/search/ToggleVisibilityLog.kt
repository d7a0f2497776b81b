/*
 * Lazily builds the toggleItemsVisibility log line from the item's selected flag.
 */
package chat.multisend.search

import app.model.ItemClassEntry

class ToggleVisibilityLog(private val item: ItemClassEntry) : () -> String {

    override fun invoke(): String =
        StringBuilder("toggleItemsVisibility ").append(item.selected).toString()
}
