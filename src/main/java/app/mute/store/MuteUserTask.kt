/*
 * Records or clears one user's mute for the current user and server when the Completable built
 * from it runs.
 */
package app.mute.store

import app.list2.CallState
import com.norvivex.flex.service.managers.store.model.MuteUser
import io.reactivex.functions.Action

internal class MuteUserTask(
    private val state: CallState,
    private val repository: LocalUserStateSource,
    private val userId: Int
) : Action {

    override fun run() {
        // NONE and LISTENING both just delete the mute row; only MUTED stores one.
        when (state) {
            // Deletes by a selection built from the target user, the current user and the server;
            // with no session the delete is skipped.
            CallState.NONE -> {
                val where = MuteUser.getSelectionString(
                    userId,
                    repository.userId,
                    repository.serverId
                )
                repository.provider.session?.delete(
                    MuteUser::class.java,
                    where
                )
            }

            CallState.LISTENING -> {
                val where = MuteUser.getSelectionString(
                    userId,
                    repository.userId,
                    repository.serverId
                )
                repository.provider.session?.delete(MuteUser::class.java, where)
            }

            CallState.MUTED -> {
                // Nothing is deleted first; the loader applies distinct to user ids, so if more
                // than one row matches the same user, that user is still listed once.
                repository.provider.session?.put(
                    MuteUser(
                        userId,
                        repository.userId,
                        repository.serverId
                    )
                )
            }
        }
    }
}
