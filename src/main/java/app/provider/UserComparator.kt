/*
 * Orders user entries for list display. Online users come first; among users with the same online
 * state, online users whose channel is active come next; only then does the chosen SortType
 * decide. Distance sorts measure from the owner's current user, which is read at each comparison.
 */
package app.provider

import app.model2.UserEntry
import settings.Settings.SortType

class UserComparator (private val owner: UserManagerImpl, private val sortType: SortType) : Comparator<UserEntry> {
    override fun compare(lhs: UserEntry?, rhs: UserEntry?): Int {
        if (lhs == null || rhs == null) {
            return 1
        }

        // Comparing rhs to lhs puts true before false. For an online lhs and an offline rhs,
        // false.compareTo(true) gives -1, so lhs sorts first.
        var result = rhs.isOnline.compareTo(lhs.isOnline)
        if (result == 0) {
            val leftInCall = lhs.isOnline && (lhs.channel?.active == true)
            val rightInCall = rhs.isOnline && (rhs.channel?.active == true)
            result = rightInCall.compareTo(leftInCall)

            if (result == 0) {
                result = when (sortType) {
                    SortType.INDEX_ASC -> lhs.userId.compareTo(rhs.userId)
                    SortType.INDEX_DESC -> rhs.userId.compareTo(lhs.userId)
                    SortType.ALPHABET_ASC -> lhs.name.compareTo(rhs.name)
                    SortType.ALPHABET_DESC -> rhs.name.compareTo(lhs.name)
                    SortType.DISTANCE_ASC -> {
                        // With no current user set, result is still 0 here, so the pair counts as
                        // equal and the method returns at once.
                        val currentUser = owner._currentUser ?: return result
                        currentUser.distanceTo(lhs).compareTo(currentUser.distanceTo(rhs))
                    }
                    SortType.DISTANCE_DESC -> {
                        val currentUser = owner._currentUser ?: return result
                        currentUser.distanceTo(rhs).compareTo(currentUser.distanceTo(lhs))
                    }
                    // Sort types of other lists (by id or name, or none) keep the pair's order here.
                    else -> result
                }
            }
        }

        return result
    }
}
