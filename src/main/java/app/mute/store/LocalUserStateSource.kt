/*
 * Stores muted users for the current user and server, and defers writes to MuteUserTask and reads
 * to MutedUsersLoader until subscription.
 */
package app.mute.store

import app.list2.CallState
import app.provider.UserManager
import app.config.flags.ConfigStore
import app.store.DatabaseSessionSource
import io.reactivex.Completable
import io.reactivex.Observable

internal class LocalUserStateSource(
    internal val provider: DatabaseSessionSource,
    private val session: UserManager,
    private val server: ConfigStore
) : UserStateSource {

    override fun setUserState(user: Int, state: CallState): Completable {
        return Completable.fromAction(MuteUserTask(state, this, user))
    }

    override val mutedUsers: Observable<List<Pair<Int, CallState>>>
        get() = Observable.fromCallable(MutedUsersLoader(this))

    /**
     * Re-read on each access, so deferred work uses the user who is current when it runs.
     */
    val userId get() = session.currentUser.userId

    val serverId get() = server.serverId

}
