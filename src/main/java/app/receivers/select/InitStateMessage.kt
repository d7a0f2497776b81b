/*
 * Builds a log line when invoked that records the search query, the editing flag, the periodic
 * value and the sizes of the user and channel lists. List contents are left out.
 */
package app.receivers.select

import app.model2.Channel2
import app.model2.UserEntry

class InitStateMessage(
    private val searchQuery: String,
    private val editingEnabled: Boolean,
    private val users: List<UserEntry>,
    private val channels: List<Channel2>,
    private val periodic: Long
) : Function0<String> {

    /**
     * Example: query "ab", editing on, 2 users, 0 channels, periodic 5 gives "init.state
     * searchQuery=ab, editingEnabled=true, users.size=2, channels.size=0, periodic=5".
     */
    override fun invoke(): kotlin.String = buildString {
        append("init.state searchQuery=")
        .append(searchQuery)
        .append(", editingEnabled=")
        .append(editingEnabled)
        .append(", users.size=")
        .append(users.size)
        .append(", channels.size=")
        .append(channels.size)
        .append(", periodic=")
        .append(periodic)
    }
}
