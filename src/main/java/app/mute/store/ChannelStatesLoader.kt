/*
 * Reads the current user's listened and muted channels for the current server and returns them as
 * id/state pairs, listened channels first.
 */
package app.mute.store

import app.list2.CallState
import com.norvivex.flex.service.managers.store.model.ListenChannel
import com.norvivex.flex.service.managers.store.model.MuteChannel
import java.util.concurrent.Callable

internal class ChannelStatesLoader(
    private val owner: LocalChannelStateSource
) : Callable<MutableList<Pair<Int, CallState>>> {
    override fun call(): MutableList<Pair<Int, CallState>> {
        // If there is no session, both lists come out empty and the result is an empty list rather
        // than an error.
        val listenerChannels = owner.provider.session
            ?.query(ListenChannel::class.java)
            ?.withSelection(ListenChannel.getSelectionString(
                owner.userId,
                owner.serverId
            ))
            ?.list()
            ?.map { it.channelId }
            .orEmpty()

        val mutedChannels = owner.provider.session
            ?.query(MuteChannel::class.java)
            ?.withSelection(MuteChannel.getSelectionString(
                owner.userId,
                owner.serverId
            ))
            ?.list()
            ?.map { it.channelId }
            .orEmpty()

        val models: MutableList<Pair<Int, CallState>> = mutableListOf()

        listenerChannels.forEach { id ->
            models.add(Pair(id, CallState.LISTENING))
        }

        // Channel ids are not deduplicated, so a channel with rows in both tables appears twice,
        // once as LISTENING and once as MUTED.
        mutedChannels.forEach { id ->
            models.add(Pair(id, CallState.MUTED))
        }

        return models
    }
}
