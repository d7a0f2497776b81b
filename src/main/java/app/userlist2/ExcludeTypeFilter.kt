/*
 * Keeps any action that is not a UserItem, and returns true for null as well.
 */
package app.userlist2

import app.groups.GroupItem as UserAction
import app.groups.UserItem

object ExcludeTypeFilter :
    (UserAction?) -> Boolean {
    override fun invoke(action: UserAction?): Boolean = !(action is UserItem)
}
