package app.mute.store

import app.list2.CallState
import com.norvivex.flex.service.managers.store.model.MuteUser
import java.util.concurrent.Callable
import yr.e_2

internal class MutedUsersLoader(private val owner: LocalUserStateSource) :
    Callable<MutableList<Pair<Int, CallState>>> {
    override fun call(): MutableList<Pair<Int, CallState>> {
        // Missing session gives an empty list; distinct keeps one entry per muted user.
        val users = owner.provider.session
            ?.let { session -> e_2.b_2(MuteUser::class.java, session) }
            ?.apply {
                c = MuteUser.getSelectionString(
                    owner.userId,
                    owner.serverId
                )
                d = arrayOf()
            }
            ?.b()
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
