/*
 * Keeps only the entries whose state is MUTED from a list of channel id and call state pairs.
 */
package app.mute2

import app.list2.CallState

internal object FilterMutedChannels : (List<Pair<Int, CallState>>) -> List<Pair<Int, CallState>> {
    override fun invoke(channelsListening: List<Pair<Int, CallState>>) =
        channelsListening.filter { it.second == CallState.MUTED }
}
