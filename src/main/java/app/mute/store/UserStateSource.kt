package app.mute.store

import app.list2.CallState
import cq.b_2
import cq.l_2

/**
 * Persistent per-user mute state scoped to the current user and server.
 */
interface UserStateSource {

    fun setUserState(user: Int, state: CallState): b_2

    val mutedUsers: l_2<List<Pair<Int, CallState>>>

}
