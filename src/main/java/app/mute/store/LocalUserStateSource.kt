package app.mute.store

import app.list2.CallState
import app.provider.UserManager
import app.config.flags.ConfigStore
import app.store.DatabaseSessionSource
import cq.b_2
import cq.l_2

internal class LocalUserStateSource(
    internal val provider: DatabaseSessionSource,
    private val session: UserManager,
    private val server: ConfigStore
) : UserStateSource {

    /**
     * Deferred: nothing is written until the completable is subscribed.
     */
    override fun setUserState(user: Int, state: CallState): b_2 {
        return b_2.i(MuteUserTask(state, this, user))
    }

    /**
     * Rebuilt on each access, so every subscription reads current rows.
     */
    override val mutedUsers: l_2<List<Pair<Int, CallState>>>
        get() = l_2.fromCallable(MutedUsersLoader(this))

    val userId get() = session.currentUser.id

    val serverId get() = server.serverId

}
