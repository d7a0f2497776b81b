package chat.multisend.search

import app.model.ItemClassEntry

/**
 * Deferred log message of a group header tap: the group's class and its state before the tap.
 */
class GroupToggleMessage(private val item: ItemClassEntry) : () -> String {

    override fun invoke(): String =
        StringBuilder("toggleGroupSelection ").append(item.itemClass.simpleName).append(' ').append(item.selected).toString()
}
