/*
 * Lazy log line for a stop event, listing the current user id and every active user id.
 */
package app.call2

class StopEventLog(
    private val controller: CallController2
) : () -> String {
    override fun invoke(): String {
        return "updateUser UserState=EventStop currentUserId=${controller.currentUser.userId} activeUsersIds=${controller.activeUsers.map{ it.userId }}"
    }
}
