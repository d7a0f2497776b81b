package app.evrafen

import app.listitem.GroupItem

/**
 * Builds the log message lazily; the string is only formed when invoked.
 */
class WorkgroupClickLog(private val item: GroupItem) : () -> String {
    override fun invoke() = "onWorkgroupClick: item=$item"
}
