package app.userlist2

import app.groups.GroupItem as UserAction
import app.groups.UserItem

object ExcludeTypeFilter :
    (UserAction?) -> Boolean {
    /**
     * True for every action except UserItem instances, including null.
     */
    override fun invoke(p1: UserAction?): Boolean = !(p1 is UserItem)
}
