/*
 * Supplies user-click log text containing the item's string form, built on invoke.
 */
package app.receivers.select

import app.accordion.AccordionSelectorItem as GroupItem

class UserClickLog(private val item: GroupItem) : () -> String {
    override fun invoke(): String {
        return "onUserClick: item=$item" 
    }
}
