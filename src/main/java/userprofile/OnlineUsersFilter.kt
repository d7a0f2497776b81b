/*
 * Drops ids already in the repository's requested set, so {1,2,3} minus {2} gives {1,3}.
 */
package userprofile

class OnlineUsersFilter(
    private val owner: UserProfileRepository
) : Function1<Set<Int>, Set<Int>> {

    override fun invoke(onlineUserIds: Set<Int>): Set<Int> {
        return onlineUserIds - owner.requestedUserIds
    }
}
