package app.evrafen

import app.listitem.GroupItem

/**
 * Builds the log message lazily; the string is only formed when invoked.
 */
class GroupClickLog(private val item: GroupItem) : () -> String {
    override fun invoke() = "onGroupClick: item=$item"
}
