/*
 * Builds a debug message from three priorities captured at construction.
 */
package app.call3

class LogPriorityFilterLambda(
    val grantedUserPriority: Int,
    val currentUserPriority: Int,
    val otherUserPriority: Int
) : () -> String {
    override fun invoke(): String {
        // Priorities 1, 2 and 3 give "...grantedUserPriority=1, currentUserPriority=2,
        // otherUserPriority=3".
        return StringBuilder("filterOutUsersNotFromCallWithLowerPriority: grantedUserPriority=").append(grantedUserPriority).append(", currentUserPriority=").append(currentUserPriority).append(", otherUserPriority=").append(otherUserPriority).toString()
    }
}
