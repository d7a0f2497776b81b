package chat.multisend.search

import unnamed.LogBuilder
import app.model.ItemClassEntry

/**
 * Deferred log message builder, evaluated only when the logger runs it.
 */
class ToggleVisibilityLog(private val item: ItemClassEntry) : () -> String {

    override fun invoke(): String =
        LogBuilder.start("toggleItemsVisibility ").append(item.selected).toString()
}
