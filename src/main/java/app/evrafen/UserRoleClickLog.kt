/*
 * Supplies a log line naming the clicked user role item when invoked.
 */
package app.evrafen

import app.accordion.AccordionSelectorItem as GroupItem

class UserRoleClickLog(private val item: GroupItem) : () -> String {
    override fun invoke() = "onUserRoleClick: item=$item"
}
