/*
 * Lazily builds a log line naming the id of the user to communicate with.
 */
package app.emergency.userfilter

class CommunicateLogMessage(private val user: UserItem) : () -> String {
    override fun invoke(): String {
        return "communicate uid=${user.id}"
    }
}
