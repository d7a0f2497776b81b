/*
 * Turns a map keyed by user id into a list. The list has one pair for each id in the owner's
 * subscribe log, and each pair holds that user and whether the id is a key in the map.
 */
package app.channel2

import app.model2.UserEntry

internal class ListenerStateMapper(
    private val owner: ChannelSessionStore
) : (Map<Int, Boolean>) -> List<Pair<UserEntry, Boolean>> {
    override fun invoke(p1: Map<Int, Boolean>): List<Pair<UserEntry, Boolean>> {
        val userIds = owner.subscribeLog.userIdsToAdd
        val destination = ArrayList<Pair<UserEntry, Boolean>>(userIds.size)

        for (userId in userIds) {
            // A user the session does not know still gets a row, with a default entry.
            val entry = owner.session.getUser(userId) ?: UserEntry()
            // Only the presence of the key counts, so a key mapped to false still gives true.
            val isBroadcasting = p1.containsKey(userId)
            destination.add(Pair(entry, isBroadcasting))
        }

        return destination
    }
}
