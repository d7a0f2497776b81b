/*
 * Keeps only the entries whose state is MUTED from a list of user id and call state pairs.
 */
package app.mute2

import app.list2.CallState

internal object FilterMutedUsers : (List<Pair<Int, CallState>>) -> List<Pair<Int, CallState>> {
    override fun invoke(usersListening: List<Pair<Int, CallState>>) =
        usersListening.filter { it.second == CallState.MUTED }
}
