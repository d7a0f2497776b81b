/*
 * Applies one channel's requested call state to the local store, keyed by the current user and
 * server, when the Completable built from it runs.
 */
package app.mute.store

import app.list2.CallState
import com.norvivex.flex.service.managers.store.model.ListenChannel
import com.norvivex.flex.service.managers.store.model.MuteChannel
import io.reactivex.functions.Action

internal class ChannelStateUpdate(
    private val state: CallState,
    private val repository: LocalChannelStateSource,
    private val channelId: Int
) : Action {

    override fun run() {
        when (state) {
            CallState.LISTENING -> {
                // Removing the mute row before adding a listen row keeps the channel from staying
                // in both states for this user and server.
                repository.deleteMuteChannel(channelId)

                repository.provider.session?.put(
                    ListenChannel(
                        channelId,
                        repository.userId,
                        repository.serverId
                    )
                )
            }

            CallState.MUTED -> {
                repository.deleteListenChannel(channelId)

                repository.provider.session?.put(
                    MuteChannel(
                        channelId,
                        repository.userId,
                        repository.serverId
                    )
                )
            }

            else -> {
                // Any other state, such as NONE, clears both rows and leaves the channel with no
                // stored state.
                repository.deleteListenChannel(channelId)
                repository.deleteMuteChannel(channelId)
            }
        }
    }
}
