/*
 * Stores per-channel call states for the current user and server, and wraps reads and writes as
 * deferred Rx sources whose helpers use this object's session and ids.
 */
package app.mute.store

import app.list2.CallState
import app.provider.UserManager
import app.config.flags.ConfigStore
import app.store.DatabaseSessionSource
import com.norvivex.flex.service.managers.store.model.ListenChannel
import com.norvivex.flex.service.managers.store.model.MuteChannel
import kotlin.Pair
import io.reactivex.Completable
import io.reactivex.Observable

internal class LocalChannelStateSource(
    internal val provider: DatabaseSessionSource,
    private val session: UserManager,
    private val server: ConfigStore
) : ChannelStateSource {

    /**
     * A new Observable is built on each access; the loader runs when it is subscribed and emits
     * one list.
     */
    override val channelStates: Observable<List<Pair<Int, CallState>>>
        get() = Observable.fromCallable(ChannelStatesLoader(this))

    override fun setChannelState(channelId: Int, state: CallState): Completable {
        return Completable.fromAction(ChannelStateUpdate(state, this, channelId))
    }

    /**
     * This is read on every access, so work that runs later uses whoever is the current user at
     * that time.
     */
    val userId get() = session.currentUser.userId

    val serverId get() = server.serverId

    fun deleteListenChannel(channel: Int) {
        val where = ListenChannel.getSelectionString(
            channel, userId, serverId
        )
        provider.session?.delete(ListenChannel::class.java, where)
    }

    fun deleteMuteChannel(channel: Int) {
        val where = MuteChannel.getSelectionString(
            channel, userId, serverId
        )
        provider.session?.delete(MuteChannel::class.java, where)
    }


}
