package app.mute.store

import app.list2.CallState
import cq.b_2
import cq.l_2

/**
 * Persistent listen and mute state per channel for the current user and server.
 */
interface ChannelStateSource {

    val channelStates: l_2<List<Pair<Int, CallState>>>

    fun setChannelState(channelId: Int, state: CallState): b_2
}
