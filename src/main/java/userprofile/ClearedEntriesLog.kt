/*
 * Builds a log message giving how many stored profile rows were removed for one user.
 */
package userprofile

class ClearedEntriesLog(
    private val count: Int,
    private val localStore: UserProfileSaver,
    private val userId: Int
) : () -> Any {
    override fun invoke(): Any {
        return "cleared $count entries for serverId=${localStore.serverId}, userId=$userId"
    }
}
