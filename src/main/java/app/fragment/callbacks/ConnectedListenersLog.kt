/*
 * When invoked, gives a log line with the list's size, counting every pair whatever its flag.
 */
package app.fragment.callbacks

import app.model2.UserEntry

class ConnectedListenersLog(
    private val connectedUsers: List<Pair<UserEntry, Boolean>>
) : () -> String {
    override fun invoke(): String {
        val builder = StringBuilder("initConnectedListenersButton size=")
        builder.append(connectedUsers.size)
        return builder.toString()
    }
}
