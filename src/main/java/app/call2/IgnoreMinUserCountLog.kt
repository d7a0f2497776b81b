/*
 * Builds a lazy stop-event log line, reading the current user id and the active user ids at invoke
 * time.
 */
package app.call2

class IgnoreMinUserCountLog(
    private val controller: CallController2
) : () -> String {
    override fun invoke(): String {
        return "ignore MIN_USER_COUNT updateUser UserState=EventStop currentUserId=${controller.currentUser.userId} activeUsersIds=${controller.activeUsers.map { it.userId }}"
    }
}
