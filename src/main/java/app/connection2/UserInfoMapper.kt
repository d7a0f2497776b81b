/*
 * Maps a UserEntry to a BaseRestUser. It combines the entry's user id, the config's userPhrase and
 * API flag, and the server id from the container's ConfigStore. The config is read on every call,
 * so an updateFrom applied earlier shows up in the next mapping.
 */
package app.connection2

import app.config.flags.ConfigStore
import app.di.ServiceHost
import app.model2.UserEntry
import com.norvivex.connectiongateway.retrofit.common.dto.BaseRestUser

class UserInfoMapper(
    private val config: ConnectionConfig,
    private val container: ServiceHost
): Function1<UserEntry, BaseRestUser> {
    override fun invoke(user: UserEntry): BaseRestUser {
        // The !! throws a NullPointerException when the container has no ConfigStore component.
        val component = container.getComponent(ConfigStore::class.java)!!
        return BaseRestUser.create(user.userId, config.userPhrase, component.serverId, config.isApiVersion56)
    }
}
