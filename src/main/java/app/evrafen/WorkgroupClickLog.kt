/*
 * Supplies a log line naming the clicked workgroup item when invoked.
 */
package app.evrafen

import app.accordion.AccordionSelectorItem as GroupItem

class WorkgroupClickLog(private val item: GroupItem) : () -> String {
    override fun invoke() = "onWorkgroupClick: item=$item"
}
