package app.groups

/**
 * The user list filter chosen in the group filter: users in [channelIds] or listed in [userIds] are
 * shown, offline users only when [selectOffline] is set.
 */
data class GroupSelection(
    val channelIds: List<Int>,
    val userIds: List<Int>,
    val selectOffline: Boolean,
)
