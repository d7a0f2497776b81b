/*
 * Turns a sort type into the user comparator that the user manager returns for it.
 */
package app.userlist2

import app.provider.UserManager
import app.model2.UserEntry as User
import settings.Settings.SortType

class ComparatorRef(
    private val receiver: UserManager
) : (SortType) -> Comparator<User> {

    override fun invoke(sortType: SortType): Comparator<User> =
        receiver.getUserComparator(sortType)
}
