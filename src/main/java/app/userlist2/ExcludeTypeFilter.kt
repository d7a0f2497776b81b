package app.userlist2

import com.norvivex.flex.features.user_list.pojo.UserAction
import app.groups.UserItem

object ExcludeTypeFilter :
    (UserAction?) -> Boolean {
    /**
     * True for every action except UserItem instances, including null.
     */
    override fun invoke(p1: UserAction?): Boolean = !(p1 is UserItem)
}
