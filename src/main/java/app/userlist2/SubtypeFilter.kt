/*
 * Keeps only UserAction values that are UserItem instances, rejecting all others.
 */
package app.userlist2

import app.groups.UserItem
import app.groups.GroupItem as UserAction

object SubtypeFilter : (UserAction) -> Boolean {
    override fun invoke(it: UserAction): Boolean = it is UserItem
}
