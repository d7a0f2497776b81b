/*
 * Lists the users muted by the current user on the current server as id/MUTED pairs.
 */
package app.mute.store

import app.list2.CallState
import com.norvivex.flex.service.managers.store.model.MuteUser
import java.util.concurrent.Callable

internal class MutedUsersLoader(private val owner: LocalUserStateSource) :
    Callable<MutableList<Pair<Int, CallState>>> {
    override fun call(): MutableList<Pair<Int, CallState>> {
        // Without a session this yields an empty list; distinct keeps each user id once, in
        // first-seen order.
        val users = owner.provider.session
            ?.query(MuteUser::class.java)
            ?.withSelection(MuteUser.getSelectionString(
                owner.userId,
                owner.serverId
            ))
            ?.list()
            ?.map { it.userId }
            ?.distinct()
            .orEmpty()

        val models: MutableList<Pair<Int, CallState>> = mutableListOf()

        users.forEach { id ->
            models.add(Pair(id, CallState.MUTED))
        }

        return models
    }
}
