/*
 * Maps each user to a pin list row, selected when its user id is pinned.
 */
package app.listeners

import app.model2.UserEntry

internal class UserPinItemsMapper(
    private val owner: PinListViewModel
) : Function2<List<UserEntry>, List<Int>, List<PinListItem>> {
    override fun invoke(users: List<UserEntry>, pinnedItemsOrdered: List<Int>): List<PinListItem> {
        return users.map { user ->
            val isSelected = user.userId in pinnedItemsOrdered
            // The user id also serves as the sort index.
            PinListItem(user.userId, user.userId, user.name, isSelected)
        }
    }
}
