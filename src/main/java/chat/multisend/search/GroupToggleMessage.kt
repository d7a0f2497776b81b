package chat.multisend.search

import app.model.ItemClassEntry
import unnamed.LogBuilder

/**
 * Deferred log message of a group header tap: the group's class and its state before the tap.
 */
class GroupToggleMessage(private val item: ItemClassEntry) : () -> String {

    override fun invoke(): String =
        LogBuilder.start("toggleGroupSelection ").append(item.itemClass.simpleName).append(' ').append(item.selected).toString()
}
